/*
 * Runs the game's main menu. On creation it sizes the level pager and icon bar to the screen,
 * writes default profile and value files when none exist, and loads the user profile from the
 * stored message string. It then credits hearts regrown since the saved heart stamp and totals the
 * user's scores while choosing the page to open on. Shared state lives in static AppStorage fields
 * that this activity reads and replaces, and DataManager persists the profile after each change.
 * onResume repeats the heart credit and pager rebuild, and onDestroy passes the minutes until full
 * hearts to a notification service.
 */
package valvalix.haparout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valvalix.haparout.ServiceReciver.S_HeartNoti;
import valvalix.haparout.classes.C_MainMenuVP;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppStorage;
import unnamed.BazaarPaymentClickListener;
import unnamed.BuyElixirClickListener;
import unnamed.BuyHeartClickListener;
import unnamed.CountdownRunnable;
import unnamed.DataManager;
import unnamed.UserProfile;
import unnamed.GroupItem;
import unnamed.HaparoutValues;
import unnamed.MenuPagerAdapter;
import unnamed.MenuTouchListener;
import unnamed.PagerPageListener;
import unnamed.PagerRestoreRunnable;
import unnamed.PagerSetItemRunnable;
import unnamed.NotificationMessageRunnable;
import unnamed.ScoresClickListener;
import unnamed.ServerMessageRunnable;
import unnamed.SettingsClickListener;
import unnamed.StartActivityRunnable;
import unnamed.StartTimerRunnable;

public class A_MainMenu extends Activity {

    /**
     * Pager of level pages, ten items per page; its adapter is rebuilt in both onCreate and
     * onResume.
     */
    public C_MainMenuVP levelsPager;
    public TextView timerText;
    /**
     * Shows the current page over the page count; onCreate starts it at page 1, e.g. "1/3" when
     * there are 23 items.
     */
    public TextView gameNumText;
    private TextView heartText;
    private TextView elixirText;
    private TextView hapariText;
    private TextView totalScoresText;
    private LinearLayout advertiseLayout;
    /**
     * Minutes until hearts are full, set only in onDestroy.
     */
    private int remainingTime;
    public boolean touchLocked = false;
    public Handler uiHandler = new Handler();
    /**
     * Countdown thread built with this activity when the activity is constructed; onCreate posts a
     * StartTimerRunnable 300 ms after setup instead of starting the thread here.
     */
    public Thread timerThread = new Thread(new CountdownRunnable(this));
    public Handler delayHandler = new Handler();
    /**
     * Posted to delayHandler at the end of both onCreate and onResume.
     */
    private Runnable refreshTask = new NotificationMessageRunnable(this);

    /**
     * Delegates to computeRecoveredHearts on the given activity; onCreate and onResume both call
     * it in this form.
     */
    public static int getRecoveredHearts(A_MainMenu activity, Date currentTime) {
        return activity.computeRecoveredHearts(currentTime);
    }

