/*
 * Plays levels on A_PlayGround under Robolectric, starting each test from fresh storage, a stored
 * profile of 5 hearts, 3 elixirs and 20 haparies, and registered sounds. Tests tap the word boxes
 * through helpers that find a box by its text, and advance the main looper's clock so delayed
 * steps and the per-second timer run. They then check both the views and the stored profile, which
 * is read back as fields split on "armada". They cover word order and wrong taps, hints, the shops
 * opened when elixirs or hearts run out, the score formula, level records, unlocking, submitting
 * to a stub server and releasing media players.
 */
package valvalix.haparout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import stubs.GameServer;
import unnamed.AppStorage;
import unnamed.GroupItem;
import unnamed.UserProfile;

/** Playing a level (job 4), hints (job 5) and submitting its score (job 8). */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Nine boxes: five show the words in wordList, and the others show words that are not in it.
     */
    private static final int[] BOXES = {R.id.TV_Box1, R.id.TV_Box2, R.id.TV_Box3, R.id.TV_Box4, R.id.TV_Box5,
            R.id.TV_Box6, R.id.TV_Box7, R.id.TV_Box8, R.id.TV_Box9};

    @Before
    public void setUp() {
        TestSupport.freshStorage();
        TestSupport.storeProfile(5, 3, 20, "player");
        TestSupport.registerSounds();
    }

    @Test
    public void levelIsPlayedByTappingTheBoxesToTheNextLevel() {
        // Sets the stamp far in the past, so the check below can tell that losing a heart from
        // full writes a new stamp.
        AppStorage.userProfile.heartTimestamp = "0LOT2000/01/01 00:00:00";
        A_PlayGround g = start(1, 0);
        // Level 2 is locked, so the help overlay shows; its button closes it, the next part reopens it.
        g.helpView.findViewById(R.id.IV_CVHelpExit).performClick();
        assertEquals(View.GONE, g.helpView.getVisibility());

        TextView first = box(g, g.wordList.get(0));
        first.performClick();
        // Advancing 300 ms of looper time lets the delayed steps after the tap run before the
        // checks.
        idle(300);
        assertEquals(g.wordList.get(0), g.brainView.brain2Text.getText().toString());
        assertEquals(View.VISIBLE, g.brainView.brain2Text.getVisibility());
        assertEquals(View.INVISIBLE, first.getVisibility());
        assertTrue(g.bgMusic.isPlaying()); // the 100 ms music started over
        assertEquals(View.VISIBLE, g.helpView.getVisibility());
        assertEquals(View.VISIBLE, g.helpView.findViewById(R.id.TV_CVPart2).getVisibility());

        // A wrong word: counted, red alert and wrong sound, a heart lost; from full the stamp starts now.
        int counted = g.wrongCount;
        wrongBox(g).performClick();
        assertEquals(counted + 1, g.wrongCount);
        assertEquals(View.VISIBLE, g.redAlertContainer.getVisibility());
        assertTrue(g.wrongSound.isPlaying());
        assertEquals("4", g.lifeText.getText().toString());
        String[] stored = profile();
        assertEquals("4", stored[0]);
        // The new stamp is digits, then "LOT", then a date and time, as the pattern requires; the
        // stored value is the failure message.
        assertTrue(stored[5], stored[5].matches("\\d+LOT\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertFalse(stored[5].startsWith("0LOT2000"));
        // A wrong tap does not advance, so after one found word the index is 1.
        assertEquals(1, g.currentWordIndex);

        // A hint: the first tap shows the word's help, the second reveals it.
        g.helpIcon.performClick();
        assertEquals(A_Dialog.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
        g.helpIcon.performClick();
        idle(300);
        assertEquals(g.wordList.get(1), g.brainView.brain3Text.getText().toString());
        assertEquals(View.INVISIBLE, box(g, g.wordList.get(1)).getVisibility());

        // Solving from index 2 finishes the level, since words 0 and 1 were found by a tap and by
        // a hint.
        solve(g, 2);
        assertEquals(View.VISIBLE, g.finishLevelContainer.getVisibility());
        assertEquals(View.GONE, g.homeButton.getVisibility());
        assertFalse(g.timerActive);
        assertEquals("امتیاز مرحله: " + g.earnedPoints, g.currentScoreText.getText().toString());
        assertEquals("تعداد هپری دریافتی: " + g.earnedHapari, g.earnHaparyText.getText().toString());
        // The record stores the user id followed by the earned points, and the earned haparies are
        // added to the stored 20.
        assertEquals(AppStorage.userId + g.earnedPoints, level(1).score);
        assertEquals("" + (20 + g.earnedHapari), profile()[4]);
        // Finishing level 1 unlocks level 2.
        assertFalse(level(2).isLocked);

        // The scores button passes the level id, the points and the haparies on to A_Scores.
        g.findViewById(R.id.IV_Scores).performClick();
        Intent scores = shadowOf(g).getNextStartedActivity();
        assertEquals(A_Scores.class.getName(), scores.getComponent().getClassName());
        assertEquals(1, scores.getIntExtra("LevelID", 0));
        assertEquals(g.earnedPoints, scores.getIntExtra("Score", -1));
        assertEquals(g.earnedHapari, scores.getIntExtra("NewHaparies", -1));

        // Next level starts A_PlayGround for id 2 and closes this screen.
        g.findViewById(R.id.IV_Nextlevel).performClick();
        Intent next = shadowOf(g).getNextStartedActivity();
        assertEquals(A_PlayGround.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("ID", 0));
        assertTrue(g.isFinishing());
    }

    @Test
    public void hintSpendsElixirShowsHelpThenRevealsAndOpensTheShopWithoutElixir() {
        // Only two elixirs are stored, so the third hint tap finds none left.
        TestSupport.storeProfile(5, 2, 20, "player");
        A_PlayGround g = start(1, 0);
        // The first tap spends one elixir and opens the current word's help text without revealing
        // the word.
        g.helpIcon.performClick();
        Intent help = shadowOf(g).getNextStartedActivity();
        assertEquals(A_Dialog.class.getName(), help.getComponent().getClassName());
        assertEquals(g.translationList.get(0), help.getStringExtra("Help"));
        assertEquals("1", g.elixirText.getText().toString());
        assertEquals("1", profile()[1]);
        assertEquals(View.INVISIBLE, g.brainView.brain2Text.getVisibility());

        // The second tap spends another elixir, reveals the word and moves on to the next one,
        // which leaves 0 elixirs.
        g.helpIcon.performClick();
        assertEquals(g.wordList.get(0), g.brainView.brain2Text.getText().toString());
        assertEquals(View.VISIBLE, g.brainView.brain2Text.getVisibility());
        assertEquals(1, g.currentWordIndex);
        assertEquals("0", profile()[1]);

        // With no elixirs left, the tap opens A_BuyElixir for a result with request code 456, and
        // it neither spends nor advances.
        g.helpIcon.performClick();
        ShadowActivity.IntentForResult shop = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(A_BuyElixir.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals(456, shop.requestCode);
        assertEquals(1, g.currentWordIndex);
        assertEquals(0, AppStorage.userProfile.elixirs);
        AppStorage.userProfile.elixirs = 4;
        // On RESULT_OK the screen reads the elixir count again, here set to 4 while the shop was
        // open.
        shadowOf(g).receiveResult(shop.intent, Activity.RESULT_OK, null);
        assertEquals("4", g.elixirText.getText().toString());

        // The elixir icon opens the same shop, but with request code 111.
        g.findViewById(R.id.IV_PGElixir).performClick();
        shop = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(A_BuyElixir.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals(111, shop.requestCode);
    }

    @Test
    public void finishedLevelSubmitsItsScoreToTheServer() throws Exception {
        // The stub server is started inside this test, since only this test submits, and it is
        // stopped in the finally block.
        GameServer server = GameServer.start();
        try {
            TestSupport.setOnline(true);
            A_PlayGround g = start(1, 0);
            solve(g, 0);
            View submit = g.findViewById(R.id.IV_SubmitScore);

            submit.performClick();
            // The button is disabled while the submission runs, and it is enabled again once the
            // reply has been handled.
            assertFalse(submit.isEnabled());
            assertEquals("امتیازت ثبت شد!", awaitStarted(g).getStringExtra("Help"));
            assertEquals(Integer.valueOf(g.earnedPoints), server.scores.get(AppStorage.userId).get(1));
            awaitEnabled(submit);

            // A second submit of the same level is reported as already done, and the button is
            // then hidden.
            submit.performClick();
            assertEquals("امتیاز این مرحله قبلاً ثبت شده!", awaitStarted(g).getStringExtra("Help"));
            awaitEnabled(submit);
            assertEquals(View.GONE, submit.getVisibility());

            // Clearing the name sends the next submit to A_LogIn.
            AppStorage.userName = null;
            submit.performClick();
            assertEquals(A_LogIn.class.getName(), awaitStarted(g).getComponent().getClassName());
            awaitEnabled(submit);

            // Offline, the tap shows a connection dialog, and the stub still holds only the one
            // score.
            TestSupport.setOnline(false);
            submit.performClick();
            assertEquals("اتصال به اینترنت رو چک کن!", awaitStarted(g).getStringExtra("Help"));
            assertEquals(1, server.scores.get(AppStorage.userId).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void wrongTapsCostHeartsAndTheLastOneOpensTheHeartShop() {
        // Starts from two hearts, which is not full, with sound effects and music switched off.
        UserProfile p = TestSupport.storeProfile(2, 3, 20, "player");
        p.soundEffects = 0;
        p.music = 0;
        String stamp = p.heartTimestamp;
        A_PlayGround g = start(1, 0);
        // With music off, no background music player is created.
        assertNull(g.bgMusic);

        // Tapping the heart icon opens A_BuyHeart with request code 111.
        g.findViewById(R.id.IV_PGHeart).performClick();
        ShadowActivity.IntentForResult shop = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(A_BuyHeart.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals(111, shop.requestCode);

        // Going from 2 to 1 heart leaves the stored stamp unchanged, unlike losing the first heart
        // from full.
        wrongBox(g).performClick();
        assertEquals(1, AppStorage.userProfile.hearts);
        assertEquals(stamp, profile()[5]);
        // With sound effects off there is no wrong-sound player, and no shop opens while a heart
        // is left.
        assertNull(g.wrongSound);
        assertNull(shadowOf(g).getNextStartedActivityForResult());
        // Within 600 ms the red alert is hidden again.
        idle(600);
        assertEquals(View.INVISIBLE, g.redAlertContainer.getVisibility());

        // Losing the last heart opens the heart shop, this time with request code 123.
        wrongBox(g).performClick();
        assertEquals("0", profile()[0]);
        shop = shadowOf(g).getNextStartedActivityForResult();
        assertEquals(A_BuyHeart.class.getName(), shop.intent.getComponent().getClassName());
        assertEquals(123, shop.requestCode);
        AppStorage.userProfile.hearts = 3;
        // With hearts restored, RESULT_OK keeps the level open and shows the new count.
        shadowOf(g).receiveResult(shop.intent, Activity.RESULT_OK, null);
        assertEquals("3", g.lifeText.getText().toString());
        assertFalse(g.isFinishing());
        g.homeButton.performClick();
        assertTrue(g.isFinishing());

        // Leaving the shop without hearts closes the level.
        A_PlayGround h = start(1, 0);
        // With one heart, the first wrong tap empties it, and cancelling the shop then finishes
        // the level.
        AppStorage.userProfile.hearts = 1;
        wrongBox(h).performClick();
        shop = shadowOf(h).getNextStartedActivityForResult();
        shadowOf(h).receiveResult(shop.intent, Activity.RESULT_CANCELED, null);
        assertTrue(h.isFinishing());
    }

    @Test
    public void scoreIsTwentyLessWrongTapsAndSecondsFlooredThenBonusWithElixirTiers() {
        A_PlayGround g = start(1, 0);
        int counted = g.wrongCount;
        // The timer adds one wrong count per second, so 2 s of looper time adds 2.
        idle(2000);
        assertEquals(counted + 2, g.wrongCount);
        // {wrong, bonus, points, elixir}
        int[][] cases = {{4, 3, 19, 1}, {30, 5, 5, 0}, {20, 10, 10, 0}, {19, 10, 11, 1}, {0, 5, 25, 1},
                {0, 6, 26, 2}, {0, 30, 50, 2}, {0, 31, 51, 3}};
        // Points are 20 less the wrong count, floored at 0, plus the bonus: 20-4+3=19, and 20-30
        // floors to 0, then +5 gives 5. Haparies come in tiers: 11 to 25 points give 1, 26 to 50
        // give 2, 51 gives 3, and 10 or less gives 0.
        for (int[] c : cases) {
            g.wrongCount = c[0];
            g.bonusPoints = c[1];
            A_PlayGround.awardGroundPoints(g, 0);
            assertEquals(c[0] + "/" + c[1], c[2], g.earnedPoints);
            assertEquals(c[0] + "/" + c[1], c[3], g.earnedHapari);
        }
        // awardGroundPoints also stops the timer, so further looper time adds no wrong counts.
        assertFalse(g.timerActive);
        counted = g.wrongCount;
        idle(2000);
        assertEquals(counted, g.wrongCount);

        // Each word found adds 10 less its position, less the hints used on it.
        A_PlayGround h = start(1, 0);
        solve(h, 0);
        // With no hints used, the five words add 10-1 through 10-5, which is 35.
        assertEquals(9 + 8 + 7 + 6 + 5, h.bonusPoints);
    }

    @Test
    public void recordIsKeptOnlyWhenBetter() {
        // A stored record of 60 is above the points a plain solve earns here, so it must be kept.
        GroupItem first = level(1);
        first.score = AppStorage.userId + "60";
        AppStorage.levelRepository.saveLevelItem(first);
        AppStorage.userScore = 60;
        A_PlayGround g = start(1, 0);
        solve(g, 0);
        assertTrue(g.earnedPoints < 60);
        assertEquals(AppStorage.userId + "60", level(1).score);
        // The finish screen shows the best score in the place of the hapari count.
        assertEquals("بیشترین امتیاز شما: 60", g.earnHaparyText.getText().toString());
        assertEquals(60, AppStorage.userScore);
        // Neither replay adds haparies to the stored 20, whether the record is kept or beaten.
        assertEquals("20", profile()[4]);

        first.score = AppStorage.userId + "5";
        AppStorage.levelRepository.saveLevelItem(first);
        AppStorage.userScore = 5;
        g = start(1, 0);
        solve(g, 0);
        assertEquals(AppStorage.userId + g.earnedPoints, level(1).score);
        assertEquals("بیشترین امتیاز شما: " + g.earnedPoints, g.earnHaparyText.getText().toString());
        assertEquals(g.earnedPoints, AppStorage.userScore);
        assertEquals("20", profile()[4]);
    }

    @Test
    public void lastLevelOfAPageUnlocksTheFirstOfTheNextPage() {
        // Level 10 on page 0 is the last level of its page, so finishing it unlocks level 11 while
        // level 2 stays locked.
        A_PlayGround g = start(10, 0);
        solve(g, 0);
        assertFalse(level(11).isLocked);
        assertTrue(level(2).isLocked);
        // Next level then starts no screen; it sets the current page to 1 and closes.
        g.findViewById(R.id.IV_Nextlevel).performClick();
        assertNull(shadowOf(g).getNextStartedActivity());
        assertEquals(1, AppStorage.currentPage);
        assertTrue(g.isFinishing());

        // The last level of all unlocks nothing.
        A_PlayGround last = start(20, 1);
        solve(last, 0);
        assertEquals(20, AppStorage.levelRepository.getLevelItems().size());
        assertEquals(AppStorage.userId + last.earnedPoints, level(20).score);
    }

    @Test
    public void playersAreReleasedAndTheTimerEndsWithTheLevel() {
        Intent intent = new Intent(TestSupport.app(), A_PlayGround.class).putExtra("ID", 1).putExtra("GroupID", 0);
        ActivityController<A_PlayGround> controller = Robolectric.buildActivity(A_PlayGround.class, intent).setup();
        A_PlayGround g = controller.get();
        MediaPlayer wrong = g.wrongSound;
        controller.pause().stop();
        // Stopping the screen releases the wrong-sound player, so its shadow state has reached
        // END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(wrong).getState());

        controller.restart().resume();
        // The music player is read after the restart, because that is the player the destroy must
        // release.
        MediaPlayer music = g.bgMusic;

        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        int counted = g.wrongCount;
        // After destroy, three seconds of looper time add no wrong counts, which shows the timer
        // has ended.
        idle(3000);
        assertEquals(counted, g.wrongCount);
    }

    private A_PlayGround start(int id, int page) {
        // The GroupID extra gives the page that the level belongs to.
        Intent intent = new Intent(TestSupport.app(), A_PlayGround.class).putExtra("ID", id).putExtra("GroupID", page);
        return Robolectric.buildActivity(A_PlayGround.class, intent).setup().get();
    }

    private static void idle(long ms) {
        // Moves the main looper's clock forward by ms and runs each task due within that span;
        // idle(0) runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static TextView box(A_PlayGround g, String word) {
        // Returns the first box whose text equals the word, and fails the test if no box shows it.
        for (int id : BOXES) {
            TextView box = g.findViewById(id);
            if (box.getText().toString().equals(word)) return box;
        }
        throw new AssertionError(word);
    }

    private static TextView wrongBox(A_PlayGround g) {
        for (int id : BOXES) {
            TextView box = g.findViewById(id);
            // Returns the first box whose text is not one of the level's words.
            if (!g.wordList.contains(box.getText().toString())) return box;
        }
        throw new AssertionError();
    }

    /** Taps the right words from index {@code from} to the last. */
    private static void solve(A_PlayGround g, int from) {
        // Taps each remaining word in order with 300 ms between taps, so the five words end the
        // level.
        for (int i = from; i < 5; i++) {
            box(g, g.wordList.get(i)).performClick();
            idle(300);
        }
    }

    private static GroupItem level(int id) {
        for (GroupItem item : AppStorage.levelRepository.getLevelItems()) if (item.id == id) return item;
        throw new AssertionError(id);
    }

    private static String[] profile() {
        // Field 0 is hearts, 1 is elixirs, 4 is haparies and 5 is the heart stamp, as the tests
        // here read them.
        return AppStorage.readMessage().split("armada");
    }

    private static Intent awaitStarted(A_PlayGround g) throws InterruptedException {
        // Polls for about five seconds at most; unlike awaitEnabled, it does not idle the main
        // looper between polls.
        for (int i = 0; i < 500; i++) {
            Intent intent = shadowOf(g).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(10);
        }
        fail("nothing started");
        return null;
    }

    private static void awaitEnabled(View view) throws InterruptedException {
        // Idles the main looper each round, so work posted to it can run and enable the view
        // again.
        for (int i = 0; i < 500 && !view.isEnabled(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        assertTrue(view.isEnabled());
    }
}
