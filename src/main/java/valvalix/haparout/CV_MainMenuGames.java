/*
 * Builds one page of the level map: up to ten level buttons placed around a ring over a background
 * image. The constructor takes the slice of the shared item list for this page. It creates a
 * CV_Level for each item and sizes it by position, then moves it from the container's centre by an
 * angle and radius. Finally it chooses one of four backgrounds by page number.
 */
package valvalix.haparout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStorage;
import unnamed.DataManager;
import unnamed.GroupItem;

@SuppressLint({ "ViewConstructor", "NewApi" })
public class CV_MainMenuGames extends LinearLayout {
    public CV_MainMenuGames(Context context, int pageNum) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.cv_mm_games, this);
        ImageView Background = v.findViewById(R.id.IV_Background);
        FrameLayout levelContainer = v.findViewById(R.id.FL_Levels);
        // The ring spans the screen width less 25 px. The container is a quarter taller than it is
        // wide, and that quarter becomes top padding, so the level area below stays square.
        int ringWidth = DataManager.getScreenWidth(context) - 25;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ringWidth, ringWidth + ringWidth / 4);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        levelContainer.setLayoutParams(layoutParams);
        levelContainer.setPadding(0, ringWidth / 4, 0, 0);

        // Full icon size is a seventh of the ring: 150 px for a 1080 px screen, where the ring is
        // 1055.
        int levelIcon = ringWidth / 7;

        List<GroupItem> groupItems = new ArrayList<>();
        // Page p takes items p*10 to p*10 + 9. The last page gets fewer, and a page past the end
        // gets none, which leaves the ring empty.
        for (int i = pageNum* 10; i < (pageNum + 1) * 10; i++)
            if (i < AppStorage.items.size())
                groupItems.add(AppStorage.items.get(i));

        // Always equal to i - 1, so it indexes the same item the loop number i labels.
        int counter = 0;
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "BKoodak.ttf");
        for (int i = 1; i <= groupItems.size(); i++) {
            CV_Level tempLevel = new CV_Level(context, i, typeface, groupItems.get(counter), pageNum);

            FrameLayout.LayoutParams tempParams;
            // Positions 1, 5 and 9 are full size, 2, 4, 7 and 8 are three quarters, and 3, 6 and
            // 10 are three fifths. At 1080 px that is 150, 112 and 90.
            if (i == 1 || i == 5 || i == 9) {
                tempParams = new FrameLayout.LayoutParams(levelIcon, levelIcon);
            } else if (i == 2 || i == 4 || i == 7 || i == 8) {
                tempParams = new FrameLayout.LayoutParams(levelIcon * 3 / 4, levelIcon * 3 / 4);
            } else {
                tempParams = new FrameLayout.LayoutParams(levelIcon * 3 / 5, levelIcon * 3 / 5);
            }
            // Centre gravity puts every button at the middle first, so the translation below is
            // measured from the centre.
            tempParams.gravity = Gravity.CENTER;
            tempLevel.setLayoutParams(tempParams);
            counter++;

            float X = 0f, Y = 0f;
            float angle = 0f;
            // Angles are in degrees from the positive x axis, and screen y grows downward, so
            // larger angles run clockwise.
            switch (i) {
                case 1:
                    angle = 285;
                    break;
                case 2:
                    angle = 340;
                    break;
                case 3:
                    angle = 3;
                    break;
                case 4:
                    angle = 30;
                    break;
                case 5:
                    angle = 65;
                    break;
                case 6:
                    angle = 97;
                    break;
                case 7:
                    angle = 125;
                    break;
                case 8:
                    angle = 175;
                    break;
                case 9:
                    angle = 209;
                    break;
                case 10:
                    angle = 250;
                    break;
            }
            angle = (float) (angle * Math.PI / 180);
            // Radius is half the width less a third of an icon, e.g. (527 - 50) * cos θ on 1080
            // px.
            X = (ringWidth / 2 - levelIcon / 3) * (float) Math.cos(angle);
            Y = (ringWidth / 2 - levelIcon / 3) * (float) Math.sin(angle);
            // Position 1 at 285° with radius 477 gives X = 477 * cos ≈ 123 and Y ≈ -461, which
            // lands it up and to the right of centre.
            tempLevel.setTranslationX(X);
            tempLevel.setTranslationY(Y);
            levelContainer.addView(tempLevel);
        }
        try {
            // Pages cycle through four backgrounds, with page 0 using the fourth. A negative page
            // number gives a negative remainder and also falls to the fourth.
            if (pageNum % 4 == 1)
                Background.setImageResource(R.drawable.menu_bg1);
            else if (pageNum % 4 == 2)
                Background.setImageResource(R.drawable.menu_bg2);
            else if (pageNum % 4 == 3)
                Background.setImageResource(R.drawable.menu_bg3);
            else
                Background.setImageResource(R.drawable.menu_bg4);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    public CV_MainMenuGames(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CV_MainMenuGames(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
