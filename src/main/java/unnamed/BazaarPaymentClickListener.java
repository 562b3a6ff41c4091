package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_BazaarPayment;
import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * Handles User Touch on Bazaar Payment Button
 * </p>
 */
public final class BazaarPaymentClickListener implements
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
    public BazaarPaymentClickListener(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Opens the Bazaar payment screen on top of the menu, leaving the menu on the back stack.
        Intent supportIntent = new Intent(menu, A_BazaarPayment.class);
        menu.startActivity(supportIntent);
    }
}
