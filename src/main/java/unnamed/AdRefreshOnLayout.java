/*
 * A one-shot layout listener: it refreshes the ad view on the first global layout pass, then
 * removes itself so that later layouts do not refresh it again.
 */
package unnamed;

import android.view.ViewTreeObserver;

import ir.adad.AdView;

public final class AdRefreshOnLayout implements ViewTreeObserver.OnGlobalLayoutListener {
   private AdView adView;

   public AdRefreshOnLayout(AdView adView) {
      this.adView = adView;
   }

   public final void onGlobalLayout() {
      this.adView.refresh();
      this.adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
   }
}
