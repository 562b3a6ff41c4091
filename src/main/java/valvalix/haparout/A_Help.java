/*
 * Sets up the help screen. The exit image is sized from the screen width and given a
 * HelpStepClickListener, which receives this activity, all four step text views and the exit image
 * itself.
 */
package valvalix.haparout;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DataManager;
import unnamed.HelpStepClickListener;

public class A_Help extends Activity {

    /**
     * Starts at 1, and this class never changes it, so any other value comes from code holding
     * this activity, such as the click listener.
     */
    public int currentPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.a_help);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ImageView exitButton = (ImageView) this.findViewById(R.id.IV_HelpExit);
        TextView helpStep1 = (TextView) this.findViewById(R.id.TV_Part1);
        TextView helpStep2 = (TextView) this.findViewById(R.id.TV_Part2);
        TextView helpStep3 = (TextView) this.findViewById(R.id.TV_Part3);
        TextView helpStep4 = (TextView) this.findViewById(R.id.TV_Part4);

        // The button side is one ninth of the screen width, truncated by integer division; a width
        // of 1080 gives a 120 × 120 button.
        int buttonDim = DataManager.getScreenWidth(this) / 9;
        // These LinearLayout params match the exit image only when its parent is a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonDim, buttonDim);
        exitButton.setLayoutParams(params);
        exitButton.setOnClickListener(new HelpStepClickListener(this, helpStep1, helpStep2, helpStep3, helpStep4, exitButton));

    }
}
