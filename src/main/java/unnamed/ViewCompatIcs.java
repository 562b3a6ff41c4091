/*
 * Maps view compat calls onto platform View methods. The wrapper's delegate field becomes the
 * view's accessibility delegate, and horizontal scroll checks pass straight through.
 */
package unnamed;

import android.view.View;

class ViewCompatIcs extends ViewCompatBase {
    @Override
    public final void setDelegate(View v, AccessibilityDelegateWrapper accessibilityDelegateWrapper) {
        v.setAccessibilityDelegate((View.AccessibilityDelegate) accessibilityDelegateWrapper.delegate);
    }

    @Override
    public final boolean canScrollHorizontally(View v, int direction) {
        return v.canScrollHorizontally(direction);
    }
}
