/*
 * A Runnable that sets the activity's progressRunning flag to false, which stops ProgressUpdater
 * from lowering the progress bar.
 */
package unnamed;

import valvalix.haparout.MyActivity;

public final class ClearFlagRunnable implements Runnable {
   private MyActivity activity;

   public ClearFlagRunnable(MyActivity activity) {
      this.activity = activity;
   }

   public final void run() {
      this.activity.progressRunning = false;
   }
}
