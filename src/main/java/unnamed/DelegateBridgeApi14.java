/*
 * Callback for SDK 14 whose constructor ignores both arguments and stores nothing.
 */
package unnamed;

final class DelegateBridgeApi14
        implements DelegateCallback
{
    DelegateBridgeApi14(AccessibilityImplApi14 impl, AccessibilityDelegateWrapper wrapper)
    {
    }
}
