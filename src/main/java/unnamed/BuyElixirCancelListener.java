/*
 * Closes the elixir purchase screen without setting a result or changing the profile.
 */
package unnamed;

import android.view.View;

import valvalix.haparout.A_BuyElixir;

public final class BuyElixirCancelListener implements View.OnClickListener {
    private A_BuyElixir ctx;

    public BuyElixirCancelListener(A_BuyElixir ctx) {
        this.ctx = ctx;
    }

    @Override
    public final void onClick(View v) {
        this.ctx.finish();
    }
}
