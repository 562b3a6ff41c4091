/*
 * Lets the user pick a payment market: one layout is wired to SelectBazaarPaymentListener and the
 * other to SelectNormalPaymentListener, each given this activity and its own layout.
 * A_BazaarPayment starts this screen for a result with request code 1223 and reads an isBazaar
 * boolean extra from that result.
 */
package valvalix.haparout;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import unnamed.SelectBazaarPaymentListener;
import unnamed.SelectNormalPaymentListener;

public class A_ChoosePaymentMethod extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.a_choose_payment);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        LinearLayout bazaarLayout = (LinearLayout) this.findViewById(R.id.LL_BazaarChoose);
        LinearLayout myketLayout = (LinearLayout) this.findViewById(R.id.LL_MyketChoose);

        myketLayout.setOnClickListener(new SelectNormalPaymentListener(this, myketLayout));
        bazaarLayout.setOnClickListener(new SelectBazaarPaymentListener(this, bazaarLayout));
    }
}
