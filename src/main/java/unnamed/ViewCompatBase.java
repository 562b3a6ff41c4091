package unnamed;

import android.view.View;

/**
 * Below API 14: views take no accessibility delegate and cannot report horizontal scrolling.
 */
class ViewCompatBase {
    /**
     * Does nothing, so the delegate is dropped.
     */
    public void setDelegate(View v, AccessibilityDelegateWrapper accessibilityDelegateWrapper) {
    }

    public boolean canScrollHorizontally(View v, int direction) {
        return false;
    }
}
