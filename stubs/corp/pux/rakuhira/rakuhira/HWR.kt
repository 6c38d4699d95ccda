// Stand-in for corp.pux.rakuhira.rakuhira.HWR (PUX's licensed handwriting-recognition engine, which no registry serves):
// only the members this app calls; it always refuses the licence and recognises nothing.
package corp.pux.rakuhira.rakuhira

import android.app.Application
import android.content.Context

class HWR(application: Application) {
    class JNIHwrLicense {
        var body: ByteArray? = null
        var len: Int = 0
        var context: Context? = null
    }

    /** Results of the last [hwrExec]: code points of the recognised characters. */
    var recgResult: IntArray = IntArray(0)
        private set

    fun changeHwrDic(dicResId: Int) {}

    /** Checks the licence: this stand-in holds no engine, so it always fails. */
    fun hwrInit(license: JNIHwrLicense): Short = LICENSE_REFUSED

    fun hwrMode(mode: Short) {}

    fun setRecgDataIdata(inkData: Array<ShortArray>, width: Int, height: Int) {}

    /** Recognises the ink set last; returns how many characters it found (none here). */
    fun hwrExec(): Short {
        recgResult = IntArray(0)
        return 0
    }

    companion object {
        const val LICENSE_REFUSED: Short = -1
    }
}
