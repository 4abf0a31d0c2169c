package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/** Stand-in for Play Billing's product details: one offer with one price (see BillingClient). */
public class ProductDetails {
    private final String productId;
    private final String title;
    private final String formattedPrice;

    ProductDetails(String productId, String title, String formattedPrice) {
        this.productId = productId;
        this.title = title;
        this.formattedPrice = formattedPrice;
    }


    public String getTitle() {
        return title;
    }

    /**
     * This always gives one offer, with token productId plus "-offer" and one pricing phase; Play
     * returns the product's configured offers.
     */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return Collections.singletonList(new SubscriptionOfferDetails());
    }

    public final class SubscriptionOfferDetails {
        public String getOfferToken() {
            return productId + "-offer";
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            return Collections.singletonList(new PricingPhase());
        }
    }

    public final class PricingPhase {
        public String getFormattedPrice() {
            return formattedPrice;
        }
    }
}
