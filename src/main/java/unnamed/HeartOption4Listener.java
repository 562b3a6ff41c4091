/*
 * Selects the seven-heart option. It shows the fourth marker, hides the other three and makes the
 * fifth view opaque and enabled. It then stores the price and a quantity of 7 on the activity for
 * the confirm listener.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import valvalix.haparout.A_BuyHeart;

public final class HeartOption4Listener implements View.OnClickListener {
    private A_BuyHeart heartActivity;
    private ImageView view1;
    private ImageView view2;
    private ImageView view3;
    private ImageView view4;
    private ImageView view5;

    public HeartOption4Listener(A_BuyHeart ctx, ImageView view1, ImageView view2, ImageView view3, ImageView view4, ImageView view5) {
        this.heartActivity = ctx;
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
        this.view3.setVisibility(View.GONE);
        this.view4.setVisibility(View.VISIBLE);
        this.view5.setAlpha(1.0f);
        this.view5.setEnabled(true);
        // Seven cost 6 less than seven singles: with a heartCost of 8 the price is 8*7-6 = 50.
        this.heartActivity.selectedPrice = (AppStorage.settingsStore.heartCost * 7) - 6;
        this.heartActivity.selectedQuantity = 7;
    }
}
