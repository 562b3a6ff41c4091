/*
 * Platform accessibility delegate subclass whose constructor ignores the callback it is given.
 */
package unnamed;

import android.view.View;

public final class DelegateWrapperApi14 extends View.AccessibilityDelegate
{
    public DelegateWrapperApi14(DelegateCallback callback)
    {
    }
}
