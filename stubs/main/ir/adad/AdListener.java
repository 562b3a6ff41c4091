// Stand-in for the Adad ad network SDK's listener (ir.adad.AdListener), which is not rebuilt.
package ir.adad;

public interface AdListener {
    void onReceiveAd();

    void onFailedToReceiveAd();
}
