package com.google.android.gms.ads;

/** Stand-in for the ads SDK's error (see rewarded.RewardedAd). */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
