/*
 * A repeating tick that lowers the activity's progress bar by a growing amount while
 * progressRunning is true, then posts the activity's progressTask again after 150 ms.
 */
package unnamed;

import valvalix.haparout.MyActivity;

public final class ProgressUpdater implements Runnable {
   private MyActivity activity;

   public ProgressUpdater(MyActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      if(this.activity.progressRunning) {
         // The decay grows by 1 on each active tick, so the drops get larger. For example,
         // progress 10 with decay 3 becomes 7, then 3, and then is clamped to 0 because 3 minus 5
         // is negative.
         int progress = this.activity.progressBar.getProgress() - this.activity.progressDecay;
         this.activity.progressDecay = this.activity.progressDecay + 1;
         if(progress > 0) {
            this.activity.progressBar.setProgress(progress);
         } else {
            this.activity.progressBar.setProgress(0);
         }
      }

      // The task is posted again even when the flag is off, so the loop keeps ticking without
      // changing the bar until the handler's callbacks are removed.
      this.activity.handler.postDelayed(this.activity.progressTask, 150L);
   }
}
