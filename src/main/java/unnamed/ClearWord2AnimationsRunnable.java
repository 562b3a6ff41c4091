package unnamed;

/**
 * Runs 300 ms after word 2 is revealed. It drops the finished fade-in animations.
 */
final class ClearWord2AnimationsRunnable implements Runnable {
    private HintClickListener owner;

    ClearWord2AnimationsRunnable(HintClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        // Word 2 is shown in brain slot 4. Each word n uses slot n+2.
        this.owner.ground.brainView.brain4Image.clearAnimation();
        this.owner.ground.brainView.brain4Text.clearAnimation();
    }
}
