package unnamed;

import valvalix.haparout.A_PlayGround;

/**
 * <p>
 * Handles Game Timer Updates
 * </p>
 */
public final class TimerTickRunnable implements Runnable {
    /**
     * Instance of Current Game
     */
    private A_PlayGround ground;

    /**
     * Constructor
     *
     * @param currentGame Base Game
     */
    public TimerTickRunnable(A_PlayGround currentGame) {
        ground = currentGame;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Stops rescheduling once timerActive is false, ending the loop.
        if (ground.timerActive) {
            // Counts one per second while the timer runs.
            ground.wrongCount++;
            ground.timerHandler.postDelayed(ground.timerTask, 1000);
        }
    }
}
