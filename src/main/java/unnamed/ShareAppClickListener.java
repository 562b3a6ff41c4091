package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_Settings;

/**
 * <p>
 * Shares a text about the game with the app the user picks
 * </p>
 */
public final class ShareAppClickListener implements View.OnClickListener {
    /**
     * Settings Activity Instance
     */
    private A_Settings settings;

    /**
     * Constructor
     *
     * @param s Settings Activity
     */
    public ShareAppClickListener(A_Settings s) {
        settings = s;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // text/plain limits the offered apps to those that take plain text.
        shareIntent.setType("text/plain");
        // The text travels as EXTRA_TEXT, the extra that sending apps read.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "بازی هپروت رو نصب کن و کلمه های هر مرحله رو پیدا کن!");
        settings.startActivity(shareIntent);
    }
}
