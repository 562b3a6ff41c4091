/*
 * Reports ad results to the shared manager's listener when a page finishes. A title equal to
 * "title", ignoring case, counts as success; any other or null title counts as failure, and
 * about:blank is ignored. Followed links load in the same WebView.
 */
package unnamed;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.adad.AdView;

public final class AdWebViewClient extends WebViewClient {
   private AdView adView;

   public AdWebViewClient(AdView adView) {
      this.adView = adView;
   }

   public final void onPageFinished(WebView webView, String url) {
      if(!url.equals("about:blank")) {
         // The title is read from the ad view, not from the webView argument, and it reuses the
         // url variable.
         url = this.adView.getTitle();
         if(url == null || !url.equalsIgnoreCase("title")) {
            AdManager adManager = AdManager.INSTANCE;
            Log.d("AdDebug", "OnFailedToReceivedAd");
            if(adManager.listener != null) {
               adManager.listener.onFailedToReceiveAd();
               return;
            }
         } else {
            AdManager adManager = AdManager.INSTANCE;
            Log.d("AdDebug", "OnReceivedAd");
            if(adManager.listener != null) {
               adManager.listener.onReceiveAd();
               return;
            }
         }
      }

   }

   public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
      // Returning true tells the WebView the host has handled the URL, which it has done by
      // loading it into that same view.
      webView.loadUrl(url);
      return true;
   }
}
