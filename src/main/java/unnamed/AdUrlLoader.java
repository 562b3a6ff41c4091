/*
 * A Runnable that points the ad view at the manager's "adview/" URL, built from whatever base URL
 * is current when it runs.
 */
package unnamed;

import ir.adad.AdView;

public final class AdUrlLoader implements Runnable {
   private AdView adView;

   public AdUrlLoader(AdView adView) {
      this.adView = adView;
   }

   public final void run() {
      this.adView.loadUrl(AdManager.INSTANCE.getAdViewUrl());
   }
}
