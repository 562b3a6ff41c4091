/*
 * Drives one launch from the launcher entry to the main menu and reports it on standard output
 * instead of asserting. The launcher activity is looked up rather than named, so whichever
 * activity the manifest marks is used. The splash is polled until it starts its next screen, which
 * is then built as an activity from that intent. After one second of main-looper time, the menu's
 * visible text is printed, followed by any screen the menu opened over itself.
 */
package valvalix.haparout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.GameServer;

/**
 * The README's start command (not part of the test suite): the host's part only. It starts the
 * game server stand-in on 127.0.0.1, launches the activity the manifest names MAIN/LAUNCHER as the
 * launcher does, lets the splash reach the main menu and prints what the menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() throws Exception {
        // The server is stopped in the finally block even when a step throws.
        GameServer server = GameServer.start();
        try {
            TestSupport.registerSounds();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(TestSupport.app().getPackageName());
            // The query is limited to this package, so the first match is this app's own launcher
            // activity.
            ResolveInfo launcher = TestSupport.app().getPackageManager().queryIntentActivities(launch, 0).get(0);
            launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> splashClass = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
            Activity splash = Robolectric.buildActivity(splashClass, launch).setup().get();
            Intent next = null;
            // Each round sleeps 50 ms of real time so the splash's background threads can
            // progress, then advances the main looper 100 ms. At most 200 rounds: about 10 s real
            // and 20 s of looper time.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                next = shadowOf(splash).getNextStartedActivity();
            }
            System.out.println("Splash " + splashClass.getSimpleName() + " opened: " + next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> menuClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity menu = Robolectric.buildActivity(menuClass, next).setup().get();
            // One more second lets the menu's delayed posts run before its screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("The screen shows:");
            print(menu.getWindow().getDecorView());
            Intent over = shadowOf(menu).getNextStartedActivity();
            if (over != null) System.out.println("Opened over the menu: " + over.getComponent().getClassName());
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // Views that are not shown or have no on-screen area are skipped with their whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A TextView with an id is named by its resource entry; one without an id is named by
            // its parent's class.
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getParent().getClass().getSimpleName();
            System.out.println("  " + name + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
