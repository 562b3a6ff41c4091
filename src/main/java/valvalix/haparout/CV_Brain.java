/*
 * A fixed layout of six overlapping image and text pairs, positioned by margins computed from the
 * screen width. The one-argument constructor inflates the layout, applies an asset font and checks
 * the screen's aspect ratio. It uses that ratio to pick a size factor and a width offset, then
 * gives each pair one shared params object so the text sits exactly on its image. setFontSize
 * later sets all six text sizes from the physical screen diagonal.
 */
package valvalix.haparout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppStorage;
import unnamed.DataManager;

@SuppressLint({"ViewConstructor", "NewApi"})
public class CV_Brain extends LinearLayout {
    // Filled only by the one-argument constructor; the AttributeSet constructors skip inflation
    // and leave these null.
    public TextView brain1Text, brain2Text, brain3Text, brain4Text, brain5Text, brain6Text;
    private ImageView brain1Image;
    public ImageView brain2Image, brain3Image, brain4Image, brain5Image, brain6Image;
    private int screenWidth;
    private Typeface typeface;
    // Kept for setFontSize, which needs it to measure the screen diagonal.
    private Context context;

    public CV_Brain(Context context) {
        super(context);
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.cv_brain, this);
        brain1Image = v.findViewById(R.id.IV_Brain1);
        brain2Image = v.findViewById(R.id.IV_Brain2);
        brain3Image = v.findViewById(R.id.IV_Brain3);
        brain4Image = v.findViewById(R.id.IV_Brain4);
        brain5Image = v.findViewById(R.id.IV_Brain5);
        brain6Image = v.findViewById(R.id.IV_Brain6);
        brain1Text = v.findViewById(R.id.TV_Brain1);
        brain2Text = v.findViewById(R.id.TV_Brain2);
        brain3Text = v.findViewById(R.id.TV_Brain3);
        brain4Text = v.findViewById(R.id.TV_Brain4);
        brain5Text = v.findViewById(R.id.TV_Brain5);
        brain6Text = v.findViewById(R.id.TV_Brain6);

        setGravity(Gravity.CENTER);

        screenWidth = DataManager.getScreenWidth(context);
        // Loaded from the app's assets folder; a missing file makes this call throw, so the
        // constructor fails.
        typeface = Typeface.createFromAsset(context.getAssets(), "BKoodak.ttf");
        brain1Text.setTypeface(typeface);
        brain2Text.setTypeface(typeface);
        brain3Text.setTypeface(typeface);
        brain4Text.setTypeface(typeface);
        brain5Text.setTypeface(typeface);
        brain6Text.setTypeface(typeface);

        // Height divided by width. A 1080 x 1920 screen gives 1.78, which keeps size 2 and balance
        // 0. A 1080 x 1440 screen gives 1.33, which is below 1.45, so size becomes 1 and balance
        // becomes 1080 / 8 = 135.
        float ratio = (float) DataManager.getScreenHeight(context) / (float) screenWidth; //Height / Width
        int size = 2, balance = 0;
        if (ratio < 1.45) {
            size = 1;
            balance = screenWidth / 8;
        }

