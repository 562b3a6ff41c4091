/*
 * Handles the result of the store inventory query for the payment screen. On failure it opens the
 * dialog activity with an error message under the Help extra and closes the payment screen. On
 * success it reads the price of each of the four product ids from the inventory, writes them into
 * the four price labels, hides the loading bar and enables the four option layouts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_BazaarPayment;
import valvalix.haparout.A_Dialog;

public final class BazaarInventoryListener implements IabInventoryListener {
    private A_BazaarPayment payment;

    public BazaarInventoryListener(A_BazaarPayment p) {
        this.payment = p;
    }

    @Override
    public final void onInventoryReceived(IabResult result, Inventory inventory) {
        // The early return after finishing keeps the price code below from running on a failed
        // query.
        if (result.isFailure()) {
            Intent intent = new Intent(this.payment, A_Dialog.class);
            intent.putExtra("Help", "\u0645\u0634\u06a9\u0644 \u062f\u0631 \u0628\u0631\u0642\u0631\u0627\u0631\u06cc \u0627\u0631\u062a\u0628\u0627\u0637 \u0628\u0627 \u0641\u0631\u0648\u0634\u06af\u0627\u0647 \u0628\u0647 \u0639\u0644\u062a \u0633\u0631\u0639\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u06cc\u0627 log in \u0646\u0628\u0648\u062f \u062f\u0631 \u0646\u0631\u0645 \u0627\u0641\u0632\u0627\u0631 \u0641\u0631\u0648\u0634\u06af\u0627\u0647!");
            this.payment.startActivity(intent);
            this.payment.finish();
            return;
        }
        // Each price is the store's formatted string, appended after a newline to its label text,
        // so a label reads as two lines.
        String price50 = inventory.getSkuDetails(this.payment.haparyProductId).price;
        String price100 = inventory.getSkuDetails(this.payment.hapary100ProductId).price;
        String price500 = inventory.getSkuDetails(this.payment.hapary500ProductId).price;
        String price1000 = inventory.getSkuDetails(this.payment.hapary1000ProductId).price;
        this.payment.price50Text.setText("\u062e\u0631\u06cc\u062f 50 \u0647\u067e\u0631\u06cc\n " + price50);
        this.payment.price100Text.setText("\u062e\u0631\u06cc\u062f 100 \u0647\u067e\u0631\u06cc\n " + price100);
        this.payment.price500Text.setText("\u062e\u0631\u06cc\u062f 500 \u0647\u067e\u0631\u06cc\n " + price500);
        this.payment.price1000Text.setText("\u062e\u0631\u06cc\u062f 1000 \u0647\u067e\u0631\u06cc\n " + price1000);
        // Hides the loading bar once prices are shown.
        this.payment.loadingBar.setVisibility(View.GONE);
        // The four option layouts are enabled only after all four prices have been written.
        this.payment.option50Layout.setEnabled(true);
        this.payment.option100Layout.setEnabled(true);
        this.payment.option500Layout.setEnabled(true);
        this.payment.option1000Layout.setEnabled(true);
    }
}
