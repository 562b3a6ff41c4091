package unnamed;

import android.view.MotionEvent;
import android.view.View;

import valvalix.haparout.A_MainMenu;

/**
 * <p>
 * Handles touches on the Menu while a connection is available: runs the menu check and
 * sets the touch flag after 50 milliseconds, clearing it again after 3 seconds.
 * Touches are consumed while the flag is set.
 * </p>
 */
public final class MenuTouchListener implements View.OnTouchListener {
    /**
     * Because we need to call UI API stuff.
     */
    final A_MainMenu menu;

    /**
     * Constructor
     *
     * @param m Main Menu Activity
     */
    public MenuTouchListener(A_MainMenu m) {
        menu = m;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnTouchListener#onTouch(android.view.View,
     * android.view.MotionEvent)
     */
    @Override
    public final boolean onTouch(View v, final MotionEvent event) {
        // With no connection nothing is scheduled; the flag value is returned so set touches stay
        // consumed.
        if (NetworkChecker.getConnectivityStatus(menu) == 0 || menu.touchLocked) {
            return menu.touchLocked;
        }

        // Runs on every touch while connected and the flag is clear.
        A_MainMenu.checkDailyAdLimit(menu);

        // The flag is set after 50 ms, so the current touch is not consumed but later ones are
        // until it clears.
        menu.uiHandler.postDelayed(new TouchLockRunnable(this), 50);
        // Clears the flag 3 seconds after the touch, allowing the next check.
        menu.uiHandler.postDelayed(new TouchUnlockRunnable(this), 3000);

        return menu.touchLocked;
    }
}
