package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The products and prices the store listed, by product id. */
public final class Inventory {
    /**
     * Keyed by product id; a later entry with the same id replaces the earlier one.
     */
    Map<String, SkuDetails> skuMap = new HashMap<String, SkuDetails>();

    /**
     * Null when the store listed nothing for that id.
     */
    public SkuDetails getSkuDetails(String productId) {
        return skuMap.get(productId);
    }
}
