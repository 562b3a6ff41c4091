// Stand-in for the Adad ad network SDK (ir.adad.Adad), which is not rebuilt: no network, no ads.
package ir.adad;

public final class Adad {
    static boolean disabled;

    public static void setDisabled(boolean disabled) {
        Adad.disabled = disabled;
    }
}
