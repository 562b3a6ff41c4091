/*
 * The static block picks one delegate factory per process by SDK level, and each instance then
 * asks that factory for its own delegate object; below SDK 14 the base factory yields null.
 */
package unnamed;

import android.os.Build;

public class AccessibilityDelegateWrapper
{
    final Object delegate;
    private static AccessibilityImplBase IMPL;

    public AccessibilityDelegateWrapper()
    {
        // IMPL is always set by the static initializer before any constructor can run.
        this.delegate = IMPL.createDelegateFor(this);
    }

    static
    {
        if (Build.VERSION.SDK_INT >= 16)
        {
            IMPL = new AccessibilityImplApi16();
        }
        else if (Build.VERSION.SDK_INT >= 14)
        {
            IMPL = new AccessibilityImplApi14();
        }
        else
        {
            IMPL = new AccessibilityImplBase();
        }

        IMPL.createDelegate();
    }
}
