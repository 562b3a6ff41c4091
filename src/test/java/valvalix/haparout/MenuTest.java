/*
 * Drives the splash, main menu, level opening and server-message handling under Robolectric
 * against a local GameServer stub, with fresh storage and the device offline before each test.
 * idle advances main-looper time, while waitFor sleeps in steps and idles so background threads
 * can finish and post back. Further tests check the heart recovery rule, and that the profile and
 * values texts round-trip and fall back to defaults when broken.
 */
package valvalix.haparout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.GameServer;
import unnamed.AppStorage;
import unnamed.DataManager;
import unnamed.GroupItem;
import unnamed.HaparoutValues;
import unnamed.UserProfile;

/** Start, main menu, opening a level and the server's messages (jobs 1-3 and 14). */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * Fifteen words for one level: the first lands in mainWord and the last in wrongWord4, as the
     * online start test checks.
     */
    private static final String[] FRUIT = {"میوه", "سیب", "سرخ", "موز", "زرد", "انار", "دانه", "هلو", "نرم",
            "انگور", "خوشه", "میز", "قلم", "کتاب", "دیوار"};
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a new stub server, reset storage and no network; tests that need the
        // server turn the network on themselves.
        server = GameServer.start();
        TestSupport.freshStorage();
        TestSupport.setOnline(false);
    }

    @After
    public void tearDown() {
        // Stops the stub after each test so the next one starts its own.
        server.stop();
    }

    // ---- job 1: start

    @Test
    public void offlineStartCopiesLevelsAndOpensMenuAfterSplash() {
        // With every file gone, the splash must copy the bundled levels file itself.
        AppStorage.deleteAllFiles(TestSupport.app());
        MyActivity splash = Robolectric.buildActivity(MyActivity.class).setup().get();
        assertTrue(TestSupport.exists(AppStorage.assetName));
        // At 1400 ms no menu has started and the progress bar is short of 100; 100 ms more starts
        // the menu and finishes the splash, so the switch falls between 1400 and 1500 ms.
        idle(1400);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertTrue(splash.progressBar.getProgress() < 100);
        idle(100);
        assertEquals(A_MainMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineStartPullsNewAndDeletedLevelsAndValues() throws Exception {
        // Level 21 is new, and the asserts below show that level 20, flagged true, is deleted: 20
        // items remain, the last being 21 and the one before it 19.
        server.addLevel(21, false, FRUIT);
        server.addLevel(20, true, FRUIT);
        // These come back as heartIntervalMinutes and elixirCost in the stored values.
        server.lifeRegenPeriod = 20;
        server.exirCost = 12;
        TestSupport.setOnline(true);
        MyActivity splash = Robolectric.buildActivity(MyActivity.class).setup().get();
        // The update panel shows at once while the splash talks to the server.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.LL_UpdateLoading).getVisibility());
        waitFor(splash::isFinishing);
        // Runs the posted text update before it is read.
        idle(0);
        assertEquals("در حال دریافت مراحل جدید...", text(splash, R.id.TV_UpdateLoading));
        assertEquals(A_MainMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        ArrayList<GroupItem> items = AppStorage.levelRepository.getLevelItems();
        assertEquals(20, items.size());
        GroupItem added = items.get(19);
        assertEquals(21, added.id);
        assertEquals(FRUIT[0], added.mainWord);
        assertEquals(FRUIT[14], added.wrongWord4);
        // A newly pulled level starts locked and unscored, its score the text "0.0".
        assertTrue(added.isLocked);
        assertEquals("0.0", added.score);
        assertEquals(19, items.get(18).id);
        HaparoutValues values = DataManager.loadValues();
        assertEquals(20, values.heartIntervalMinutes);
        assertEquals(12, values.elixirCost);
    }

    @Test
    public void destroyMarkerClosesTheSplash() throws Exception {
        // A file on external storage with this content makes the splash stop at creation: nothing
        // opens within 2000 ms and the levels file is not copied.
        File marker = new File(Environment.getExternalStorageDirectory().getPath() + "/.conf_h_a");
        marker.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(marker)) {
            out.write("dest\nroy");
        }
        AppStorage.deleteAllFiles(TestSupport.app());
        try {
            MyActivity splash = Robolectric.buildActivity(MyActivity.class).create().get();
            assertTrue(splash.isFinishing());
            idle(2000);
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertFalse(TestSupport.exists(AppStorage.assetName));
        } finally {
            // Deleted in finally so that a failing assert does not leave the marker to close the
            // splash in later tests.
            marker.delete();
        }
    }

    // ---- job 2: main menu

    @Test
    public void firstLaunchWritesDefaultsAndOpensLogin() {
        // With no profile stored, the menu writes defaults: 5 hearts, 8 elixirs, 20 hapari, a
        // score of 0 on page 1 of 2 and a 30-minute heart interval. It then opens login because no
        // name exists.
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).setup().get();
        assertEquals("5", text(menu, R.id.TV_Heart));
        assertEquals("8", text(menu, R.id.TV_ElixirMenu));
        assertEquals("20", text(menu, R.id.TV_Hapari));
        assertEquals("1/2", text(menu, R.id.TV_GGameNum));
        assertTrue(text(menu, R.id.TV_TotalScores).endsWith("\n0"));
        assertTrue(TestSupport.exists("msg"));
        assertEquals(30, DataManager.loadValues().heartIntervalMinutes);
        assertEquals(A_LogIn.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedProfileGetsOwedHeartsAndCountdown() throws Exception {
        // With hearts stored as 1 and the default 30-minute interval, 75 minutes hold two whole
        // intervals: 1 + 2 = 3 hearts, shown and saved.
        UserProfile profile = TestSupport.storeProfile(1, 3, 7, "Ali");
        // The stamp joins the boot clock in ms, LOT, and a wall-clock date; here the date is 75
        // minutes old.
        profile.heartTimestamp = SystemClock.elapsedRealtime() + "LOT" + minutesAgo(75);
        DataManager.saveProfile(profile);
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).setup().get();
        assertEquals("3", text(menu, R.id.TV_Heart));
        assertTrue(AppStorage.readMessage().startsWith("3armada3armada"));
        // The stamp is replaced, and the 00:30:00 below shows the countdown restarts a full
        // interval from the reload; the 15 leftover minutes are not carried over.
        assertNotEquals(profile.heartTimestamp, AppStorage.userProfile.heartTimestamp);
        assertNull(shadowOf(menu).getNextStartedActivity());

        // After 300 ms the first tick shows a full interval, and each further second takes one
        // off.
        idle(300);
        assertEquals("00:30:00", text(menu, R.id.TV_Timer));
        idle(1000);
        assertEquals("00:29:59", text(menu, R.id.TV_Timer));

        // After a reboot the stamp's boot time is ahead of the clock: its date counts instead.
        AppStorage.userProfile.heartTimestamp = (SystemClock.elapsedRealtime() + 600000) + "LOT" + minutesAgo(5);
        // The date is 5 minutes old, so about 25 minutes remain; the pattern allows 24 or 25 for
        // time that passes during the test.
        idle(1000);
        assertTrue(text(menu, R.id.TV_Timer).matches("00:2[45]:\\d\\d"));
    }

    @Test
    public void pagerOpensOnFirstLockedLevelsPageAndCountsPages() {
        // levels 1-11 open: 1 and 2 scored here, 3 scored on another device (removed, not counted)
        ArrayList<GroupItem> items = AppStorage.levelRepository.getLevelItems();
        // A score is the user id followed by points; another id as prefix marks a level scored
        // elsewhere.
        for (int i = 0; i < 11; i++) {
            GroupItem item = items.get(i);
            item.score = i == 0 ? AppStorage.userId + "40" : i == 1 ? AppStorage.userId + "60" : i == 2 ? "other50" : "0.0";
            AppStorage.levelRepository.saveLevelItem(item);
        }
        TestSupport.storeProfile(5, 1, 1, "Ali");
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).setup().get();
        // 40 + 60 = 100, and 19 of the 20 items remain.
        assertEquals(100, AppStorage.userScore);
        assertTrue(text(menu, R.id.TV_TotalScores).endsWith("\n100"));
        assertEquals(19, AppStorage.levelRepository.getLevelItems().size());
        idle(200);
        // The first locked level lies on page index 1, so the pager opens there and the counter
        // reads 2/2.
        assertEquals(1, menu.levelsPager.getCurrentItem());
        assertEquals("2/2", text(menu, R.id.TV_GGameNum));

        // Moving the pager updates both the counter and AppStorage.currentPage.
        menu.levelsPager.setCurrentItem(0);
        assertEquals("1/2", text(menu, R.id.TV_GGameNum));
        assertEquals(0, AppStorage.currentPage);
    }

    @Test
    public void serverMessageAndNotificationShowOnce() throws Exception {
        // The message is a type, the ╚ sign, then the text; type 1 is shown in a dialog.
        server.message = "1╚پیام سرور";
        server.notificationId = 3;
        server.notification = "خبر تازه";
        TestSupport.storeProfile(5, 1, 1, "Ali");
        ActivityController<A_MainMenu> controller = Robolectric.buildActivity(A_MainMenu.class).setup();
        List<String> shown = new ArrayList<>();
        // The message and the notification arrive as dialogs in either order, so each started
        // intent's Help text is collected until two are seen.
        waitFor(() -> {
            Intent intent = shadowOf(controller.get()).getNextStartedActivity();
            if (intent != null) shown.add(intent.getStringExtra("Help"));
            return shown.size() == 2;
        });
        assertTrue(shown.contains("پیام سرور"));
        assertTrue(shown.contains("خبر تازه"));
        // The seventh profile field, lastMessageId, now holds the notification id 3.
        assertEquals("3", AppStorage.readMessage().split("armada")[6]);
        assertFalse(controller.get().isFinishing());

        // Pausing and resuming asks the server again, but neither the message nor the notification
        // with the same id is shown twice.
        controller.pause().resume();
        idle(0);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // A notification with no text is still taken and counted as seen.
        server.notificationId = 4;
        server.notification = "";
        controller.pause().resume();
        idle(0);
        assertEquals("4", AppStorage.readMessage().split("armada")[6]);
    }

    // ---- job 3: open a level

    @Test
    public void openLevelWithHeartsOrShowDialogWithout() {
        // On a fresh level set, only one level ring has a click listener.
        TestSupport.storeProfile(1, 1, 1, "Ali");
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).setup().get();
        idle(0);
        List<View> open = new ArrayList<>();
        collectOpenLevels(menu.levelsPager, open);
        assertEquals(1, open.size());

        open.get(0).performClick();
        Intent play = shadowOf(menu).getNextStartedActivity();
        assertEquals(A_PlayGround.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("ID", 0));
        assertEquals(0, play.getIntExtra("GroupID", -1));

        // With no hearts the same click opens a dialog instead; its message mentions hearts, and
        // its check image closes it.
        AppStorage.userProfile.hearts = 0;
        open.get(0).performClick();
        Intent dialogIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(A_Dialog.class.getName(), dialogIntent.getComponent().getClassName());
        A_Dialog dialog = Robolectric.buildActivity(A_Dialog.class, dialogIntent).setup().get();
        assertTrue(text(dialog, R.id.TV_Message).contains("قلب"));
        dialog.findViewById(R.id.IV_Check).performClick();
        assertTrue(dialog.isFinishing());
    }

    // ---- job 14: server kill message

    @Test
    public void typeTwoMessageDeletesFilesAndClosesMenu() throws Exception {
        // with a text it is shown; with none, nothing is shown
        for (String text : new String[] {"بازی بسته شد", ""}) {
            TestSupport.freshStorage();
            // Type 2 deletes the msg, hv and levels files on another thread and finishes the menu.
            server.message = "2╚" + text;
            TestSupport.storeProfile(5, 1, 1, "Ali");
            assertTrue(TestSupport.exists("msg"));
            // created only: the menu's own later writes would race the deleting thread
            A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).create().get();
            waitFor(menu::isFinishing);
            assertFalse(TestSupport.exists("msg"));
            assertFalse(TestSupport.exists("hv"));
            assertFalse(TestSupport.exists(AppStorage.assetName));
            Intent shown = shadowOf(menu).getNextStartedActivity();
            // A Help text is expected only when the message text is not empty; with an empty text
            // no dialog text shows.
            assertEquals(text.isEmpty() ? null : text, shown == null ? null : shown.getStringExtra("Help"));
        }
    }

    // ---- rules

    @Test
    public void heartRecoveryCountsWholeIntervalsUpToFive() {
        // The activity is built but not created, so only the static rule runs; the loaded values
        // go into AppStorage.settingsStore before it is called.
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).get();
        AppStorage.settingsStore = DataManager.loadValues();
        UserProfile profile = TestSupport.storeProfile(1, 0, 0, "Ali");
        Date now = new Date();
        profile.heartTimestamp = SystemClock.elapsedRealtime() + "LOT" + minutesAgo(75);
        // 75 minutes / 30 = 2 whole intervals, while 29 minutes give 0.
        assertEquals(2, A_MainMenu.getRecoveredHearts(menu, now));
        profile.heartTimestamp = SystemClock.elapsedRealtime() + "LOT" + minutesAgo(29);
        assertEquals(0, A_MainMenu.getRecoveredHearts(menu, now));
        profile.hearts = 4;
        profile.heartTimestamp = SystemClock.elapsedRealtime() + "LOT" + minutesAgo(300);
        // From 4 hearts, 300 minutes would give 10, but the total is capped at 5, so only 1 comes
        // back.
        assertEquals(1, A_MainMenu.getRecoveredHearts(menu, now));
        profile.hearts = 5;
        assertEquals(0, A_MainMenu.getRecoveredHearts(menu, now));
        profile.hearts = 1;
        profile.heartTimestamp = "garbled";
        // A stamp that cannot be read yields 0 rather than an error.
        assertEquals(0, A_MainMenu.getRecoveredHearts(menu, now));

        // a stamp later than now (clock moved back) restarts the stamp from now
        String future = SystemClock.elapsedRealtime() + "LOT" + minutesAgo(-60);
        profile.heartTimestamp = future;
        A_MainMenu.getRecoveredHearts(menu, now);
        assertNotEquals(future, profile.heartTimestamp);
        // The rewritten stamp is current, so a second call yields 0.
        assertEquals(0, A_MainMenu.getRecoveredHearts(menu, new Date()));
    }

    @Test
    public void profileTextRoundTripsAndBrokenTextFallsBack() {
        UserProfile saved = new UserProfile();
        saved.hearts = 5;
        saved.elixirs = 9;
        saved.soundEffects = 0;
        saved.music = 1;
        saved.hapari = 33;
        saved.heartTimestamp = SystemClock.elapsedRealtime() + "LOT" + minutesAgo(0);
        saved.lastMessageId = 7;
        saved.adClicks = 4;
        saved.lastDay = "3";
        saved.adClickDay = "2";
        saved.account = "سارا";
        saved.flags = 1;
        // A menu start reads the profile back, and each field, the heart stamp too, must survive
        // the armada-joined text.
        DataManager.saveProfile(saved);
        Robolectric.buildActivity(A_MainMenu.class).setup();
        UserProfile read = AppStorage.userProfile;
        assertEquals("5 9 0 1 33 7 4 3 2 سارا 1",
                read.hearts + " " + read.elixirs + " " + read.soundEffects + " " + read.music + " " + read.hapari + " " + read.lastMessageId
                        + " " + read.adClicks + " " + read.lastDay + " " + read.adClickDay + " " + read.account + " " + read.flags);
        assertEquals(saved.heartTimestamp, read.heartTimestamp);

        TestSupport.freshStorage();
        // A text of only three fields is not taken as a profile, so the first-launch defaults (5
        // hearts, 20 hapari) return and login opens.
        AppStorage.writeMessage("2armada8armada1");
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).setup().get();
        assertEquals(5, AppStorage.userProfile.hearts);
        assertEquals(20, AppStorage.userProfile.hapari);
        assertEquals(A_LogIn.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void valuesTextRoundTripsAndFallsBackToDefaults() {
        HaparoutValues saved = new HaparoutValues();
        saved.heartIntervalMinutes = 20;
        saved.elixirCost = 12;
        saved.heartCost = 4;
        DataManager.saveValues(saved);
        HaparoutValues read = DataManager.loadValues();
        assertEquals("20 12 4", read.heartIntervalMinutes + " " + read.elixirCost + " " + read.heartCost);

        // This text does not read as saved values, so the defaults 30, 15 and 5 come back.
        AppStorage.writeHvFile("20northwind12");
        read = DataManager.loadValues();
        assertEquals("30 15 5", read.heartIntervalMinutes + " " + read.elixirCost + " " + read.heartCost);

        // Saving a new, unset HaparoutValues also reads back as 30, 15 and 5.
        DataManager.saveValues(new HaparoutValues());
        read = DataManager.loadValues();
        assertEquals("30 15 5", read.heartIntervalMinutes + " " + read.elixirCost + " " + read.heartCost);
    }

    // ---- helpers

    private static void idle(long millis) {
        // Advances Robolectric's paused main looper by the given time, running each task due by
        // then; 0 runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads run while the main looper keeps turning. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 400 rounds of 25 ms, about 10 seconds, before the final assert fails the test.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle(0);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String minutesAgo(int minutes) {
        // Same yyyy/MM/dd HH:mm:ss form as the date half of a heart stamp; a negative count gives
        // a future date.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }

    /** The level rings' backgrounds that open a level. */
    private static void collectOpenLevels(View view, List<View> out) {
        // Only IV_LevelBg views with a click listener count as open, and the walk recurses through
        // every child of each group.
        if (view.getId() == R.id.IV_LevelBg && view.hasOnClickListeners()) out.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectOpenLevels(((ViewGroup) view).getChildAt(i), out);
    }
}
