package unnamed;

import android.view.View;

import valvalix.haparout.A_Dialog;

/**
 * <p>
 * Closes the Dialog on OK
 * </p>
 */
public final class DialogCloseListener implements View.OnClickListener {
    /**
     * Main Dialog Instance
     */
    private A_Dialog dialog;

    /**
     * Constructor
     *
     * @param aDialog Main Dialog Instance (Needed)
     */
    public DialogCloseListener(A_Dialog aDialog) {
        dialog = aDialog;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View currentView) {
        // Closes the dialog activity and returns to the screen that launched it.
        dialog.finish();
    }
}
