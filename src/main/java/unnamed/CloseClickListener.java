package unnamed;

import android.view.View;

import valvalix.haparout.A_PlayGround;

/**
 * <p>
 * This listener closes the game Activity
 * </p>
 */
public final class CloseClickListener implements View.OnClickListener {
    /**
     * Instance of Game
     */
    private A_PlayGround ground;

    /**
     * Constructor
     *
     * @param currentGround Game Instance
     */
    public CloseClickListener(A_PlayGround currentGround) {
        ground = currentGround;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // Finishing the activity returns to whatever screen launched the game.
        ground.finish();
    }
}
