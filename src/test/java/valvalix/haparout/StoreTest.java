/*
 * Robolectric tests for the shops that spend hapari on hearts and elixirs, and for the payment
 * screen that buys hapari through an in-app billing store. Each test starts from the same saved
 * profile, with store settings given as the game gives them. Billing stores are installed into the
 * shadow package manager and answered by BillingStore objects bound in place of each store's
 * service. Those answers arrive on other threads, so waitFor pumps the main looper until the
 * screen settles. Results are checked through the dialogs and screens started, the views' text and
 * the saved profile parts.
 */
package valvalix.haparout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

import stubs.BillingStore;
import stubs.GameServer;
import unnamed.AppStorage;
import unnamed.IabResult;
import unnamed.PurchaseInfo;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Package names the payment screen looks for. install registers them as installed packages.
     */
    private static final String BAZAAR = "com.farsitel.bazaar";
    private static final String MYKET = "ir.mservices.market";
    /**
     * The message both shops pass to A_Dialog when the balance is below the chosen bundle's price.
     */
    private static final String NOT_ENOUGH = "به اندازه کافی هپری نداری! اگه میخوای از صفحه اصلی بازی میتونی هپری بخری!";
    /**
     * The message the payment screen shows when the chosen store cannot be bound.
     */
    private static final String STORE_PROBLEM = "مشکل در برقراری ارتباط با فروشگاه به علت سرعت اینترنت یا log in نبود در نرم افزار فروشگاه!";

    private GameServer server;
    /**
     * Robolectric's application, used by install for both the package manager and the bind
     * registrations.
     */
    private final Application app = TestSupport.app();

    @Before
    public void setUp() throws Exception {
        server = GameServer.start();
        TestSupport.freshStorage();
        TestSupport.registerSounds();
        TestSupport.setOnline(true);
        // 2 hearts, 1 elixir and 100 hapari, the starting balances most assertions below subtract
        // from.
        TestSupport.storeProfile(2, 1, 100, "ali");
        // As the game starts: the Bazaar store chosen, the keys placeholders (values 30, 15, 5).
        AppStorage.billingBindAction = "ir.cafebazaar.pardakht.InAppBillingService.BIND";
        AppStorage.bazaarPackage = BAZAAR;
        AppStorage.publicKeyPrimary = "";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Installs a store package; with its billing service, the stand-in answers its bind intent. */
    private BillingStore install(String pkg, String action, boolean withService) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Makes the package visible to the app's installed-package checks. The BillingStore is
        // created even when no service is registered, so the caller always gets one back.
        pm.installPackage(info);
        BillingStore store = new BillingStore(app, pkg);
        if (withService) {
            ComponentName service = new ComponentName(pkg, pkg + ".BillingService");
            pm.addServiceIfNotPresent(service);
            // The intent filter lets the bind intent resolve to the service. The binding
            // registration then connects a bind whose action and package both match to the
            // BillingStore.
            pm.addIntentFilterForService(service, new IntentFilter(action));
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(action).setPackage(pkg), service, store);
        }
        return store;
    }

    private BillingStore installBazaar() {
        return install(BAZAAR, "ir.cafebazaar.pardakht.InAppBillingService.BIND", true);
    }

    /** Runs the main thread until the condition holds (billing answers come from other threads). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s, before the
        // final check fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Picks a store in the choice screen the payment screen opened, and waits for the prices or a failure. */
    private static A_BazaarPayment choose(A_BazaarPayment pay, int storeId) throws InterruptedException {
        ShadowActivity.IntentForResult choice = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(A_ChoosePaymentMethod.class.getName(), choice.intent.getComponent().getClassName());
        // 1223 is the request code the payment screen uses for the store choice.
        assertEquals(1223, choice.requestCode);
        A_ChoosePaymentMethod chooser = Robolectric.buildActivity(A_ChoosePaymentMethod.class, choice.intent).setup().get();
        // Clicking a store finishes the chooser. Its result code and data are then handed to the
        // payment screen as the chooser's return.
        chooser.findViewById(storeId).performClick();
        assertTrue(chooser.isFinishing());
        shadowOf(pay).receiveResult(choice.intent, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Setup ends either by finishing the payment screen on failure or by hiding the loading
        // bar once the prices are shown.
        waitFor(() -> pay.isFinishing() || pay.loadingBar.getVisibility() == View.GONE);
        return pay;
    }

    private static A_BazaarPayment payment(int storeId) throws InterruptedException {
        // A payment screen started with no extras, then given the store choice.
        return choose(Robolectric.buildActivity(A_BazaarPayment.class).setup().get(), storeId);
    }

    /** The next screen the activity started, and the dialog's message when it is A_Dialog. */
    private static Intent next(Activity activity, Class<?> screen) {
        // Each call takes the oldest unread started activity, so repeated calls walk through the
        // screens in the order they were opened.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String stored(int part) {
        // Same separator the game uses. Parts 0, 1 and 4 hold hearts, elixirs and hapari, in the
        // order storeProfile takes them.
        return AppStorage.readMessage().split("armada")[part];
    }

    @Test
    public void buyHeartsFromTheMenu() {
        ActivityController<A_MainMenu> menuController = Robolectric.buildActivity(A_MainMenu.class).setup();
        A_MainMenu menu = menuController.get();
        menu.findViewById(R.id.IV_Life).performClick();
        A_BuyHeart shop = Robolectric.buildActivity(A_BuyHeart.class, next(menu, A_BuyHeart.class)).setup().get();
        assertEquals("تعداد هپری: 100", text(shop, R.id.TV_HapariNum));
        // The OK button stays disabled until a bundle is chosen.
        assertFalse(shop.findViewById(R.id.IV_BH_OK).isEnabled());

        // Bundle B holds 3 hearts, and choosing it shows only its own selector.
        shop.findViewById(R.id.RL_BCB).performClick();
        assertEquals(View.VISIBLE, shop.findViewById(R.id.IV_SelectorB).getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.IV_SelectorA).getVisibility());
        shop.findViewById(R.id.IV_BH_OK).performClick();

        assertTrue(shop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(shop).getResultCode());
        // 3 hearts at the default price of 13: hearts 2 + 3 = 5 and hapari 100 − 13 = 87.
        assertEquals("5", stored(0));
        assertEquals("87", stored(4));
        // Pausing and resuming makes the menu read the profile again, so its counters show the
        // purchase.
        menuController.pause().resume();
        assertEquals("5", text(menu, R.id.TV_Heart));
        assertEquals("87", text(menu, R.id.TV_Hapari));
    }

    @Test
    public void buyElixirFromALevel() {
        // The level is the first stored item's id in group 0.
        Intent level = new Intent(app, A_PlayGround.class).putExtra("ID", AppStorage.items.get(0).id).putExtra("GroupID", 0);
        A_PlayGround ground = Robolectric.buildActivity(A_PlayGround.class, level).setup().get();
        ground.findViewById(R.id.IV_PGElixir).performClick();
        ShadowActivity.IntentForResult request = shadowOf(ground).getNextStartedActivityForResult();
        // The level opens the elixir shop for a result with request code 111.
        assertEquals(111, request.requestCode);
        A_BuyElixir shop = Robolectric.buildActivity(A_BuyElixir.class, request.intent).setup().get();

        shop.findViewById(R.id.RL_BEBCD).performClick();
        shop.findViewById(R.id.IV_BE_OK).performClick();

        // Bundle D is 7 elixirs for 99: elixirs 1 + 7 = 8 and hapari 100 − 99 = 1.
        assertEquals("8", stored(1));
        assertEquals("1", stored(4));
        // Delivering the shop's result is what makes the level refresh its elixir count.
        shadowOf(ground).receiveResult(request.intent, shadowOf(shop).getResultCode(), null);
        assertEquals("8", text(ground, R.id.TV_Elixir));
    }

    @Test
    public void bundlesCostWhatTheyShowAndGiveOneThreeFiveSeven() {
        // The expected prices equal amount × unit − (amount − 1). For hearts at 4: 4, 12 − 2 = 10,
        // 20 − 4 = 16, 28 − 6 = 22. Elixirs follow the same rule at 15: 15, 43, 71, 99.
        AppStorage.settingsStore.heartCost = 4;
        String[] heartPrices = {"4", "10", "16", "22"};
        String[] elixirPrices = {"15", "43", "71", "99"};
        int[] amounts = {1, 3, 5, 7};
        for (int i = 0; i < 4; i++) {
            // The profile is reset before each purchase, so parts 0 and 4 show that purchase
            // alone, e.g. i = 1 gives 3 hearts and 200 − 10 = 190.
            TestSupport.storeProfile(0, 0, 200, "ali");
            A_BuyHeart hearts = Robolectric.buildActivity(A_BuyHeart.class).setup().get();
            assertEquals(heartPrices[i], text(hearts, new int[] {R.id.TV_HCostA, R.id.TV_HCostB, R.id.TV_HCostC, R.id.TV_HCostD}[i]));
            hearts.findViewById(new int[] {R.id.RL_BCA, R.id.RL_BCB, R.id.RL_BCC, R.id.RL_BCD}[i]).performClick();
            hearts.findViewById(R.id.IV_BH_OK).performClick();
            assertEquals("" + amounts[i], stored(0));
            assertEquals("" + (200 - Integer.parseInt(heartPrices[i])), stored(4));

            TestSupport.storeProfile(0, 0, 200, "ali");
            A_BuyElixir elixirs = Robolectric.buildActivity(A_BuyElixir.class).setup().get();
            assertEquals(elixirPrices[i], text(elixirs, new int[] {R.id.TV_ExCostA, R.id.TV_ExCostB, R.id.TV_ExCostC, R.id.TV_ExCostD}[i]));
            elixirs.findViewById(new int[] {R.id.RL_BEBCA, R.id.RL_BEBCB, R.id.RL_BEBCC, R.id.RL_BEBCD}[i]).performClick();
            elixirs.findViewById(R.id.IV_BE_OK).performClick();
            assertEquals("" + amounts[i], stored(1));
            assertEquals("" + (200 - Integer.parseInt(elixirPrices[i])), stored(4));
        }
    }

    @Test
    public void tooFewHapariShowTheDialogAndSpendNothingWhileAnEqualBalanceBuysAndCancelCloses() {
        // 12 hapari is one short of bundle B's 13 and three short of one elixir's 15.
        TestSupport.storeProfile(2, 1, 12, "ali");
        A_BuyHeart shop = Robolectric.buildActivity(A_BuyHeart.class).setup().get();
        shop.findViewById(R.id.RL_BCB).performClick();
        shop.findViewById(R.id.IV_BH_OK).performClick();
        assertEquals(NOT_ENOUGH, next(shop, A_Dialog.class).getStringExtra("Help"));
        assertTrue(shop.isFinishing());
        // A refused purchase finishes the shop with RESULT_CANCELED and leaves every saved part
        // unchanged.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shop).getResultCode());
        assertEquals("2", stored(0));
        assertEquals("12", stored(4));

        A_BuyElixir elixir = Robolectric.buildActivity(A_BuyElixir.class).setup().get();
        elixir.findViewById(R.id.RL_BEBCA).performClick();
        elixir.findViewById(R.id.IV_BE_OK).performClick();
        assertEquals(NOT_ENOUGH, next(elixir, A_Dialog.class).getStringExtra("Help"));
        assertEquals("1", stored(1));

        // An exact balance of 15 buys the 15-hapari elixir and leaves 0, so an equal balance is
        // enough.
        TestSupport.storeProfile(2, 1, 15, "ali");
        elixir = Robolectric.buildActivity(A_BuyElixir.class).setup().get();
        elixir.findViewById(R.id.RL_BEBCA).performClick();
        elixir.findViewById(R.id.IV_BE_OK).performClick();
        assertEquals("2", stored(1));
        assertEquals("0", stored(4));

        shop = Robolectric.buildActivity(A_BuyHeart.class).setup().get();
        // Cancel closes the shop without buying, so hearts stay at 2.
        shop.findViewById(R.id.IV_BH_Cancel).performClick();
        assertTrue(shop.isFinishing());
        assertEquals("2", stored(0));
    }

    @Test
    public void buyHapariFromTheMenuListsThePricesAndTheStoreAnswersUnpaid() throws Exception {
        // Bazaar is installed with its billing service, so setup gets as far as the price list.
        BillingStore store = installBazaar();
        A_MainMenu menu = Robolectric.buildActivity(A_MainMenu.class).setup().get();
        menu.findViewById(R.id.IV_Hapary).performClick();
        A_BazaarPayment pay = choose(Robolectric.buildActivity(A_BazaarPayment.class, next(menu, A_BazaarPayment.class)).setup().get(), R.id.LL_BazaarChoose);

        // Setup ended with prices loaded, so the screen stays open and the largest option is
        // enabled.
        assertFalse(pay.isFinishing());
        assertEquals("خرید 50 هپری\n 1,000 تومان", pay.price50Text.getText().toString());
        assertEquals("خرید 100 هپری\n 1,800 تومان", pay.price100Text.getText().toString());
        assertEquals("خرید 500 هپری\n 8,000 تومان", pay.price500Text.getText().toString());
        assertEquals("خرید 1000 هپری\n 15,000 تومان", pay.price1000Text.getText().toString());
        assertTrue(pay.option1000Layout.isEnabled());

        pay.findViewById(R.id.LL_H100).performClick();
        ShadowActivity.IntentSenderRequest buy = shadowOf(pay).getLastIntentSenderRequest();
        // The purchase is launched through an intent sender with request code 10011, and the
        // store's answer is fed back under that code.
        assertEquals(10011, buy.requestCode);
        // payNext was not called, so this answer carries no paid purchase.
        Instrumentation.ActivityResult answer = store.answer();
        shadowOf(pay).callOnActivityResult(buy.requestCode, answer.getResultCode(), answer.getResultData());

        // The screen reports the failed purchase through A_Dialog and closes, with the balance
        // still 100.
        assertEquals("مشکل در خرید از بازار!", next(pay, A_Dialog.class).getStringExtra("Help"));
        assertTrue(pay.isFinishing());
        assertEquals("100", stored(4));
    }

    @Test
    public void aPaidAnswerStillFailsTheSignatureCheckWithThePlaceholderKey() throws Exception {
        installBazaar();
        BillingStore myket = install(MYKET, "ir.mservices.market.InAppBillingService.BIND", true);
        // With both stores installed, choosing Myket binds Myket's service and titles the screen
        // for it.
        A_BazaarPayment pay = payment(R.id.LL_MyketChoose);
        assertEquals("خرید هپری از مایکت", text(pay, R.id.TV_BazarTitle));
        assertEquals("خرید 50 هپری\n 1,000 تومان", pay.price50Text.getText().toString());

        // Myket's next answer is a paid purchase, as the RESULT_OK check confirms.
        myket.payNext();
        pay.findViewById(R.id.LL_H500).performClick();
        Instrumentation.ActivityResult answer = myket.answer();
        assertEquals(Activity.RESULT_OK, answer.getResultCode());
        shadowOf(pay).callOnActivityResult(10011, answer.getResultCode(), answer.getResultData());

        // The message names the store by comparing keys; the placeholders are all equal.
        assertEquals("مشکل در خرید از بازار!", next(pay, A_Dialog.class).getStringExtra("Help"));
        assertEquals("100", stored(4));
        // The rejected purchase stays owned and unconsumed in the store.
        assertEquals(1, myket.owned.size());
        assertTrue(myket.consumed.isEmpty());
    }

    @Test
    public void behindTheSignatureCheckEachProductCreditsItsHapariAndIsConsumed() throws Exception {
        BillingStore store = installBazaar();
        String[] products = {"Hapary", "Hapary100", "500Hapary", "Hapary1000"};
        int[] credits = {50, 100, 500, 1000};
        int hapari = 100;
        for (int i = 0; i < 4; i++) {
            A_BazaarPayment pay = payment(R.id.LL_BazaarChoose);
            // A paid purchase of the product, as the store makes it, handed on as a verified one.
            store.createBuyIntent(3, app.getPackageName(), products[i], "inapp", "");
            store.payNext();
            Intent paid = store.answer().getResultData();
            // The purchase data and signature come from the paid answer's extras.
            PurchaseInfo purchase = new PurchaseInfo("inapp", paid.getStringExtra("INAPP_PURCHASE_DATA"), paid.getStringExtra("INAPP_DATA_SIGNATURE"));
            // Calling the listener directly, with response 0, bypasses the activity-result path
            // and its signature check.
            pay.purchaseListener.onPurchaseFinished(new IabResult(0, "Success"), purchase);

            // Credits accumulate across rounds: 150, 250, 750, 1750.
            hapari += credits[i];
            assertEquals(hapari, AppStorage.userProfile.hapari);
            assertEquals("" + hapari, stored(4));
            assertEquals("خرید " + credits[i] + " هپری با موفقیت انجام شد!", next(pay, A_Dialog.class).getStringExtra("Help"));
            assertTrue(pay.isFinishing());
            // Consumption finishes on another thread. Once owned is empty, consumed holds one
            // entry per round so far.
            waitFor(() -> store.owned.isEmpty());
            assertEquals(i + 1, store.consumed.size());
        }
    }

    @Test
    public void setupFailuresEndInADialog() throws Exception {
        // Offline, setup fails at once with the connection message and closes the screen.
        TestSupport.setOnline(false);
        A_BazaarPayment pay = Robolectric.buildActivity(A_BazaarPayment.class).setup().get();
        assertEquals("اتصال اینترنت خود را چک کنید!", next(pay, A_Dialog.class).getStringExtra("Help"));
        assertTrue(pay.isFinishing());

        // No store installed: the download dialog, whose buttons open the stores' pages.
        TestSupport.setOnline(true);
        pay = Robolectric.buildActivity(A_BazaarPayment.class).setup().get();
        // With no store installed, setup opens the download dialog with the Bazaar flag set.
        Intent download = next(pay, A_dlDialog.class);
        assertTrue(download.getBooleanExtra("Bazaar", false));
        A_dlDialog dialog = Robolectric.buildActivity(A_dlDialog.class, download).setup().get();
        dialog.findViewById(R.id.LL_BazaarDl).performClick();
        Intent page = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("cafebazaar"));
        // A download button opens the store's page and closes the dialog, so a fresh dialog is
        // built for the second button.
        assertTrue(dialog.isFinishing());
        dialog = Robolectric.buildActivity(A_dlDialog.class, download).setup().get();
        dialog.findViewById(R.id.LL_MyketDl).performClick();
        assertTrue(shadowOf(dialog).getNextStartedActivity().getDataString().contains("myket"));

        // Bazaar installed without its billing service, or Myket chosen but not there.
        install(BAZAAR, "ir.cafebazaar.pardakht.InAppBillingService.BIND", false);
        // Installed without a billing service, the bind fails: the store-problem dialog appears
        // and the bundle options stay disabled.
        pay = payment(R.id.LL_BazaarChoose);
        assertEquals(STORE_PROBLEM, next(pay, A_Dialog.class).getStringExtra("Help"));
        assertFalse(pay.option50Layout.isEnabled());
        // Bazaar now binds, but Myket is chosen and is not installed, which fails the same way.
        installBazaar();
        pay = payment(R.id.LL_MyketChoose);
        assertEquals(STORE_PROBLEM, next(pay, A_Dialog.class).getStringExtra("Help"));

        // The store choice closed without a choice closes the payment screen.
        pay = Robolectric.buildActivity(A_BazaarPayment.class).setup().get();
        Intent choice = shadowOf(pay).getNextStartedActivityForResult().intent;
        // Cancelling the store choice closes the payment screen. No hapari were spent in any of
        // the cases above.
        shadowOf(pay).receiveResult(choice, Activity.RESULT_CANCELED, null);
        assertTrue(pay.isFinishing());
        assertEquals("100", stored(4));
    }
}
