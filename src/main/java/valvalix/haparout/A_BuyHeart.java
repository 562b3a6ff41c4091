/*
 * Shows the heart purchase dialog. It displays four bundle prices worked out from
 * AppStorage.settingsStore.heartCost, the player's hapari balance, and confirm and cancel images.
 * Each option listener receives this activity, the four selector images and the confirm button,
 * which lets one tap update every selector and the confirm state. selectedPrice and
 * selectedQuantity are public, start at zero, and are never written by this class.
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
import unnamed.BuyHeartCancelListener;
import unnamed.BuyHeartConfirmListener;
import unnamed.HeartOption1Listener;
import unnamed.HeartOption2Listener;
import unnamed.HeartOption3Listener;
import unnamed.HeartOption4Listener;

public class A_BuyHeart extends Activity {

    /**
     * Neither field is assigned in this class, so a value other than 0 can only come from code
     * holding this activity, such as the listeners built below.
     */
    public int selectedPrice = 0;
    public int selectedQuantity = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature is requested before setContentView, since Android rejects it
        // afterwards.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.a_buy_heart);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        ImageView optionASlotSelector = (ImageView) this.findViewById(R.id.IV_SelectorA);
        ImageView optionBSlotSelector = (ImageView) this.findViewById(R.id.IV_SelectorB);
        ImageView optionCSlotSelector = (ImageView) this.findViewById(R.id.IV_SelectorC);
        ImageView optionDSlotSelector = (ImageView) this.findViewById(R.id.IV_SelectorD);
        ImageView confirmButton = (ImageView) this.findViewById(R.id.IV_BH_OK);
        ImageView cancelButton = (ImageView) this.findViewById(R.id.IV_BH_Cancel);
        RelativeLayout optionAButton = (RelativeLayout) this.findViewById(R.id.RL_BCA);
        RelativeLayout optionBButton = (RelativeLayout) this.findViewById(R.id.RL_BCB);
        RelativeLayout optionCButton = (RelativeLayout) this.findViewById(R.id.RL_BCC);
        RelativeLayout optionDButton = (RelativeLayout) this.findViewById(R.id.RL_BCD);

        TextView priceFor1 = (TextView) this.findViewById(R.id.TV_HCostA);
        TextView priceFor3 = (TextView) this.findViewById(R.id.TV_HCostB);
        TextView priceFor5 = (TextView) this.findViewById(R.id.TV_HCostC);
        TextView priceFor7 = (TextView) this.findViewById(R.id.TV_HCostD);

        // Each price is int arithmetic on the single-heart cost, turned into text by concatenating
        // an empty string.
        priceFor1.setText(AppStorage.settingsStore.heartCost + "");
        // A pack of n costs heartCost × n − n + 1, which is n − 1 less than buying singly. With a
        // cost of 5 and n = 5, that gives 25 − 5 + 1 = 21.
        priceFor3.setText((AppStorage.settingsStore.heartCost * 3 - 3 + 1) + "");
        priceFor5.setText((AppStorage.settingsStore.heartCost * 5 - 5 + 1) + "");
        priceFor7.setText((AppStorage.settingsStore.heartCost * 7 - 7 + 1) + "");

        TextView hapariNum = (TextView) this.findViewById(R.id.TV_HapariNum);
        // The balance text is set once at creation and is not updated by this class afterwards.
        hapariNum.setText("تعداد هپری: " + AppStorage.userProfile.hapari);

        Typeface tf = Typeface.createFromAsset(this.getAssets(), "BTitr.ttf");
        priceFor1.setTypeface(tf);
        priceFor3.setTypeface(tf);
        priceFor5.setTypeface(tf);
        priceFor7.setTypeface(tf);
        hapariNum.setTypeface(tf);

        confirmButton.setOnClickListener(new BuyHeartConfirmListener(this));
        // Confirm starts disabled, and the option listeners are handed this same button, so they
        // are where it can be enabled.
        confirmButton.setEnabled(false);
        cancelButton.setOnClickListener(new BuyHeartCancelListener(this));
        // All four option listeners share one argument list: the selectors in A–D order and the
        // confirm button.
        optionAButton.setOnClickListener(new HeartOption1Listener(this,
                optionASlotSelector, optionBSlotSelector,
                optionCSlotSelector, optionDSlotSelector, confirmButton));
        optionBButton.setOnClickListener(new HeartOption2Listener(this,
                optionASlotSelector, optionBSlotSelector,
                optionCSlotSelector, optionDSlotSelector, confirmButton));
        optionCButton.setOnClickListener(new HeartOption3Listener(this,
                optionASlotSelector, optionBSlotSelector,
                optionCSlotSelector, optionDSlotSelector, confirmButton));
        optionDButton.setOnClickListener(new HeartOption4Listener(this,
                optionASlotSelector, optionBSlotSelector,
                optionCSlotSelector, optionDSlotSelector, confirmButton));
    }

}
