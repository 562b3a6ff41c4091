/*
 * Splash activity that builds a full-screen layout and puts the private directory and user id into
 * AppStorage. It then makes sure the storage directory and the copied asset exist and creates the
 * level repository. With connectivity status 0 it loads the stored settings and posts main menu
 * navigation after 1.5 s; otherwise it shows the update panel and runs LevelLoader on a new
 * thread. Both paths start the progress task on the shared handler. A marker file check can end
 * the activity before any storage work.
 */
package valvalix.haparout;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import unnamed.AppStorage;
import unnamed.ClearFlagRunnable;
import unnamed.DataManager;
import unnamed.LevelLoader;
import unnamed.LevelRepository;
import unnamed.MainMenuNavigator;
import unnamed.NetworkChecker;
import unnamed.ProgressUpdater;

public class MyActivity extends Activity
{
  public int progressDecay;
  public Handler handler;
  public Runnable progressTask;
  public ProgressBar progressBar;
  public boolean progressRunning;
  
  /**
   * The three parsed colours are not kept. Only the handler, the running flag, the decay step
   * and the progress task are set up here.
   */
  public MyActivity() {
      Color.parseColor("#f235aa");
      Color.parseColor("#434075");
      Color.parseColor("#ffab24");
	  
      this.handler = new Handler();
      this.progressRunning = true;
      this.progressDecay = 1;
      this.progressTask = new ProgressUpdater(this);
    }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.main);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    // The results of these two lookups are not kept; only the progress bar is stored.
    findViewById(R.id.RL_SS);
    findViewById(R.id.IV_SSBottomBG);
    this.progressBar = ((ProgressBar)findViewById(R.id.PB_Game));

    AppStorage.privateDir = AppStorage.getPrivateDir(this);
    AppStorage.userId = DataManager.getUserId(this);

    // A marker file on external storage containing "destroy" closes the app at start
    File markerFile = new File(Environment.getExternalStorageDirectory().getPath() + "/.conf_h_a");
    StringBuilder text = new StringBuilder();
    // A missing or unreadable file leaves text empty, so startup continues. Lines are joined
    // without separators, so "des" and "troy" on two lines still match.
    if(markerFile.exists()){
      try {
        BufferedReader br = new BufferedReader(new FileReader(markerFile));
        String line;
        while ((line = br.readLine()) != null) { text.append(line); }
        br.close();
      }catch(IOException e){}
    }
    if(text.toString() != null && text.toString().contains("destroy")){
    	// Returning after finish skips all storage and network setup below.
    	finish();
    	return;
    }
    
    LinearLayout updateLayout = (LinearLayout) findViewById(R.id.LL_UpdateLoading);
    TextView updateInfoView = (TextView) findViewById(R.id.TV_UpdateLoading);
    
    File cf = new File(AppStorage.getStorageDir());
    if(!cf.exists()) cf.mkdirs();
    
    File cf2 = new File(AppStorage.getStorageDir() + AppStorage.assetName);
    // The asset is copied only when absent, so an existing copy is never refreshed on later
    // starts.
    if(!cf2.exists()) AppStorage.copyAsset(this, AppStorage.assetName);
    
    AppStorage.levelRepository = new LevelRepository(this);
    
    // Status 0 skips the update thread: the settings come from the stored file and the main menu
    // follows 1500 ms later.
    if (NetworkChecker.getConnectivityStatus(this) == 0) {
      AppStorage.settingsStore = DataManager.loadValues();
      this.handler.postDelayed(new MainMenuNavigator(this), 1500L);
      this.handler.postDelayed(this.progressTask, 0L);
    } else {
      this.handler.postDelayed(this.progressTask, 0L);
      updateLayout.setVisibility(LinearLayout.VISIBLE);
      this.handler.postDelayed(new ClearFlagRunnable(this),250L);
      // LevelLoader gets the update text view and runs off the UI thread, while ClearFlagRunnable
      // runs on the handler after 250 ms.
      new Thread(new LevelLoader(this, updateInfoView)).start();
    }
  }
}
