package unnamed;

import android.view.View;

import valvalix.haparout.A_Settings;

/**
 * <p>
 * Closes the Settings Activity and goes back to the Menu
 * </p>
 */
public final class FinishClickListener implements View.OnClickListener {
    /**
     * Settings Activity Instance
     */
    private A_Settings settings;

    /**
     * Constructor
     *
     * @param s Settings Activity
     */
    public FinishClickListener(A_Settings s) {
        settings = s;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // finish pops Settings and shows whichever activity started it.
        settings.finish();
    }
}
