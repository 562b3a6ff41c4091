/*
 * Runs when billing setup ends: it shows a toast if setup failed. Then, if the payment activity
 * has a billing helper, it checks that helper's state, flags an async operation and queries
 * inventory for the given SKU list on a new thread, with results going to the activity's
 * inventoryListener.
 */
package unnamed;

import android.os.Handler;
import android.widget.Toast;

import valvalix.haparout.A_BazaarPayment;

import java.util.List;

public final class BazaarSetupFinishedListener implements IabSetupListener {
    private A_BazaarPayment payment;
    private List skus;

    public BazaarSetupFinishedListener(A_BazaarPayment p, List s) {
        this.payment = p;
        this.skus = s;
    }

    @Override
    public final void onSetupFinished(IabResult result) {
        if (!result.isSuccess()) {
            Toast.makeText(this.payment, "Problem setting up In-app Billing: " + result, Toast.LENGTH_LONG).show();
        }
        if (this.payment.billingHelper != null) {
            IabHelper iabHelper = this.payment.billingHelper;
            // new Handler() binds to the calling thread's Looper, so this callback must run on a
            // thread that has one, such as the main thread.
            Handler handler = new Handler();
            iabHelper.checkNotDisposed();
            iabHelper.checkSetupDone("queryInventory");
            iabHelper.flagStartAsync("refresh inventory");
            // Inventory is queried on a background thread; results are posted back through the handler
            new Thread(new QueryInventoryWorker(iabHelper, true, this.skus, this.payment.inventoryListener, handler)).start();
        }
    }
}
