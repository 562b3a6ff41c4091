package unnamed;

/**
 * A request that back stack ops (DataManager instances) point at, by its id in
 * RequestManager.requests.
 */
final class AdRequest {
    /**
     * This is the position in RequestManager.requests by which ops refer to this request.
     */
    int id;
    // How many back stack records hold this request.
    int nesting;
}
