package app.premium;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.Future;

import k0.a.a.a.c;
import k0.a.a.a.f0;
import k0.a.a.a.g;
import k0.a.a.a.i;
import k0.a.a.a.j0_2;
import k0.a.a.a.x;
import k0.d.c.h;
import k0.d.c.n.d;

import org.json.JSONObject;

import app.ui.util.FragmentHelper;

public final class PurchaseProcessor {
    public final SharedPreferences prefs;

    public final boolean processPurchases(c billingClient, g billingResult, List<i> purchases) {
        boolean handled = false;
        if (billingClient == null) {
            p0.q.b.g.g("billingClient");
            throw null;
        } else if (billingResult.a == 0 && purchases != null) {
            for (i purchase : purchases) {
                String premiumSku = "premium_upgrade";
                if (p0.q.b.g.a(purchase.c.optString("productId"), premiumSku)) {
                    // A raw state of 4 is reported as pending (2), anything else as purchased (1)
                    int purchaseState = purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2;
                    boolean purchased = purchaseState == 1;
                    if (purchased) {
                        prefs.edit().putBoolean("prem_premium_purchased", true).apply();
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            JSONObject purchaseJson = purchase.c;
                            String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));
                            if (purchaseToken != null) {
                                k0.a.a.a.a params = new k0.a.a.a.a(null);
                                params.a = purchaseToken;
                                if (!billingClient.b()) {
                                    handleBillingResult(x.l);
                                } else if (TextUtils.isEmpty(params.a)) {
                                    k0.d.a.b.i.l.b.h("BillingClient", "Please provide a valid purchase token.");
                                    handleBillingResult(x.i);
                                } else if (!billingClient.l) {
                                    handleBillingResult(x.b);
                                } else {
                                    Future future = billingClient.e(new f0(billingClient, params, this), 30000L, new j0_2(this));
                                    if (future == null) {
                                        handleBillingResult(billingClient.g());
                                    }
                                }
                            } else {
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
            handled = true;
        } else if (billingResult.a > 1) {
            h firebaseApp = h.c();
            firebaseApp.a();
            d crashlytics = firebaseApp.d_2.a(d.class);
            if (crashlytics != null) {
                p0.q.b.g.b(crashlytics, "FirebaseCrashlytics.getInstance()");
                crashlytics.b(new Throwable(FragmentHelper.newBuilderFrom("Purchase Error code: ").append(billingResult.a).toString()));
            } else {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
        }
        return handled;
    }

    public void handleBillingResult(g billingResult) {
        if (billingResult == null) {
            p0.q.b.g.g("billingResult");
            throw null;
        }
    }

    public PurchaseProcessor(SharedPreferences prefs) {
        this.prefs = prefs;
    }
}
