/*
 * Holds whether an ad placement is enabled, plus its size and spot.
 */
package jp.co.renmeto.quiz_kit.ad

import jp.co.renmeto.app_kit.ad.AdInfo
import jp.co.renmeto.app_kit.ad.AdSpot

class AdLocation(val enabled: Boolean, val adSize: AdInfo, val adNetwork: AdSpot)
