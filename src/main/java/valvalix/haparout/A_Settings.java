/*
 * A full-screen settings screen that sizes every control from the screen width and shows the
 * stored music and sound-effect choices. onCreate looks up the views first, then reads the saved
 * profile into the two on/off flags. It then sets layout parameters in an order where the relative
 * rules can find their anchor ids. Finally it marks the off settings and attaches a click listener
 * to each icon, handing this activity to every listener. The screen also closes itself when a
 * child activity started with request code 44 returns RESULT_OK.
 */
package valvalix.haparout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.AboutUsClickListener;
import unnamed.AppStorage;
import unnamed.DataManager;
import unnamed.FinishClickListener;
import unnamed.GooglePlusClickListener;
import unnamed.HelpClickListener;
import unnamed.InstagramClickListener;
import unnamed.ShareAppClickListener;
import unnamed.TelegramClickListener;
import unnamed.MusicToggleListener;
import unnamed.SoundEffectToggleListener;

@SuppressWarnings("unused")
public class A_Settings extends Activity {
    /**
     * Toggle icons the user taps; both get their listener at the end of onCreate.
     */
    private ImageView audioIcon, soundEffectIcon;
    /**
     * Overlay icons drawn over the toggles to show a setting is off; onCreate only ever makes them
     * VISIBLE, so their hidden state comes from the layout.
     */
    public ImageView audioStopIcon, soundEffectStopIcon;
    /**
     * Current music and sound-effect state. Both start false and become true in onCreate only when
     * the matching profile value is exactly 1, so any other stored value counts as off.
     */
    public boolean audioOn = false, soundEffectOn = false;

