package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import valvalix.haparout.A_Settings;

/**
 * <p>
 * Opens the game's Telegram page
 * </p>
 */
public final class TelegramClickListener implements View.OnClickListener {
    /**
     * Settings Activity Instance
     */
    private A_Settings settings;

    /**
     * Constructor
     *
     * @param s Settings Activity
     */
    public TelegramClickListener(A_Settings s) {
        settings = s;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The link opens in whatever app handles it; with none, startActivity throws
        // ActivityNotFoundException.
        settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://telegram.example/haparout")));
    }
}
