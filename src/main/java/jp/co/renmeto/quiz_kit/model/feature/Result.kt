/*
 * Wraps either a value or an exception; Error fits any Result type through Nothing.
 */
package jp.co.renmeto.quiz_kit.model.feature

import androidx.annotation.Keep

sealed class Result<out R>{
    @Keep
    data class Success<out T>(val data: T) : Result<T>()

    @Keep
    data class Error(val exception: Exception) : Result<Nothing>()
}
