/*
 * Bridges Android's service binding to IabHelper: onServiceConnected fills the helper's service,
 * asks whether this package can bill the in-app type, and only on a zero answer sets setupDone.
 * Unless the helper is disposed, the setup listener then gets exactly one IabResult. A disconnect
 * clears the service field. Proxy marshals each call into a Parcel that begins with the interface
 * token, API version and package name, sends it with transact, rethrows any exception the service
 * wrote back, and unpacks an int or a Bundle.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The connection to the store's billing service: the service itself when it runs in this process,
 * else a proxy that calls it through its binder. Once bound, it checks that the store bills in-app
 * products and tells the setup listener.
 */
public final class IabServiceConnection implements ServiceConnection {
    /** The name the store's billing service answers to. */
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    private IabHelper helper;
    private IabSetupListener listener;

    public IabServiceConnection(IabHelper helper, IabSetupListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A disposed helper gets no service, and its setup listener is not called.
        if (helper.disposed) {
            return;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // queryLocalInterface yields the object itself only when the service runs in this process;
        // otherwise every call goes through the binder.
        helper.service = local instanceof BillingService ? (BillingService) local : new Proxy(binder);
        try {
            int response = helper.service.checkBillingSupported(IabHelper.API_VERSION, helper.context.getPackageName(), IabHelper.ITEM_TYPE);
            if (response != 0) {
                listener.onSetupFinished(new IabResult(response, "Error checking for billing v3 support."));
                return;
            }
            helper.setupDone = true;
        } catch (RemoteException e) {
            listener.onSetupFinished(new IabResult(-1001, "Remote exception while setting up in-app billing."));
            return;
        }
        // Reached only after setupDone has been set.
        listener.onSetupFinished(new IabResult(0, "Setup successful."));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        helper.service = null;
    }

    /** Calls a billing service in another process: its methods are transactions 1 to 5. */
    static final class Proxy implements BillingService {
        private IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        public IBinder asBinder() {
            return remote;
        }

        private Parcel call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                // Flag 0 makes a two-way call that waits for the reply.
                remote.transact(code, data, reply, 0);
                // Rethrows an exception the service wrote into the reply, before any result is
                // read from it.
                reply.readException();
                return reply;
            } catch (RemoteException | RuntimeException e) {
                // The reply is recycled here only on failure; on success readInt or readBundle
                // recycles it after reading.
                reply.recycle();
                throw e;
            } finally {
                // The request parcel is not needed after transact, so it is recycled on every
                // path.
                data.recycle();
            }
        }

        private Parcel start(int apiVersion, String packageName) {
            Parcel data = Parcel.obtain();
            // The service reads the token, version and package back in this same order, before
            // each method's own arguments.
            data.writeInterfaceToken(DESCRIPTOR);
            data.writeInt(apiVersion);
            data.writeString(packageName);
            return data;
        }

        private static int readInt(Parcel reply) {
            int value = reply.readInt();
            reply.recycle();
            return value;
        }

        private static Bundle readBundle(Parcel reply) {
            // A leading int flags whether a Bundle follows; 0 stands for null.
            Bundle value = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
            reply.recycle();
            return value;
        }

        public int checkBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
            Parcel data = start(apiVersion, packageName);
            data.writeString(type);
            // Codes count up from FIRST_CALL_TRANSACTION in method order: support check, details,
            // buy intent, purchases, then consume as the fifth.
            return readInt(call(IBinder.FIRST_CALL_TRANSACTION, data));
        }

        public Bundle fetchSkuDetails(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException {
            Parcel data = start(apiVersion, packageName);
            data.writeString(type);
            // The 1 marks a non-null Bundle, the same flag readBundle checks on replies.
            data.writeInt(1);
            skus.writeToParcel(data, 0);
            return readBundle(call(IBinder.FIRST_CALL_TRANSACTION + 1, data));
        }

        public Bundle createBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) throws RemoteException {
            Parcel data = start(apiVersion, packageName);
            data.writeString(sku);
            data.writeString(type);
            data.writeString(payload);
            return readBundle(call(IBinder.FIRST_CALL_TRANSACTION + 2, data));
        }

        public Bundle fetchPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
            Parcel data = start(apiVersion, packageName);
            data.writeString(type);
            data.writeString(continuationToken);
            return readBundle(call(IBinder.FIRST_CALL_TRANSACTION + 3, data));
        }

        public int consume(int apiVersion, String packageName, String token) throws RemoteException {
            Parcel data = start(apiVersion, packageName);
            data.writeString(token);
            return readInt(call(IBinder.FIRST_CALL_TRANSACTION + 4, data));
        }
    }
}
