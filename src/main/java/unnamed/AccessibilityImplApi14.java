/*
 * Factory for SDK 14 and later that builds a platform AccessibilityDelegate and, for each wrapper,
 * chains a bridge into a delegate subclass.
 */
package unnamed;

import android.view.View;

class AccessibilityImplApi14 extends AccessibilityImplBase
{
    @Override
    public final Object createDelegate()
    {
        return new View.AccessibilityDelegate();
    }

    @Override
    public Object createDelegateFor(AccessibilityDelegateWrapper wrapper)
    {
        DelegateBridgeApi14 bridge = new DelegateBridgeApi14(this, wrapper);
        return new DelegateWrapperApi14(bridge);
    }
}
