/*
 * Turns a Play Billing purchase update into a stored premium flag. processPurchases walks the
 * returned purchases and writes into shared preferences whether the premium upgrade is owned. It
 * acknowledges owned purchases that are not yet acknowledged, and this object receives the
 * acknowledgement reply. Failed results above code 1 are recorded to Crashlytics instead.
 */
package app.premium;

import android.content.SharedPreferences;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseProcessor implements AcknowledgePurchaseResponseListener {
    public final SharedPreferences prefs;

    public final boolean processPurchases(BillingClient billingClient, BillingResult billingResult, List<Purchase> purchases) {
        // Stays false unless the response code is 0 (BillingResponseCode.OK) and the list is
        // non-null; OK with a null list returns false and logs nothing.
        boolean handled = false;
        if (billingClient == null) {
            // A null client makes the Kotlin check throw, so the throw null after it is never
            // reached.
            Intrinsics.checkNotNullParameter(billingClient, "billingClient");
            throw null;
        } else if (billingResult.getResponseCode() == 0 && purchases != null) {
            // Every purchase writes the same flag, so after the loop it holds the value written
            // for the last purchase in the list.
            for (Purchase purchase : purchases) {
                String premiumSku = "premium_upgrade";
                if (purchase.getSkus().contains(premiumSku)) {
                    // A raw state of 4 is reported as pending (2), anything else as purchased (1)
                    int purchaseState = purchase.getPurchaseState();
                    // 1 is Purchase.PurchaseState.PURCHASED; a pending purchase falls to the else
                    // branch and stores false.
                    boolean purchased = purchaseState == 1;
                    if (purchased) {
                        // The flag is saved before acknowledging, so an acknowledgement that later
                        // fails still leaves premium stored as owned.
                        prefs.edit().putBoolean("prem_premium_purchased", true).apply();
                        if (!purchase.isAcknowledged()) {
                            String purchaseToken = purchase.getPurchaseToken();
                            if (purchaseToken != null) {
                                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchaseToken)
                                        .build();
                                // Acknowledgement is asynchronous; its result arrives later in
                                // onAcknowledgePurchaseResponse.
                                billingClient.acknowledgePurchase(params, this);
                            } else {
                                // Throwing here leaves the loop early, so later purchases in the
                                // list are not processed and the method does not return.
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                        }
                    } else {
                        prefs.edit().putBoolean("prem_premium_purchased", false).apply();
                    }
                } else {
                    prefs.edit().putBoolean("prem_premium_purchased", false).apply();
                }
            }
            // True whenever the result is OK with a list, even an empty one.
            handled = true;
        } else if (billingResult.getResponseCode() > 1) {
            // Codes 1 (user cancelled) and negative codes reach neither branch and are not
            // reported; code 7, for example, is logged as "Purchase Error code: 7".
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            Intrinsics.checkNotNullExpressionValue(crashlytics, "FirebaseCrashlytics.getInstance()");
            crashlytics.recordException(new Throwable(new StringBuilder("Purchase Error code: ").append(billingResult.getResponseCode()).toString()));
        }
        return handled;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        // Only a null result is rejected; the acknowledgement's response code is not inspected.
        if (billingResult == null) {
            Intrinsics.checkNotNullParameter(billingResult, "billingResult");
            throw null;
        }
    }

    public PurchaseProcessor(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
