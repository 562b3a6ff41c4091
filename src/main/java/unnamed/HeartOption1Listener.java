/*
 * Selects the single-heart option. It shows the first of four markers and hides the other three,
 * then makes the fifth view fully opaque and enabled. The activity's selected price is set to the
 * stored heart cost and its quantity to 1. The confirm listener later charges these values.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import valvalix.haparout.A_BuyHeart;

public final class HeartOption1Listener implements View.OnClickListener {
    private A_BuyHeart heartActivity;
    private ImageView view1;
    private ImageView view2;
    private ImageView view3;
    private ImageView view4;
    private ImageView view5;

    public HeartOption1Listener(A_BuyHeart ctx, ImageView view1, ImageView view2, ImageView view3, ImageView view4, ImageView view5) {
        this.heartActivity = ctx;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    @Override
    public final void onClick(View v) {
        this.view1.setVisibility(View.VISIBLE);
        this.view2.setVisibility(View.GONE);
        this.view3.setVisibility(View.GONE);
        this.view4.setVisibility(View.GONE);
        this.view5.setAlpha(1.0f);
        this.view5.setEnabled(true);
        this.heartActivity.selectedPrice = AppStorage.settingsStore.heartCost;
        this.heartActivity.selectedQuantity = 1;
    }
}
