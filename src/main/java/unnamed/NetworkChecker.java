/*
 * Classifies the device's active network through ConnectivityManager: 0 when no network is active
 * or it is not connected, 1 for wifi, and 2 for every other connected type.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Tells the kind of connection: 0 none, 1 wifi, 2 mobile or other. */
public class NetworkChecker
{
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
}
