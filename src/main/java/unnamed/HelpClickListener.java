package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_Help;
import valvalix.haparout.A_Settings;

/**
 * <p>
 * Opens the Help Activity on top of the Settings
 * </p>
 */
public final class HelpClickListener implements View.OnClickListener {
    /**
     * Settings Activity Instance
     */
    private A_Settings settings;

    /**
     * Constructor
     *
     * @param s Settings Activity
     */
    public HelpClickListener(A_Settings s) {
        settings = s;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Plain startActivity, so Settings gets no result back from Help, unlike About Us with its
        // request 44.
        settings.startActivity(new Intent(settings, A_Help.class));
    }
}
