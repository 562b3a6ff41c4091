package valvalix.haparout;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AppStorage;
import unnamed.DataManager;
import unnamed.LevelRepository;
import unnamed.UserProfile;

/** What the tests share: fresh storage as MyActivity prepares it, a stored profile, sounds, the connection. */
public final class TestSupport {
    private TestSupport() {}

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Empties the app's folder and AppStorage, then prepares storage and the level database as MyActivity does. */
    public static void freshStorage() {
        Context context = app();
        AppStorage.deleteAllFiles(context);
        AppStorage.privateDir = AppStorage.getPrivateDir(context);
        AppStorage.userId = DataManager.getUserId(context);
        // AppStorage's fields are static and outlive a test, so each one a test may change is
        // reset here.
        AppStorage.items = new ArrayList<>();
        AppStorage.pageIndices = new ArrayList<>();
        AppStorage.currentPage = 0;
        AppStorage.userScore = 0;
        AppStorage.userName = null;
        // Same order as MyActivity: asset copy, then LevelRepository, then values and level items.
        // The empty list above lasts only until then.
        AppStorage.copyAsset(context, AppStorage.assetName);
        AppStorage.levelRepository = new LevelRepository(context);
        AppStorage.settingsStore = DataManager.loadValues();
        AppStorage.items = AppStorage.levelRepository.getLevelItems();
    }

    /** Stores a profile the way the game does (sound and music on, full stamp from now) and makes it current. */
    public static UserProfile storeProfile(int hearts, int elixirs, int hapari, String account) {
        UserProfile profile = new UserProfile();
        profile.hearts = hearts;
        profile.elixirs = elixirs;
        profile.soundEffects = 1;
        profile.music = 1;
        profile.hapari = hapari;
        // Elapsed time, "LOT", then wall-clock time: an elapsed 5000 ms gives "5000LOT" followed
        // by the date and time.
        profile.heartTimestamp = SystemClock.elapsedRealtime() + "LOT" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        profile.lastDay = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        profile.adClickDay = profile.lastDay;
        profile.account = account;
        // Saved with the account as passed, before the line below changes it.
        DataManager.saveProfile(profile);
        // As the menu reads the stored text back: no account is stored as "null".
        profile.account = AppStorage.userName = String.valueOf(account);
        // The returned profile is this same object, so a test's changes to it show in the current
        // profile.
        AppStorage.userProfile = profile;
        return profile;
    }

    /** Lets MediaPlayer.create find the game's raw sounds. */
    public static void registerSounds() {
        for (int id : new int[] {R.raw.right, R.raw.wrong, R.raw.level_win, R.raw.bg_audio}) {
            // Each sound lasts 100 ms and is ready with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://valvalix.haparout/" + id),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        }
    }

    /** Sets the connection NetworkChecker sees: wifi when online, none otherwise. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline is no active network at all, not a disconnected one.
        NetworkInfo info = online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null;
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    public static boolean exists(String name) {
        // Needs freshStorage first. privateDir is joined to name with no separator, so it must end
        // with one.
        return new File(AppStorage.privateDir + name).exists();
    }
}
