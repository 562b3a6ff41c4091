package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import valvalix.haparout.A_MainMenu;
import valvalix.haparout.A_PlayGround;
import valvalix.haparout.A_Scores;

/**
 * <p>
 * Handles User Touching and Switching to To Scores Activity
 * </p>
 */
public final class ScoresClickListener implements
        View.OnClickListener {
    /**
     * The Reference to the Main Menu or the Game Activity
     */
    private Activity menu;

    /**
     * The finished game, when opened from its finish panel
     */
    private A_PlayGround ground;

    /**
     * Constructor
     *
     * @param mainMenu Menu Instance
     */
    public ScoresClickListener(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /**
     * Constructor
     *
     * @param currentGround Game Instance
     */
    public ScoresClickListener(A_PlayGround currentGround) {
        menu = currentGround;
        ground = currentGround;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // Opens the scores screen on top of the menu, leaving the menu on the back stack.
        Intent scoresIntent = new Intent(menu, A_Scores.class);
        // From a finished level the scores screen gets the level, its score and the hapari won.
        if (ground != null) {
            scoresIntent.putExtra("LevelID", ground.levelId);
            scoresIntent.putExtra("Score", ground.earnedPoints);
            scoresIntent.putExtra("NewHaparies", ground.earnedHapari);
        }
        menu.startActivity(scoresIntent);
    }
}
