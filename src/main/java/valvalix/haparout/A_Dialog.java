/*
 * Shows a single message, taken from the Help string extra as A_BazaarPayment sends it for a
 * missing connection, and closes through DialogCloseListener on the OK image.
 */
package valvalix.haparout;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.DialogCloseListener;

public class A_Dialog extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.a_dialog);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Touches outside the window do not dismiss it, so the OK image is the only way this class
        // offers to close it.
        this.setFinishOnTouchOutside(false);

        // The text comes only from the launching Intent, so a caller must put its message under
        // the Help key.
        String help = this.getIntent().getStringExtra("Help");

        TextView msgText = (TextView) this.findViewById(R.id.TV_Message);
        ImageView okButton = (ImageView) this.findViewById(R.id.IV_Check);

        msgText.setText(help);

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "BTitr.ttf");
        msgText.setTypeface(tf);

        DialogCloseListener listener = new DialogCloseListener(this);

        okButton.setOnClickListener(listener);
    }
}
