/*
 * Drives the scores screen, the login screen and the web-service client against a local stub game
 * server, each test starting from fresh storage with the connection marked online. The screens run
 * under Robolectric, so replies from background requests reach the views only once the main looper
 * is idled, and waitFor polls a condition while idling it. Tests seed the stub's name and score
 * maps, act on a screen or call the client, and then check both the views and what the stub
 * recorded. The last test swaps in a raw HTTP server that returns an empty or cut-off body and
 * checks that each client call it makes reads that body as no answer.
 */
package valvalix.haparout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.GameServer;
import unnamed.AppStorage;
import unnamed.GroupItem;
import unnamed.HaparoutValues;
import unnamed.HaparoutWebService;
import unnamed.RankItem;

/** Scores screen, name registration, and the client's reading of the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class OnlineTest {
    private GameServer server;

    /**
     * Resets shared storage and marks the device online before starting a new stub server, so each
     * test sees only the profile and records it stores itself.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.freshStorage();
        TestSupport.setOnline(true);
        server = GameServer.start();
    }

    /**
     * Runs even when a test fails, so each test's server is always stopped before the next one
     * starts its own.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times at 10 ms intervals, about five seconds in all, and idles the main
     * looper each round so that callbacks posted by background work can run. The final assert
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Asserts that the intent opens A_Dialog, then returns the message carried in its "Help"
     * extra.
     */
    private static String dialogText(Intent intent) {
        assertEquals(A_Dialog.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("Help");
    }

    /**
     * Builds A_Scores with the level id, earned score and new hapari count as extras. It runs the
     * screen through setup so that creation and resume have finished before the test touches the
     * views.
     */
    private A_Scores openScores(int levelId, int score, int newHaparies) {
        Intent intent = new Intent(TestSupport.app(), A_Scores.class)
                .putExtra("LevelID", levelId).putExtra("Score", score).putExtra("NewHaparies", newHaparies);
        return Robolectric.buildActivity(A_Scores.class, intent).setup().get();
    }

    @Test
    public void scoresScreenShowsRanksWithThePlayersRowMarked() throws Exception {
        TestSupport.storeProfile(5, 0, 0, "Ali");
        // The stub holds two players: this device's id, with no scores, and another id with 20
        // points on level 1 and 15 on level 2, so 35 in total.
        server.names.put(AppStorage.userId, "Ali");
        server.names.put("other-phone", "Sara");
        server.scores.put("other-phone", new HashMap<>(Map.of(1, 20, 2, 15)));
        // The player's own record of level 1 (12 points), kept the way a finished level keeps it.
        GroupItem first = AppStorage.levelRepository.getLevelItems().get(0);
        // The record keeps the points appended to the user id, so the stored text is the id
        // followed by 12.
        first.score = AppStorage.userId + 12;
        AppStorage.levelRepository.saveLevelItem(first);
        AppStorage.userScore = 12;

        A_Scores scores = openScores(1, 12, 2);
        LinearLayout ranks = scores.findViewById(R.id.LL_RanksContainer);
        // The ranks arrive from a background request, so the test waits until both rows have been
        // added.
        waitFor(() -> ranks.getChildCount() == 2);

        // The other player's 35 points rank above the player's 12. The stub was given no scores
        // for this id, so the 12 shown comes from the local level record.
        assertEquals("1- Sara", ((TextView) ranks.getChildAt(0).findViewById(R.id.TV_UserNameRank)).getText().toString());
        assertEquals("2- Ali", ((TextView) ranks.getChildAt(1).findViewById(R.id.TV_UserNameRank)).getText().toString());
        assertEquals("12 امتیاز", ((TextView) ranks.getChildAt(1).findViewById(R.id.TV_ScoreRank)).getText().toString());
        // Only the player's own row is highlighted; the other row has no background at all.
        assertNull(ranks.getChildAt(0).getBackground());
        assertEquals(Color.parseColor("#99ffff22"), ((ColorDrawable) ranks.getChildAt(1).getBackground()).getColor());
        // rankScore holds the player's total as it was read for the ranks.
        assertEquals(12, AppStorage.rankScore);
        assertTrue(((TextView) scores.findViewById(R.id.TV_Score)).getText().toString().endsWith(" 12"));
        assertEquals("تعداد هپری دریافتی: 2", ((TextView) scores.findViewById(R.id.TV_NewHaparies)).getText().toString());
        // The loading bar is gone once the ranks are shown.
        assertEquals(View.GONE, scores.loadingBar.getVisibility());
    }

    @Test
    public void scoresScreenWithoutConnectionShowsDialogAndCloses() {
        TestSupport.storeProfile(5, 0, 0, "Ali");
        // Going offline after the profile is stored makes the screen refuse to load. It opens the
        // connection dialog, finishes itself and sends nothing to the stub.
        TestSupport.setOnline(false);
        A_Scores scores = openScores(1, 0, 0);

        assertTrue(scores.isFinishing());
        assertEquals("اتصال اینترنت را چک کن!", dialogText(shadowOf(scores).getNextStartedActivity()));
        assertTrue(server.scores.isEmpty());
    }

    @Test
    public void submitButtonSendsTheLevelsScoreOnce() throws Exception {
        TestSupport.storeProfile(5, 0, 0, "Ali");
        A_Scores scores = openScores(3, 17, 0);
        View submit = scores.findViewById(R.id.TV_SubmitScore);

        submit.performClick();
        // isSubmitting is cleared when the background submission ends, so waiting on it also
        // covers the start of the result dialog.
        waitFor(() -> !scores.isSubmitting);
        assertEquals(Integer.valueOf(17), server.scores.get(AppStorage.userId).get(3));
        assertEquals("امتیازت ثبت شد!", dialogText(shadowOf(scores).getNextStartedActivity()));

        // A second tap for the same level reports the score as already submitted, and the stored
        // 17 stays unchanged.
        submit.performClick();
        waitFor(() -> !scores.isSubmitting);
        assertEquals("امتیاز این مرحله قبلاً ثبت شده!", dialogText(shadowOf(scores).getNextStartedActivity()));
        assertEquals(Integer.valueOf(17), server.scores.get(AppStorage.userId).get(3));
    }

    @Test
    public void submitWithoutANameOpensTheLogin() throws Exception {
        // A null account name means there is no registration. Submitting then opens A_LogIn
        // instead of sending the score, and the stub stays empty.
        TestSupport.storeProfile(5, 0, 0, null);
        A_Scores scores = openScores(3, 17, 0);

        scores.findViewById(R.id.TV_SubmitScore).performClick();
        waitFor(() -> !scores.isSubmitting);
        assertEquals(A_LogIn.class.getName(), shadowOf(scores).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.scores.isEmpty());
    }

    /** A first start: the menu writes the default profile (no account, stored as the game stores it) and opens A_LogIn. */
    private static A_LogIn firstStartLogin() {
        // The login screen is built from the intent that the menu recorded, so it gets whatever
        // extras the menu put on it.
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).setup().get();
        return Robolectric.buildActivity(A_LogIn.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    @Test
    public void loginIgnoresAnEmptyNameThenRegistersAndStoresTheName() throws Exception {
        A_LogIn login = firstStartLogin();
        TextView button = login.findViewById(R.id.TV_LogIn);

        // An empty name must not start a request: the button stays enabled and no screen is
        // started.
        button.performClick();
        assertTrue(button.isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.nameInput.setText("Sara");
        button.performClick();
        waitFor(login::isFinishing);
        assertEquals("Sara", server.names.get(AppStorage.userId));
        assertEquals("Sara", AppStorage.userProfile.account);
        // The stored profile text holds the registered name right after an "armada" separator.
        assertTrue(AppStorage.readMessage().contains("armadaSara"));
        assertEquals("نام شما با موفقیت ثبت شد!", dialogText(shadowOf(login).getNextStartedActivity()));
        // A main menu built after registration starts nothing, so a registered player is no longer
        // sent to the login screen.
        assertNull(shadowOf(Robolectric.buildActivity(A_MainMenu.class).setup().get()).getNextStartedActivity());
    }

    @Test
    public void loginFailureReenablesTheButtonAndStoresNothing() throws Exception {
        A_LogIn login = firstStartLogin();
        String stored = AppStorage.readMessage();
        // Pointing the game URL at port 1 on the local host makes the registration request fail to
        // connect.
        System.setProperty("haparout.gameUrl", "http://127.0.0.1:1/GameService.asmx");
        TextView button = login.findViewById(R.id.TV_LogIn);

        login.nameInput.setText("Sara");
        button.performClick();
        // The button is disabled while the request runs and enabled again only when it ends, which
        // is what the wait below relies on.
        assertFalse(button.isEnabled());
        waitFor(button::isEnabled);

        assertFalse(login.isFinishing());
        assertEquals("یه مشکل به وجود اومد، دوباره تلاش کن!", dialogText(shadowOf(login).getNextStartedActivity()));
        // After the failure the in-memory name is still the string "null", and the stored profile
        // text matches what it was before the tap.
        assertEquals("null", AppStorage.userName);
        assertEquals(stored, AppStorage.readMessage());
    }

    @Test
    public void valuesAndMessagesAreRead() {
        server.lifeRegenPeriod = 40;
        server.exirCost = 25;
        server.lifeCost = 7;
        // The message is handed back exactly as the stub holds it, number, ╚ separator and text.
        server.message = "2╚پیام";
        server.notificationId = 4;
        server.notification = "<خبر> & تازه";
        HaparoutWebService client = new HaparoutWebService();

        HaparoutValues values = client.getHaparoutValues();
        // The three stub values come back, in order, as heartIntervalMinutes, elixirCost and
        // heartCost.
        assertEquals(Arrays.asList(40, 25, 7), Arrays.asList(values.heartIntervalMinutes, values.elixirCost, values.heartCost));
        assertEquals("2╚پیام", HaparoutWebService.getConstancy());
        // Asked with the older id 3, the client gets the notification's id 4, a ╚ and the text,
        // with the <, > and & characters intact.
        assertEquals("4╚<خبر> & تازه", client.getNotificationMessage(3));
        // Asked with the current id 4, it gets an empty string instead.
        assertEquals("", client.getNotificationMessage(4));
    }

    @Test
    public void ranksAndLevelsAreRead() {
        server.names.put("p1", "Ali & Sara");
        server.names.put("p2", "Reza");
        server.scores.put("p1", new HashMap<>(Map.of(1, 5)));
        server.scores.put("p2", new HashMap<>(Map.of(1, 9)));
        // The first level has every word filled in. The second is locked and all of its strings
        // are empty.
        server.addLevel(30, false, "m", "w1", "h1", "w2", "h2", "w3", "h3", "w4", "h4", "w5", "h5", "x1", "x2", "x3", "x4");
        server.addLevel(2, true, "d", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        HaparoutWebService client = new HaparoutWebService();

        // The local entry "2,7" adds its 7 points to the 5 the stub holds for p1, giving 12, which
        // ranks above p2's 9.
        ArrayList<RankItem> ranks = client.getTotalRanks("p1", new ArrayList<>(Arrays.asList("2,7")));
        assertEquals(2, ranks.size());
        RankItem top = ranks.get(0);
        // A name containing & comes back intact.
        assertEquals(Arrays.asList(1, "Ali & Sara", 12, "p1"), Arrays.asList(top.rank, top.userName, top.score, top.userId));
        assertEquals(Arrays.asList(2, "Reza", 9, "p2"), Arrays.asList(ranks.get(1).rank, ranks.get(1).userName, ranks.get(1).score, ranks.get(1).userId));

        // Three ids are asked for, but only two levels come back.
        ArrayList levels = client.replicateLevels(new ArrayList<>(Arrays.asList(1, 2, 999999)));
        assertEquals(2, levels.size());
        GroupItem level = (GroupItem) levels.get(0);
        // The fields fill in order: the main word, five word and help pairs, then the wrong words,
        // then the locked flag.
        assertEquals(Arrays.asList(30, "m", "w1", "h1", "w5", "h5", "x1", "x4", false),
                Arrays.asList(level.id, level.mainWord, level.word1, level.wordHelp1, level.word5, level.wordHelp5,
                        level.wrongWord1, level.wrongWord4, level.isLocked));
        assertEquals(2, ((GroupItem) levels.get(1)).id);
        assertTrue(((GroupItem) levels.get(1)).isLocked);
    }

    /** An answer that is empty or no XML reads as nothing: no values, ranks, levels, message or success. */
    @Test
    public void emptyOrBrokenAnswersReadAsNothing() throws Exception {
        // The two bodies are an empty reply and an XML fragment that is cut off in the middle of
        // an element.
        for (String body : new String[] {"", "<soap:Envelope><GetHaparoutValuesResult><LifeRegenPeriod>4"}) {
            // Port 0 lets the system pick a free port, which is read back below to build the URL.
            HttpServer raw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            raw.createContext("/", exchange -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // With HttpServer a length of -1 means no body, whereas 0 would mean a chunked
                // body of unknown length.
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
            raw.start();
            String url = "http://127.0.0.1:" + raw.getAddress().getPort() + "/x";
            // Both URLs point at the raw server, so the game calls and the security calls all get
            // the same body.
            System.setProperty("haparout.gameUrl", url);
            System.setProperty("haparout.securityUrl", url);
            try {
                HaparoutWebService client = new HaparoutWebService();
                // An empty body yields a values object with all three numbers at zero, while the
                // cut-off XML yields null.
                HaparoutValues values = client.getHaparoutValues();
                // no XML is no answer
                if (body.isEmpty())
                    assertEquals(0, values.heartIntervalMinutes + values.elixirCost + values.heartCost);
                else
                    assertNull(values);
                assertTrue(client.getTotalRanks("p1", new ArrayList<>()).isEmpty());
                assertTrue(client.replicateLevels(new ArrayList<>()).isEmpty());
                // String.valueOf turns a null reply into "null", so these checks hold whether a
                // call returns null or a string.
                assertFalse(String.valueOf(HaparoutWebService.getConstancy()).contains("╚"));
                assertFalse(String.valueOf(client.getNotificationMessage(0)).contains("╚"));
                // Neither registration nor submission may read as success; "ok" is searched for in
                // any letter case.
                assertFalse(String.valueOf(client.registerUserItem("p1", "Ali", "YOUR_API_KEY")).toLowerCase().contains("ok"));
                assertFalse(String.valueOf(client.submitScore("p1", 1, 5, "YOUR_API_KEY")).toLowerCase().contains("ok"));
            } finally {
                // The server is stopped with no delay even when an assertion in the try block
                // fails.
                raw.stop(0);
            }
        }
    }
}
