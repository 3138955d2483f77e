package com.fendania.nextepisode.feature.premium;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.material.button.MaterialButton;
import app.premium.PremiumBaseActivity;
import app.premium.PurchaseProcessor;
import com.fendania.nextepisode.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import k0.a.a.a.b0;
import k0.a.a.a.d0;
import k0.a.a.a.o;
import k0.a.a.a.p;
import k0.a.a.a.r;
import k0.a.a.a.x;

/**
 * Premium purchase screen that serves as its own billing listener for the connection, the SKU
 * details query and purchase updates. The screen only becomes usable once the details for
 * "premium_upgrade" arrive.
 */
public final class PremiumActivity extends PremiumBaseActivity implements BillingClientStateListener, PurchasesUpdatedListener, SkuDetailsResponseListener  {
	public BillingClientImpl billingClient;
	public PurchaseProcessor purchaseUtils;

	public PremiumActivity() {
		super(R.layout.activity_premium);
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
		PurchaseProcessor purchaseProcessor = purchaseUtils;

		BillingClientImpl client = billingClient;

		// The screen closes only when processPurchases returns true. Otherwise it stays open so
		// the purchase can be tried again.
		if (purchaseProcessor.processPurchases(client, billingResult, list)) {
			Toast.makeText(this, getString(R.string.premium_purchase_finish), 0).show();
			finish();
		}
	}

	@Override
	public void onBillingServiceDisconnected() {
		BillingClientImpl client = billingClient;
		// Reconnects at once with this same listener, with no delay or retry limit. Each further
		// disconnect starts another attempt.
		client.startConnection(this);
	}

	@Override
	public void onBillingSetupFinished(BillingResult billingResult) {
		int i = billingResult.a;
		// Only a zero result goes on to query SKU details. Any other setup result leaves the
		// screen without a price or a click listener.
		if (i == 0) {
			BillingClientImpl client = billingClient;

			PurchaseProcessor purchaseProcessor = purchaseUtils;

			ArrayList skuList = new ArrayList<String>();
			skuList.add("premium_upgrade");
			ArrayList arrayList = new ArrayList<String>(skuList);

			// When the client is not ready, the response is delivered synchronously with a null
			// list, which onSkuDetailsResponse ignores.
			if (!client.isReady()) {
				BillingResult result = x.l;
				this.onSkuDetailsResponse(result, null);
			} else if (TextUtils.isEmpty("inapp")) {
				k0.d.a.b.i.l.b.h("BillingClient", "Please fix the input params. SKU type can't be empty.");
				BillingResult result = x.g_2;
				this.onSkuDetailsResponse(result, null);
			} else {
				boolean clientFlag = client.o;
				// Queries the SKU details asynchronously, with a 30 second timeout.
				Future future = client.e(new b0(client, "inapp", arrayList, null, this), 30000L, new d0(this));

				// A null future means the query was never scheduled, so client.g() is reported at
				// once instead of waiting for a callback.
				if (future == null) {
					BillingResult result = client.g();
					this.onSkuDetailsResponse(result, null);
					return;
				}
			}

			return;
		}

		return;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Window window = getWindow();

		k0.d.a.b.e.t.d.O0(window);

		window = getWindow();

		window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
		// The client is created here, so endConnection in onDestroy depends on onCreate having
		// run.
		BillingClientImpl client = new BillingClientImpl(true, this, this);
		billingClient = client;
		client.startConnection(this);
	}

	@Override
	public void onDestroy() {
		BillingClientImpl client = billingClient;
		client.endConnection();
		super.onDestroy();
	}

