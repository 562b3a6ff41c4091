package unnamed;

/**
 * Runs 300 ms after word 1 is revealed. It drops the finished fade-in animations.
 */
final class ClearWord1AnimationsRunnable implements Runnable {
    private HintClickListener owner;

    ClearWord1AnimationsRunnable(HintClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        // Word 1 is shown in brain slot 3. Each word n uses slot n+2.
        this.owner.ground.brainView.brain3Image.clearAnimation();
        this.owner.ground.brainView.brain3Text.clearAnimation();
    }
}
