/*
 * Abstract AdSupplier base that holds an Application and the spot it serves.
 */
package jp.co.renmeto.app_kit.ad

import android.app.Application

abstract class AdAppOpen(
    val application: Application,
    override val adSpot: AdSpot,
) : AdSupplier {}
