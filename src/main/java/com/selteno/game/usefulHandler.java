/*
 * Platform callbacks the game uses for sharing, buying ad removal, ads and cleanup.
 */
package com.selteno.game;

public interface usefulHandler {

    public void Share();
    public void GamePurchase();
    public void ShowBannerAd();
    public void ShowInterstitialAd();
    public void ShowRewardedAd();
    public void DISPOSE();
}
