/*
 * A Runnable that shows or hides the ad view. Hiding uses GONE rather than INVISIBLE, so the view
 * also gives up its space in the layout.
 */
package unnamed;

import android.view.View;

import ir.adad.AdView;

public final class AdVisibilitySetter implements Runnable {
   private final boolean visible;
   private AdView adView;

   public AdVisibilitySetter(AdView adView, boolean visible) {
      this.adView = adView;
      this.visible = visible;
   }

   public final void run() {
      View view = this.adView;
      byte visibility;
      if(this.visible) {
         visibility = View.VISIBLE;
      } else {
         visibility = View.GONE;
      }

      view.setVisibility(visibility);
   }
}
