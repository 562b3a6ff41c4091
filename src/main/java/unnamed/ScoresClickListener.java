package unnamed;

import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_MainMenu;
import valvalix.haparout.A_Scores;

/**
 * <p>
 * Handles User Touching and Switching to To Scores Activity
 * </p>
 */
public final class ScoresClickListener implements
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
    public ScoresClickListener(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Opens the scores screen on top of the menu, leaving the menu on the back stack.
        Intent scoresIntent = new Intent(menu, A_Scores.class);
        menu.startActivity(scoresIntent);
    }
}
