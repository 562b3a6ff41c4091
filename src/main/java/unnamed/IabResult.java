package unnamed;

/**
 * The outcome of a billing step: 0 is success, a positive code is the store's answer, a negative
 * code a failure on the app's side.
 */
public final class IabResult {
    int response;
    String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    /**
     * Only 0 succeeds; every other code, positive or negative, counts as failure.
     */
    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return message + " (response: " + response + ")";
    }
}
