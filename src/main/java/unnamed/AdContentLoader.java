/*
 * A Runnable that puts the activity's HTML string into the given WebView, using the activity's
 * field d as the base URL.
 */
package unnamed;

import android.webkit.WebView;

import ir.adad.AdadActivity;

public final class AdContentLoader implements Runnable {
   private AdadActivity activity;
   private final WebView webView;

   public AdContentLoader(AdadActivity adadActivity, WebView webView) {
      this.activity = adadActivity;
      this.webView = webView;
   }

   public final void run() {
      // Field b is loaded as UTF-8 text/html; relative links resolve against d, and the history
      // URL is empty.
      this.webView.loadDataWithBaseURL(this.activity.d, this.activity.b, "text/html", "utf-8", "");
   }
}
