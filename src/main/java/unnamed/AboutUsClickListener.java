package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_AboutUs;
import valvalix.haparout.A_Settings;

/**
 * <p>
 * Opens the About Us Activity for result 44; closing it closes the Settings too
 * </p>
 */
public final class AboutUsClickListener implements View.OnClickListener {
    /**
     * Settings Activity Instance
     */
    private A_Settings settings;

    /**
     * Constructor
     *
     * @param s Settings Activity
     */
    public AboutUsClickListener(A_Settings s) {
        settings = s;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Keep 44 in step with the request code the Settings activity expects back from About Us.
        // A different code loses the link.
        settings.startActivityForResult(new Intent(settings, A_AboutUs.class), 44);
    }
}
