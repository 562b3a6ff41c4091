/*
 * A WebView that sends every loadUrl call through buildAdUrl, passing the activity's fields j and
 * i as the token and ad id arguments, before loading the result.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import ir.adad.AdadActivity;

public final class AdWebView extends WebView {
   private AdadActivity activity;

   public AdWebView(AdadActivity adadActivity, Context context) {
      super(context);
      this.activity = adadActivity;
   }

   public final void loadUrl(String url) {
      url = AdManager.INSTANCE.buildAdUrl(url, this.activity.j, this.activity.i);
      super.loadUrl(url);
   }
}
