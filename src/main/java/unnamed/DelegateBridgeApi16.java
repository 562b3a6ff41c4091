/*
 * Callback for SDK 16 whose constructor ignores both arguments and stores nothing.
 */
package unnamed;

final class DelegateBridgeApi16
        implements DelegateCallback
{
    DelegateBridgeApi16(AccessibilityImplApi16 impl, AccessibilityDelegateWrapper wrapper)
    {
    }
}
