/*
 * A single enum constant holds device and app details that init collects once, and turns ad paths
 * into full request URLs. buildAdUrl resolves a path against baseUrl and puts the caller's token
 * in place of the $TOKEN placeholder. For URLs under the base it then appends a query of device,
 * app, network and language values plus a digest. init must run before buildAdUrl reaches the
 * parameter step, because that step reads telephonyManager and context, which only init sets.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import ir.adad.AdListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public enum AdManager {
   INSTANCE;

   /**
    * Version code of another installed package, read in init; a null value is sent as "0" in the
    * bazaarversion parameter.
    */
   public Integer bazaarVersion;
   /**
    * Always ends in "/" because setBaseUrl adds it; it still contains $TOKEN until the first
    * non-blank buildAdUrl call replaces it.
    */
   private String baseUrl;
   private Context context;
   private String deviceId;
   private boolean initialized = false;
   public String library;
   public boolean testMode;
   public boolean active;
   private String packageName;
   public AdListener listener;
   private TelephonyManager telephonyManager;
   private String versionCode;
   public Set set;
   private String androidId;

   private AdManager() {
      this.setBaseUrl("http://$TOKEN.s.adad.ir/");
      this.set = new HashSet();
   }

   /**
    * Returns the base URL plus "adview/"; before any buildAdUrl call, that result still carries
    * the $TOKEN placeholder.
    */
   public final String getAdViewUrl() {
      StringBuilder builder = new StringBuilder(String.valueOf(this.baseUrl));
      builder.append("adview/");
      return builder.toString();
   }

   /**
    * Returns a blank adUrl unchanged. The token is written into baseUrl itself, so the first
    * non-blank call fixes the base for every later call and for getAdViewUrl, even if a different
    * token is passed later.
    */
   public final String buildAdUrl(String adUrl, String token, String adId) {
      String url = adUrl;
      if(!DataManager.isBlank(adUrl)) {
         url = DataManager.resolveUrl(this.baseUrl, adUrl);
         this.baseUrl = this.baseUrl.replace("$TOKEN", token);
         adUrl = url.replace("$TOKEN", token);
         url = adUrl;
         // device parameters are only added to URLs of the ad server
         if(adUrl.startsWith(this.baseUrl)) {
            HashMap http = new HashMap();
            http.put("androidid", this.androidId);
            http.put("deviceid", this.deviceId);
            http.put("package", this.packageName);
            http.put("brand", Build.BRAND);
            http.put("model", Build.MODEL);
            http.put("device", Build.DEVICE);
            http.put("token", token);
            http.put("android", String.valueOf(Build.VERSION.SDK_INT));
            http.put("car", this.telephonyManager.getNetworkOperator());
            String data;
            // "1" only while the mobile data connection is up; any other data state, such as
            // connecting or suspended, sends "0".
            if(this.telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
               data = "1";
            } else {
               data = "0";
            }

            http.put("data", data);
            http.put("lang", Locale.getDefault().getLanguage());
            http.put("adadversion", "2.9");
            http.put("l", DataManager.getLParam(this.context));
            data = "0";
            if(this.bazaarVersion != null) {
               data = String.valueOf(this.bazaarVersion);
            }

            http.put("bazaarversion", data);
            // The digest input is deviceId, then androidId, then adId or an empty string.
            // String.valueOf turns a null deviceId into the text "null" rather than throwing.
            StringBuilder digestSource = new StringBuilder(String.valueOf(this.deviceId));
            digestSource.append(this.androidId);
            data = "";
            if(adId != null) {
               data = adId;
            }

            digestSource.append(data);
            http.put("digest", DataManager.hash(digestSource.toString()));
            http.put("version", this.versionCode);
            // j is sent only when it is not blank; test, library and adid below are likewise added
            // only when they are set.
            String j = DataManager.getJParam(this.context);
            if(!DataManager.isBlank(j)) {
               http.put("j", j);
            }

            if(this.testMode) {
               http.put("test", "1");
            }

            if(this.library != null) {
               http.put("library", this.library);
            }

            if(adId != null) {
               http.put("adid", adId);
            }

            url = DataManager.appendQuery(adUrl, http);
         }
      }

      return url;
   }

   /**
    * Both synchronized and guarded by the initialized flag, so concurrent or repeated calls run
    * the setup only once; contexts passed on later calls are ignored.
    */
   public final synchronized void init(Context context) {
      if(!this.initialized) {
         this.bazaarVersion = DataManager.getPackageVersionCode(context, "com.farsitel.bazaar");
         this.packageName = context.getPackageName();

         try {
            // If the lookup fails, versionCode stays null and the "version" parameter is put into
            // the query as null.
            this.versionCode = String.valueOf(context.getPackageManager().getPackageInfo(this.packageName, 0).versionCode);
         } catch (PackageManager.NameNotFoundException e) {
            Log.w("Adad Client", "Unable to get package version: ", e);
         }

         // "phone" is the value of Context.TELEPHONY_SERVICE.
         this.telephonyManager = (TelephonyManager)context.getSystemService("phone");
         this.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
         SharedPreferences preferences = context.getSharedPreferences("ADAD_PREF", Context.MODE_PRIVATE);
         // The UUID lives in private preferences, so deviceId stays the same across launches. It
         // is generated and committed only when the stored value is empty, such as on first run.
         String stored = preferences.getString("PREF_UUID", "");
         String uuid = stored;
         if(stored.length() <= 0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("PREF_UUID", uuid);
            editor.commit();
         }

         this.deviceId = uuid;
         stored = DataManager.getMetaData(context, "ir.adad.test_mode");
         // Test mode is turned on only when the manifest meta-data equals "true", ignoring case;
         // this method never sets it back to false.
         if(stored != null && stored.equalsIgnoreCase("true")) {
            this.testMode = true;
         }

         this.initialized = true;
         this.context = context;
      }
   }

   public final void setBaseUrl(String url) {
      String value = url;
      if(DataManager.isBlank(url)) {
         value = "http://$TOKEN.s.adad.ir/";
      }

      url = value;
      if(!value.endsWith("/")) {
         StringBuilder builder = new StringBuilder(String.valueOf(value));
         builder.append("/");
         url = builder.toString();
      }

      this.baseUrl = url;
   }
}
