/*
 * Runs off the UI thread to fetch price details for a list of product ids from the bound billing
 * service, and fills an Inventory keyed by product id. The result starts as success (0) and is
 * replaced by the store's own nonzero response code, by -1001 when the helper is not set up or the
 * remote call throws, or by -1002 when a detail is not valid JSON. flagEndAsync runs on every path
 * before the result is reported. Nothing is posted to the listener once the helper is disposed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the store, on a background thread, for the details (prices) of the given products, then
 * hands the result to the listener through the handler of the thread that started it.
 */
public final class QueryInventoryWorker implements Runnable {
    private IabHelper helper;
    private boolean querySkuDetails;
    private List skus;
    private IabInventoryListener listener;
    private Handler handler;

    public QueryInventoryWorker(IabHelper helper, boolean querySkuDetails, List skus, IabInventoryListener listener, Handler handler) {
        this.helper = helper;
        this.querySkuDetails = querySkuDetails;
        this.skus = skus;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void run() {
        IabResult result = new IabResult(0, "Inventory refresh successful.");
        final Inventory inventory = new Inventory();
        BillingService service = helper.service;
        // Without setup or a bound service, no query is made and the listener still gets an empty
        // inventory with the -1001 result.
        if (!helper.setupDone || service == null) {
            result = new IabResult(-1001, "IAB helper is not set up.");
        } else if (querySkuDetails) {
            try {
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus));
                Bundle details = service.fetchSkuDetails(IabHelper.API_VERSION, helper.context.getPackageName(), IabHelper.ITEM_TYPE, query);
                // The code may be stored as an int or a long; getInt falls back to the long value
                // when no int is stored under the key, and both absent reads as 0, success.
                int response = details.getInt("RESPONSE_CODE", (int) details.getLong("RESPONSE_CODE"));
                if (response != 0) {
                    result = new IabResult(response, "Error refreshing inventory (querying prices of items).");
                } else {
                    for (String json : details.getStringArrayList("DETAILS_LIST")) {
                        SkuDetails sku = new SkuDetails(IabHelper.ITEM_TYPE, json);
                        inventory.skuMap.put(sku.productId, sku);
                    }
                }
            } catch (RemoteException e) {
                result = new IabResult(-1001, "Remote exception while refreshing inventory.");
            } catch (JSONException e) {
                result = new IabResult(-1002, "Error parsing JSON response while refreshing inventory.");
            }
        }
        helper.flagEndAsync();
        // Copied into a final local because the anonymous Runnable below cannot capture a variable
        // that is reassigned.
        final IabResult finalResult = result;
        if (!helper.disposed) {
            handler.post(new Runnable() {
                public void run() {
                    listener.onInventoryReceived(finalResult, inventory);
                }
            });
        }
    }
}
