/*
 * A full-screen, title-less dialog offering two store download buttons. Each button container gets
 * its own click listener, built from this activity and the container view itself.
 */
package valvalix.haparout;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import unnamed.CafeBazaarClickListener;
import unnamed.MyketClickListener;

public class A_dlDialog extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a_dl_dialog);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Reads the "Bazaar" extra, which is false when the intent does not carry it.
        boolean bazaar = getIntent().getBooleanExtra("Bazaar", false);

        LinearLayout myketButtonContainer = findViewById(R.id.LL_MyketDl);
        LinearLayout bazaarButtonContainer = findViewById(R.id.LL_BazaarDl);

        // Each listener receives both the activity and its own container, so it can act on the
        // view that was tapped.
        bazaarButtonContainer.setOnClickListener(new CafeBazaarClickListener(this, bazaarButtonContainer));
        myketButtonContainer.setOnClickListener(new MyketClickListener(this, myketButtonContainer));
    }
}
