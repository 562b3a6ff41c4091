/*
 * Handles the result of a store purchase started from the payment screen. A failure shows a toast
 * and opens the dialog activity with one of two error messages. A success is matched by product id
 * to one of four amounts. That amount is added to the profile's hapari and saved through
 * DataManager, the purchase is consumed asynchronously and a success dialog opens. Each handled
 * branch finishes the payment activity.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import valvalix.haparout.A_BazaarPayment;
import valvalix.haparout.A_Dialog;

public final class BazaarPurchaseListener implements IabPurchaseListener {
    private A_BazaarPayment payment;

    public BazaarPurchaseListener(A_BazaarPayment p) {
        this.payment = p;
    }

    @Override
    public final void onPurchaseFinished(IabResult result, PurchaseInfo purchase) {
        Intent intent;
        if (result.isFailure()) {
            Toast.makeText(this.payment, "Error purchasing: " + result, Toast.LENGTH_SHORT).show();
            intent = new Intent(this.payment, A_Dialog.class);
            // Whether the primary and backup keys in AppStorage are equal decides which of the two
            // failure messages is shown.
            if (AppStorage.publicKeyPrimary.equals(AppStorage.publicKeyBackup)) {
                intent.putExtra("Help", "\u0645\u0634\u06a9\u0644 \u062f\u0631 \u062e\u0631\u06cc\u062f \u0627\u0632 \u0628\u0627\u0632\u0627\u0631!");
            } else {
                intent.putExtra("Help", "\u0645\u0634\u06a9\u0644 \u062f\u0631 \u062e\u0631\u06cc\u062f \u0627\u0632 \u0645\u0627\u06cc\u06a9\u062a!");
            }
            this.payment.startActivity(intent);
            this.payment.finish();
        } else if (purchase.productId.equals(this.payment.haparyProductId)) {
            UserProfile userProfile = AppStorage.userProfile;
            // Credit is saved before the consume call starts, so with a balance of 20 the profile
            // holds 70 on disk before consumption completes.
            userProfile.hapari += 50;
            DataManager.saveProfile(AppStorage.userProfile);
            // Consuming lets the same product be bought again; the outcome goes to the activity's
            // consumeListener.
            this.payment.billingHelper.consumeAsync(purchase, this.payment.consumeListener);
            intent = new Intent(this.payment, A_Dialog.class);
            intent.putExtra("Help", "\u062e\u0631\u06cc\u062f 50 \u0647\u067e\u0631\u06cc \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f!");
            this.payment.startActivity(intent);
            // Finishing right after starting the dialog leaves the dialog on top and removes the
            // payment screen from the back stack.
            this.payment.finish();
        } else if (purchase.productId.equals(this.payment.hapary100ProductId)) {
            UserProfile userProfile = AppStorage.userProfile;
            userProfile.hapari += 100;
            DataManager.saveProfile(AppStorage.userProfile);
            this.payment.billingHelper.consumeAsync(purchase, this.payment.consumeListener);
            intent = new Intent(this.payment, A_Dialog.class);
            intent.putExtra("Help", "\u062e\u0631\u06cc\u062f 100 \u0647\u067e\u0631\u06cc \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f!");
            this.payment.startActivity(intent);
            this.payment.finish();
        } else if (purchase.productId.equals(this.payment.hapary500ProductId)) {
            UserProfile userProfile = AppStorage.userProfile;
            userProfile.hapari += 500;
            DataManager.saveProfile(AppStorage.userProfile);
            this.payment.billingHelper.consumeAsync(purchase, this.payment.consumeListener);
            intent = new Intent(this.payment, A_Dialog.class);
            intent.putExtra("Help", "\u062e\u0631\u06cc\u062f 500 \u0647\u067e\u0631\u06cc \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f!");
            this.payment.startActivity(intent);
            this.payment.finish();
        } else if (purchase.productId.equals(this.payment.hapary1000ProductId)) {
            UserProfile userProfile = AppStorage.userProfile;
            userProfile.hapari += 1000;
            DataManager.saveProfile(AppStorage.userProfile);
            this.payment.billingHelper.consumeAsync(purchase, this.payment.consumeListener);
            intent = new Intent(this.payment, A_Dialog.class);
            intent.putExtra("Help", "\u062e\u0631\u06cc\u062f 1000 \u0647\u067e\u0631\u06cc \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0646\u062c\u0627\u0645 \u0634\u062f!");
            this.payment.startActivity(intent);
            this.payment.finish();
        }
    }
}
