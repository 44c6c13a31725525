// Stand-in for AdMob's InterstitialAd: the code only keeps a field of this type and clears it.
package com.google.android.gms.ads;

/**
 * Empty, unlike AdMob's class, which loads and shows full-screen ads.
 */
public class InterstitialAd {
}
