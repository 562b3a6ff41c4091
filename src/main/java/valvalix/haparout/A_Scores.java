/*
 * Shows the player's total score and, when a connection is reported, loads the ranking on a
 * background thread through LoadRanksRunnable. With no connection it opens A_Dialog with a fixed
 * message and closes itself. The level id and score from the intent go to the submit button's
 * listener.
 */
package valvalix.haparout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.DataManager;
import unnamed.NetworkChecker;
import unnamed.LoadRanksRunnable;
import unnamed.ScoresSubmitClickListener;
import unnamed.AppStorage;

public class A_Scores extends Activity{

    public  ProgressBar loadingBar;
    public   EditText userNameInput;
    public  Handler uiHandler = new Handler();

    public  TextView submitButton;

    public  boolean isSubmitting = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.a_scores);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        userNameInput = (EditText) findViewById(
                R.id.ET_UserName);

        loadingBar = (ProgressBar) findViewById(
                R.id.PB_Loading);

        final TextView score = (TextView) findViewById(
                R.id.TV_Score);

        TextView scoreTitle = (TextView) findViewById(
                R.id.TV_Title);

        final LinearLayout ranksContainer = (LinearLayout) findViewById(
                R.id.LL_RanksContainer);

        final LinearLayout rankItemContainer = (LinearLayout) findViewById(
                R.id.LL_RUIC);

        final TextView newHapary = (TextView) findViewById(
               R.id.TV_NewHaparies);

        //region Interface Definitions

        int screenHeight = DataManager.getScreenHeight(this);
        submitButton = (TextView) findViewById(
                R.id.TV_SubmitScore);

        // The ranks list sits below the submit button, a third of the screen height tall with a 10
        // dp top gap; at 1920 px that is 640 px.
        RelativeLayout.LayoutParams ranksListParams = new
                RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (screenHeight/3));

        ranksListParams.addRule(RelativeLayout.BELOW, R.id.TV_SubmitScore);
        ranksListParams.topMargin = DataManager.dpToPx(10);

        rankItemContainer.setLayoutParams(ranksListParams);

        //endregion

        Typeface font = Typeface.createFromAsset(this.getAssets(),
                "BTitr.ttf");
        scoreTitle.setTypeface(font);

        Intent intent = getIntent();
        // Missing extras fall back to level 1, 0 new haparies and a score of 0.
        final int levelId = intent.getIntExtra("LevelID", 1);
        final int newHaparies = intent.getIntExtra("NewHaparies",0);
       final int finalScore = intent.getIntExtra("Score", 0);

        // The text shows the stored total userScore, not the Score extra.
        score.setText(
                "\u0645\u062c\u0645\u0648\u0639 \u0627\u0645\u062a\u06cc\u0627\u0632\u0627\u062a \u0634\u0645\u0627: "+(AppStorage.userScore ));

        // The user id is loaded once into AppStorage before the rank thread is created.
        if (AppStorage.userId == null) AppStorage.userId = DataManager.getUserId(this);

        // The thread is built up front but started only when a connection is reported.
        final Thread initThread = new Thread(new LoadRanksRunnable(this,
                font, ranksContainer, newHapary));

        int connectionStatus = NetworkChecker.getConnectivityStatus(this);
        // Status 0 is treated as no connection. A dialog activity is opened with a fixed message
        // under the "Help" key, and this screen finishes.
        if (connectionStatus == 0){

            Intent dlgIntent = new Intent(this, A_Dialog.class);
            dlgIntent.putExtra(
                    "Help", "\u0627\u062a\u0635\u0627\u0644 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0686\u06a9 \u06a9\u0646!"
            );
            startActivity(dlgIntent);
            finish();

        }else {
            initThread.start();
        }

        // The submit listener receives this activity, the level id and the score from the intent.
        submitButton.setOnClickListener(
               new ScoresSubmitClickListener(A_Scores.this,
                        levelId,finalScore));

        if (NetworkChecker.getConnectivityStatus(this) == 0) finish();

    }
}
