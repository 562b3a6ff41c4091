package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_MainMenu;
import valvalix.haparout.A_Settings;

/**
 * <p>
 * Handles User Touching and Switching to To Settings Activity
 * </p>
 */
public final class SettingsClickListener implements
        View.OnClickListener {
    /**
     * The Reference to the Main Menu Activity
     */
    private A_MainMenu menu;

    /**
     * Constructor
     *
     * @param mainMenu Menu Instance
     */
    public SettingsClickListener(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Opens the settings screen on top of the menu, leaving the menu on the back stack.
        menu.startActivity(new Intent(menu, A_Settings.class));
    }
}
