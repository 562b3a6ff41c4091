/*
 * One object serves as both the click handler and the work done on two threads. A click starts it
 * on a new thread, which submits the score, or picks the login screen when no name is stored, and
 * opens a dialog with the answer. It then posts itself to the UI thread to hide the loading bar.
 * The activity's isSubmitting flag is set on click and cleared only by that final pass, so a
 * second click meanwhile starts no other request.
 */
package unnamed;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import valvalix.haparout.A_Dialog;
import valvalix.haparout.A_LogIn;
import valvalix.haparout.A_Scores;

/**
 * <p>
 * The scores screen's submit button: sends the level's score to the server on a worker thread
 * and tells the answer, as the level's own submit does
 * </p>
 */
public final class ScoresSubmitClickListener implements View.OnClickListener, Runnable {
    private A_Scores scores;
    private int levelId;
    private int score;

    public ScoresSubmitClickListener(A_Scores scoresActivity, int level, int points) {
        scores = scoresActivity;
        levelId = level;
        score = points;
    }

    @Override
    public final void onClick(View v) {
        if (scores.isSubmitting)
            return;
        scores.isSubmitting = true;
        scores.loadingBar.setVisibility(View.VISIBLE);
        new Thread(this).start();
    }

    @Override
    public final void run() {
        // Posted back to the UI thread once the request is done
        if (Looper.myLooper() == Looper.getMainLooper()) {
            scores.loadingBar.setVisibility(View.GONE);
            scores.isSubmitting = false;
            return;
        }
        Intent currentIntent = new Intent(scores, A_Dialog.class);
        // A name that is empty, missing or the text "null" in any case opens login instead, and no
        // request is made.
        if (AppStorage.userName == null || AppStorage.userName.length() == 0
                || AppStorage.userName.toLowerCase().equals("null")) {
            currentIntent = new Intent(scores, A_LogIn.class);
        } else {
            String webResponse = new HaparoutWebService().submitScore(AppStorage.userId, levelId, score, "YOUR_API_KEY");
            if (webResponse != null && webResponse.toLowerCase().contains("ok"))
                currentIntent.putExtra("Help", "امتیازت ثبت شد!");
            else if ("SubmittedBefore".equals(webResponse))
                currentIntent.putExtra("Help", "امتیاز این مرحله قبلاً ثبت شده!");
            else
                currentIntent.putExtra("Help", "یه مشکل به وجود اومد، دوباره تلاش کن!");
        }
        scores.startActivity(currentIntent);
        scores.uiHandler.post(this);
    }
}
