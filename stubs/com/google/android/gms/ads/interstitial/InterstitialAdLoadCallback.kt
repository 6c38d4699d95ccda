// Stand-in for Google Mobile Ads (play-services-ads, not served here): it serves no ad; every load reports "no fill".
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.AdLoadCallback

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
