/*
 * Builds one quiz question from a CSV row by reading fixed column positions into text, image and
 * sound fields. It derives answer checking, category labels, player text and a deep link from
 * those fields. Subclasses can override choices, answer kinds or labels, and the overridden
 * choices feed candidateStrings, is2Taku, isMaruBatsu and maxChoicesCount. The quiz field is
 * assigned after construction and read by indexOnQuiz and buildQuestionCategoryString. The cleared
 * and challenged flags are progress state that reset clears, while the bookmark is cleared through
 * the category's bookmarks.
 */
package jp.co.renmeto.quiz_kit.model.question

import java.util.regex.Pattern

import jp.co.renmeto.quiz_kit.model.study.Quiz
import jp.co.renmeto.quiz_kit.model.study.QuizCategory

import kotlin.math.max

import layout.CharacterSplitter
import services.AppServices

open class Question(val quizCategory: QuizCategory, csvArray: Array<String>) {
    open val answerKinds: List<AnswerKind> get() = SHARED_ANSWER_KINDS

    var quiz: Quiz? = null

    /**
     * Columns 0 to 6 are indexed directly, so a row with fewer than seven fields throws
     * ArrayIndexOutOfBoundsException during construction.
     */
    val id: String = csvArray[CSV_ID_COL]
    val quizID: String = csvArray[CSV_QUIZ_ID_COL]
    open val description: String = csvArray[CSV_DESCRIPTION_COL]
    open val description2: String = csvArray[CSV_DESCRIPTION2_COL]
    val imagePath: String = csvArray[4]
    /**
     * Sound paths are stored without a trailing ".m4a".
     */
    val soundPath: String = removeSoundPathExtension(csvArray[5])
    val answer: String = csvArray[6]
    open val choices: List<String> = CharacterSplitter.columns(csvArray, 7, 10)
    open val choiceImagePaths: List<String> = CharacterSplitter.columns(csvArray, 17, 10)
    open val answerExplanation: String = CharacterSplitter.column(csvArray, 27)
    val answerImagePath: String = CharacterSplitter.column(csvArray, 28)
    val answerSoundPath: String = removeSoundPathExtension(CharacterSplitter.column(csvArray, 29))
    val hintDescription: String = CharacterSplitter.column(csvArray, 30)
    val hintImagePath: String = CharacterSplitter.column(csvArray, 31)
    val hintSoundPath: String = removeSoundPathExtension(CharacterSplitter.column(csvArray, 32))
    open val extraDescription: String = CharacterSplitter.column(csvArray, 33)
    val extraImagePath: String = CharacterSplitter.column(csvArray, 34)
    val extraSoundPath: String = removeSoundPathExtension(CharacterSplitter.column(csvArray, 35))
    /**
     * A blank column 36, including whitespace only, falls back to description.
     */
    open val descriptionAnswer: String =
        if (CharacterSplitter.column(csvArray, 36).isNotBlank()) {
            CharacterSplitter.column(csvArray, 36)
        } else {
            description
        }

    val choiceAnswers: List<String> = CharacterSplitter.columns(csvArray, 37, 10)

    /**
     * Player texts are captured once at construction, pairing answer with answer sound and
     * description with question sound.
     */
    open val playerTitle: String = answer
    open val playerTitleSoundPath: String = answerSoundPath
    open val playerSubtitle: String = description
    open val playerSubtitleSoundPath: String = soundPath

    var isCleared: Boolean = false
    var isBookmarked: Boolean = false
    var isChallenged: Boolean = false

    val title: String get() {
        return description
    }

    open val normalizedAnswer: String
        get() = answer

    open val hasAnswerContents: Boolean
        get() = answerExplanation.isNotBlank() || answerImagePath.isNotBlank()

    val indexOnQuiz: Int
        get() {
            // Returns -1 when no quiz is set or the list lacks this instance; equals is not
            // overridden here, so the lookup is by identity.
            return this.quiz?.questions?.indexOf(this) ?: -1
        }

    open fun isRandomChoices(): Boolean {
        return true
    }

    /**
     * Uses exact, case-sensitive equality, e.g. answer "ABC" with input "abc" gives BATSU.
     */
    open fun answerForString(string: String): AnswerKind {
        return if (normalizedAnswer == string) {
            AnswerKind.MARU
        } else {
            AnswerKind.BATSU
        }
    }

    private fun removeSoundPathExtension(originalSoundPath: String): String {
        // Only paths ending in ".m4a" change, e.g. "q1.m4a" becomes "q1"; "q1.mp3" stays as is.
        if (originalSoundPath.endsWith(".m4a")) {
            return originalSoundPath.replace(".m4a", "")
        }

        return originalSoundPath
    }

    open val candidateStrings: List<String> get() {
        // Flattens every choice into single characters, e.g. ["AB", "C"] gives ["A", "B", "C"].
        return choices.flatMap { it.toList() }.map { it.toString() }
    }

