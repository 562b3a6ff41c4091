package unnamed;

import android.view.View;

import valvalix.haparout.A_PlayGround;

/**
 * <p>
 * Handles User Touch on the Submit Score Button of the finish panel: the button is disabled and
 * the score is sent in a separate thread
 * </p>
 */
public final class LevelSubmitClickListener implements View.OnClickListener {
    /**
     * Instance of Game
     */
    final A_PlayGround ground;

    /**
     * Constructor
     *
     * @param currentGround Game Instance
     */
    public LevelSubmitClickListener(A_PlayGround currentGround) {
        ground = currentGround;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        // Enabled again by the submit task when it ends, whatever the answer.
        ground.submitScoreButton.setEnabled(false);
        // The score is sent off the UI thread; the runnable gets this listener to reach the game.
        new Thread(new SubmitScoreRunnable(this, new HaparoutWebService())).start();
    }
}
