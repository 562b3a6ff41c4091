/*
 * Keeps the game's static state and routes file access through one folder prefix: privateDir must
 * be set before copyAsset or the msg and hv readers and writers run, since each path is that
 * prefix plus a bare file name. Reads return the whole file as UTF-8 text, or an empty string when
 * the file is missing or an I/O error occurs. Writes replace the file's content, and a failed copy
 * or write is only logged. screenDiagonal and deleteAllFiles work from the Context alone.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The game's shared state and its stored files: the profile text ("msg"), the values text ("hv")
 * and the level database copied from the assets, all in the app's private folder.
 */
public class AppStorage
{
    /**
     * Each path here is this prefix joined to a file name with no separator, so it must end in a
     * slash, as getPrivateDir's result does.
     */
    public static String privateDir;
    public static String userId;
    public static LevelRepository levelRepository;
    public static HaparoutValues settingsStore;
    public static UserProfile userProfile;
    public static ArrayList<GroupItem> items = new ArrayList<GroupItem>();
    public static ArrayList<Integer> pageIndices = new ArrayList<Integer>();
    public static int currentPage;
    public static String userName;
    public static int userScore;
    public static int rankScore;
    // The stores' public keys are not part of this source: placeholders, so no purchase verifies.
    public static String publicKeyPrimary = "";
    public static String publicKeyBackup = "";
    public static String publicKeyThird = "";
    public static String billingBindAction = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
    public static String bazaarPackage = "com.farsitel.bazaar";
    // MyActivity copies assetName and LevelRepository opens databaseName: the same level database.
    public static String assetName = "haparout.db";
    /**
     * Copied once when the class loads, so a later assignment to assetName leaves this value
     * unchanged.
     */
    public static String databaseName = assetName;

    public static String getPrivateDir(Context context) {
        // The trailing slash lets callers append file names directly.
        return context.getFilesDir().getPath() + "/";
    }

    public static String getStorageDir() {
        return privateDir;
    }

    public static void copyAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            // The copy lands under the storage prefix with the asset's own name, replacing any
            // earlier copy.
            OutputStream out = new FileOutputStream(getStorageDir() + name);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readMessage() {
        return readFile(privateDir + "msg");
    }

    public static void writeMessage(String text) {
        writeFile(privateDir + "msg", text);
    }

    public static String readHvFile() {
        return readFile(privateDir + "hv");
    }

    public static void writeHvFile(String text) {
        writeFile(privateDir + "hv", text);
    }

    private static String readFile(String path) {
        File file = new File(path);
        // A missing file and a failed read both give an empty string, so callers cannot tell them
        // apart.
        if (!file.exists()) return "";
        try {
            // The buffer holds the whole file, and the loop keeps reading because a single read
            // may fill only part of it.
            byte[] data = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            int read = 0;
            while (read < data.length) read += in.read(data, read, data.length - read);
            in.close();
            return new String(data, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void writeFile(String path, String text) {
        try {
            // Opening the stream truncates an existing file, so each write replaces all of its
            // text.
            FileOutputStream out = new FileOutputStream(path);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The screen's diagonal in inches. */
    public static double screenDiagonal(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels over dots per inch give inches per axis; 1080 px at 400 dpi is 2.7 in.
        double x = dm.widthPixels / (double) dm.xdpi;
        double y = dm.heightPixels / (double) dm.ydpi;
        // With 2.7 in and 4.8 in the sides, the diagonal is the square root of 30.33, about 5.5
        // in.
        return Math.sqrt(x * x + y * y);
    }

    /** Removes the stored profile, values and level database. */
    public static void deleteAllFiles(Context context) {
        // Deletes every entry directly inside the files folder, whatever its name; listFiles gives
        // null if the path is not a readable directory.
        File[] files = new File(getPrivateDir(context)).listFiles();
        if (files == null) return;
        for (File file : files) file.delete();
    }
}
