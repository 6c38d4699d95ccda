/*
 * Share destinations, each carrying an Android package name; Others carries an empty one.
 */
package jp.co.renmeto.app_kit

enum class ShareType(val packageName: String) {
    Twitter("com.twitter.android"),
    Others("")
}
