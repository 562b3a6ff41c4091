package unnamed;

import android.view.View;

import valvalix.haparout.A_PlayGround;

/**
 * <p>
 * Hides a view of the game once its fade has run: a found word's box, or the red alert
 * </p>
 */
public final class HideBoxRunnable implements Runnable {
    /**
     * Instance of Current Game
     */
    private A_PlayGround ground;

    /**
     * View to hide
     */
    private View view;

    /**
     * Constructor
     *
     * @param currentGame Current Game
     * @param viewToHide  View to hide
     */
    public HideBoxRunnable(A_PlayGround currentGame, View viewToHide) {
        ground = currentGame;
        // The game is kept, but run only touches the view.
        view = viewToHide;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // INVISIBLE keeps the other boxes in place and stops taps on the hidden one.
        view.setVisibility(View.INVISIBLE);
    }
}
