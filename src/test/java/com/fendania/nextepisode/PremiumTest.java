/*
 * Checks premium in two ways. The purchase screen is opened with no billing store and must show
 * the unavailable text, offer no action and leave the paid flag unset. PurchaseProcessor is fed
 * hand-built purchases through a recording billing client, to see which ones set
 * "prem_premium_purchased" and get acknowledged. The purchase and result helpers build the inputs,
 * and RecordingClient captures the only side effect the tests inspect.
 */
package com.fendania.nextepisode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.fendania.nextepisode.feature.premium.PremiumActivity;

import java.util.Collections;

import app.premium.PurchaseProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Premium: the purchase screen finds no store here and the app stays unpaid; PurchaseProcessor's rules
 * with purchases made up by this test alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PremiumTest {

    /** A billing client of the test's own: it only records acknowledgements. */
    private static final class RecordingClient extends BillingClient {
        /**
         * Holds the token of the last acknowledged purchase. It stays null until
         * acknowledgePurchase is called, so a null value proves nothing was acknowledged.
         */
        String acknowledgedToken;

        @Override public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
            // The listener is called synchronously with code 0, so whatever PurchaseProcessor does
            // in its callback has already happened when the assertions run.
            acknowledgedToken = params.getPurchaseToken();
            listener.onAcknowledgePurchaseResponse(result(0));
        }
        /**
         * The remaining overrides are fixed answers or no-ops, so the client works without any
         * store connection: isReady returns true and queryPurchases returns null.
         */
        @Override public int getConnectionState() { return 2; }
        @Override public BillingResult isFeatureSupported(String feature) { return result(0); }
        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return result(0); }
        @Override public Purchase.PurchasesResult queryPurchases(String skuType) { return null; }
        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) { }
        @Override public void endConnection() { }
        @Override public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) { }
        @Override public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) { }
        @Override public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) { }
        @Override public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) { }
        @Override public void startConnection(BillingClientStateListener listener) { }
        @Override public boolean isReady() { return true; }
    }

    private static BillingResult result(int code) {
        // Builds a bare result carrying only the code. The tests pass 0 where processPurchases is
        // expected to succeed and 3 where it is expected to fail.
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    private static Purchase purchase(String sku, int rawState, boolean acknowledged) throws Exception {
        // Purchase parses this JSON, and the empty second argument is the signature. The token is
        // "token-" plus the sku, e.g. "token-premium_upgrade", which the acknowledgement check
        // compares against.
        return new Purchase("{\"productId\":\"" + sku + "\",\"purchaseState\":" + rawState + ",\"purchaseToken\":\"token-" + sku
                + "\",\"acknowledged\":" + acknowledged + "}", "");
    }

    @Test
    public void thePremiumScreenFindsNoStoreAndTheAppStaysUnpaid() throws Exception {
        PremiumActivity activity = Robolectric.buildActivity(PremiumActivity.class).setup().get();
        // Idling runs anything the screen posted to the main thread during setup, so the button's
        // text is final when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = activity.findViewById(R.id.purchase_button);
        assertEquals(activity.getString(R.string.premium_store_unavailable), button.getText().toString());
        // hasOnClickListeners being false means a tap on the button does nothing.
        assertFalse(button.hasOnClickListeners());
        // With the default false an absent key passes too; the only point here is that nothing
        // marked the app paid.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("prem_premium_purchased", false));
        LocalServerTest.screenshot(activity, "premium-screen.png");
    }

    @Test
    public void aPurchasedUpgradeSetsPaidAndIsAcknowledged() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        RecordingClient client = new RecordingClient();
        // The same call returns true for an OK result holding an unacknowledged premium_upgrade in
        // raw state 0, stores the paid flag and acknowledges the purchase's token.
        assertTrue(new PurchaseProcessor(prefs).processPurchases(client, result(0),
                Collections.singletonList(purchase("premium_upgrade", 0, false))));
        assertTrue(prefs.getBoolean("prem_premium_purchased", false));
        assertEquals("token-premium_upgrade", client.acknowledgedToken);
    }

    @Test
    public void aPendingOrOtherPurchaseLeavesTheAppUnpaid() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        RecordingClient client = new RecordingClient();
        PurchaseProcessor processor = new PurchaseProcessor(prefs);
        // raw state 4 is pending
        processor.processPurchases(client, result(0), Collections.singletonList(purchase("premium_upgrade", 4, false)));
        // The default true makes this pass only if processPurchases wrote false itself, because an
        // absent key would read as true.
        assertFalse(prefs.getBoolean("prem_premium_purchased", true));
        // A purchased item under another sku must neither set the flag nor be acknowledged; the
        // null token below checks both purchases.
        processor.processPurchases(client, result(0), Collections.singletonList(purchase("something_else", 0, false)));
        assertFalse(prefs.getBoolean("prem_premium_purchased", true));
        assertNull(client.acknowledgedToken);
        // an error result changes nothing
        assertFalse(processor.processPurchases(client, result(3), null));
        assertFalse(prefs.getBoolean("prem_premium_purchased", true));
    }
}
