/*
 * Builds the full-screen login form: a name field and a login text button, which gets the BTitr
 * font from the assets. The button's click listener is given this activity and the button, and
 * nameInput and handler are public fields it can reach.
 */
package valvalix.haparout;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.LoginClickListener;

// Registers the player's name with the server (opened by the menu, or by a score submission, while
// no name is stored).
public class A_LogIn extends Activity {

    public EditText nameInput;
    /**
     * A Handler made without a Looper binds to the looper of the thread that creates the activity,
     * the main thread, so runnables posted to it run there.
     */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a_log_in);

        nameInput = (EditText) findViewById(R.id.ET_Name);
        TextView logInButton = (TextView) findViewById(R.id.TV_LogIn);

        Typeface font = Typeface.createFromAsset(this.getAssets(), "BTitr.ttf");
        logInButton.setTypeface(font);

        logInButton.setOnClickListener(new LoginClickListener(this, logInButton));
    }
}
