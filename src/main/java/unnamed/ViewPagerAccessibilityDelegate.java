/*
 * Accessibility delegate wrapper subtype constructed for a ViewPager.
 */
package unnamed;

import android.support.v4.view.ViewPager;

public final class ViewPagerAccessibilityDelegate extends AccessibilityDelegateWrapper {
    public ViewPagerAccessibilityDelegate(ViewPager pager) {
    }
}
