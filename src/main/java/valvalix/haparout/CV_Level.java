/*
 * Builds one level button: a numbered background image plus lock overlays. A locked group item
 * shows a lock and gets no click listener. An unlocked item gets a listener that carries the item
 * and page number. The background image is chosen from the level's position, 1 to 10, on its page.
 */
package valvalix.haparout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.GroupItem;
import unnamed.LevelClickListener;

@SuppressLint({"ViewConstructor", "NewApi"})
public class CV_Level extends LinearLayout {
    // The level argument is the button's position on the page, not a global level index; the page
    // number travels to the listener separately.
    public CV_Level(Context context, int level, Typeface typeface, GroupItem groupItem, int pageNum) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.cv_level, this);
        TextView numText = v.findViewById(R.id.TV_LevelNum);
        ImageView levelBg = v.findViewById(R.id.IV_LevelBg);
        ImageView lockR = v.findViewById(R.id.IV_Lock_R);
        ImageView lockL = v.findViewById(R.id.IV_Lock_L);

        numText.setTypeface(typeface);

        // Locked buttons stay inert because no listener is set. Positions 1 to 6 show the
        // right-side lock and 7 onward show the left-side lock.
        if (groupItem.isLocked) {
            if (level < 7) {
                lockR.setVisibility(VISIBLE);
            } else {
                lockL.setVisibility(VISIBLE);
            }
        } else {
            levelBg.setOnClickListener(new LevelClickListener(this, context, groupItem, pageNum));
        }

        // A level outside 1 to 10 matches no case and keeps whatever background the layout gives
        // it.
        switch (level) {
            case 1:
                levelBg.setBackgroundResource(R.drawable.bg_lvl1);
                break;
            case 2:
                levelBg.setBackgroundResource(R.drawable.bg_lvl2);
                break;
            case 3:
                levelBg.setBackgroundResource(R.drawable.bg_lvl3);
                break;
            case 4:
                levelBg.setBackgroundResource(R.drawable.bg_lvl4);
                break;
            case 5:
                levelBg.setBackgroundResource(R.drawable.bg_lvl5);
                break;
            case 6:
                levelBg.setBackgroundResource(R.drawable.bg_lvl6);
                break;
            case 7:
                levelBg.setBackgroundResource(R.drawable.bg_lvl7);
                break;
            case 8:
                levelBg.setBackgroundResource(R.drawable.bg_lvl8);
                break;
            case 9:
                levelBg.setBackgroundResource(R.drawable.bg_lvl9);
                break;
            case 10:
                levelBg.setBackgroundResource(R.drawable.bg_lvl10);
                break;
        }
        // Concatenating with an empty string turns the int into its decimal text.
        numText.setText(level + "");
    }

    public CV_Level(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CV_Level(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
