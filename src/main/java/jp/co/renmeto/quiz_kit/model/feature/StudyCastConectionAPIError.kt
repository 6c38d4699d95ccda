package jp.co.renmeto.quiz_kit.model.feature

//studyCastAPIのエラーレスポンス
class StudyCastConectionAPIError (
    var success: Boolean = false,
    var message: String
)
