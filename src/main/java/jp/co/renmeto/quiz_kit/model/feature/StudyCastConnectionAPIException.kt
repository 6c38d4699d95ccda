package jp.co.renmeto.quiz_kit.model.feature

/**
 * code is 0 whenever the response body supplies none.
 */
class StudyCastConnectionAPIException(
    val statusCode: Int,
    val code: Int, // statusCode は HTTP status。code が本来のエラーコード
    messsage: String
) : Exception(messsage)
