/*
 * Click handler for the fourth purchase option. It highlights option1000Layout in yellow and
 * starts the purchase flow for hapary1000ProductId. All four options share request code 10011, so
 * the purchase listener tells them apart by product id.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import valvalix.haparout.A_BazaarPayment;

public final class BazaarOption4Listener implements View.OnClickListener {
    private A_BazaarPayment payment;

    public BazaarOption4Listener(A_BazaarPayment p) {
        this.payment = p;
    }

    @Override
    public final void onClick(View v) {
        this.payment.option1000Layout.setBackgroundColor(Color.parseColor("#ffff22"));
        this.payment.billingHelper.launchPurchaseFlow(this.payment, this.payment.hapary1000ProductId, 10011, this.payment.purchaseListener, AppStorage.publicKeyPrimary);
    }
}