    /**
     * Counts whole heart intervals since the wall-clock part of the stamp, capped so adding the
     * result never lifts hearts above 5. The stamp must look like "<long>LOT<yyyy/MM/dd
     * HH:mm:ss>". Callers add the result and reset the stamp; this method resets it itself only
     * when the clock went backwards.
     */
    private int computeRecoveredHearts(Date currentTime) {
        // Returns 0 when there is no stamp, when the stamp lacks the LOT separator, or when hearts
        // are already 5 or more.
        if (AppStorage.userProfile.heartTimestamp == null || !AppStorage.userProfile.heartTimestamp.contains("LOT")
                || AppStorage.userProfile.hearts >= 5)
            return 0;

        String[] bootParts = AppStorage.userProfile.heartTimestamp.split("LOT");
        // Only checks that the prefix parses as a long; a non-numeric prefix throws
        // NumberFormatException, which is not caught here.
        Long.parseLong(bootParts[0]);
        String timestampText = bootParts[1];
        // The suffix must match yyyy/MM/dd HH:mm:ss, because the next line reads savedTime
        // directly.
        Date savedTime = A_MainMenu.parseTimestamp(this, timestampText);
        long elapsed = currentTime.getTime() - savedTime.getTime();
        // Example: a 30-minute interval gives 1,800,000 ms.
        long intervalMs = AppStorage.settingsStore.heartIntervalMinutes * 60 * 1000;

        if (elapsed < 0) {
            // Clock moved backwards: reset the stamp and estimate from the time of day
            long now = SystemClock.elapsedRealtime();
            // The new stamp is built from a fresh new Date(), not from currentTime.
            String formatted = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
            AppStorage.userProfile.heartTimestamp = now + "LOT" + formatted;

            // For any interval of one minute or more the divisor is at least 60,000, so this
            // integer division gives 0 and the time-of-day estimate below runs.
            int count = (int) (1000 / (AppStorage.settingsStore.heartIntervalMinutes * 60 * 1000));
            if (count == 0) {
                try {
                    // Estimates intervals from the minute-of-day difference and ignores the date.
                    // Example: old 22:10 (1330) and now 21:40 (1300) with a 30-minute interval
                    // give |1300 - 1330| / 30 = 1.
                    String[] parts = timestampText.split(" ");
                    String[] hm = parts[1].split(":");
                    int h = Integer.parseInt(hm[0]);
                    int m = Integer.parseInt(hm[1]);
                    int oldTime = h * 60 + m;

                    String[] nowParts = formatted.split(" ")[1].split(":");
                    h = Integer.parseInt(nowParts[0]);
                    m = h * 60 + Integer.parseInt(nowParts[1]);
                    count = Math.abs(m - oldTime) / AppStorage.settingsStore.heartIntervalMinutes;
                } catch (NumberFormatException ex) {
                    // A malformed time leaves count at 0.
                    ex.printStackTrace();
                }
            }
            // Cap example: 3 hearts and 4 intervals return 2, which brings hearts to exactly 5.
            if (AppStorage.userProfile.hearts + count > 5)
                return 5 - AppStorage.userProfile.hearts < 0 ? 0 : 5 - AppStorage.userProfile.hearts;
            if (count < 0)
                return 0;
            return count;
        } else {
            // Example: 95 minutes elapsed with a 30-minute interval gives 5,700,000 / 1,800,000 =
            // 3. The 5 left-over minutes are dropped, and they are lost once the caller resets the
            // stamp.
            int count = (int) (elapsed / intervalMs);
            if (AppStorage.userProfile.hearts + count > 5)
                return 5 - AppStorage.userProfile.hearts < 0 ? 0 : 5 - AppStorage.userProfile.hearts;
            return count;
        }
    }

    /**
     * The activity argument is not read; the text goes straight to parseDate.
     */
    public static Date parseTimestamp(A_MainMenu activity, String text) {
        return parseDate(text);
    }

    private static Date parseDate(String text) {
        if (text == null) return null;
        // The ParsePosition form of parse returns null instead of throwing when the text does not
        // match, and it uses the default locale and time zone.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(text, new ParsePosition(0));
    }

    /**
     * Allows up to 5 rewarded ad clicks per date. At the limit on a new day, the counter
     * restarts at 1 and that click is rewarded too.
     */
    public static void checkDailyAdLimit(A_MainMenu activity) {
        // The whole date, so a return on the same weekday a week later is a new day.
        String dayStr = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        if (AppStorage.userProfile.adClicks >= 5) {
            if (!dayStr.equals(AppStorage.userProfile.adClickDay)) {
                AppStorage.userProfile.adClickDay = dayStr;
                AppStorage.userProfile.adClicks = 1;
                AppStorage.userProfile.hapari = AppStorage.userProfile.hapari + 1;
            } else {
                // At the limit on the same day no hapari is added; an A_Dialog carrying the Help
                // text opens after 1000 ms through uiHandler.
                Intent dialogIntent = new Intent(activity, A_Dialog.class);
                dialogIntent.putExtra("Help", "شما برای امروز 5 بار به روی تبلیغات کلیک کردید و 5 هپری دریافت کردید.\n فردا بازم با این کار می تونی هپری بگیری!");
                activity.uiHandler.postDelayed(new StartActivityRunnable(activity, dialogIntent), 1000);
            }
        } else {
            // Below the limit the stored day is not compared, so clicks from earlier days still
            // count toward the 5. Example: 4 clicks become 5 and hapari rises by 1, so the next
            // click on the same day reaches the dialog branch.
            AppStorage.userProfile.adClicks = AppStorage.userProfile.adClicks + 1;
            AppStorage.userProfile.hapari = AppStorage.userProfile.hapari + 1;
        }
    }

