package unnamed;

/**
 * <p>
 * After Submitting Score, that frame (Button) should be touchable
 * </p>
 */
final class EnableViewRunnable implements Runnable {
    /**
     * Instance of Submit Task
     */
    private SubmitScoreRunnable task;

    /**
     * Constructor
     *
     * @param submitTask Submit Task Instance (Needed)
     */
    EnableViewRunnable(SubmitScoreRunnable submitTask) {
        task = submitTask;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Posted to the UI handler by the submit task on every outcome, undoing the disable done
        // before submitting.
        task.owner.ground.submitScoreButton.setEnabled(true);
    }
}
