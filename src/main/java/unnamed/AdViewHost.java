/*
 * The operations an ad view offers: its context, token, ad id, refreshing, and visibility.
 */
package unnamed;

import android.content.Context;

public interface AdViewHost {
   Context getContext();

   String getToken();

   String getAdId();

   void setAdId(String adId);

   void refresh();

   void refreshIfActive();

   void setVisible(boolean visible);
}
