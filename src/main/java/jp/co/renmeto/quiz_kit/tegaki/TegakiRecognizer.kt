/*
 * Wraps one HWR engine behind a process-wide instance that init must create from the Application
 * before getInstance is called, since the lateinit field is unset until then. changeHwrMode loads
 * a dictionary, re-initialises the engine with the license filled in at construction, then sets
 * the mode. recogonize feeds ink data to the engine and returns at most the requested number of
 * candidate characters.
 */
package jp.co.renmeto.quiz_kit.tegaki

import android.app.AlertDialog
import android.app.Application
import android.content.Context

import corp.pux.license.LicenseInfo
import corp.pux.rakuhira.rakuhira.HWR

import jp.co.renmeto.quiz_kit.model.question.KanjiMode
import jp.co.renmeto.quiz_kit.util.DisplayUtils

import app.resource.Logger

import kotlin.math.min

class TegakiRecognizer private constructor(application: Application) {

    private val mHwr = HWR( application )
    private val license = HWR.JNIHwrLicense()

    init {
        license.body = LicenseInfo.LICENSE_INFO
        license.len = 240
        license.context = application.applicationContext
    }

    private fun changeDic( context: Context, kanjiDicName: String ) {
        val dicId = DisplayUtils.getRawId( context, kanjiDicName )
        mHwr.changeHwrDic( dicId )
        val initRc = mHwr.hwrInit( license )
        // Any non-zero return from hwrInit shows an alert on the given context; -206 gets its own
        // message, and other codes are inserted into the general message.
        if( initRc != 0.toShort() ) {
            val builder = AlertDialog.Builder(context)
            val message = if( initRc == (-206).toShort() )
                context.getString( R.string.qk_tegaki_recognition_error_time_settings )
            else
                context.getString( R.string.qk_tegaki_recognition_error_other, initRc )
            builder.setTitle( R.string.qk_tegaki_recognition_error_title )
            builder.setPositiveButton( "OK", null )
            builder.setMessage( message )
            builder.create().show()
        }
    }

   private fun setHwrMode( modeIndex : Short ) {
        mHwr.hwrMode( modeIndex )
    }

    fun changeHwrMode( context: Context , kanjiMode: KanjiMode ) {
        // The dictionary is switched and the engine re-initialised before the mode is applied.
        changeDic( context, kanjiMode.dictionaryName )
        setHwrMode( kanjiMode.hwrMode )
        Logger.logWithContext( context, "辞書変更:%s, モード変更:%d", kanjiMode.dictionaryName, kanjiMode.hwrMode )
    }

    fun recogonize( inkData: Array<ShortArray>, width: Int, height: Int, resultCount: Int ): List<String> {

        mHwr.setRecgDataIdata( inkData, width, height )
        val recCount = mHwr.hwrExec()
        if( recCount <= 0 ) {
            return emptyList()
        }

        val recResultArray = mHwr.recgResult
        // Each result is an int code point that Character.toChars turns into a String; e.g. 7
        // engine results with resultCount 5 yield 5 strings.
        val count = min( recCount.toInt(), resultCount )
        return (0 until count).map { i ->
            String(Character.toChars( recResultArray[i] ))
        }
    }

    companion object {
        private lateinit var sInstance: TegakiRecognizer
        fun init( application: Application ) {
            sInstance = TegakiRecognizer( application )
        }
        fun getInstance(): TegakiRecognizer {
            return sInstance
        }
    }
}
