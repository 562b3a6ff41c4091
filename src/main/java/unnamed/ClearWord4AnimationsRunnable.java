package unnamed;

/**
 * Runs 300 ms after word 4 is revealed. It drops the finished fade-in animations.
 */
final class ClearWord4AnimationsRunnable implements Runnable {
    private HintClickListener owner;

    ClearWord4AnimationsRunnable(HintClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        // Word 4 is shown in brain slot 6. Each word n uses slot n+2.
        this.owner.ground.brainView.brain6Image.clearAnimation();
        this.owner.ground.brainView.brain6Text.clearAnimation();
    }
}
