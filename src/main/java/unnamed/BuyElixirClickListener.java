package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_BuyElixir;
import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * Handles User Touch on Buy Elixir Button
 * </p>
 */
public final class BuyElixirClickListener implements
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
    public BuyElixirClickListener(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Opens the elixir purchase screen on top of the menu, leaving the menu on the back stack.
        Intent supportIntent = new Intent(menu, A_BuyElixir.class);
        menu.startActivity(supportIntent);
    }
}
