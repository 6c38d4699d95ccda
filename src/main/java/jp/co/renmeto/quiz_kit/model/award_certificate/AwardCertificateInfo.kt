/*
 * Text pieces and an image resource that a certificate hands to AwardCertificateGenerator; each
 * text is built from a Context at call time.
 */
package jp.co.renmeto.quiz_kit.model.award_certificate

import android.content.Context
import java.io.Serializable

interface AwardCertificateInfo : Serializable {
    val imageResId: Int

    fun messageTop(context: Context): String
    fun messageMiddle(context: Context): String
    fun messageBottom(context: Context): String
    fun title(context: Context): String
    fun targetName(context: Context): String
    fun targetSubName(context: Context): String
}
