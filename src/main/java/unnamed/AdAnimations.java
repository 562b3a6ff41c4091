/*
 * Builds eight paired enter and exit view animations once, in the static initializer, and exposes
 * them in two parallel public arrays indexed by the same effect number. Slot 0 holds full opacity
 * for 100 ms. Slots 1 to 4 slide in from, or out to, below, above, right and left. Slot 5 fades,
 * slot 6 scales about the center, and slot 7 adds a half-turn rotation to the slot 6 scale. The
 * private helpers set each effect's values and durations, and every position and pivot is measured
 * against the view's own size.
 */
package unnamed;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AdAnimations {
   /**
    * RELATIVE_TO_SELF makes each translate value a fraction of the view's own width or height, and
    * makes each pivot of 0.5 the view's center.
    */
   private static int pivotType = Animation.RELATIVE_TO_SELF;
   public static Animation[] inAnimations;
   public static Animation[] outAnimations;

   static {
      inAnimations = new Animation[8];
      outAnimations = new Animation[8];
      inAnimations[0] = alphaAnimation(1.0F, 1.0F, 100L);
      outAnimations[0] = alphaAnimation(1.0F, 1.0F, 100L);
      inAnimations[1] = translateAnimation(0.0F, 0.0F, 1.0F, 0.0F);
      outAnimations[1] = translateAnimation(0.0F, 0.0F, 0.0F, 1.0F);
      inAnimations[2] = translateAnimation(0.0F, 0.0F, -1.0F, 0.0F);
      outAnimations[2] = translateAnimation(0.0F, 0.0F, 0.0F, -1.0F);
      inAnimations[3] = translateAnimation(1.0F, 0.0F, 0.0F, 0.0F);
      outAnimations[3] = translateAnimation(0.0F, 1.0F, 0.0F, 0.0F);
      inAnimations[4] = translateAnimation(-1.0F, 0.0F, 0.0F, 0.0F);
      outAnimations[4] = translateAnimation(0.0F, -1.0F, 0.0F, 0.0F);
      inAnimations[5] = alphaAnimation(0.0F, 1.0F, 300L);
      outAnimations[5] = alphaAnimation(1.0F, 0.0F, 300L);
      inAnimations[6] = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, pivotType, 0.5F, pivotType, 0.5F);
      outAnimations[6] = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, pivotType, 0.5F, pivotType, 0.5F);
      inAnimations[6].setDuration(300L);
      outAnimations[6].setDuration(300L);
      // The slot 6 scale objects are passed into these sets, so the same Animation instances
      // belong to both slot 6 and slot 7.
      inAnimations[7] = animationSet(inAnimations[6], new RotateAnimation(180.0F, 360.0F, pivotType, 0.5F, pivotType, 0.5F));
      outAnimations[7] = animationSet(outAnimations[6], new RotateAnimation(360.0F, 180.0F, pivotType, 0.5F, pivotType, 0.5F));
   }

   private static AlphaAnimation alphaAnimation(float fromAlpha, float toAlpha, long duration) {
      AlphaAnimation animation = new AlphaAnimation(fromAlpha, toAlpha);
      animation.setDuration(duration);
      return animation;
   }

   /**
    * Reads exactly the first two arguments, so callers must pass at least two; any beyond the
    * second are not added.
    */
   private static AnimationSet animationSet(Animation... animations) {
      AnimationSet set = new AnimationSet(false);
      // 300 ms matches the duration already given to the child animations passed in here.
      set.setDuration(300L);

      for(int i = 0; i < 2; ++i) {
         Animation animation = animations[i];
         set.addAnimation(animation);
      }

      set.setInterpolator(new LinearInterpolator());
      return set;
   }

   /**
    * Slides between two positions given as fractions of the view's size, over 300 ms; for example,
    * fromY 1.0 to toY 0.0 starts one full view height below the resting place and ends on it.
    */
   private static TranslateAnimation translateAnimation(float fromX, float toX, float fromY, float toY) {
      TranslateAnimation animation = new TranslateAnimation(pivotType, fromX, pivotType, toX, pivotType, fromY, pivotType, toY);
      animation.setDuration(300L);
      return animation;
   }
}
