package jp.co.renmeto.quiz_kit.model.challenge.quiz

import android.content.Context
import jp.co.renmeto.quiz_kit.model.study.Subject

/**
 * テストクイズ
 * 科目直下のテストクイズ用
 */
class SubjectTestQuiz(context: Context, subject: Subject) : TestQuiz(context, subject, subject.firstQuizCategory)
