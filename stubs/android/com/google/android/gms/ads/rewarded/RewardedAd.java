package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Stand-in for the ads SDK's rewarded ad, which needs an ad server. A load delivers an ad; showing
 * it reports it shown, grants the reward and dismisses it. Only a test's own call to
 * failNextLoadForTest makes the next load fail with that message.
 */
public class RewardedAd {
    private static String nextLoadFailure;

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
    };

    private RewardedAd() {
    }

    public static void failNextLoadForTest(String message) {
        nextLoadFailure = message;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        String failure = nextLoadFailure;
        nextLoadFailure = null;
        if (failure != null) {
            loadCallback.onAdFailedToLoad(new LoadAdError(failure));
        } else {
            loadCallback.onAdLoaded(new RewardedAd());
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        fullScreenContentCallback.onAdShowedFullScreenContent();
        fullScreenContentCallback.onAdImpression();
        rewardListener.onUserEarnedReward(new RewardItem() {
        });
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
