package unnamed;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import valvalix.haparout.A_BuyHeart;
import valvalix.haparout.A_PlayGround;
import valvalix.haparout.R;

/**
 * Handles a tap on one of the nine boxes. The next word in order is revealed in the brain as a hint
 * reveals it, and the fifth finishes the level; any other word is counted, flashes the red alert
 * with the wrong sound and costs a heart, and with none left the heart shop opens (request 123).
 */
public final class AnswerClickListener implements View.OnClickListener {
    private final A_PlayGround ground;

    /** Reveals a found word; nothing is spent on this path. */
    private final HintClickListener revealer;

    public AnswerClickListener(A_PlayGround ground) {
        this.ground = ground;
        this.revealer = new HintClickListener(ground);
    }

    @Override
    public final void onClick(View view) {
        // The busy flag is shared with the hint button, so a tap and a hint never overlap.
        if (this.ground.busy) return;
        // Set before the word check, so a second tap during this handler or the reveal returns at
        // once.
        this.ground.busy = true;
        // Only the word at currentWordIndex counts. A correct word tapped out of order is treated
        // like a wrong one.
        if (((TextView) view).getText().toString().equals(this.ground.wordList.get(this.ground.currentWordIndex))) {
            // revealWord clears the busy flag when it is done.
            this.revealer.revealWord();
            return;
        }
        this.ground.wrongCount++;
        this.ground.redAlertContainer.setVisibility(View.VISIBLE);
        this.ground.redAlertContainer.startAnimation(this.ground.alertAnimation);
        // The alert flashes four times 150 ms, then hides.
        this.ground.animHandler.postDelayed(new HideBoxRunnable(this.ground, this.ground.redAlertContainer), 600);
        // The player is created lazily because onStop clears it.
        if (AppStorage.userProfile.soundEffects == 1) {
            if (this.ground.wrongSound == null)
                this.ground.wrongSound = MediaPlayer.create(this.ground, R.raw.wrong);
            this.ground.wrongSound.start();
        }
        // Hearts come back counted from the moment they drop below full, as the menu measures it.
        if (AppStorage.userProfile.hearts == 5) {
            // The stamp is elapsed time since boot, then "LOT", then the local time. For example,
            // 90000 ms since boot gives "90000LOT" followed by the formatted date.
            AppStorage.userProfile.heartTimestamp = SystemClock.elapsedRealtime() + "LOT"
                    + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
        }
        AppStorage.userProfile.hearts--;
        this.ground.lifeContainer.startAnimation(this.ground.scaleReverseAnimation);
        this.ground.lifeText.setText("" + AppStorage.userProfile.hearts);
        // Saved at once, so the lost heart and its stamp persist even if the game is left now.
        DataManager.saveProfile(AppStorage.userProfile);
        // Cleared before the shop opens, so taps work again when it closes.
        this.ground.busy = false;
        if (AppStorage.userProfile.hearts == 0) {
            this.ground.startActivityForResult(new Intent(this.ground, A_BuyHeart.class), 123);
        }
    }
}