    fun is2Taku(): Boolean {
        return this.choices.size == 2
    }

    fun isMaruBatsu(): Boolean {
        // Order matters: the first choice must be ○ and the second ×.
        return this.is2Taku() && isChoiceMaru(this.choices[0]) && isChoiceBatsu(this.choices[1])
    }

    fun isAnswerContainString(string: String): Boolean {
        // A prefix test, so an empty string always matches.
        return normalizedAnswer.startsWith(string)
    }

    open fun buildAnswer(userInputs: List<CharSequence>): String {
        return userInputs.joinToString("")
    }

    @Suppress("LiftReturnOrAssignment")
    open fun buildQuestionCategoryString(): String {
        if (quiz != null) {
            if (quiz!!.name.contains(quizCategory.name)) {
                return "${quizCategory.subject.name} ${quiz!!.name}"
            } else {
                return "${quizCategory.subject.name} ${quizCategory.name} ${quiz!!.name}"
            }
        } else {
            return quizCategory.name
        }
    }

    fun reset() {
        isCleared = false
        isChallenged = false
        // The bookmark is cleared through the category's bookmarks rather than by setting
        // isBookmarked here.
        quizCategory.bookmarks.setIsBookmarked(this, false)
    }

    val isOpen: Boolean
        get() = this.isCleared

    val hasSound: Boolean
        get() = this.soundPath.isNotBlank()

    val hasAnswerSound: Boolean
        get() = this.answerSoundPath.isNotBlank()

    val hasExtraSound: Boolean
        get() = this.extraSoundPath.isNotBlank()

    fun getQuestionResultSoundPath(): String {
        // Prefers the question sound and falls back to the answer sound, which may also be blank;
        // hasQuestionResultSound reports whether either exists.
        return if (hasSound) {
            soundPath
        } else {
            answerSoundPath
        }
    }

    val hasQuestionResultSound: Boolean
        get() = hasSound || hasAnswerSound

    val marubatsuMaruAnswer: AnswerKind
        get() {
            // Gives the result of pressing ○, which is MARU only when the answer is ○;
            // marubatsuBatsuAnswer does the same for ×.
            return if (isChoiceMaru(answer)) {
                AnswerKind.MARU
            } else {
                AnswerKind.BATSU
            }
        }

    val marubatsuBatsuAnswer: AnswerKind
        get() {
            return if (isChoiceBatsu(answer)) {
                AnswerKind.MARU
            } else {
                AnswerKind.BATSU
            }
        }

    val deepLinkURL: String
        get() {
            // Produces "<bundleID>://<model id>/quiz_categories/<category id>/questions/<question
            // id>".
            return "${AppServices.appInfo().bundleID}://" +
                    "${AppServices.model().id}/" +
                    "quiz_categories/${quizCategory.id}/questions/${this.id}"
        }

    val choiceAnswersString: String
        get() {
            return choiceAnswers.joinToString(",")
        }

    fun normalizedPlayerSubtitle(): String {
        // The greedy ".+" removes everything from the first <small> to the last </small> on a
        // line; a pair split across lines is not matched, because "." excludes newlines and the
        // tags are stripped before the newlines.
        val pattern = Pattern.compile("\\<small\\>.+\\</small\\>")
        return pattern.matcher(playerSubtitle).replaceAll("").replace("\n\r", "").replace("\n", "")
    }

    val seigoAnswer: String
        get() = if (isChoiceMaru(answer)) "正" else "誤"

    val maxChoicesCount: Int
        get() {
            // Taking the larger size counts choices that exist only as images.
            return max(choices.size, choiceImagePaths.size)
        }

    companion object {
        /**
         * Ten entries: index 0 is MARU and indexes 1 to 9 are BATSU.
         */
        val SHARED_ANSWER_KINDS = listOf(
            AnswerKind.MARU,
            AnswerKind.BATSU,
            AnswerKind.BATSU,
            AnswerKind.BATSU,
            AnswerKind.BATSU,
            AnswerKind.BATSU,
            AnswerKind.BATSU,
            AnswerKind.BATSU,
            AnswerKind.BATSU,
            AnswerKind.BATSU
        )

        fun isChoiceMaru(target: String): Boolean {
            return target == MARUBATSU_CHOICE_MARU
        }

        fun isChoiceBatsu(target: String): Boolean {
            return target == MARUBATSU_CHOICE_BATSU
        }

        /**
         * Only the first four columns have named constants; later columns use literal indexes in
         * the property initializers.
         */
        const val CSV_ID_COL = 0
        const val CSV_QUIZ_ID_COL = 1
        const val CSV_DESCRIPTION_COL = 2
        const val CSV_DESCRIPTION2_COL = 3

        const val MARUBATSU_CHOICE_MARU = "○"
        const val MARUBATSU_CHOICE_BATSU = "×"
    }
}
