/*
 * Selects the five-elixir option. It shows the third marker, hides the other three and makes the
 * fifth view opaque and enabled. It then stores the price and a quantity of 5 on the activity for
 * the confirm listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import valvalix.haparout.A_BuyElixir;

public final class ElixirOption3Listener implements View.OnClickListener {
    private A_BuyElixir elixirActivity;
    private ImageView view1;
    private ImageView view2;
    private ImageView view3;
    private ImageView view4;
    private ImageView view5;

    public ElixirOption3Listener(A_BuyElixir ctx, ImageView view1, ImageView view2, ImageView view3, ImageView view4, ImageView view5) {
        this.elixirActivity = ctx;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    @Override
    public final void onClick(View v) {
        this.view1.setVisibility(View.GONE);
        this.view2.setVisibility(View.GONE);
        this.view3.setVisibility(View.VISIBLE);
        this.view4.setVisibility(View.GONE);
        this.view5.setAlpha(1.0f);
        this.view5.setEnabled(true);
        // Five cost 4 less than five singles: with an elixirCost of 10 the price is 10*5-4 = 46.
        this.elixirActivity.selectedPrice = (AppStorage.settingsStore.elixirCost * 5) - 4;
        this.elixirActivity.selectedQuantity = 5;
    }
}