    /**
     * onResume calls this after crediting hearts.
     */
    public final void refreshHeartText() {
        heartText.setText("" + AppStorage.userProfile.hearts);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a_main_menu);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Resets the shared page index that onResume later checks against the page count.
        AppStorage.currentPage = 0;
        // Captured once for the heart stamp of the first-run profile.
        long bootTime = SystemClock.elapsedRealtime();
        Date currentTime = new Date();
        String formattedTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(currentTime);
        levelsPager = (C_MainMenuVP) findViewById(R.id.VP_LevelsContainer);
        LinearLayout buttonsLayout = (LinearLayout) findViewById(R.id.LL_ButtonsContainer);
        advertiseLayout = (LinearLayout) findViewById(R.id.LL_Advertise);
        findViewById(R.id.ad);
        totalScoresText = (TextView) findViewById(R.id.TV_TotalScores);
        ImageView haparyIcon = (ImageView) findViewById(R.id.IV_Hapary);
        ImageView elixirIcon = (ImageView) findViewById(R.id.IV_Elixir);
        ImageView lifeIcon = (ImageView) findViewById(R.id.IV_Life);
        ImageView settingIcon = (ImageView) findViewById(R.id.IV_Setting);
        ImageView scoreIcon = (ImageView) findViewById(R.id.IV_MMScore);
        gameNumText = (TextView) findViewById(R.id.TV_GGameNum);
        heartText = (TextView) findViewById(R.id.TV_Heart);
        elixirText = (TextView) findViewById(R.id.TV_ElixirMenu);
        hapariText = (TextView) findViewById(R.id.TV_Hapari);
        timerText = (TextView) findViewById(R.id.TV_Timer);
        timerText.setText("");
        int screenHeight = DataManager.getScreenHeight(this);
        int screenWidth = DataManager.getScreenWidth(this);
        RelativeLayout.LayoutParams advertiseParams =
                new RelativeLayout.LayoutParams(screenWidth / 2, screenHeight / 7);
        advertiseParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        advertiseParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        advertiseLayout.setLayoutParams(advertiseParams);
        // The ad area is half the screen width and a seventh of its height.
        advertiseLayout.setOnTouchListener(new MenuTouchListener(this));

