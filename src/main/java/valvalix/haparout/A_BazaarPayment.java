/*
 * Runs the in-app purchase screen for four product IDs. onCreate builds the UI with every option
 * disabled. It then either shows a connectivity message, sends the user to a download prompt when
 * DataManager reports Bazaar missing, or launches A_ChoosePaymentMethod for result 1223.
 * onActivityResult reads the chosen market from the isBazaar extra and writes that market's bind
 * action, package and key into static AppStorage fields. Only then does it call startBillingSetup,
 * which reads those same fields to bind the market's billing service through an IabHelper.
 * onDestroy unbinds the service and clears the helper.
 */
package valvalix.haparout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppStorage;
import unnamed.BazaarConsumeListener;
import unnamed.BazaarInventoryListener;
import unnamed.BazaarOption1Listener;
import unnamed.BazaarOption2Listener;
import unnamed.BazaarOption3Listener;
import unnamed.BazaarOption4Listener;
import unnamed.BazaarPurchaseListener;
import unnamed.BazaarSetupFinishedListener;
import unnamed.IabConsumeListener;
import unnamed.IabHelper;
import unnamed.IabInventoryListener;
import unnamed.IabPurchaseListener;
import unnamed.IabResult;
import unnamed.IabServiceConnection;
import unnamed.IabSetupListener;
import unnamed.NetworkChecker;
import unnamed.DataManager;

public class A_BazaarPayment extends Activity {

    /**
     * startBillingSetup puts these four IDs, in this order, into the list handed to
     * BazaarSetupFinishedListener.
     */
    public String haparyProductId = "Hapary";
    public String hapary100ProductId = "Hapary100";
    public String hapary500ProductId = "500Hapary";
    public String hapary1000ProductId = "Hapary1000";

    /**
     * Created only in startBillingSetup and torn down in onDestroy, so it stays null until the
     * user has picked a market in the chooser.
     */
    public IabHelper billingHelper;
    /**
     * These listeners are built in the constructor with a reference to this activity, so they
     * exist before onCreate runs and before any helper is made.
     */
    public IabInventoryListener inventoryListener;
    public IabPurchaseListener purchaseListener;
    public IabConsumeListener consumeListener;

    public TextView price50Text;
    public TextView price100Text;
    public TextView price500Text;
    public TextView price1000Text;
    private TextView titleText;

    public LinearLayout option50Layout;
    public LinearLayout option100Layout;
    public LinearLayout option500Layout;
    public LinearLayout option1000Layout;
    public ProgressBar loadingBar;

    /**
     * Set from DataManager.isBazaarInstalled in onCreate, and only when a connection exists; it
     * decides between the download prompt and the payment-method chooser.
     */
    private boolean bazaarAvailable;

    public A_BazaarPayment() {
        inventoryListener = new BazaarInventoryListener(this);
        purchaseListener = new BazaarPurchaseListener(this);
        consumeListener = new BazaarConsumeListener(this);
    }

