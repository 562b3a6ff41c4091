package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import valvalix.haparout.A_Scores;
import valvalix.haparout.CV_UserRanks;

/**
 * <p>
 * Loads the total ranks from the server on a worker thread, then (posted back to the UI thread)
 * shows them as rows and the hapari the level gave
 * </p>
 */
public final class LoadRanksRunnable implements Runnable {
    private A_Scores scores;
    private Typeface font;
    private LinearLayout ranksContainer;
    private TextView newHapary;

    /**
     * Ranks received; null until the server answered
     */
    private ArrayList<RankItem> ranks;

    public LoadRanksRunnable(A_Scores scoresActivity, Typeface typeface, LinearLayout container, TextView newHaparyText) {
        scores = scoresActivity;
        font = typeface;
        ranksContainer = container;
        newHapary = newHaparyText;
    }

    @Override
    public final void run() {
        // Runs twice: first on a worker thread while ranks is null, then on the UI thread after
        // posting itself.
        if (ranks == null) {
            // The player's own level records ("levelId,score"), as the menu reads them
            ArrayList<String> levelRanks = new ArrayList<String>();
            for (GroupItem item : AppStorage.levelRepository.getLevelItems()) {
                // Scores of "0.0" are skipped. Only scores containing the user id count, and the
                // id is stripped to leave the value.
                if (!item.score.equals("0.0") && item.score.contains(AppStorage.userId))
                    levelRanks.add(item.id + "," + item.score.replace(AppStorage.userId, ""));
            }
            // Network call, so it must stay off the UI thread.
            ranks = new HaparoutWebService().getTotalRanks(AppStorage.userId, levelRanks);
            scores.uiHandler.post(this);
            return;
        }
        scores.loadingBar.setVisibility(View.GONE);
        // Shows 0 when the intent carries no NewHaparies extra.
        newHapary.setText("تعداد هپری دریافتی: " + scores.getIntent().getIntExtra("NewHaparies", 0));
        for (RankItem rank : ranks)
            ranksContainer.addView(new CV_UserRanks(scores, rank, font));
    }
}
