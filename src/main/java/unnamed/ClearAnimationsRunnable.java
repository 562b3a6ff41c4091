/*
 * Clears the fade-in animations on the word-0 brain image and text, posted by
 * HintClickListener.revealWord 300 ms after word 0 is shown.
 */
package unnamed;

final class ClearAnimationsRunnable implements Runnable {
    private HintClickListener owner;

    ClearAnimationsRunnable(HintClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        this.owner.ground.brainView.brain2Image.clearAnimation();
        this.owner.ground.brainView.brain2Text.clearAnimation();
    }
}
