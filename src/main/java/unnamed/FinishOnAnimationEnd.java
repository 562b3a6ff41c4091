/*
 * An animation listener that finishes the activity only when the animation ends, so an exit
 * animation plays out in full before the activity closes; start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import ir.adad.AdadActivity;

public final class FinishOnAnimationEnd implements Animation.AnimationListener {
   private AdadActivity activity;

   public FinishOnAnimationEnd(AdadActivity adadActivity) {
      this.activity = adadActivity;
   }

   public final void onAnimationEnd(Animation animation) {
      this.activity.finish();
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationStart(Animation animation) {
   }
}
