package unnamed;

import android.media.MediaPlayer;

import valvalix.haparout.A_PlayGround;

/**
 * <p>
 * Starts the background music of the game over when it ends
 * </p>
 */
public final class BgMusicCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Instance of Current Game
     */
    private A_PlayGround ground;

    /**
     * Constructor
     *
     * @param currentGame Current Game
     */
    public BgMusicCompletionListener(A_PlayGround currentGame) {
        ground = currentGame;
    }

    /*
     * (non-Javadoc)
     * @see android.media.MediaPlayer.OnCompletionListener#onCompletion(android.media.MediaPlayer)
     */
    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // This restarts ground.bgMusic, not the player passed in. They are the same only when this
        // listener is set on bgMusic.
        ground.bgMusic.start();
    }
}