    /**
     * Only a RESULT_OK for request code 44 closes this screen; any other result, or a cancel,
     * leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 44) && (resultCode == RESULT_OK)) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls come before setContentView, because a window feature must be requested
        // before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a_settings);
        // Stops the display from sleeping while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ImageView homeIcon = findViewById(R.id.IV_Home);

        audioIcon = findViewById(R.id.IV_Audio);
        audioStopIcon = findViewById(R.id.IV_Audio_Stop);
        soundEffectIcon = findViewById(R.id.IV_SEffect);
        soundEffectStopIcon = findViewById(R.id.IV_SEffect_Stop);
        ImageView helpIcon = findViewById(R.id.IV_Score);
        ImageView shareAppIcon = findViewById(R.id.IV_shareApp);
        ImageView aboutIcon = findViewById(R.id.IV_AboutUs);
        ImageView detailsCancel = findViewById(R.id.IV_Cancel);
        ImageView detailsOk = findViewById(R.id.IV_OK);
        ImageView googlePlusIcon = findViewById(R.id.IV_GoogleP);
        ImageView instagramIcon = findViewById(R.id.IV_Insta);
        ImageView facebookIcon = findViewById(R.id.IV_FB);
        ImageView settingsIcon = findViewById(R.id.IV_icSetting);
        RelativeLayout audioSettingContainer = findViewById(R.id.RL_AudioSettingContainer);
        RelativeLayout soundEffectIconContainer = findViewById(R.id.RL_SEI);
        RelativeLayout audioIconContainer = findViewById(R.id.RL_AI);
        LinearLayout soundContainer = findViewById(R.id.RL_Sound);
        LinearLayout soundEffectContainer = findViewById(R.id.LL_SoundEffect);
        LinearLayout socialsContainer = findViewById(R.id.LL_SocialContainer);

        // Every size below comes from this pixel width, so the layout scales with the device
        // rather than with density. For a 1080 px width, menuItemHeight is 1080 * 3 / 20 = 162.
        int getScreenWidth = DataManager.getScreenWidth(this);
        int menuItemHeight = getScreenWidth * 3 / 20;

        // The flags are filled here, before the off overlays are shown and before the toggle
        // listeners get this activity.
        if (AppStorage.userProfile.music == 1) {
            audioOn = true;
        } if (AppStorage.userProfile.soundEffects == 1) {
            soundEffectOn = true;
        }
        // Social bar is half the width wide and one item tall, centred along the bottom; at 1080
        // px it is 540 x 162 with a 20 dp bottom margin.
        RelativeLayout.LayoutParams socialsParams = new RelativeLayout.LayoutParams
                (getScreenWidth / 2, menuItemHeight);
        socialsParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        socialsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        socialsParams.bottomMargin = DataManager.dpToPx(20);
        socialsContainer.setLayoutParams(socialsParams);
        // Facebook and Instagram share one params object, 81 x 81 at 1080 px, each with an 8 dp
        // gap to its right.
        LinearLayout.LayoutParams socialsIconParams = new LinearLayout.LayoutParams
                (menuItemHeight / 2, menuItemHeight / 2);
        socialsIconParams.rightMargin = DataManager.dpToPx(8);
        facebookIcon.setLayoutParams(socialsIconParams);
        instagramIcon.setLayoutParams(socialsIconParams);
        // A fresh params object is needed here, because changing the shared one would also move
        // the two icons above. Its width / 8 margin (135 px at 1080) spaces the Google+ icon away
        // from its neighbour.
        socialsIconParams = new LinearLayout.LayoutParams
                (menuItemHeight / 2, menuItemHeight / 2);
        socialsIconParams.rightMargin = getScreenWidth / 8;
        googlePlusIcon.setLayoutParams(socialsIconParams);
        // Toggle icon containers are two thirds of an item, 108 px at 1080, and both share this
        // params object.
        socialsIconParams = new LinearLayout.LayoutParams
                (menuItemHeight * 2 / 3, menuItemHeight * 2 / 3);
        soundEffectIconContainer.setLayoutParams(socialsIconParams);
        audioIconContainer.setLayoutParams(socialsIconParams);
        // Corner menu icons are a tenth of the width, 108 px at 1080, and each one gets its own
        // params because their rules differ.
        RelativeLayout.LayoutParams menuIconParams = new RelativeLayout.LayoutParams
                (getScreenWidth / 10, getScreenWidth / 10);
        menuIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuIconParams.rightMargin = DataManager.dpToPx(5);
        homeIcon.setLayoutParams(menuIconParams);
        menuIconParams = new RelativeLayout.LayoutParams
                (getScreenWidth / 10, getScreenWidth / 10);
        menuIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        menuIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuIconParams.leftMargin = DataManager.dpToPx(5);
        helpIcon.setLayoutParams(menuIconParams);
        // Share sits just right of help; about, below, sits just left of home.
        menuIconParams = new RelativeLayout.LayoutParams
                (getScreenWidth / 10, getScreenWidth / 10);
        // Positioned relative to the help icon, so that icon's params must stay in this same
        // RelativeLayout.
        menuIconParams.addRule(RelativeLayout.RIGHT_OF, R.id.IV_Score);
        menuIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuIconParams.leftMargin = DataManager.dpToPx(5);
        shareAppIcon.setLayoutParams(menuIconParams);
        helpIcon.setOnClickListener(new HelpClickListener(this));
        shareAppIcon.setOnClickListener(new ShareAppClickListener(this));
        menuIconParams = new RelativeLayout.LayoutParams
                (getScreenWidth / 10, getScreenWidth / 10);
        menuIconParams.addRule(RelativeLayout.LEFT_OF, R.id.IV_Home);
        menuIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuIconParams.rightMargin = DataManager.dpToPx(5);
        aboutIcon.setLayoutParams(menuIconParams);

        // The central settings panel is three quarters of the width and three eighths tall, 810 x
        // 405 at 1080.
        RelativeLayout.LayoutParams settingsMenu = new RelativeLayout.LayoutParams
                (getScreenWidth * 3 / 4, getScreenWidth * 3 / 8);
        settingsMenu.addRule(RelativeLayout.CENTER_IN_PARENT);
        audioSettingContainer.setLayoutParams(settingsMenu);
        // Each settings row fills the panel width and is one item tall. With 162 px items the
        // margins are 54 right, 27 top and 162 / 14 = 11 left, an integer result.
        RelativeLayout.LayoutParams settingsItemParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, menuItemHeight);
        settingsItemParams.rightMargin = menuItemHeight / 3;
        settingsItemParams.topMargin = menuItemHeight / 6;
        settingsItemParams.leftMargin = menuItemHeight / 14;
        soundContainer.setLayoutParams(settingsItemParams);
        settingsItemParams = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, menuItemHeight);
        settingsItemParams.rightMargin = menuItemHeight / 3;
        settingsItemParams.leftMargin = menuItemHeight / 14;
        // The sound-effect row sits below the row whose id is RL_Sound, so soundContainer must
        // stay in this same RelativeLayout with that id. This row has no top margin of its own.
        settingsItemParams.addRule(RelativeLayout.BELOW, R.id.RL_Sound);
        soundEffectContainer.setLayoutParams(settingsItemParams);
        // Cancel and OK share one 108 px params object at 1080, with 7 dp on both sides.
        LinearLayout.LayoutParams detailsParams = new LinearLayout.LayoutParams
                (getScreenWidth / 10, getScreenWidth / 10);
        detailsParams.rightMargin = DataManager.dpToPx(7);
        detailsParams.leftMargin = DataManager.dpToPx(7);
        detailsCancel.setLayoutParams(detailsParams);
        detailsOk.setLayoutParams(detailsParams);
        // The settings icon is a little larger than the other menu icons: width / 9, which is 120
        // px at 1080.
        menuIconParams = new RelativeLayout.LayoutParams
                (getScreenWidth / 9, getScreenWidth / 9);
        menuIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        menuIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        menuIconParams.rightMargin = DataManager.dpToPx(5);
        settingsIcon.setLayoutParams(menuIconParams);

        // Only the off case is handled here. An on setting relies on the overlay's layout default,
        // so that default must be hidden.
        if (!audioOn) {
            audioStopIcon.setVisibility(View.VISIBLE);
        } if (!soundEffectOn) {
            soundEffectStopIcon.setVisibility(View.VISIBLE);
        }
        // Listeners are attached last, after the flags and overlays match the stored profile.
        audioIcon.setOnClickListener(new MusicToggleListener(this));
        soundEffectIcon.setOnClickListener(new SoundEffectToggleListener(this));
        homeIcon.setOnClickListener(new FinishClickListener(this));
        aboutIcon.setOnClickListener(new AboutUsClickListener(this));
        facebookIcon.setOnClickListener(new TelegramClickListener(this));
        googlePlusIcon.setOnClickListener(new GooglePlusClickListener(this));
        instagramIcon.setOnClickListener(new InstagramClickListener(this));
    }
}
