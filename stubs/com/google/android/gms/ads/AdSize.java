/*
 * Stand-in for the Google Mobile Ads SDK's banner size (see MobileAds): the one size the game uses.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
