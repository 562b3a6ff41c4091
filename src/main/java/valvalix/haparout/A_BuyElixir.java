/*
 * Shows the elixir purchase dialog. It displays four bundle prices worked out from
 * AppStorage.settingsStore.elixirCost, the player's hapari count, and confirm and cancel controls.
 * Each of the four option listeners receives this activity, all four selector images and the
 * confirm button, so one selection can update every selector and the confirm state. selectedPrice
 * and selectedQuantity are public and start at zero, and this class never writes them.
 */
package valvalix.haparout;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AppStorage;
import unnamed.BuyElixirCancelListener;
import unnamed.BuyElixirConfirmListener;
import unnamed.ElixirOption1Listener;
import unnamed.ElixirOption2Listener;
import unnamed.ElixirOption3Listener;
import unnamed.ElixirOption4Listener;

public class A_BuyElixir extends Activity {

    /**
     * Both are 0 at creation and never assigned in this class. Any other value comes from code
     * holding this activity, such as the option listeners built in onCreate.
     */
    public int selectedPrice = 0;
    public int selectedQuantity = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, so the window setup comes first.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.a_buy_elixir);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ImageView optionASlotSelector = (ImageView) this.findViewById(R.id.IV_BESelectorA);
        ImageView optionBSlotSelector = (ImageView) this.findViewById(R.id.IV_BESelectorB);
        ImageView optionCSlotSelector = (ImageView) this.findViewById(R.id.IV_BESelectorC);
        ImageView optionDSlotSelector = (ImageView) this.findViewById(R.id.IV_BESelectorD);
        ImageView confirmButton = (ImageView) this.findViewById(R.id.IV_BE_OK);
        ImageView cancelButton = (ImageView) this.findViewById(R.id.IV_BE_Cancel);
        RelativeLayout optionAButton = (RelativeLayout) this.findViewById(R.id.RL_BEBCA);
        RelativeLayout optionBButton = (RelativeLayout) this.findViewById(R.id.RL_BEBCB);
        RelativeLayout optionCButton = (RelativeLayout) this.findViewById(R.id.RL_BEBCC);
        RelativeLayout optionDButton = (RelativeLayout) this.findViewById(R.id.RL_BEBCD);

        TextView priceFor1 = (TextView) this.findViewById(R.id.TV_ExCostA);
        TextView priceFor3 = (TextView) this.findViewById(R.id.TV_ExCostB);
        TextView priceFor5 = (TextView) this.findViewById(R.id.TV_ExCostC);
        TextView priceFor7 = (TextView) this.findViewById(R.id.TV_ExCostD);

        // Prices use int arithmetic on the per-unit cost, and concatenating with an empty string
        // turns them into text.
        priceFor1.setText(AppStorage.settingsStore.elixirCost + "");
        // A bundle of n costs cost × n − n + 1, which is n − 1 below the plain total. For a cost
        // of 10 and n = 3 that gives 30 − 3 + 1 = 28; for n = 7 it gives 70 − 7 + 1 = 64.
        priceFor3.setText((AppStorage.settingsStore.elixirCost * 3 - 3 + 1) + "");
        priceFor5.setText((AppStorage.settingsStore.elixirCost * 5 - 5 + 1) + "");
        priceFor7.setText((AppStorage.settingsStore.elixirCost * 7 - 7 + 1) + "");

        TextView hapariNum = (TextView) this.findViewById(R.id.TV_HapariNum);
        // The hapari balance is read once here, and this class does not refresh the text while the
        // dialog stays open.
        hapariNum.setText("تعداد هپری: " + AppStorage.userProfile.hapari);

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "BTitr.ttf");
        priceFor1.setTypeface(tf);
        priceFor3.setTypeface(tf);
        priceFor5.setTypeface(tf);
        priceFor7.setTypeface(tf);
        hapariNum.setTypeface(tf);

        // Confirm starts disabled; the option listeners receive this same button, so they are what
        // can enable it.
        confirmButton.setOnClickListener(new BuyElixirConfirmListener(this));
        confirmButton.setEnabled(false);
        cancelButton.setOnClickListener(new BuyElixirCancelListener(this));
        // Every option listener gets the same selectors in A–D order plus the confirm button; only
        // the listener class differs for each option.
        optionAButton.setOnClickListener(new ElixirOption1Listener(this,
                optionASlotSelector, optionBSlotSelector,
                optionCSlotSelector, optionDSlotSelector, confirmButton));
        optionBButton.setOnClickListener(new ElixirOption2Listener(this,
                optionASlotSelector, optionBSlotSelector,
                optionCSlotSelector, optionDSlotSelector, confirmButton));
        optionCButton.setOnClickListener(new ElixirOption3Listener(this,
                optionASlotSelector, optionBSlotSelector,
                optionCSlotSelector, optionDSlotSelector, confirmButton));
        optionDButton.setOnClickListener(new ElixirOption4Listener(this,
                optionASlotSelector, optionBSlotSelector,
                optionCSlotSelector, optionDSlotSelector, confirmButton));
    }
}
