/*
 * The billing client is built in onCreate with this activity as its purchase listener and connects
 * at once. Only a successful setup queries the monthly product, whose details fill the title and
 * price and make the month button work. The button launches the purchase flow with that product's
 * first offer. Results arrive in onPurchasesUpdated, which sets the premium flag in
 * MainRootActivity and saves it through SharedPreference. The connection is ended in onDestroy.
 */
package com.miredor.vpn.xray.billing;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.belvetec.ang.databinding.ActivitySubscriptionBinding;
import com.miredor.vpn.xray.MainRootActivity;
import com.miredor.vpn.xray.SharedPreference;

import java.util.Collections;
import java.util.List;

/**
 * The subscription screen: shows the monthly subscription's title and price, and buying it or the
 * yearly one makes the user premium.
 */
public class BillingManager extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Only the monthly product is queried; the yearly id is only matched against purchases.
     */
    private static final String PRODUCT_MONTHLY = "monthly";
    private static final String PRODUCT_YEARLY = "yearly";

    private ActivitySubscriptionBinding binding;
    private BillingClient billingClient;
    /**
     * Null until the details query succeeds; the month button does nothing before then.
     */
    private ProductDetails monthly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySubscriptionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // With pending purchases enabled, a purchase can arrive still pending, and
        // onPurchasesUpdated does not count it.
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // On any other setup result nothing is queried, so the title and price stay unset
                // and the month button stays inert.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    queryMonthly();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        binding.btnMonth.setOnClickListener(view -> {
            if (monthly == null) {
                return;
            }
            // A subscription purchase needs an offer token; the first offer of the product is
            // used.
            BillingFlowParams.ProductDetailsParams params = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(monthly)
                    .setOfferToken(monthly.getSubscriptionOfferDetails().get(0).getOfferToken())
                    .build();
            billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(params))
                    .build());
        });
    }

    private void queryMonthly() {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(PRODUCT_MONTHLY)
                .setProductType(BillingClient.ProductType.SUBS)
                .build();
        // The callback may run off the main thread, so its results are applied on the UI thread,
        // where the click handler also reads monthly.
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product))
                .build(), (billingResult, list) -> runOnUiThread(() -> {
            // A failed query or a missing product leaves monthly null.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list.isEmpty()) {
                return;
            }
            monthly = list.get(0);
            binding.txtMonth.setText(monthly.getTitle());
            // Shows the first pricing phase of the first offer; when an offer begins with an
            // introductory phase, that phase's price is the one shown.
            binding.txtMonthPrice.setText(monthly.getSubscriptionOfferDetails().get(0)
                    .getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice());
        }));
    }

    /** Only a PURCHASED monthly or yearly subscription makes the user premium. */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed purchase, or a missing purchase list, changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && (purchase.getProducts().contains(PRODUCT_MONTHLY) || purchase.getProducts().contains(PRODUCT_YEARLY))) {
                // Sets the in-memory flag for the running app and saves the state through
                // SharedPreference.
                MainRootActivity.isPremium = true;
                new SharedPreference(getApplicationContext()).setPremiumState(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Ends the connection opened in onCreate, so the client does not outlive the activity.
        billingClient.endConnection();
        super.onDestroy();
    }
}
