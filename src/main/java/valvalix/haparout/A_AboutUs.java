/*
 * Shows the about screen full screen without a title bar, and wires its close image to a listener
 * that is given this activity.
 */
package valvalix.haparout;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import unnamed.AboutUsCloseListener;

public class A_AboutUs extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.a_about_us);

        ImageView closeButton = (ImageView) this.findViewById(R.id.IV_AboutClose);
        closeButton.setOnClickListener(new AboutUsCloseListener(this));
    }
}
