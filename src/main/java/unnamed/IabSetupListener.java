package unnamed;

/** Told when the billing helper has bound to the store's service, or failed to. */
public interface IabSetupListener {
    /**
     * A failure leaves setupDone false, so inventory queries are refused.
     */
    void onSetupFinished(IabResult result);
}
