package unnamed;

import android.os.SystemClock;

import valvalix.haparout.A_MainMenu;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Runnable implementation to Handle Timer Countdown View
 * </p>
 */
public final class CountdownRunnable implements Runnable {
    /**
     * Instance of Menu Activity
     */
    private A_MainMenu menu;

    /**
     * Constructor
     *
     * @param mainMenu Menu Activity
     */
    public CountdownRunnable(A_MainMenu mainMenu) {
        menu = mainMenu;
    }

    /* (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Add the hearts recovered since the last check.
        String now = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        int recoverCount;
        // Hearts recovered since the stored timestamp are added on each tick.
        recoverCount = A_MainMenu.getRecoveredHearts(menu, A_MainMenu.parseTimestamp(menu, now));
        AppStorage.userProfile.hearts += recoverCount;
        /* when hearts were recovered, the recovery timestamp restarts from now */
        if (recoverCount > 0) {
            long elapsedTime = SystemClock.elapsedRealtime();
            String formattedDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                    .format(new Date());
            // Stored as elapsed milliseconds since boot, "LOT", then the wall-clock date; the
            // first part feeds the countdown below.
            AppStorage.userProfile.heartTimestamp = elapsedTime + "LOT" + formattedDate;
            DataManager.saveProfile(AppStorage.userProfile);
        }
        /* refresh heart text (hearts number) */
        menu.refreshHeartText();
        // while hearts are not full, show the remaining time and run again in a second
        if (AppStorage.userProfile.hearts < 5) {
            long elapsedTime = SystemClock.elapsedRealtime();
            String timeNow = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                    .format(new Date());
            A_MainMenu.getRecoveredHearts(menu, A_MainMenu.parseTimestamp(menu, timeNow));
            // time passed in the current recovery period
            long sinceStamp = elapsedTime - Long.parseLong(AppStorage.userProfile.heartTimestamp.split("LOT")[0]);
            // After a reboot the boot-relative part is from the earlier boot, so the wall-clock part
            // measures instead.
            if (sinceStamp < 0)
                sinceStamp = A_MainMenu.parseTimestamp(menu, timeNow).getTime()
                        - A_MainMenu.parseTimestamp(menu, AppStorage.userProfile.heartTimestamp.split("LOT")[1]).getTime();
            long periodElapsed = sinceStamp % (AppStorage.settingsStore.heartIntervalMinutes * 60 * 1000);
            int remainingTime = AppStorage.settingsStore.heartIntervalMinutes * 60 - (int) (periodElapsed / 1000);
            // Seconds shown as hours, minutes and seconds; 900 seconds shows 00:15:00.
            menu.timerText.setText("" + String.format("%02d:%02d:%02d", TimeUnit.SECONDS.toHours(remainingTime),
                    TimeUnit.SECONDS.toMinutes(remainingTime) - TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toHours(remainingTime)),
                    TimeUnit.SECONDS.toSeconds(remainingTime) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(remainingTime))));
            // Reposts itself every second while hearts are below the maximum of 5; at 5 or more
            // the loop stops.
            menu.delayHandler.postDelayed(this, 1000);
        } else {
            // hearts are full: clear the timer text
            menu.timerText.setText("");
        }
    }
}
