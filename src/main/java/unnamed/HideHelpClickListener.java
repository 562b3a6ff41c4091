package unnamed;

import android.view.View;

import valvalix.haparout.CV_Help;

/**
 * <p>
 * Closes the help overlay of the game; the next part shows it again
 * </p>
 */
public final class HideHelpClickListener implements View.OnClickListener {
    /**
     * Instance of the Help View
     */
    private CV_Help help;

    /**
     * Constructor
     *
     * @param helpView Help View Instance
     */
    public HideHelpClickListener(CV_Help helpView) {
        help = helpView;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // GONE frees the overlay's space and stops its touches until it is shown again.
        help.setVisibility(View.GONE);
    }
}
