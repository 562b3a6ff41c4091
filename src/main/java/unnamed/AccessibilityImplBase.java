/*
 * Fallback factory for old SDK levels; both methods return null.
 */
package unnamed;

class AccessibilityImplBase
{
    public Object createDelegate()
    {
        return null;
    }

    public Object createDelegateFor(AccessibilityDelegateWrapper wrapper)
    {
        return null;
    }
}
