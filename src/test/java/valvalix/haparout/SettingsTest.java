/*
 * Robolectric tests for the settings screen, the help and about screens it opens, and two
 * main-menu features: the ad-area reward and the heart notification. Every test gets its own game
 * server, reset storage, registered sounds and a stored profile from setUp. The server is stopped
 * afterwards. Results are read back through activity fields and views, the intents the screens
 * start, and the saved profile string split into parts. Timed behaviour is driven by advancing the
 * main looper's clock, not by waiting in real time.
 */
package valvalix.haparout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;


import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import stubs.GameServer;
import unnamed.AppStorage;
import unnamed.DataManager;
import unnamed.HaparoutValues;
import unnamed.UserProfile;
import valvalix.haparout.ServiceReciver.S_HeartNoti;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts first and storage is reset before the profile is written, so each test
        // begins with 5 hearts, 3 elixirs and 10 hapari.
        server = GameServer.start();
        TestSupport.freshStorage();
        TestSupport.registerSounds();
        TestSupport.storeProfile(5, 3, 10, "ali");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the settings activity through create, start and resume. Each call makes a new
     * instance that reads the saved flags again.
     */
    private static A_Settings settings() {
        return Robolectric.buildActivity(A_Settings.class).setup().get();
    }

    /** The stored profile's part i, as A_MainMenu reads it back. */
    private static String stored(int i) {
        // Parts are split on the literal "armada". Here part 2 holds the sound-effect flag and
        // part 3 the music flag, each "1" for on and "0" for off.
        return AppStorage.readMessage().split("armada")[i];
    }

    @Test
    public void musicAndSoundSwitchesShowTheStopOverlayAndSaveTheFlags() {
        A_Settings settings = settings();
        // Both switches start on, so neither stop overlay is shown.
        assertEquals(View.GONE, settings.audioStopIcon.getVisibility());
        assertEquals(View.GONE, settings.soundEffectStopIcon.getVisibility());

        settings.findViewById(R.id.IV_Audio).performClick();
        assertEquals(View.VISIBLE, settings.audioStopIcon.getVisibility());
        // Turning music off writes only part 3 while part 2 stays "1", so the two flags are saved
        // independently.
        assertEquals("0", stored(3));
        assertEquals("1", stored(2));
        settings.findViewById(R.id.IV_SEffect).performClick();
        assertEquals(View.VISIBLE, settings.soundEffectStopIcon.getVisibility());
        assertEquals("0", stored(2));
        // A level opened with both switches off creates neither its bgMusic nor its wrongSound
        // player, so both fields stay null.
        A_PlayGround level = playLevel();
        assertNull(level.bgMusic);
        assertNull(level.wrongSound);

        // Opened again, the screen shows what was saved; switching back on saves 1.
        settings = settings();
        assertFalse(settings.audioOn);
        assertEquals(View.VISIBLE, settings.audioStopIcon.getVisibility());
        settings.findViewById(R.id.IV_Audio).performClick();
        assertEquals(View.GONE, settings.audioStopIcon.getVisibility());
        assertEquals("1", stored(3));
        assertEquals("0", stored(2));
        // With music back on, the level's background player is created and already playing after
        // setup.
        assertTrue(playLevel().bgMusic.isPlaying());
    }

    /**
     * Level 1 of group 0, passed in the "ID" and "GroupID" extras the level screen reads.
     */
    private static A_PlayGround playLevel() {
        Intent intent = new Intent(TestSupport.app(), A_PlayGround.class).putExtra("ID", 1).putExtra("GroupID", 0);
        return Robolectric.buildActivity(A_PlayGround.class, intent).setup().get();
    }

    @Test
    public void helpOpensFromSettingsAndWalksFourStepsThenCloses() {
        A_Settings settings = settings();
        // The IV_Score button opens the help screen with a plain start, not for a result.
        settings.findViewById(R.id.IV_Score).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(A_Help.class.getName(), intent.getComponent().getClassName());

        A_Help help = Robolectric.buildActivity(A_Help.class, intent).setup().get();
        int[] parts = {R.id.TV_Part1, R.id.TV_Part2, R.id.TV_Part3, R.id.TV_Part4};
        View next = help.findViewById(R.id.IV_HelpExit);
        // Step k must show only part k. Each click on IV_HelpExit advances one step, and the
        // fourth click finishes the screen instead of showing a fifth part.
        for (int step = 0; step < 4; step++) {
            for (int p = 0; p < 4; p++) {
                assertEquals("step " + step + " part " + p, p == step ? View.VISIBLE : View.GONE,
                        help.findViewById(parts[p]).getVisibility());
            }
            assertFalse(help.isFinishing());
            next.performClick();
        }
        assertTrue(help.isFinishing());
    }

    @Test
    public void aboutUsOpensForResult44AndItsCloseButtonClosesSettingsToo() {
        A_Settings settings = settings();
        settings.findViewById(R.id.IV_AboutUs).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(settings).getNextStartedActivityForResult();
        // Request code 44 is what lets settings recognise the about screen's answer below.
        assertEquals(44, forResult.requestCode);
        assertEquals(A_AboutUs.class.getName(), forResult.intent.getComponent().getClassName());

        A_AboutUs about = Robolectric.buildActivity(A_AboutUs.class, forResult.intent).setup().get();
        about.findViewById(R.id.IV_AboutClose).performClick();
        assertTrue(about.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(about).getResultCode());

        // Hands the about screen's RESULT_OK back to settings under the same request, and settings
        // reacts by finishing itself. Closing the about screen therefore returns past settings.
        shadowOf(settings).receiveResult(forResult.intent, shadowOf(about).getResultCode(), null);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void shareSocialLinksAndHomeSendTheirIntents() {
        A_Settings settings = settings();
        settings.findViewById(R.id.IV_shareApp).performClick();
        Intent share = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Only the presence of this word in the shared text is checked; the rest of the message is
        // not.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("هپروت"));

        // Icons and expected hosts pair by index: IV_FB must open a telegram link, IV_Insta an
        // instagram one and IV_GoogleP a plus.google one.
        int[] icons = {R.id.IV_FB, R.id.IV_Insta, R.id.IV_GoogleP};
        String[] hosts = {"telegram", "instagram", "plus.google"};
        for (int i = 0; i < icons.length; i++) {
            settings.findViewById(icons[i]).performClick();
            Intent link = shadowOf(settings).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            // Only the start of the host is compared. The whole link is the failure message, so a
            // wrong target shows in the report.
            assertTrue(link.getDataString(), link.getData().getHost().startsWith(hosts[i]));
        }

        // None of the share or link clicks above may finish the screen; only Home does.
        assertFalse(settings.isFinishing());
        settings.findViewById(R.id.IV_Home).performClick();
        assertTrue(settings.isFinishing());
    }

    /** On a phone-sized screen the row under the switches shows whole, and each social button has its own colour and word. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    public void switchRowShowsWholeAndSocialButtonsDiffer() {
        // The qualifiers give a 411 by 891 dp xhdpi screen, so layout runs at a phone size.
        A_Settings settings = settings();
        Rect shown = new Rect();
        for (int id : new int[] {R.id.IV_icSetting, R.id.IV_Cancel, R.id.IV_OK}) {
            View icon = settings.findViewById(id);
            // getGlobalVisibleRect is true when any part shows. Comparing the visible size with
            // the view's own size also fails a partly clipped icon, e.g. a 96x96 view showing only
            // 96x40.
            assertTrue(icon.getGlobalVisibleRect(shown));
            assertEquals(icon.getWidth() + "x" + icon.getHeight(), shown.width() + "x" + shown.height());
        }
        Set<Integer> colours = new HashSet<>();
        for (int id : new int[] {R.id.IV_FB, R.id.IV_Insta, R.id.IV_GoogleP}) {
            ImageView icon = settings.findViewById(id);
            // The cast requires each social icon's drawable to be a plain ColorDrawable. The set
            // reaches size 3 only if no two buttons share a colour.
            colours.add(((ColorDrawable) icon.getDrawable()).getColor());
            // The label is taken as the second child of the icon's parent, so icon and word must
            // sit in one group in that order.
            TextView word = (TextView) ((ViewGroup) icon.getParent()).getChildAt(1);
            assertEquals(icon.getContentDescription().toString(), word.getText().toString());
        }
        assertEquals(3, colours.size());
    }

    private static void touch(View v) {
        // Sends a single ACTION_DOWN at (1, 1) with no matching ACTION_UP, so the ad area must
        // react to the down event itself rather than to a click.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void touchingTheMenuAdAreaGivesAHapariThenWaitsThreeSeconds() {
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).setup().get();
        View adArea = menu.findViewById(R.id.LL_Advertise);
        // Offline, the touch gives nothing: hapari stays at the profile's 10.
        TestSupport.setOnline(false);
        touch(adArea);
        assertEquals(10, AppStorage.userProfile.hapari);

        TestSupport.setOnline(true);
        touch(adArea);
        assertEquals(11, AppStorage.userProfile.hapari);
        assertEquals(1, AppStorage.userProfile.adClicks);
        // Trace: the first online touch at 0 ms gives 11 and starts a pause. A touch at 100 ms is
        // ignored. After another 3 s, 3.1 s in all, the next touch gives 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(adArea);
        assertEquals(11, AppStorage.userProfile.hapari);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(adArea);
        assertEquals(12, AppStorage.userProfile.hapari);
    }

    @Test
    public void dailyAdLimitCountsToFiveThenShowsTheDialogUntilAnotherDay() {
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).setup().get();
        // Drops whatever the menu started during setup, so the later check finds only the limit
        // dialog.
        shadowOf(menu).clearNextStartedActivities();
        UserProfile profile = AppStorage.userProfile;
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        // With 4 clicks counted, one more call reaches the limit of 5 and still pays 1 hapari: 10
        // becomes 11.
        profile.adClicks = 4;
        A_MainMenu.checkDailyAdLimit(menu);
        assertEquals(5, profile.adClicks);
        assertEquals(11, profile.hapari);

        // At 5 the call neither counts nor pays. The dialog appears only after the looper
        // advances, so it is posted with a delay of at most one second, and its message carries
        // the limit 5.
        A_MainMenu.checkDailyAdLimit(menu);
        assertEquals(5, profile.adClicks);
        assertEquals(11, profile.hapari);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent dialog = shadowOf(menu).getNextStartedActivity();
        assertEquals(A_Dialog.class.getName(), dialog.getComponent().getClassName());
        assertTrue(dialog.getStringExtra("Help").contains("5"));

        // A stored day one 24-hour span back, in the same yyyy/MM/dd form, counts as another day.
        // The counter restarts at 1, the day becomes today and the click pays again, 11 to 12.
        profile.adClickDay = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() - 86400000L));
        A_MainMenu.checkDailyAdLimit(menu);
        assertEquals(1, profile.adClicks);
        assertEquals(today, profile.adClickDay);
        assertEquals(12, profile.hapari);
    }

    @Test
    public void closingTheMenuWithHeartsMissingPostsTheHeartNotificationWhenTheCountdownEnds() {
        // 3 hearts instead of setUp's 5, and a 1-minute heart interval saved before the menu loads
        // its values.
        TestSupport.storeProfile(3, 3, 10, "ali");
        HaparoutValues values = DataManager.loadValues();
        values.heartIntervalMinutes = 1;
        DataManager.saveValues(values);
        ActivityController<A_MainMenu> menu = Robolectric.buildActivity(A_MainMenu.class).setup();
        // Pausing, stopping and destroying the menu is what starts the heart service.
        menu.pause().stop().destroy();
        Intent intent = shadowOf(TestSupport.app()).getNextStartedService();
        assertEquals(S_HeartNoti.class.getName(), intent.getComponent().getClassName());
        int minutes = intent.getIntExtra("RemainingTime", 0);
        // With this profile the countdown is two intervals, 2 × 1 = 2 minutes, passed in minutes
        // under "RemainingTime".
        assertEquals(2 * AppStorage.settingsStore.heartIntervalMinutes, minutes);

        // Create, then one start command with flags 0 and start id 1, delivering the intent the
        // menu sent.
        ServiceController<S_HeartNoti> service = Robolectric.buildService(S_HeartNoti.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) TestSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Five seconds before the countdown ends nothing is posted; ten more seconds carry it past
        // the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes).minusSeconds(5));
        assertEquals(0, shadowOf(nm).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // The service posts under this fixed notification id.
        Notification notification = shadowOf(nm).getNotification(1568962);
        assertNotNull(notification);
        FrameLayout parent = new FrameLayout(TestSupport.app());
        // The custom RemoteViews layout is inflated into a throwaway parent so its status text can
        // be read.
        View shown = notification.contentView.apply(TestSupport.app(), parent);
        assertTrue(((TextView) shown.findViewById(R.id.status_text)).getText().toString().contains("قلب"));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MyActivity.class.getName(), opens.getComponent().getClassName());
        // After posting, the service has stopped itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
