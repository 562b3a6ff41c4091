/*
 * Confirms a heart purchase paid in hapari. If the profile balance covers the selected price, the
 * price is deducted and the selected quantity added to hearts. The profile is then saved and
 * RESULT_OK set. Otherwise a dialog with a shortage message opens. The screen finishes in both
 * cases.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_BuyHeart;
import valvalix.haparout.A_Dialog;

public final class BuyHeartConfirmListener implements View.OnClickListener {
    private A_BuyHeart heartActivity;

    public BuyHeartConfirmListener(A_BuyHeart ctx) {
        this.heartActivity = ctx;
    }

    @Override
    public final void onClick(View v) {
        // With 5 hapari and a price of 9 the else branch runs: the profile is untouched and no
        // result is set before finishing.
        if (AppStorage.userProfile.hapari >= this.heartActivity.selectedPrice) {
            UserProfile userProfile = AppStorage.userProfile;
            userProfile.hapari -= this.heartActivity.selectedPrice;
            userProfile = AppStorage.userProfile;
            userProfile.hearts += this.heartActivity.selectedQuantity;
            DataManager.saveProfile(AppStorage.userProfile);
            this.heartActivity.setResult(Activity.RESULT_OK);
        } else {
            Intent intent = new Intent(this.heartActivity, A_Dialog.class);
            intent.putExtra("Help", "\u0628\u0647 \u0627\u0646\u062f\u0627\u0632\u0647 \u06a9\u0627\u0641\u06cc \u0647\u067e\u0631\u06cc \u0646\u062f\u0627\u0631\u06cc! \u0627\u06af\u0647 \u0645\u06cc\u062e\u0648\u0627\u06cc \u0627\u0632 \u0635\u0641\u062d\u0647 \u0627\u0635\u0644\u06cc \u0628\u0627\u0632\u06cc \u0645\u06cc\u062a\u0648\u0646\u06cc \u0647\u067e\u0631\u06cc \u0628\u062e\u0631\u06cc!");
            this.heartActivity.startActivity(intent);
        }
        this.heartActivity.finish();
    }
}
