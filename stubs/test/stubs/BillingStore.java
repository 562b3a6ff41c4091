// Stand-in for the app store's in-app billing service (Cafe Bazaar's or Myket's BillingService,
// which the game binds by intent). It lists the prices of the four hapari products and answers
// every purchase unpaid; only a test's own call to payNext() makes it answer the next one paid,
// and even then it signs with no key, so the game's signature check still refuses it.
package stubs;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BillingService;
import unnamed.IabServiceConnection;

public final class BillingStore extends Binder implements BillingService {
    public final Map<String, String> prices = new LinkedHashMap<String, String>();
    /** Purchase data of paid purchases not yet consumed, by token. */
    public final Map<String, String> owned = new LinkedHashMap<String, String>();
    public final List<String> consumed = new ArrayList<String>();
    private final Context context;
    private final String storePackage;
    private boolean payNext;
    private String lastSku;
    private String lastPayload;
    private String lastBuyer;

    public BillingStore(Context context, String storePackage) {
        this.context = context;
        this.storePackage = storePackage;
        prices.put("Hapary", "1,000 تومان");
        prices.put("Hapary100", "1,800 تومان");
        prices.put("500Hapary", "8,000 تومان");
        prices.put("Hapary1000", "15,000 تومان");
        attachInterface(this, IabServiceConnection.DESCRIPTOR);
    }

    public android.os.IBinder asBinder() {
        return this;
    }

    /** The test's own call: the next purchase is answered paid. */
    public synchronized void payNext() {
        payNext = true;
    }

    public synchronized int checkBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion == 3 && "inapp".equals(type) ? 0 : 3;
    }

    public synchronized Bundle fetchSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
        ArrayList<String> details = new ArrayList<String>();
        try {
            for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                if (prices.containsKey(sku)) {
                    details.add(new JSONObject().put("productId", sku).put("type", type)
                            .put("price", prices.get(sku)).put("title", sku).toString());
                }
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    public synchronized Bundle fetchPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 0);
        // Only the data list is sent and the continuation token is ignored. An in-app billing v3
        // service also sends INAPP_PURCHASE_ITEM_LIST and INAPP_DATA_SIGNATURE_LIST.
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned.values()));
        return answer;
    }

    public synchronized Bundle createBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", prices.containsKey(sku) ? 0 : 4);
        lastSku = sku;
        lastPayload = payload;
        lastBuyer = packageName;
        Intent pay = new Intent().setClassName(storePackage, storePackage + ".PaymentActivity").putExtra("sku", sku);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, pay, PendingIntent.FLAG_IMMUTABLE));
        return answer;
    }

    /** What the store's payment screen returns for the last buy intent: unpaid unless payNext() was called. */
    public synchronized Instrumentation.ActivityResult answer() throws JSONException {
        Intent data = new Intent();
        if (!payNext) {
            data.putExtra("RESPONSE_CODE", 1);
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, data);
        }
        payNext = false;
        String token = "token" + (owned.size() + consumed.size() + 1);
        String purchase = new JSONObject().put("orderId", "order-" + token).put("packageName", lastBuyer)
                .put("productId", lastSku).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("developerPayload", lastPayload).put("purchaseToken", token).toString();
        owned.put(token, purchase);
        data.putExtra("RESPONSE_CODE", 0);
        data.putExtra("INAPP_PURCHASE_DATA", purchase);
        data.putExtra("INAPP_DATA_SIGNATURE", Base64.encodeToString("not signed".getBytes(), Base64.NO_WRAP));
        return new Instrumentation.ActivityResult(Activity.RESULT_OK, data);
    }

    public synchronized int consume(int apiVersion, String packageName, String token) {
        if (owned.remove(token) == null) {
            return 8;
        }
        consumed.add(token);
        return 0;
    }
}