	@Override
	@SuppressLint({"SetTextI18n"})
	public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
		// A nonzero result or a null list updates nothing and leaves the purchase button without a
		// listener.
		if (!(billingResult.a != 0 || list == null)) {
			for (SkuDetails skuDetails : list) {
				// Must match the id queried in onBillingSetupFinished, or no item is ever shown.
				if ("premium_upgrade".equals(skuDetails.getSku())) {
					TextView textView = (TextView)this.findCachedView(R.id.purchase_title);
					StringBuilder stringBuilder = new StringBuilder();
					Object object = skuDetails.b.optString("description");
					stringBuilder.append((String)object);
					textView.setText((CharSequence)stringBuilder.toString());
					MaterialButton materialButton = (MaterialButton)this.findCachedView(R.id.purchase_button);
					StringBuilder stringBuilder2 = new StringBuilder();
					stringBuilder2.append(this.getString(R.string.premium_purchase));
					stringBuilder2.append(" ");
					stringBuilder2.append(skuDetails.b.optString("price"));
					materialButton.setText((CharSequence)stringBuilder2.toString());
					((MaterialButton)this.findCachedView(R.id.purchase_button)).setOnClickListener(new View.OnClickListener(){

							@Override
							public final void onClick(View view) {
								// Each click builds a new flow for the captured SKU.
								SkuDetails s = skuDetails;

								ArrayList<SkuDetails> list = new ArrayList<>();

								list.add(s);

								// Rejects empty lists, null entries, mixed types and mixed package
								// names before any flow is built. With one SKU, only the null
								// check can fail.
								if (list.isEmpty()) {
									throw new IllegalArgumentException("SkuDetails must be provided.");
								} else {
									Iterator nullCheckIterator = list.iterator();

									while(nullCheckIterator.hasNext()) {
										SkuDetails skuDetails = (SkuDetails) nullCheckIterator.next();
										if (skuDetails == null) {
											throw new IllegalArgumentException("SKU cannot be null.");
										}
									}

									if (list.size() > 1) {
										SkuDetails firstSkuDetails = (SkuDetails) list.get(0);
										String type = firstSkuDetails.getType();

										Iterator typeIterator = list.iterator();

										while (typeIterator.hasNext()) {
											SkuDetails extraSkuDetails = (SkuDetails) typeIterator.next();
											if (!type.equals(extraSkuDetails.getType())) {
												throw new IllegalArgumentException("SKUs should have the same type.");
											}
										}

										String packageName = firstSkuDetails.c();
										if (TextUtils.isEmpty(packageName)) {
											typeIterator = list.iterator();

											while (typeIterator.hasNext()) {
												SkuDetails extraSkuDetails = (SkuDetails) typeIterator.next();
												if (!TextUtils.isEmpty(extraSkuDetails.c())) {
													throw new IllegalArgumentException("All SKUs must have the same package name.");
												}
											}
										} else {
											typeIterator = list.iterator();

											while (typeIterator.hasNext()) {
												SkuDetails extraSkuDetails = (SkuDetails) typeIterator.next();
												if (!packageName.equals(extraSkuDetails.c())) {
													throw new IllegalArgumentException("All SKUs must have the same package name.");
												}
											}
										}
									}

									// Only the SKU list is set. No replacement SKUs, account id,
									// profile id, proration mode or VR flag is sent.
									BillingFlowParams params = new BillingFlowParams(null);
									params.a = null;
									params.b = null;
									params.e = null;
									params.c = null;
									params.d = null;
									params.f = 0;
									params.g = list;
									params.h = false;

									PremiumActivity activity = PremiumActivity.this;
									BillingClientImpl client = activity.billingClient;
									// When the client is not ready, the error goes through
									// client.d and no purchase screen is started.
									if (!client.isReady()) {
										BillingResult result = x.l;
										client.d(result);
										return;
									}

									ArrayList<SkuDetails> mSkuDetailsList = new ArrayList<>();
									mSkuDetailsList.addAll(params.g);
									// The first SKU's type and details drive the whole request.
									SkuDetails firstSkuDetails = (SkuDetails) mSkuDetailsList.get(0);
									String object = firstSkuDetails.getType();

									if (object.equals("subs") && !client.h) {
										k0.d.a.b.i.l.b.h("BillingClient", "Current client doesn't support subscriptions.");
										BillingResult result = x.n;
										client.d(result);
										return;
									}

									// params.c is null above, so k is false here.
									boolean k = params.c != null;

									if (k && !client.i) {
										k0.d.a.b.i.l.b.h("BillingClient", "Current client doesn't support subscriptions update.");
										BillingResult result = x.o;
										client.d(result);
										return;
									}

									boolean isVr = params.h;
									boolean hasAccountId = params.b != null;
									boolean hasExtraString = params.a != null;
									boolean hasProfileId = params.e != null;
									boolean hasProrationMode = params.f != 0;

									Iterator iterator = params.g.iterator();
									boolean useDefault;

									// True when every SKU carries a package name.
									while (true) {
										if (!iterator.hasNext()) {
											useDefault = true;
											break;
										}

										SkuDetails skuDetailsObject = (SkuDetails) iterator.next();
										if (skuDetailsObject.c().isEmpty()) {
											useDefault = false;
											break;
										}
									}

									// With the params built above, this reduces to whether every
									// SKU carries a package name.
									boolean hasExtraParams = isVr || hasAccountId || hasExtraString || hasProfileId || hasProrationMode || useDefault;

									if (hasExtraParams && !client.j) {
										k0.d.a.b.i.l.b.h("BillingClient", "Current client doesn't support extra params for buy intent.");
										BillingResult result = x.h;
										client.d(result);
										return;
									}

									String buyIntentObject = "";
									// Joins the SKUs with ", " for the log line only, e.g. two
									// items give "A, B".
									for (int index = 0; index < mSkuDetailsList.size(); index++) {
										String prepend = String.valueOf(buyIntentObject);
										StringBuilder skuContentString = new StringBuilder();
										skuContentString.append(mSkuDetailsList.get(index));
										skuContentString.append("");

										String skuDetails = skuContentString.toString();
										buyIntentObject = new StringBuilder(skuDetails.length() + prepend.length()).append(prepend).append(skuDetails).toString();

										if (index < mSkuDetailsList.size() - 1) {
											StringBuilder skuContentString2 = new StringBuilder();
											skuContentString2.append(buyIntentObject);
											skuContentString2.append(", ");
											buyIntentObject = skuContentString2.toString();
										}
									}

									// 41 is the length of the two literal fragments: "Constructing
									// buy intent for " is 28 characters and ", item type: " is 13.
									k0.d.a.b.i.l.b.e("BillingClient", new StringBuilder(String.valueOf(buyIntentObject).length() + 41 + String.valueOf(object).length()).append("Constructing buy intent for ").append(buyIntentObject).append(", item type: ").append(object).toString());

									Future future3;
									if (client.j) {
										boolean supportsApi9 = client.l;
										boolean pendingPurchasesEnabled = client.p;
										String libraryVersion = client.b_3;

										// Optional values are added only when set, so unused keys
										// never reach the bundle.
										Bundle bundleinstance3 = new Bundle();
										bundleinstance3.putString("playBillingLibraryVersion", libraryVersion);

										if (params.f != 0) {
											bundleinstance3.putInt("prorationMode", params.f);
										}

										if (!TextUtils.isEmpty(params.b)) {
											bundleinstance3.putString("accountId", params.b);
										}

										if (!TextUtils.isEmpty(params.e)) {
											bundleinstance3.putString("obfuscatedProfileId", params.e);
										}

										if (params.h) {
											bundleinstance3.putBoolean("vr", true);
										}

										if (!TextUtils.isEmpty(params.c)) {
											ArrayList<String> tempStringArrayList = new ArrayList<>(Arrays.asList(params.c));
											bundleinstance3.putStringArrayList("skusToReplace", tempStringArrayList);
										}

										if (!TextUtils.isEmpty(params.d)) {
											bundleinstance3.putString("oldSkuPurchaseToken", params.d);
										}

										if (supportsApi9 && pendingPurchasesEnabled) {
											bundleinstance3.putBoolean("enablePendingPurchases", true);
										}

										if (!firstSkuDetails.b.optString("skuDetailsToken").isEmpty()) {
											String tempObject2 = firstSkuDetails.b.optString("skuDetailsToken");
											bundleinstance3.putString("skuDetailsToken", tempObject2);
										}

										if (!TextUtils.isEmpty(firstSkuDetails.c())) {
											String tempObject3 = firstSkuDetails.c();
											bundleinstance3.putString("skuPackageName", tempObject3);
										}


										if (!TextUtils.isEmpty(client.r)) {
											bundleinstance3.putString("accountName", client.r);
										}

										// The first SKU is the main item and the rest go under
										// additionalSkus, e.g. three SKUs give a list of two.
										if (mSkuDetailsList.size() > 1) {
											ArrayList<String> arrayList = new ArrayList(mSkuDetailsList.size() - 1);

											for(int i = 1; i < mSkuDetailsList.size(); ++i) {
												arrayList.add(((SkuDetails) mSkuDetailsList.get(i)).getSku());
											}

											bundleinstance3.putStringArrayList("additionalSkus", arrayList);
										}

										int st = 6;
										// client.l takes priority over params.h when choosing the
										// value passed to p.
										if (client.l) {
											st = 9;
										} else if (params.h) {
											st = 7;
										}

										Future future2 = client.e(new p(client, st, firstSkuDetails, object, params, bundleinstance3), 5000L, null);
										future3 = future2;
									} else {
										Future future;
										if (k) {
											future = client.e(new o(client, params, firstSkuDetails), 5000L, null);
										} else {
											future = client.e(new r(client, firstSkuDetails, object), 5000L, null);
										}

										future3 = future;
									}

									try {
										// This blocks the click handler's thread for up to 5000 ms
										// while waiting for the buy intent.
										Bundle buyIntentBundle3 = (Bundle) future3.get(5000L, TimeUnit.MILLISECONDS);

										int responseCode = k0.d.a.b.i.l.b.a(buyIntentBundle3, "BillingClient");
										String debugMessage = k0.d.a.b.i.l.b.g(buyIntentBundle3, "BillingClient");
										// A nonzero code is passed with its debug message to the
										// purchases-updated listener, and no activity is started.
										if (responseCode != 0) {
											BillingResult.Builder builder = BillingResult.newBuilder();
											builder.a = responseCode;
											builder.b = debugMessage;

											BillingResult errorResult = builder.build();
											client.d.b_3.a.onPurchasesUpdated(errorResult, null);
											return;
										}

										// ProxyBillingActivity receives the pending intent
										// together with client.s under "result_receiver".
										Intent intent = new Intent(activity, ProxyBillingActivity.class);
										intent.putExtra("result_receiver", client.s);
										PendingIntent pendingIntent = (PendingIntent) buyIntentBundle3.getParcelable("BUY_INTENT");
										intent.putExtra("BUY_INTENT", pendingIntent);
										activity.startActivity(intent);
									} catch (TimeoutException | CancellationException timeoutEx) {
										BillingResult result = x.m;
										String.valueOf(buyIntentObject).length();
										client.d(result);
										return;
									} catch (Exception ex) {
										BillingResult result = x.l;
										String.valueOf(buyIntentObject).length();
										client.d(result);
										return;
									}
									BillingResult launchResult = x.k;
								}
							}
					});
				}
			}
		}
	}

	public HashMap viewCache = null;

	/**
	 * The cache is created lazily and keyed by resource id. A null lookup result is stored but
	 * still counts as missing, so findViewById runs again on the next call.
	 */
	public View findCachedView(int resId) {
		if (viewCache == null) {
			viewCache = new HashMap();
		}

		View view = (View) viewCache.get(resId);
		if (view == null) {
			view = findViewById(resId);
			viewCache.put(resId, view);
		}

		return view;
	}

}
