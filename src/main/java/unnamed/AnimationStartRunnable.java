package unnamed;

import android.view.animation.Animation;

import valvalix.haparout.A_PlayGround;

/**
 * <p>
 * It is a Runnable for Animating Numeric Data by Passing Animation Instance
 * </p>
 */
public final class AnimationStartRunnable implements Runnable {
    /**
     * Instance of Current Game
     */
    private A_PlayGround ground;

    /**
     * Animation to apply to Views
     */
    private Animation animation;

    /**
     * Constructor
     *
     * @param currentGame        Current Game
     * @param animationToPublish Animation
     */
    public AnimationStartRunnable(A_PlayGround currentGame, Animation animationToPublish) {
        ground = currentGame;
        animation = animationToPublish;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Only helpIcon uses the passed animation; the two containers always use
        // scaleReverseAnimation.
        ground.helpIcon.startAnimation(animation);
        ground.elixirContainer.startAnimation(ground.scaleReverseAnimation);
        ground.lifeContainer.startAnimation(ground.scaleReverseAnimation);
    }
}
