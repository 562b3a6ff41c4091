package unnamed;

import java.util.ArrayList;

/**
 * Holds the active requests; a request's id is its index here.
 */
final class RequestManager {
    /**
     * Removing an entry shifts the later indexes, and with them their ids.
     */
    final ArrayList<AdRequest> requests = new ArrayList<>();
}
