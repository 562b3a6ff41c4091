package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_BuyHeart;
import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * Handles User Touch on Buy Heart Button
 * </p>
 */
public final class BuyHeartClickListener implements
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
    public BuyHeartClickListener(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Opens the heart purchase screen on top of the menu, leaving the menu on the back stack.
        Intent supportIntent = new Intent(menu, A_BuyHeart.class);
        menu.startActivity(supportIntent);
    }
}
