// Stand-in for the Adad ad network SDK's ad view (ir.adad.AdView), which is not rebuilt: an empty
// area that loads nothing and shows no ad. Touches pass through to the layout around it.
package ir.adad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad server: there is no ad to fetch. */
    public void refresh() {
    }

    /** No network: nothing is loaded. */
    public void loadUrl(String url) {
    }

    /** No page is ever loaded, so there is no title. */
    public String getTitle() {
        return null;
    }
}
