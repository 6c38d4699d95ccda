/*
 * Maps the question-type column of the quiz category CSV to a kind that carries the dimension
 * resource for answer text size. NONE and DESCRIPTION share one size, and WORD and FORMULA share
 * another.
 */
package jp.co.renmeto.quiz_kit.model.question

import jp.co.renmeto.quiz_kit.R

/** 問題の種類 (クイズカテゴリ CSV の 9 列目): 文字の大きさを決める */
enum class QuestionType(val romajiValue: String, val answerTextSizeResID: Int) {
    NONE("NONE", R.dimen.qk_question_type_description_answer_text),
    WORD("WORD", R.dimen.qk_question_type_word_answer_text),
    WORD_DESCRIPTON("WORD_DESCRIPTION", R.dimen.qk_question_type_word_description_answer_text),
    DESCRIPTION("DESCRIPTION", R.dimen.qk_question_type_description_answer_text),
    DESCRIPTION_L("DESCRIPTION_L", R.dimen.qk_question_type_description_l_answer_text),
    FORMULA("FORMULA", R.dimen.qk_question_type_word_answer_text);

    /**
     * Lower-case form used as a CSS class suffix; for example, DESCRIPTION_L gives
     * "description_l".
     */
    val romajiLowerValue: String get() = romajiValue.lowercase()

    fun isDescription(): Boolean = this == DESCRIPTION || this == DESCRIPTION_L

    companion object {
        /**
         * Matching is exact and case-sensitive on romajiValue, so "WORD_DESCRIPTION" gives
         * WORD_DESCRIPTON. An unknown or lower-case value falls back to NONE.
         */
        @JvmStatic
        fun createFromCSVString(value: String): QuestionType =
            values().find { it.romajiValue == value } ?: NONE
    }
}
