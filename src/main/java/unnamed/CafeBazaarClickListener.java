package unnamed;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import valvalix.haparout.A_dlDialog;

/**
 * <p>
 * Listens to User Choosing to Download the CafeBazaar Store
 * </p>
 */
public final class CafeBazaarClickListener implements View.OnClickListener {
    private A_dlDialog dialog;
    private LinearLayout layout;

    public CafeBazaarClickListener(A_dlDialog d, LinearLayout option) {
        dialog = d;
        layout = option;
    }

    @Override
    public final void onClick(View v) {
        // Highlights the chosen store, opens its download page and closes the dialog.
        layout.setBackgroundColor(Color.parseColor("#ffff22"));
        // The dialog is finished right after the page opens, so coming back does not show the
        // dialog again.
        dialog.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir")));
        dialog.finish();
    }
}
