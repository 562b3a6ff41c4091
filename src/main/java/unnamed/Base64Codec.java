package unnamed;

import android.util.Base64;

/** Decodes the Base64 of the stores' public keys and purchase signatures. */
public final class Base64Codec {
    public static byte[] decode(String text) throws ServiceException {
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            // Bad Base64 becomes a ServiceException, so callers deal with one checked type.
            throw new ServiceException(e.getMessage());
        }
    }
}
