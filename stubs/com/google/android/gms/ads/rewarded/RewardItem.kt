// Stand-in for Google Mobile Ads (play-services-ads, not served here): it serves no ad; every load reports "no fill".
package com.google.android.gms.ads.rewarded

/** 動画を見終えたときの報酬 (この代役では報酬は出ない) */
interface RewardItem
