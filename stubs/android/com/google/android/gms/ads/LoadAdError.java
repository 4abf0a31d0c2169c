package com.google.android.gms.ads;

/** Stand-in for the ads SDK's load error (see rewarded.RewardedAd). */
public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
