/*
 * Stand-in for the Google Mobile Ads SDK's reward (see MobileAds): the game reads none of it.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
