/*
 * Builds one leaderboard row from a rank item: the rank with the user name, the score with a
 * label, and a cup for the top three. When the row belongs to the stored user id, it is tinted and
 * its score is written to the shared rank score. Building rows for a whole list therefore leaves
 * that shared value holding the current user's score, if they appear.
 */
package valvalix.haparout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppStorage;
import unnamed.RankItem;

@SuppressLint("ViewConstructor")
public class CV_UserRanks extends LinearLayout {
    /**
     * These constructors skip inflation, so they produce an empty row.
     */
    public CV_UserRanks(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CV_UserRanks(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CV_UserRanks(Context context, RankItem Rank, Typeface typeface) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.cv_user_ranks, this);
        TextView scoreText = v.findViewById(R.id.TV_ScoreRank);
        TextView userName = v.findViewById(R.id.TV_UserNameRank);
        ImageView icon = v.findViewById(R.id.IV_Cup);

        scoreText.setTypeface(typeface);
        userName.setTypeface(typeface);
        // Shows text such as "1- name".
        userName.setText(Rank.rank + "- " + Rank.userName);
        scoreText.setText(Rank.score + " امتیاز");

        // Only ranks 1, 2 and 3 get a cup image; other ranks keep the layout's default icon.
        if (Rank.rank == 1)
            icon.setImageResource(R.drawable.ic_golden_cup);
        else if (Rank.rank == 2)
            icon.setImageResource(R.drawable.ic_silver_cup);
        else if (Rank.rank == 3)
            icon.setImageResource(R.drawable.ic_bronze_cup);

        // The current user's row is highlighted, and its score is copied to the stored rank score
        // as a side effect of building the row.
        if (Rank.userId.equals(AppStorage.userId)) {
            setBackgroundColor(Color.parseColor("#99ffff22"));
            AppStorage.rankScore = Rank.score;
        }
    }
}
