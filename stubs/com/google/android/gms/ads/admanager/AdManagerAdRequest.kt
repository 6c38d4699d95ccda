// Stand-in for Google Mobile Ads (play-services-ads, not served here): it serves no ad; every load reports "no fill".
package com.google.android.gms.ads.admanager

import com.google.android.gms.ads.AdRequest

class AdManagerAdRequest private constructor() : AdRequest() {
    class Builder : AdRequest.Builder() {
        override fun build(): AdManagerAdRequest = AdManagerAdRequest()
    }
}