        // privateDir must be set before the msg and hv paths below are built from it.
        AppStorage.privateDir = AppStorage.getPrivateDir(this);
        File privateMsg = new File(AppStorage.privateDir + "msg");
        File storageMsg = new File(AppStorage.getStorageDir() + "msg");
        File extMsg = new File(Environment.getExternalStorageDirectory().getPath() + "msg");
        // A default profile is saved only when the msg file is absent from all three locations, so
        // a file in any one of them keeps its data.
        if (!privateMsg.exists() && !storageMsg.exists() && !extMsg.exists()) {
            UserProfile defaultProfile = new UserProfile();
            defaultProfile.hearts = 5;
            defaultProfile.elixirs = 8;
            defaultProfile.soundEffects = 1;
            defaultProfile.music = 1;
            defaultProfile.hapari = 20;
            defaultProfile.heartTimestamp = bootTime + "LOT" + formattedTime;
            defaultProfile.lastMessageId = 0;
            defaultProfile.adClicks = 0;
            defaultProfile.lastDay = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
            defaultProfile.adClickDay = defaultProfile.lastDay;
            defaultProfile.flags = 0;
            DataManager.saveProfile(defaultProfile);
        }
        File privateHv = new File(AppStorage.privateDir + "hv");
        File storageHv = new File(AppStorage.getStorageDir() + "hv");
        File extHv = new File(Environment.getExternalStorageDirectory().getPath() + "hv");
        // Default values are written on the same rule using the hv files: a 30-minute heart
        // interval, an elixir cost of 15 and a heart cost of 5.
        if (!privateHv.exists() && !storageHv.exists() && !extHv.exists()) {
            HaparoutValues values = new HaparoutValues();
            values.heartIntervalMinutes = 30;
            values.elixirCost = 15;
            values.heartCost = 5;
            DataManager.saveValues(values);
        }
        UserProfile profile = new UserProfile();
        // The stored message holds profile fields joined by "armada". Exactly 13 pieces are
        // required, and the thirteenth is not read.
        String raw = AppStorage.readMessage();
        // String.split drops trailing empty pieces, so an empty last field drops the count below
        // 13 and the defaults are used instead.
        String[] parts = raw.split("armada");
        if (parts.length == 13) {
            // Numeric fields must parse; a non-numeric one throws NumberFormatException here, and
            // onCreate does not catch it.
            profile.hearts = Integer.parseInt(parts[0]);
            profile.elixirs = Integer.parseInt(parts[1]);
            profile.soundEffects = Integer.parseInt(parts[2]);
            profile.music = Integer.parseInt(parts[3]);
            profile.hapari = Integer.parseInt(parts[4]);
            profile.heartTimestamp = parts[5];
            profile.lastMessageId = Integer.parseInt(parts[6]);
            profile.adClicks = Integer.parseInt(parts[7]);
            profile.lastDay = parts[8];
            profile.adClickDay = parts[9];
            profile.account = parts[10];
            profile.flags = Integer.parseInt(parts[11]);
        } else {
            // The fallback matches the first-run profile but has a null account, which makes the
            // login check at the end of onCreate open A_LogIn.
            profile.hearts = 5;
            profile.elixirs = 8;
            profile.soundEffects = 1;
            profile.music = 1;
            profile.hapari = 20;
            profile.lastMessageId = 0;
            profile.adClicks = 0;
            profile.heartTimestamp = SystemClock.elapsedRealtime() + "LOT" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
            profile.lastDay = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
            profile.adClickDay = profile.lastDay;
            profile.account = null;
            profile.flags = 0;
        }
        AppStorage.userProfile = profile;
        // settingsStore must be loaded before getRecoveredHearts, which reads heartIntervalMinutes
        // from it.
        AppStorage.settingsStore = DataManager.loadValues();
        AppStorage.userName = AppStorage.userProfile.account;
        // Formatting and then parsing drops the milliseconds, so both sides of the elapsed
        // difference have second precision.
        String nowStr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        Date nowDate = A_MainMenu.parseTimestamp(this, nowStr);
        int recovered = A_MainMenu.getRecoveredHearts(this, nowDate);
        // The cap inside the count keeps hearts at 5 or below when they started below 5.
        AppStorage.userProfile.hearts += recovered;
        if (recovered > 0) {
            // The stamp restarts at now only when a heart was credited. Otherwise partial progress
            // toward the next heart carries on; when a heart is credited, that progress is
            // dropped.
            long bt = SystemClock.elapsedRealtime();
            String dt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
            AppStorage.userProfile.heartTimestamp = bt + "LOT" + dt;
        }
        // Saves in every case, which also persists a fallback profile built above.
        DataManager.saveProfile(AppStorage.userProfile);
        RelativeLayout.LayoutParams buttonsParams =
                new RelativeLayout.LayoutParams(screenWidth / 6, screenHeight / 5);
        buttonsParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        buttonsParams.leftMargin = DataManager.dpToPx(5);
        buttonsLayout.setLayoutParams(buttonsParams);
        Typeface koodakFont = Typeface.createFromAsset(getAssets(), "BKoodak.ttf");
        Typeface titrFont = Typeface.createFromAsset(getAssets(), "BTitr.ttf");
        heartText.setTypeface(koodakFont);
        elixirText.setTypeface(koodakFont);
        hapariText.setTypeface(koodakFont);
        timerText.setTypeface(koodakFont);
        totalScoresText.setTypeface(titrFont);
        heartText.setText("" + AppStorage.userProfile.hearts);
        elixirText.setText("" + AppStorage.userProfile.elixirs);
        hapariText.setText("" + AppStorage.userProfile.hapari);
        RelativeLayout.LayoutParams settingParams =
                new RelativeLayout.LayoutParams(screenWidth / 10, screenWidth / 10);
        settingParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        settingParams.setMargins(DataManager.dpToPx(5), DataManager.dpToPx(10), DataManager.dpToPx(5), 0);
        settingIcon.setLayoutParams(settingParams);
        RelativeLayout.LayoutParams scoreParams =
                new RelativeLayout.LayoutParams(screenWidth / 10, screenWidth / 10);
        scoreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        scoreParams.addRule(RelativeLayout.BELOW, R.id.IV_Setting);
        scoreParams.setMargins(DataManager.dpToPx(5), DataManager.dpToPx(10), DataManager.dpToPx(5), 0);
        scoreIcon.setLayoutParams(scoreParams);
        RelativeLayout.LayoutParams numParams =
                new RelativeLayout.LayoutParams(screenWidth / 10, screenWidth / 10);
        numParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        numParams.addRule(RelativeLayout.BELOW, R.id.IV_MMScore);
        numParams.setMargins(DataManager.dpToPx(5), DataManager.dpToPx(10), DataManager.dpToPx(5), 0);
        gameNumText.setLayoutParams(numParams);
        gameNumText.setTypeface(koodakFont);
        AppStorage.items = AppStorage.levelRepository.getLevelItems();
        // Ten items per page, rounded up: 23 items give 2 full pages plus 1, so 3; 20 items give
        // exactly 2.
        int pagesCount = AppStorage.items.size() / 10;
        if (AppStorage.items.size() % 10 > 0) pagesCount++;
        // The list is replaced, so a second onCreate in the same process adds no duplicate pages.
        AppStorage.pageIndices = new ArrayList<>();
        for (int i = 0; i < pagesCount; i++) {
            AppStorage.pageIndices.add(Integer.valueOf(i));
        }
        gameNumText.setText("1/" + AppStorage.pageIndices.size());
        levelsPager.setAdapter(new MenuPagerAdapter(this, AppStorage.pageIndices));

