/*
 * A Binder interface to an in-app billing service. It checks whether billing is supported, fetches
 * SKU details and purchases (the latter with a continuation token), creates a buy intent, and
 * consumes a purchase by token. Each call can throw RemoteException if the remote process fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BillingService extends IInterface {
   int checkBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

   Bundle fetchSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException;

   Bundle fetchPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

   Bundle createBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException;

   int consume(int apiVersion, String packageName, String token) throws RemoteException;
}
