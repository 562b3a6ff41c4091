/*
 * Static helpers for the app. They store and read settings as delimited text through AppStorage,
 * scramble text reversibly (encode and decode), resolve URLs and build queries, and hash with
 * salt. They also verify purchase signatures with RSA and query the device, the package manager
 * and content providers. loadValues and saveValues must agree on field order and delimiter, and
 * decode reverses only what encode produces. The instance fields hold a request, a size, a
 * position, an index, neighbour links and a request list; no method shown here reads them.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import ir.adad.Adad;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

public class DataManager
{
    AdRequest request;
    int width;
    int height;
    int left;
    int top;
    int index;
    DataManager prev;
    DataManager next;
    ArrayList<AdRequest> items;

    DataManager() {}

  /**
   * Uses the system display density and truncates toward zero: 10 dp at density 1.5 gives 15, and
   * at 1.33 gives 13.
   */
  public static int dpToPx(int dp)
  {
      DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
      return (int)(dp * displayMetrics.density);
  }

  /**
   * saveValues writes "30northwind15northwind5northwindsoft.example", which splits into four
   * parts: three numbers and "soft.example". A non-numeric part throws NumberFormatException.
   */
  public static HaparoutValues loadValues(){
    HaparoutValues values = new HaparoutValues();

    String[] configContent = AppStorage.readHvFile().split("northwind");
    // Any other part count, including a file with no delimiter at all (one part), falls back to
    // all three defaults.
    if(configContent.length == 4){
    values.heartIntervalMinutes = Integer.parseInt(configContent[0]);
    values.elixirCost = Integer.parseInt(configContent[1]);
    values.heartCost = Integer.parseInt(configContent[2]);
    }else{
    // config broken or edited: use the defaults
    values.heartIntervalMinutes = 30;
    values.elixirCost = 15;
    values.heartCost = 5;
    }

       // A stored zero is replaced by its field's default, so a file whose first number is 0 still
       // yields a 30 minute interval.
       if(values.heartCost == 0) values.heartCost = 5;
       if(values.elixirCost == 0) values.elixirCost = 15;
       if(values.heartIntervalMinutes == 0) values.heartIntervalMinutes = 30;

        return values;
  }
  
  /**
   * Returns null instead of throwing when the package manager is absent or the package is not
   * installed, so callers must handle a null Integer.
   */
  public static Integer getPackageVersionCode(Context context, String packageName) {
      final PackageManager pm = context.getPackageManager();
      if (pm == null) {
          Log.w("Adad Client", "context.getPackageManager() is null!");
          return null;
      }
      try {
        PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
        if (packageInfo != null) {
          return packageInfo.versionCode;
        }
      } catch (PackageManager.NameNotFoundException e) { }
      return null;
    }

  // Base64 of the text, chars flipped, padded with random chars, halves swapped and reversed, framed by '╧'
  public static String encode(String input) throws UnsupportedEncodingException {
      String out = "";

      // Empty input yields empty output, which decode returns unchanged because it lacks the
      // frame.
      if (input.length() == 0) {
          return out;
      }
      // Base64.DEFAULT ends the text with a line break, so the last character here is a newline.
      out = Base64.encodeToString(input.getBytes("UTF-8"), Base64.DEFAULT);
      StringBuilder out2 = new StringBuilder(out);
      for (int i = 0; i < out2.length(); i++) {
          // 255 - c - 128 equals 127 - c, which maps each ASCII char back into 0..127 and undoes
          // itself when applied twice; decode relies on this. Example: 'A' (65) becomes '>' (62).
          out2.setCharAt(i, (char)(255 - out2.charAt(i) - 128));
      }

      Random dice = new Random();
      char randomChar;
      randomChar = (char)dice.nextInt(127);
      // Removes the flipped final line break. The next steps add four random chars in 0..126: one
      // before the last char, one at the end, one at the start and one at the middle.
      out2 .deleteCharAt(out2.length() - 1);
      out2.insert(out2.length() - 1, (char)randomChar);
      randomChar = (char)dice.nextInt(127);
      out2.insert(out2.length(), (char)randomChar);
      randomChar = (char)dice.nextInt(127);
      out2.insert(0, (char)randomChar);
      randomChar = (char)dice.nextInt(127);
      // Example: for length 9, ceil(4.5) puts the char at index 5.
      out2.insert((int)Math.ceil(out2.length() / 2.0F), (char)randomChar);
      // Every other char is below 128, so splitting on this marker gives exactly two halves, which
      // are swapped; the marker itself is dropped.
      out2.insert((int)Math.ceil(out2.length() / 2.0F), "╚");
      out2 = new StringBuilder(out2.toString().split("╚")[1] + out2.toString().split("╚")[0]);
      out2 = out2.reverse();
      // decode checks for this frame character to tell encoded text from plain text.
      out2.insert(0, "╧");
      out2.insert(out2.length(), "╧");
      out = out2.toString();

      return out;
  }
  
    /**
     * Resolves by java.net.URI rules: a base path /a/b with relative c gives /a/c. Returns null
     * when either string is not a valid URI.
     */
    public static String resolveUrl(String base, String relative) {
        String resolvedUrl = null;
        try {
          URI uri = new URI(base);
          URI resolvedUri = uri.resolve(relative);
          resolvedUrl = resolvedUri.toString();
        } catch (URISyntaxException e) {
          Log.w("Adad Client", "Invalid URL: " + relative);
        }
        return resolvedUrl;
      }

    /**
     * Each entry is appended as &key=value. Non-blank values are URL-encoded as UTF-8, and blank
     * ones are appended as they are, so a null value becomes the text null; keys are never
     * encoded. When the url has no query, or cannot be parsed as a URL, the first '&' becomes '?'.
     * Example: a url ending in /x with {a: "b c"} gives /x?a=b+c. An empty map with no query
     * yields the url plus a lone '?'.
     */
    public static String appendQuery(String url, Map<String, String> paramsMap) {
        boolean containsQuestionMark = false;
        try {
            URL u = new URL(url);
              String query = u.getQuery();
              containsQuestionMark = !isBlank(query);
                } catch (MalformedURLException e) {
                    Log.w("Adad Client", "Input url is malformed: " + url, e);
        }
      StringBuilder sb = new StringBuilder();
      for (String key : paramsMap.keySet()) {
            String value = paramsMap.get(key);
            if (!isBlank(value)) {
                  try {
                      value = URLEncoder.encode(value, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("ADAD", "UTF-8 not provided.", e);
                      }
                }
            sb.append("&" + key + "=" + value);
          }
      if (!containsQuestionMark) {
          sb.replace(0, 1, "?");
      }
      return url + sb.toString();
    }

    /**
     * BigInteger drops leading zero bytes, so the loop left-pads to two hex digits per byte:
     * {0x00, 0x0f} gives "f", padded to "000f". An empty array yields "0".
     */
    public static String toHex(byte[] buf) {
        String hex = new BigInteger(1, buf).toString(16);
        while (hex.length() < buf.length * 2) {
            hex = "0" + hex;
        }
        return hex;
      }

  /**
   * Returns at once; the runnable runs later on the UI thread and receives the horizontal value
   * before the vertical one.
   */
  public static void showOnUiThread(final Activity app, final String vertical, final String horizontal) {
      app.runOnUiThread(new AddAdViewRunnable(app, horizontal, vertical));
  }

  public static void saveProfile(UserProfile profile)
  {
    // Splitting on the delimiter yields twelve fields in this order plus one trailing constant
    // part.
    String allSettingsToString = profile.hearts + "armada" + profile.elixirs + "armada" + profile.soundEffects + "armada" + profile.music + "armada" + profile.hapari + "armada" + profile.heartTimestamp + "armada" + profile.lastMessageId + "armada" + profile.adClicks + "armada" + profile.lastDay + "armada" + profile.adClickDay + "armada" + profile.account + "armada" + profile.flags + "armadasoft.example";

    AppStorage.writeMessage(allSettingsToString);
  }

  /**
   * Field order must match loadValues. The trailing "northwindsoft.example" supplies the fourth
   * part that loadValues requires.
   */
  public static void saveValues(HaparoutValues configNums){
  String writeMe = configNums.heartIntervalMinutes + "northwind" + configNums.elixirCost + "northwind" + configNums.heartCost + "northwindsoft.example";
  AppStorage.writeHvFile(writeMe);
  }

    /**
     * Anonymous classes have an empty simple name, so the part of the full name after the last dot
     * is used instead; for example a.b.Outer$1 gives Outer$1. The name is followed by '{' and the
     * identity hash in hex, and no closing brace is added here.
     */
    public static void appendObjectSummary(Object obj, StringBuilder sb) {
      if (obj == null) {
          sb.append("null");
          return;
      }
      String className = obj.getClass().getSimpleName();
      if (className == null || className.length() <= 0) {
          className = obj.getClass().getName();
          int end = className.lastIndexOf('.');
          if (end > 0) {
              className = className.substring(end + 1);
          }
      }
      sb.append(className);
      sb.append('{');
      sb.append(Integer.toHexString(System.identityHashCode(obj)));
    }
    
    // Reverses encode; text not framed by '╧' is returned unchanged
    public static String decode(String input) throws UnsupportedEncodingException {
        // Empty input counts as unframed and is returned unchanged.
        boolean has255 = (input.length() > 0) && ('╧' == input.charAt(0)) && ('╧' == input.charAt(input.length() - 1)) ? true : false;

        if (has255) {
            StringBuilder out = new StringBuilder(input);
            out.deleteCharAt(0);
            out.deleteCharAt(out.length() - 1);
            out = out.reverse();
            // length / 2 is integer division, and that cut equals the length of the half encode
            // moved to the front, so this swap restores encode's order.
            out = new StringBuilder(out.substring((int)Math.ceil(out.length() / 2)) + out.substring(0, (int)Math.ceil(out.length() / 2)));
            // These four deletions remove, in this order, the random chars encode put in the
            // middle, at the start, at the end and before the final char.
            out.deleteCharAt(out.length() / 2);
            out.deleteCharAt(0);
            out.deleteCharAt(out.length() - 1);
            out.deleteCharAt(out.length() - 2);
            for (int i = 0; i < out.length(); i++) {
                out.setCharAt(i, (char)(255 - out.charAt(i) - 128));
            }
            return new String(Base64.decode(out.toString(), Base64.DEFAULT), "UTF-8");
        }

        return input;
    }
    
    /**
     * Width in pixels of the default display, as Display.getWidth reports it; getScreenHeight
     * works the same way.
     */
    public static int getScreenWidth(Context context)
    {
        WindowManager wm = (WindowManager)context.getSystemService(Activity.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();

    return display.getWidth();
    }
    
  /**
   * Looks up a fixed package name; only NameNotFoundException maps to false.
   */
  public static boolean isBazaarInstalled(Context ctx) {
    try {
      ctx.getPackageManager().getApplicationInfo("com.farsitel.bazaar", 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }
  
  /**
   * Any empty argument returns false at once. Otherwise parsePublicKey throws
   * IllegalArgumentException on a bad key or bad Base64, and a SHA1withRSA check decides the
   * result.
   */
  public static boolean verifyPurchase(String base64Key, String signedData, String signature) {
      if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64Key) || TextUtils.isEmpty(signature)) {
          Log.e("IABUtil/Security", "Purchase verification failed: missing data.");
          return false;
        }
      PublicKey key = parsePublicKey(base64Key);
      return verifySignature(key, signedData, signature);
    }

  /**
   * Decodes the Base64 text as an X.509 encoded key and builds an RSA public key. A missing RSA
   * provider becomes a RuntimeException, and bad input becomes an IllegalArgumentException.
   */
  public static PublicKey parsePublicKey(String str) {
      try {
        byte[] decodedKey = Base64Codec.decode(str);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
      } catch (NoSuchAlgorithmException e) {
          throw new RuntimeException(e);
        } catch (InvalidKeySpecException e) {
            Log.e("IABUtil/Security", "Invalid key specification.");
            throw new IllegalArgumentException(e);
          } catch (ServiceException e) {
              Log.e("IABUtil/Security", "Base64 decoding failed.");
              throw new IllegalArgumentException(e);
            }
    }

    /**
     * signedData is turned into bytes with the platform default charset. Every failure, including
     * a false verify, is logged and returns false instead of throwing.
     */
    public static boolean verifySignature(PublicKey key, String signedData, String signature) {
        boolean r;
        try {
          Signature signService = Signature.getInstance("SHA1withRSA");
          signService.initVerify(key);
          signService.update(signedData.getBytes());
          byte[] signatureBytes = Base64Codec.decode(signature);
            if (!signService.verify(signatureBytes)) {
                Log.e("IABUtil/Security", "Signature verification failed.");
                        return false;
              } else r = true;
        } catch (NoSuchAlgorithmException e) {
            Log.e("IABUtil/Security", "NoSuchAlgorithmException.");
            return false;
          } catch (InvalidKeyException e) {
              Log.e("IABUtil/Security", "Invalid key specification.");
              return false;
            } catch (SignatureException e) {
                Log.e("IABUtil/Security", "Signature exception.");
                return false;
              } catch (ServiceException e) {
                  Log.e("IABUtil/Security", "Base64 decoding failed.");
                  return false;
                }
        return r;
      }
    
  /**
   * Falls back to Build.SERIAL when the telephony manager reports no device id.
   */
  public static String getUserId(Context context) {
    TelephonyManager telManager = (TelephonyManager)context.getSystemService("phone");
    String deviceId = telManager.getDeviceId();
    if (deviceId == null) {
      deviceId = Build.SERIAL;
    }
    return deviceId;
  }
  /**
   * Reads this app's own manifest meta-data and turns any value type into text with
   * String.valueOf, so an integer 7 becomes "7". A missing key or a failed lookup gives null.
   */
  public static String getMetaData(Context context, String metaDataKey) {
      String ret = null;
      try {
          ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
          Bundle aBundle = ai.metaData;
          if (aBundle != null) {
              Object value = aBundle.get(metaDataKey);
              if (value != null) {
                  ret = String.valueOf(value);
              }
          }
      } catch (PackageManager.NameNotFoundException e) {
          // ok to ignore this
      } catch (NullPointerException e) {
          // ok to ignore this too
      }
      return ret;
    }

    public static int getScreenHeight(Context context)
    {
        WindowManager wm = (WindowManager)context.getSystemService(Activity.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();

    return display.getHeight();
    }

  /**
   * Returns column 0 of the first row from a fixed content URI. A null cursor, an empty result or
   * any exception yields null, and an opened cursor is always closed.
   */
  public static String getJParam(Context ctx) {
    Cursor c = null;
    ContentResolver cr = ctx.getContentResolver();
    Uri u = Uri.parse("content://com.farsitel.bazaar/info/get_jaw");
    try {
        c = cr.query(u, null, null, null, null);
        if (c == null) return null;
        if (c.moveToFirst()) {
            return c.getString(0);
        }
    } catch(Exception e) {
        Log.e("Adad Client", "Bazaar does not support jaw.", e);
    } finally {
        if (c != null) {
            c.close();
        }
    }
    return null;
  }

  /**
   * Null, empty and whitespace-only strings are blank; for example " " is blank and " a " is not.
   */
  public static boolean isBlank(String str) {
      return (str == null) || str.trim().length() == 0;
    }

  // Hex of two random salt bytes followed by MD5(message + hex salt)
  public static String hash(String message) {
    String result = null;
    try {
       byte[] salt = new byte[2];
       Random rnd = new Random();
       rnd.nextBytes(salt);
       // The salt enters the digest as its four hex chars but is prepended as its two raw bytes.
       // The result is 36 hex chars: 4 of salt, then 32 of MD5. Fresh salt on each call makes the
       // output vary for the same message, and the result is null when MD5 is unavailable.
       String strSalt = toHex(salt);
       MessageDigest digest = MessageDigest.getInstance("MD5");
       digest.update(message.getBytes());
       digest.update(strSalt.getBytes());
       byte[] unsaltedDigest = digest.digest();
       byte[] saltedDigest = new byte[2 + unsaltedDigest.length];

       System.arraycopy(salt, 0, saltedDigest, 0, 2);
       System.arraycopy(unsaltedDigest, 0, saltedDigest, 2, unsaltedDigest.length);

       result = toHex(saltedDigest);
    } catch (NoSuchAlgorithmException e) {
      Log.w("Adad Client", "Can't use MD5 message digest", e);
    }
    return result;
  }
  
  /**
   * Returns "1" only when the first row has more than two columns and column 2 holds 1; a null
   * cursor or an empty result gives "0". The query runs outside the try, so an exception from it
   * reaches the caller.
   */
  public static String getLParam(Context ctx) {
    ContentResolver cr = ctx.getContentResolver();
    Uri u = Uri.parse("content://com.farsitel.bazaar/info/get_uid");
    Cursor c = cr.query(u, null, null, null, null);
    boolean result = false;
    try {
        if (c != null && c.moveToFirst() && c.getColumnCount() > 2) {
            result = c.getInt(2) == 1;
        }
        return result ? "1" : "0";
    } finally {
        if (c != null) {
            c.close();
        }
    }
  }
  
  /**
   * Only "true", in any letter case, disables; null or any other text enables.
   */
  public static void setAdadDisabled(String disabledString) {
    if ("true".equalsIgnoreCase(disabledString)) {
      Adad.setDisabled(true);
    } else {
      Adad.setDisabled(false);
    }
  }

}