        haparyIcon.setOnClickListener(new BazaarPaymentClickListener(this));
        elixirIcon.setOnClickListener(new BuyElixirClickListener(this));
        lifeIcon.setOnClickListener(new BuyHeartClickListener(this));
        settingIcon.setOnClickListener(new SettingsClickListener(this));
        scoreIcon.setOnClickListener(new ScoresClickListener(this));
        levelsPager.setOnPageChangeListener(new PagerPageListener(this));
        int userScoreTotal = 0;
        List<String> scoreEntries = new ArrayList<>();
        // userId is matched as a substring of each item's score text in the scan below.
        AppStorage.userId = DataManager.getUserId(this);

        List<GroupItem> allItems = AppStorage.levelRepository.getLevelItems();
        // If no item is locked, targetPage stays 0 and the first page is shown.
        int targetPage = 0;

        // The scan stops at the first locked item, so only items before it are totalled
        // or pruned. The page shown is that item's index divided by 10.
        for (int idx = 0; idx < allItems.size(); idx++) {
            if (allItems.get(idx).isLocked) {
                // Example: a first locked item at index 23 gives page 2, the third page.
                targetPage = idx / 10;
                break;
            }
            String scoreField = allItems.get(idx).score;
            // An entry counts as the user's own if its text contains the user id. "0.0" means
            // unscored and is kept but not added. Any other entry is deleted from the repository.
            if (scoreField.contains(AppStorage.userId) || scoreField.equals("0.0")) {
                if (!scoreField.equals("0.0")) {
                    // The user id is stripped and the rest is parsed: with id "u7", the text
                    // "u7120" gives 120. A non-numeric remainder throws NumberFormatException.
                    int score = Integer.parseInt(scoreField.replace(AppStorage.userId, ""));
                    userScoreTotal += score;
                    // Records "id,score" pairs, e.g. "14,120".
                    scoreEntries.add(allItems.get(idx).id + "," + score);
                }
            } else {
                AppStorage.levelRepository.delete(allItems.get(idx));
            }
        }
        AppStorage.userScore = userScoreTotal;
        totalScoresText.setText("مجموع امتیازات\n" + AppStorage.userScore);
        // The pager moves to targetPage 200 ms later instead of right away.
        uiHandler.postDelayed(new PagerSetItemRunnable(this, targetPage), 200);
        // Login opens when the account is null, empty, or the text "null" in any letter case.
        if (AppStorage.userName == null || AppStorage.userName.length() == 0
                || AppStorage.userName.toLowerCase().equals("null")) {
            startActivity(new Intent(this, A_LogIn.class));
        }
        // The timer starts 300 ms after setup, after the 200 ms pager move, and the server message
        // check runs on its own thread.
        uiHandler.postDelayed(new StartTimerRunnable(this), 300);
        new Thread(new ServerMessageRunnable(this)).start();
        // refreshTask is posted here and again in onResume, which Android calls right after
        // onCreate.
        delayHandler.post(refreshTask);
    }

    @Override
    public void onDestroy() {
        String nowStr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        String[] parts = nowStr.split(" ")[1].split(":");
        Integer.parseInt(parts[0]);
        Integer.parseInt(parts[1]);
        // Assumes every missing heart needs a whole interval counted from now, with no progress
        // since the stamp subtracted: 2 hearts with a 30-minute interval give (5 - 2) * 30 = 90.
        remainingTime = (5 - AppStorage.userProfile.hearts) * AppStorage.settingsStore.heartIntervalMinutes;
        // With 5 or more hearts the result is 0 or less and no service is started.
        if (remainingTime > 0) {
            Intent intent = new Intent(this, S_HeartNoti.class);
            intent.putExtra("RemainingTime", remainingTime);
            startService(intent);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Calendar now = Calendar.getInstance();
        String dayStr = now.get(Calendar.DAY_OF_WEEK) + "";
        String nowStr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        Date nowDate = A_MainMenu.parseTimestamp(this, nowStr);
        // Repeats the heart credit from onCreate. Right after onCreate it sees almost the same
        // elapsed time and credits nothing new unless an interval boundary passes; after a return
        // to this screen it credits the time spent away.
        int recovered = A_MainMenu.getRecoveredHearts(this, nowDate);
        AppStorage.userProfile.hearts += recovered;
        if (recovered > 0) {
            long bootTime = SystemClock.elapsedRealtime();
            String timeStr = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
            AppStorage.userProfile.heartTimestamp = bootTime + "LOT" + timeStr;
        }
        DataManager.saveProfile(AppStorage.userProfile);
        refreshHeartText();
        // Pages are rebuilt from the repository on every resume with the same ten-per-page rule as
        // onCreate.
        AppStorage.items = AppStorage.levelRepository.getLevelItems();
        int pagesCount = AppStorage.items.size() / 10;
        if (AppStorage.items.size() % 10 > 0) pagesCount++;
        AppStorage.pageIndices = new ArrayList<>();
        for (int i = 0; i < pagesCount; i++) {
            AppStorage.pageIndices.add(Integer.valueOf(i));
        }
        levelsPager.setAdapter(new MenuPagerAdapter(this, AppStorage.pageIndices));
        // The saved page is restored only if it still exists: currentPage 3 with 3 pages (indices
        // 0 to 2) skips the restore.
        if (AppStorage.pageIndices.size() > AppStorage.currentPage) {
            uiHandler.postDelayed(new PagerRestoreRunnable(this), 0);
        }

        heartText.setText("" + AppStorage.userProfile.hearts);
        elixirText.setText("" + AppStorage.userProfile.elixirs);
        hapariText.setText("" + AppStorage.userProfile.hapari);
        totalScoresText.setText("امتیاز\n" + AppStorage.userScore);
        delayHandler.post(refreshTask);
    }
}
