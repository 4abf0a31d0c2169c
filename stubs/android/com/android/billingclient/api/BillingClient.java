package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for Google Play Billing, which needs the Play Store. It connects, knows the app's two
 * subscriptions, and answers unpaid: there are no purchases, and the purchase flow answers that
 * the user cancelled. Only a test's own call to purchaseForTest adds a purchase; it is then found
 * by queryPurchasesAsync and handed to the listener of every connected client.
 */
public class BillingClient {
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    private static final String[][] CATALOGUE = {
            {"monthly", "Monthly premium", "$4.99"},
            {"yearly", "Yearly premium", "$39.99"},
    };
    private static final List<Purchase> purchases = new ArrayList<>();
    private static final Set<BillingClient> connected = Collections.newSetFromMap(new WeakHashMap<>());

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** A test's own call: the store records a purchase of productId in the given PurchaseState. */
    public static void purchaseForTest(String productId, int purchaseState) {
        Purchase purchase = new Purchase(productId, purchaseState);
        purchases.add(purchase);
        for (BillingClient client : new ArrayList<>(connected)) {
            client.listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        }
    }

    /** A test's own call: the store forgets every purchase. */
    public static void clearPurchasesForTest() {
        purchases.clear();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected.add(this);
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        connected.remove(this);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            for (String[] entry : CATALOGUE) {
                if (entry[0].equals(product.productId)) {
                    details.add(new ProductDetails(entry[0], entry[1], entry[2]));
                }
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