        // Side is width/2 - width/(10*size): for 1080 px, 540 - 108 = 432 at size 1 versus
        // 540 - 54 = 486 at size 2.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                (screenWidth / 2 - screenWidth / (10 * size), screenWidth / 2 -
                        screenWidth / (10 * size));
        // The image and its text share this params object, so they cover the same box. At 1080 px
        // and balance 0 this left margin is 108.
        layoutParams.leftMargin = (screenWidth - balance) / 10;
        brain1Image.setLayoutParams(layoutParams);
        brain1Text.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams
                (screenWidth / 2 - screenWidth / (10 * size), screenWidth / 2 -
                        screenWidth / (10 * size));
        // Top margin of 270 at 1080 px with balance 0, which drops this pair a quarter width down.
        layoutParams.topMargin = (screenWidth - balance) / 4;
        brain2Image.setLayoutParams(layoutParams);
        brain2Text.setLayoutParams(layoutParams);

        layoutParams = new RelativeLayout.LayoutParams
                (screenWidth / 2 - screenWidth / (size * 10), screenWidth / 2 -
                        screenWidth / (size * 10));
        // At 1080 px and balance 0 this places the pair 540 down and 135 in.
        layoutParams.topMargin = (screenWidth - balance) / 2 ;
        layoutParams.leftMargin = (screenWidth - balance) / 8;
        brain3Image.setLayoutParams(layoutParams);
        brain3Text.setLayoutParams(layoutParams);

        // A small upward nudge: (540 - 54) / 18 = 27 at 1080 px with balance 0, using integer
        // division.
        int minus = (screenWidth - balance) / 2 - (screenWidth - balance) / 20;
        minus /= 18;

        layoutParams = new RelativeLayout.LayoutParams
                (screenWidth / 2 - screenWidth / (size * 10), screenWidth / 2 -
                        screenWidth / (size * 10));
        // At 1080 px this gives top 486 - 27 = 459 and left 486.
        layoutParams.topMargin = (screenWidth - balance) / 2 - (screenWidth - balance) / 20 - minus;
        layoutParams.leftMargin = (screenWidth - balance) / 2 - (screenWidth - balance) / 20;
        brain4Image.setLayoutParams(layoutParams);
        brain4Text.setLayoutParams(layoutParams);
        layoutParams = new RelativeLayout.LayoutParams
                (screenWidth / 2 - screenWidth / (size * 10), screenWidth / 2 -
                        screenWidth / (size * 10));
        // Top is a third of 486, which is 162 at 1080 px; left matches the previous pair, so they
        // stack in one column.
        layoutParams.topMargin = ((screenWidth - balance) / 2 - (screenWidth - balance) / 20) / 3;
        layoutParams.leftMargin = (screenWidth - balance) / 2 - (screenWidth - balance) / 20;
        brain5Image.setLayoutParams(layoutParams);
        brain5Text.setLayoutParams(layoutParams);

        // This pair is shorter, a quarter width tall: 486 x 270 at 1080 px.
        layoutParams = new RelativeLayout.LayoutParams
                (screenWidth / 2 - screenWidth / (size * 10), screenWidth / 4);
        // The division happens before the multiplication: (1080 - 0) / 10 * 4 = 432.
        layoutParams.leftMargin = (screenWidth - balance) / 10 * 4;
        brain6Image.setLayoutParams(layoutParams);
        brain6Text.setLayoutParams(layoutParams);
    }

    // Without inflation these constructors leave every child field null, so only the one-argument
    // form gives a working view.
    public CV_Brain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CV_Brain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Picks a base size from the diagonal, where each threshold is strict, so 4.5 stays at 18. It
    // then scales by 1.25 and truncates. For example, a 5.5 diagonal gives 23, then 28.75, then 28
    // sp on all six texts. The view, size and text arguments do not affect the result.
    public void setFontSize(TextView view, int size, String text) {
        try {
            double diagonal = AppStorage.screenDiagonal(context);
            int textSize = 18;
            if (diagonal > 4.5)
                textSize = 21;
            if (diagonal > 5.2)
                textSize = 23;
            if (diagonal > 6.0)
                textSize = 25;
            if (diagonal > 7.0)
                textSize = 27;
            if (diagonal > 9.0)
                textSize = 30;
            brain1Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (textSize * 1.25));
            brain2Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (textSize * 1.25));
            brain3Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (textSize * 1.25));
            brain4Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (textSize * 1.25));
            brain5Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (textSize * 1.25));
            brain6Text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (textSize * 1.25));
        } catch (StackOverflowError e) {
            e.printStackTrace();
            brain1Text.setTextSize(22);
            brain2Text.setTextSize(22);
            brain3Text.setTextSize(22);
            brain4Text.setTextSize(22);
            brain5Text.setTextSize(22);
            brain6Text.setTextSize(22);
        }
    }
}
