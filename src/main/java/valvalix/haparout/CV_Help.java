/*
 * A semi-transparent help panel whose three text parts are shown one at a time. An exit icon,
 * sized to a ninth of the screen width, hides the panel through a listener that gets this view.
 * setMsg2 and setMsg3 move the panel forward one message and make it visible again.
 */
package valvalix.haparout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DataManager;
import unnamed.HideHelpClickListener;

@SuppressLint("ViewConstructor")
public class CV_Help extends LinearLayout {
    /**
     * Set only by the one-argument constructor; setMsg2 and setMsg3 need it to have run.
     */
    private TextView part1Text, part2Text, part3Text;

    public CV_Help(Context context) {
        super(context);
        View v = LayoutInflater.from(context).inflate(R.layout.cv_help, this);
        ImageView exit = v.findViewById(R.id.IV_CVHelpExit);
        part1Text = v.findViewById(R.id.TV_CVPart1);
        part2Text = v.findViewById(R.id.TV_CVPart2);
        part3Text = v.findViewById(R.id.TV_CVPart3);

        // Padding is in raw pixels, so it looks smaller on denser screens.
        setPadding(25, 25, 25, 25);
        setAlpha(0.85f);
        int screenWidth = DataManager.getScreenWidth(context);
        LinearLayout.LayoutParams exitParams = new LinearLayout.LayoutParams
                (screenWidth / 9, screenWidth / 9);
        exit.setLayoutParams(exitParams);
        exit.setOnClickListener(new HideHelpClickListener(this));
    }

    public CV_Help(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CV_Help(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Swaps the first message for the second and re-shows the panel in case the exit icon hid it.
     */
    public void setMsg2() {
        part1Text.setVisibility(GONE);
        part2Text.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Hides only part 2. If this runs before setMsg2, part 1 is still visible alongside part 3, so
     * the two are meant to be called in order.
     */
    public void setMsg3() {
        part2Text.setVisibility(GONE);
        part3Text.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
