package unnamed;

import android.view.View;

import valvalix.haparout.A_Settings;

/**
 * <p>
 * Switches the sound effects on or off: flips the flag, shows or hides the stop overlay and saves
 * the profile's sound effects flag (soundEffects, 1 on, 0 off)
 * </p>
 */
public final class SoundEffectToggleListener implements View.OnClickListener {
    /**
     * Settings Activity Instance
     */
    private A_Settings settings;

    /**
     * Constructor
     *
     * @param s Settings Activity
     */
    public SoundEffectToggleListener(A_Settings s) {
        settings = s;
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        // The flag, overlay and saved profile change together so they stay in step; the overlay
        // shows while effects are off.
        settings.soundEffectOn = !settings.soundEffectOn;
        settings.soundEffectStopIcon.setVisibility(settings.soundEffectOn ? View.GONE : View.VISIBLE);
        AppStorage.userProfile.soundEffects = settings.soundEffectOn ? 1 : 0;
        // Saved on every tap, so the choice outlasts a restart.
        DataManager.saveProfile(AppStorage.userProfile);
    }
}
