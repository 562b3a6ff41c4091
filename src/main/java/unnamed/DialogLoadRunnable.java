/*
 * A Runnable that shows the progress dialog and then starts loading the activity's a_2 URL into
 * the WebView. The dialog goes up first, so it is visible before the load begins.
 */
package unnamed;

import android.app.ProgressDialog;
import android.webkit.WebView;

import ir.adad.AdadActivity;

public final class DialogLoadRunnable implements Runnable {
   private AdadActivity activity;
   private final ProgressDialog progressDialog;
   private final WebView webView;

   public DialogLoadRunnable(AdadActivity adadActivity, ProgressDialog progressDialog, WebView webView) {
      this.activity = adadActivity;
      this.progressDialog = progressDialog;
      this.webView = webView;
   }

   public final void run() {
      this.progressDialog.show();
      this.webView.loadUrl(this.activity.a_2);
   }
}
