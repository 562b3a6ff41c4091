/*
 * Same as the SDK 14 factory, but builds the SDK 16 bridge and delegate subclass for each wrapper.
 */
package unnamed;

final class AccessibilityImplApi16 extends AccessibilityImplApi14
{
    @Override
    public final Object createDelegateFor(AccessibilityDelegateWrapper wrapper)
    {
        DelegateBridgeApi16 bridge = new DelegateBridgeApi16(this, wrapper);
        return new DelegateWrapperApi16(bridge);
    }
}
