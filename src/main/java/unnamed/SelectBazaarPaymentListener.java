package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import valvalix.haparout.A_ChoosePaymentMethod;

/**
 * <p>
 * Listens to User Selecting Bazaar Method
 * </p>
 */
public final class SelectBazaarPaymentListener implements View.OnClickListener {
    /**
     * Current Activity
     */
    private A_ChoosePaymentMethod method;

    /**
     * Specific Layout to Highlight
     */
    private LinearLayout layout;

    /**
     * Constructor
     *
     * @param h      Current Activity
     * @param option Specific Option Host
     */
    public SelectBazaarPaymentListener(A_ChoosePaymentMethod h, LinearLayout option) {
        method = h;
        layout = option;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Highlights the chosen option before the activity closes.
        layout.setBackgroundColor(Color.parseColor("#ffff22"));
        Intent currentIntent = new Intent();
        // isBazaar true tells the caller the Bazaar payment method was picked.
        currentIntent.putExtra("isBazaar", true);
        // The result must be set before finish for the caller to receive it.
        method.setResult(Activity.RESULT_OK, currentIntent);
        method.finish();
    }
}
