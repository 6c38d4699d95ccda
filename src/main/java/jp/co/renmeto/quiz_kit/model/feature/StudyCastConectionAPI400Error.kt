package jp.co.renmeto.quiz_kit.model.feature

//studyCastAPIのエラーレスポンス
class StudyCastConectionAPI400Error (
    var code: Int = 0,
    var success: Boolean = false,
    var message: String
)
