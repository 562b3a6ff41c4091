package unnamed;

import android.view.View;

import valvalix.haparout.A_Settings;

/**
 * <p>
 * Switches the music on or off: flips the flag, shows or hides the stop overlay and saves the
 * profile's music flag (music, 1 on, 0 off)
 * </p>
 */
public final class MusicToggleListener implements View.OnClickListener {
    /**
     * Settings Activity Instance
     */
    private A_Settings settings;

    /**
     * Constructor
     *
     * @param s Settings Activity
     */
    public MusicToggleListener(A_Settings s) {
        settings = s;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The flag, overlay and saved profile change together so they stay in step; the overlay
        // shows while music is off.
        settings.audioOn = !settings.audioOn;
        settings.audioStopIcon.setVisibility(settings.audioOn ? View.GONE : View.VISIBLE);
        AppStorage.userProfile.music = settings.audioOn ? 1 : 0;
        // Saved on every tap, so the choice outlasts a restart.
        DataManager.saveProfile(AppStorage.userProfile);
    }
}
