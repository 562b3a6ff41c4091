package unnamed;

/**
 * Runs 300 ms after word 3 is revealed. It drops the finished fade-in animations.
 */
final class ClearWord3AnimationsRunnable implements Runnable {
    private HintClickListener owner;

    ClearWord3AnimationsRunnable(HintClickListener listener) {
        this.owner = listener;
    }

    @Override
    public final void run() {
        // Word 3 is shown in brain slot 5. Each word n uses slot n+2.
        this.owner.ground.brainView.brain5Image.clearAnimation();
        this.owner.ground.brainView.brain5Text.clearAnimation();
    }
}
