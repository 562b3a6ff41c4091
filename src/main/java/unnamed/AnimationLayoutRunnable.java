package unnamed;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

import valvalix.haparout.A_PlayGround;

/**
 * <p>
 * It is a Runnable for Animating HelpIcon and redrawing its layout
 * </p>
 */
public final class AnimationLayoutRunnable implements Runnable {
    /**
     * Instance of Current Game
     */
    private A_PlayGround ground;

    /**
     * Animation to apply to Views
     */
    private Animation animation;

    /**
     * Layout to redraw
     */
    private RelativeLayout layout;

    /**
     * Constructor
     *
     * @param currentGame        Current Game
     * @param animationToPublish Animation
     * @param layoutToAnimate    Layout to redraw
     */
    public AnimationLayoutRunnable(A_PlayGround currentGame, Animation animationToPublish,
                                   RelativeLayout layoutToAnimate) {
        ground = currentGame;
        animation = animationToPublish;
        layout = layoutToAnimate;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // setAnimation only attaches the animation, so it is started explicitly and the layout
        // invalidated to redraw it.
        ground.helpIcon.setAnimation(animation);
        animation.start();
        layout.invalidate();
    }
}
