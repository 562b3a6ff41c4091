/*
 * A WebView client that shows the progress dialog when a link is followed and hides it when any
 * page finishes loading.
 */
package unnamed;

import android.app.ProgressDialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ir.adad.AdadActivity;

public final class ProgressWebViewClient extends WebViewClient {
   private final ProgressDialog progressDialog;

   public ProgressWebViewClient(AdadActivity adadActivity, ProgressDialog progressDialog) {
      this.progressDialog = progressDialog;
   }

   public final void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      this.progressDialog.hide();
   }

   public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
      this.progressDialog.show();
      webView.loadUrl(url);
      return false;
   }
}
