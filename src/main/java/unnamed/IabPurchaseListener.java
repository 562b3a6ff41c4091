package unnamed;

/** Told how a purchase ended; the purchase is null unless it succeeded. */
public interface IabPurchaseListener {
    /**
     * Check result.isSuccess() before reading purchase, since it may be null.
     */
    void onPurchaseFinished(IabResult result, PurchaseInfo purchase);
}
