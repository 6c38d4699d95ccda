/*
 * Process-wide cache of decoded bitmap resources keyed by resource id, so each resource is decoded
 * once until releaseAllBitmap recycles and drops every entry.
 */
package jp.co.renmeto.quiz_kit.view.challenge.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.SparseArray

object BitmapManager {
    var bitmaps = SparseArray<Bitmap?>()

    fun createBitmap(
        context: Context,
        resourceID: Int
    ): Bitmap {
        var bitmap = bitmaps[resourceID]
        if (null == bitmap) {
            bitmap = BitmapFactory.decodeResource(context.resources, resourceID)
            bitmaps.put(resourceID, bitmap)
        }
        return bitmap!!
    }

    /**
     * Bitmapリソースを開放する
     */
    @Synchronized
    fun releaseAllBitmap() {
        for (i in 0 until bitmaps.size()) {
            bitmaps.valueAt(i)!!.recycle()
        }
        // After clearing, later createBitmap calls decode the resource again instead of returning
        // recycled bitmaps.
        bitmaps.clear()
    }
}
