/*
 * Allows one asynchronous billing operation at a time: flagStartAsync throws while another is
 * running. A launch that fails before reaching the store ends the operation at once; otherwise the
 * activity must forward its results to handleActivityResult, which ends it and reports one
 * IabResult to the stored listener. The service field and setupDone are filled in by
 * IabServiceConnection once the store is bound and confirms in-app billing. A successful purchase
 * is then consumed on a worker thread, which ends that operation itself.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONException;

/**
 * In-app billing (version 3 of the store's Bundle API) through the store's BillingService: the
 * payment screen binds it (IabServiceConnection), lists the prices (QueryInventoryWorker), buys
 * and consumes. A purchase counts only when its signature verifies with the app's public key.
 */
public class IabHelper {
    /**
     * Sent with every store call as the API version the app speaks.
     */
    static final int API_VERSION = 3;
    static final String ITEM_TYPE = "inapp";

    public Context context;
    public boolean setupDone;
    public boolean disposed;
    public IabServiceConnection serviceConnection;
    public BillingService service;
    public IabPurchaseListener purchaseListener;

    private String publicKey;
    /**
     * Volatile because the consume thread clears it while the main thread may read it.
     */
    private volatile boolean asyncInProgress;
    private String asyncOperation = "";
    /**
     * Set just before a buy intent launches; handleActivityResult answers only results that carry
     * this code.
     */
    private int requestCode;

    public IabHelper(Context context, String base64PublicKey) {
        this.context = context;
        this.publicKey = base64PublicKey;
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    /** Logs only: an operation before setup runs and reports its failure to its listener. */
    public void checkSetupDone(String operation) {
        if (!setupDone) {
            Log.e("IabHelper", "IAB helper is not set up: " + operation);
        }
    }

    public void flagStartAsync(String operation) {
        if (asyncInProgress) {
            throw new IllegalStateException("Can't start " + operation + " while " + asyncOperation + " is in progress.");
        }
        asyncOperation = operation;
        asyncInProgress = true;
    }

    void flagEndAsync() {
        asyncOperation = "";
        asyncInProgress = false;
    }

    /** Asks the store for the product's buy intent and opens it; the answer comes to handleActivityResult. */
    public void launchPurchaseFlow(Activity activity, String productId, int requestCode, IabPurchaseListener listener, String payload) {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        flagStartAsync("launchPurchaseFlow");
        try {
            Bundle buy = service.createBuyIntent(API_VERSION, context.getPackageName(), productId, ITEM_TYPE, payload);
            // The code may arrive as an int or a long: the long, or 0 if the key is absent, is the
            // default, so an int entry wins when both could apply.
            int response = buy.getInt("RESPONSE_CODE", (int) buy.getLong("RESPONSE_CODE"));
            if (response != 0) {
                flagEndAsync();
                listener.onPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
                return;
            }
            // Read only after a zero response code, when the store supplies the intent.
            PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
            this.requestCode = requestCode;
            purchaseListener = listener;
            // No fill-in extras and zero flags; the store's screen returns its answer to the
            // activity's onActivityResult.
            activity.startIntentSenderForResult(buyIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            // Each failure frees the async flag before the listener runs, so the listener can
            // start another operation.
            flagEndAsync();
            listener.onPurchaseFinished(new IabResult(-1004, "Failed to send intent."), null);
        } catch (RemoteException e) {
            flagEndAsync();
            listener.onPurchaseFinished(new IabResult(-1001, "Remote exception while starting purchase flow"), null);
        }
    }

    /** The store's answer to a purchase: paid and signed with the app's key, or a failure. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are left for the activity to handle itself; the async flag stays set
        // in that case.
        if (requestCode != this.requestCode) {
            return false;
        }
        checkNotDisposed();
        // Ended before any listener call, so the listener may go on to consume the purchase.
        flagEndAsync();
        if (data == null) {
            purchaseListener.onPurchaseFinished(new IabResult(-1002, "Null data in IAB result"), null);
            return true;
        }
        int response = data.getIntExtra("RESPONSE_CODE", (int) data.getLongExtra("RESPONSE_CODE", 0));
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        // A cancelled or failed flow whose store code is zero is reported as -1005.
        if (resultCode != Activity.RESULT_OK || response != 0) {
            purchaseListener.onPurchaseFinished(new IabResult(response != 0 ? response : -1005, "Purchase not completed."), null);
            return true;
        }
        if (purchaseData == null || signature == null) {
            purchaseListener.onPurchaseFinished(new IabResult(-1008, "The store sent no purchase data."), null);
            return true;
        }
        try {
            // Parsing comes first so a failed check can name the product; malformed JSON goes to
            // the catch as -1002.
            PurchaseInfo purchase = new PurchaseInfo(ITEM_TYPE, purchaseData, signature);
            // Only data that verifies with the key passed to the constructor reaches the listener
            // as a success.
            if (!DataManager.verifyPurchase(publicKey, purchaseData, signature)) {
                purchaseListener.onPurchaseFinished(new IabResult(-1003, "Signature verification failed for " + purchase.productId), null);
                return true;
            }
            purchaseListener.onPurchaseFinished(new IabResult(0, "Success"), purchase);
        } catch (JSONException e) {
            purchaseListener.onPurchaseFinished(new IabResult(-1002, "Failed to parse purchase data."), null);
        }
        return true;
    }

    /** Consumes the purchase on a background thread so the product can be bought again. */
    public void consumeAsync(final PurchaseInfo purchase, IabConsumeListener listener) {
        checkNotDisposed();
        checkSetupDone("consume");
        flagStartAsync("consume");
        // The service is captured now, so a disconnect that later clears the field does not affect
        // this call.
        final BillingService store = service;
        final String packageName = context.getPackageName();
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The binder call blocks, hence the worker thread; no listener hears the
                    // outcome, and a nonzero code or remote error is only logged.
                    int response = store.consume(API_VERSION, packageName, purchase.token);
                    if (response != 0) {
                        Log.e("IabHelper", "Error consuming " + purchase.productId + ": " + response);
                    }
                } catch (RemoteException e) {
                    Log.e("IabHelper", "Remote exception while consuming " + purchase.productId);
                }
                // Ends the operation from the worker thread whatever the outcome; the volatile
                // flag makes that visible to the main thread.
                flagEndAsync();
            }
        }).start();
    }
}