    /**
     * Creates the helper with AppStorage.publicKeyPrimary and starts an asynchronous bind. When no
     * service matches, BazaarSetupFinishedListener is told directly with code 3. It must run after
     * onActivityResult has written the AppStorage market fields, because the key, action and
     * package are read here.
     */
    private void startBillingSetup() {

        billingHelper = new IabHelper(this, AppStorage.publicKeyPrimary);

        List<String> productList = new ArrayList<String>();
        productList.add(haparyProductId);
        productList.add(hapary100ProductId);
        productList.add(hapary500ProductId);
        productList.add(hapary1000ProductId);

        IabHelper helper = billingHelper;
        IabSetupListener setupListener = new BazaarSetupFinishedListener(this, productList);
        // A disposed helper, or one whose setupDone is already true, is not set up again; the
        // second case throws IllegalStateException.
        helper.checkNotDisposed();
        if (helper.setupDone) {
            throw new IllegalStateException("IAB helper is already set up.");
        }
        // The connection is stored on the helper before binding, so onDestroy can find it later
        // and unbind it.
        helper.serviceConnection = new IabServiceConnection(helper, setupListener);

        // bind to the billing service of the selected market, if it is installed
        Intent serviceIntent = new Intent(AppStorage.billingBindAction);
        serviceIntent.setPackage(AppStorage.bazaarPackage);
        // queryIntentServices returns an empty list when no installed service answers this action
        // inside the set package, for example when the chosen market app is absent. In that case
        // setup fails at once instead of binding.
        if (!helper.context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
            helper.context.bindService(serviceIntent, helper.serviceConnection, Context.BIND_AUTO_CREATE);
        } else {
            setupListener.onSetupFinished(new IabResult(3, "Billing service unavailable on device."));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1223 is the request code onCreate uses when starting A_ChoosePaymentMethod; results for
        // every other request code go to billingHelper.handleActivityResult.
        if (requestCode == 1223) {

            // A cancelled chooser or a missing result Intent closes this screen, so no billing
            // setup starts.
            if (RESULT_OK == resultCode && data != null) {
                // A missing isBazaar extra defaults to false, which selects the first branch and
                // changes the title.
                boolean isBazaar = data.getBooleanExtra("isBazaar", false);
                if (!isBazaar) {
                    titleText.setText("خرید هپری از مایکت");
                    titleText.setTextColor(Color.parseColor("#ff017eb8"));
                    titleText.setBackgroundColor(Color.parseColor("#0DE7FF"));
                    // These static AppStorage fields are what startBillingSetup reads, so they
                    // must be written before the call below. publicKeyPrimary is overwritten with
                    // the selected market's key, and its earlier value is lost.
                    AppStorage.billingBindAction = "ir.mservices.market.InAppBillingService.BIND";
                    AppStorage.bazaarPackage = "ir.mservices.market";
                    AppStorage.publicKeyPrimary = AppStorage.publicKeyThird;
                } else {
                    AppStorage.billingBindAction = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
                    AppStorage.bazaarPackage = "com.farsitel.bazaar";
                    AppStorage.publicKeyPrimary = AppStorage.publicKeyBackup;
                }

                startBillingSetup();
            } else {
                this.finish();
            }
        } else {
            billingHelper.handleActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, which is why this comes
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.a_bazar_payment);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        price50Text = (TextView) this.findViewById(R.id.TV_BuyHapary50);
        price100Text = (TextView) this.findViewById(R.id.TV_BuyHapary100);
        price500Text = (TextView) this.findViewById(R.id.TV_BuyHapary500);
        price1000Text = (TextView) this.findViewById(R.id.TV_BuyHapary1000);
        titleText = (TextView) this.findViewById(R.id.TV_BazarTitle);
        this.findViewById(R.id.TV_50HaparyOff);
        this.findViewById(R.id.TV_100HaparyOff);
        this.findViewById(R.id.TV_500HaparyOff);
        this.findViewById(R.id.TV_1000HaparyOff);
        loadingBar = (ProgressBar) this.findViewById(R.id.Loading);

        // The font is loaded from assets on each creation, and the same face goes on all four
        // prices and the title.
        Typeface tf = Typeface.createFromAsset(this.getAssets(), "BTitr.ttf");
        price50Text.setTypeface(tf);
        price100Text.setTypeface(tf);
        price500Text.setTypeface(tf);
        price1000Text.setTypeface(tf);
        titleText.setTypeface(tf);

        option50Layout = (LinearLayout) this.findViewById(R.id.LL_H50);
        option100Layout = (LinearLayout) this.findViewById(R.id.LL_H100);
        option500Layout = (LinearLayout) this.findViewById(R.id.LL_H500);
        option1000Layout = (LinearLayout) this.findViewById(R.id.LL_H1000);

        option50Layout.setOnClickListener(new BazaarOption1Listener(this));
        option100Layout.setOnClickListener(new BazaarOption2Listener(this));
        option500Layout.setOnClickListener(new BazaarOption3Listener(this));
        option1000Layout.setOnClickListener(new BazaarOption4Listener(this));

        // Options start disabled, and nothing in this class turns them back on, so their click
        // listeners only fire after other code calls setEnabled(true).
        option50Layout.setEnabled(false);
        option100Layout.setEnabled(false);
        option500Layout.setEnabled(false);
        option1000Layout.setEnabled(false);

        // A status of 0 is handled as no connection. An A_Dialog shows the message through its
        // Help extra, and this screen closes at once.
        int connectionStatus = NetworkChecker.getConnectivityStatus(this);

        if (connectionStatus == 0) {

            Intent errorIntent = new Intent(this, A_Dialog.class);
            errorIntent.putExtra("Help", "اتصال اینترنت خود را چک کنید!");
            startActivity(errorIntent);
            this.finish();

        } else {

            bazaarAvailable = DataManager.isBazaarInstalled(this);
            
            if (!bazaarAvailable) {
                Intent intent = new Intent(this, A_dlDialog.class);
                intent.putExtra("Bazaar", true);
                this.startActivity(intent);
                this.finish();

            } else if (bazaarAvailable) {
                // The chooser's answer comes back to onActivityResult under request code 1223.
                startActivityForResult(new Intent(this, A_ChoosePaymentMethod.class), 1223);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // billingHelper is still null when no market was picked, for example after closing on no
        // connection, so there is then nothing to release.
        if (null != billingHelper) {
            // release the billing service connection
            IabHelper helper = billingHelper;
            // The helper is marked disposed and drops its context, connection, service and
            // purchase listener, so it keeps no references after this activity is destroyed.
            helper.setupDone = false;
            // unbindService is called only when a connection was created and the context is still
            // set.
            if (helper.serviceConnection != null && helper.context != null) {
                helper.context.unbindService(helper.serviceConnection);
            }
            helper.disposed = true;
            helper.context = null;
            helper.serviceConnection = null;
            helper.service = null;
            helper.purchaseListener = null;
        }
        billingHelper = null;
    }

}
