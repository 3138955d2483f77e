/*
 * Shows a premium upgrade screen that sells one in-app product through the Play Billing library.
 * onCreate builds a BillingClient with this activity as its purchase listener and starts
 * connecting. A successful setup queries details for "premium_upgrade", and the response fills in
 * the title and button text and wires the button to launch the billing flow. Purchase results go
 * to purchaseUtils along with the client; when it reports success, a toast is shown and the
 * activity finishes.
 */
package com.fendania.nextepisode.feature.premium;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.button.MaterialButton;
import app.premium.PremiumBaseActivity;
import app.premium.PurchaseProcessor;
import com.fendania.nextepisode.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PremiumActivity extends PremiumBaseActivity implements BillingClientStateListener, PurchasesUpdatedListener, SkuDetailsResponseListener  {
	/**
	 * Assigned in onCreate and used without null checks by every callback, so no callback may run
	 * before onCreate.
	 */
	public BillingClient billingClient;
	public PurchaseProcessor purchaseUtils;

	public PremiumActivity() {
		super(R.layout.activity_premium);
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
		PurchaseProcessor purchaseProcessor = purchaseUtils;

		BillingClient client = billingClient;

		// The processor decides whether the update counts as a finished purchase; on false the
		// screen stays open and nothing is shown.
		if (purchaseProcessor.processPurchases(client, billingResult, list)) {
			Toast.makeText(this, getString(R.string.premium_purchase_finish), 0).show();
			finish();
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
		BillingClient client = billingClient;
		// Reconnects at once with the same listener, so a later successful setup queries the SKU
		// details again.
		client.startConnection(this);
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		int i = billingResult.getResponseCode();
		// Zero is the library's OK response code; on any other code the screen keeps its layout
		// defaults and no retry is made.
		if (i == 0) {
			BillingClient client = billingClient;

			PurchaseProcessor purchaseProcessor = purchaseUtils;

			ArrayList skuList = new ArrayList<String>();
			skuList.add("premium_upgrade");
			ArrayList arrayList = new ArrayList<String>(skuList);

			// Queries the SKU details asynchronously; the answer (or the error when the client is
			// not ready) comes to onSkuDetailsResponse.
			client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(arrayList).setType("inapp").build(), this);

			return;
		}

		return;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Window window = getWindow();

		WindowCompat.setDecorFitsSystemWindows(window, false);

		window = getWindow();

		window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
		// Pending purchases are enabled so purchases that complete later are still delivered to
		// onPurchasesUpdated.
		BillingClient client = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
		billingClient = client;
		client.startConnection(this);
	}

	@Override
	public void onDestroy() {
		BillingClient client = billingClient;
		// Ends the service connection before the activity is torn down; the client is not usable
		// afterwards.
		client.endConnection();
		super.onDestroy();
	}

	@Override
	@SuppressLint({"SetTextI18n"})
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
		// Continues only on an OK code with a non-null list; SKUs other than "premium_upgrade" are
		// ignored.
		if (!(billingResult.getResponseCode() != 0 || list == null)) {
			for (SkuDetails skuDetails : list) {
				if ("premium_upgrade".equals(skuDetails.getSku())) {
					TextView textView = (TextView)this.findCachedView(R.id.purchase_title);
					StringBuilder stringBuilder = new StringBuilder();
					Object object = skuDetails.getDescription();
					stringBuilder.append((String)object);
					// The title shows the store's product description, not its title.
					textView.setText((CharSequence)stringBuilder.toString());
					MaterialButton materialButton = (MaterialButton)this.findCachedView(R.id.purchase_button);
					StringBuilder stringBuilder2 = new StringBuilder();
					stringBuilder2.append(this.getString(R.string.premium_purchase));
					stringBuilder2.append(" ");
					// The button reads the premium_purchase string, a space, then the store's
					// already formatted price string.
					stringBuilder2.append(skuDetails.getPrice());
					materialButton.setText((CharSequence)stringBuilder2.toString());
					((MaterialButton)this.findCachedView(R.id.purchase_button)).setOnClickListener(new View.OnClickListener(){

							@Override
							public final void onClick(View view) {
								// Captures the details from this response; a later response sets a
								// new listener that replaces this one.
								SkuDetails s = skuDetails;

								// Only the SKU is set. No replacement SKUs, account id, profile id,
								// proration mode or VR flag is sent.
								BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(s).build();

								PremiumActivity activity = PremiumActivity.this;
								BillingClient client = activity.billingClient;
								// The library starts the purchase screen; an error result (for
								// example when the client is not ready) goes to onPurchasesUpdated.
								BillingResult launchResult = client.launchBillingFlow(activity, params);
							}
					});
				}
			}
		}
	}

	public HashMap viewCache = null;

	public View findCachedView(int resId) {
		// The map is created lazily on first lookup and is keyed by the autoboxed resource id.
		if (viewCache == null) {
			viewCache = new HashMap();
		}

		View view = (View) viewCache.get(resId);
		if (view == null) {
			// A missing view is stored as null, so it is searched for again on every call.
			view = findViewById(resId);
			viewCache.put(resId, view);
		}

		return view;
	}

}
