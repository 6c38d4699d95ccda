/*
 * Builds a key-to-value map once, on first access, from an XML defaults resource. The text of each
 * key element names an entry, and the text of the next value element becomes its value.
 */
package jp.co.renmeto.quiz_kit.model.feature

import android.content.res.XmlResourceParser
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.R

/**
 * Remote Config の値 (このアプリでは res/xml の既定値 defaultsMap を使う)
 *
 */
object FirebaseRemoteConfigFeature {
    val values: Map<String, Any> by lazy {
        val map = mutableMapOf<String, Any>()
        val parser = QuizApplication.getInstance().resources.getXml(R.xml.qk_feature_firebase_remote_config_defaults)
        var tag = ""
        var key = ""
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                // tag is reset on every end tag, so whitespace text between elements is ignored. A
                // later value for the same key overwrites the earlier one.
                XmlResourceParser.TEXT -> if (tag == "key") key = parser.text.trim() else if (tag == "value")
                    // Exactly "true" or "false" becomes a Boolean. A whole number in Long range,
                    // such as "30", becomes 30L. Anything else, such as "True" or "1.5", stays a
                    // String.
                    map[key] = parser.text.trim().let { it.toBooleanStrictOrNull() ?: it.toLongOrNull() ?: it }
                XmlResourceParser.END_TAG -> tag = ""
            }
        }
        parser.close()
        map
    }
}
