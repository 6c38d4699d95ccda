package jp.co.renmeto.quiz_kit.view.challenge.button

/**
 * Status of a question button.
 */
enum class QuestionButtonStatus {
    /**
     * Declaration order fixes ordinal values.
     */
    USED,
    SELECTED,
    UNUSED
}
