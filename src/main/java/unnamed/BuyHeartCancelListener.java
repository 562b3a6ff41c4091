/*
 * Closes the heart purchase screen without setting a result or changing the profile.
 */
package unnamed;

import android.view.View;

import valvalix.haparout.A_BuyHeart;

public final class BuyHeartCancelListener implements View.OnClickListener {
    private A_BuyHeart ctx;

    public BuyHeartCancelListener(A_BuyHeart ctx) {
        this.ctx = ctx;
    }

    @Override
    public final void onClick(View v) {
        this.ctx.finish();
    }
}
