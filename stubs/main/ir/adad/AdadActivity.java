// Stand-in for the Adad ad network SDK's full-screen ad activity (ir.adad.AdadActivity), which is
// not rebuilt: only the fields the app's ad helpers read.
package ir.adad;

import android.app.Activity;

public class AdadActivity extends Activity {
    /** Base URL of the ad page. */
    public String d;
    /** HTML of the ad page. */
    public String b;
    /** Ad token. */
    public String j;
    /** Ad id. */
    public String i;
    /** URL of the ad's landing page. */
    public String a_2;
}
