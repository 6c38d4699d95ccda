// Stand-in for Google Mobile Ads (play-services-ads, not served here): it serves no ad; every load reports "no fill".
package com.google.android.gms.ads

abstract class VideoController {
    abstract var videoLifecycleCallbacks: VideoLifecycleCallbacks?

    abstract fun hasVideoContent(): Boolean

    abstract class VideoLifecycleCallbacks {
        open fun onVideoEnd() {}
    }
}
