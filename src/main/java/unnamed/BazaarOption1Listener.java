/*
 * Click handler for the first purchase option. It highlights option50Layout in yellow, then starts
 * the store purchase flow for haparyProductId with request code 10011; the result goes to the
 * activity's purchaseListener.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import valvalix.haparout.A_BazaarPayment;

public final class BazaarOption1Listener implements View.OnClickListener {
    private A_BazaarPayment payment;

    public BazaarOption1Listener(A_BazaarPayment p) {
        this.payment = p;
    }

    @Override
    public final void onClick(View v) {
        this.payment.option50Layout.setBackgroundColor(Color.parseColor("#ffff22"));
        this.payment.billingHelper.launchPurchaseFlow(this.payment, this.payment.haparyProductId, 10011, this.payment.purchaseListener, AppStorage.publicKeyPrimary);
    }
}
