package unnamed;

/** Told, on the thread that asked, what the store lists for the queried products. */
public interface IabInventoryListener {
    /**
     * Inventory is never null; on failure it is empty.
     */
    void onInventoryReceived(IabResult result, Inventory inventory);
}
