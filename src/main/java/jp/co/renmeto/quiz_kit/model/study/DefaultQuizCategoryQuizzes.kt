/*
 * Builds a category's quizzes in two steps. First it groups the category's already loaded
 * questions by quizID. Then it reads the category's localized CSV, where each row's first column
 * names a quiz and picks up that quiz's group. Navigation (first, last, previous, next,
 * lastUncleared) runs over that list in CSV row order, while the test quiz and quick-start quiz
 * are answered apart from it. Progress is kept in SharedPreferences under "MANTEN_QUIZ_ID_" and
 * "RECORD_TIME_QUIZ_ID_" plus the quiz id. load reads those keys, optionally falling back to old
 * ids and repairing mantenCount, then calls updateStatus on each quiz; save writes the same keys
 * back.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context
import android.content.SharedPreferences

import java.util.HashMap

import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuickStartQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.QuizCategoryTestQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.RandomQuiz
import jp.co.renmeto.quiz_kit.model.challenge.quiz.TestQuiz
import jp.co.renmeto.quiz_kit.model.common.NullQuiz
import jp.co.renmeto.quiz_kit.model.feature.LocaleEnFeature
import jp.co.renmeto.quiz_kit.model.feature.SpecialQuizFeature
import jp.co.renmeto.quiz_kit.model.migration.CSVIDMigration
import jp.co.renmeto.quiz_kit.model.question.Question

import kotlin.random.Random

import app.resource.AppUtils
import app.resource.CsvResourceLoader

class DefaultQuizCategoryQuizzes(
    context: Context,
    override val quizCategory: QuizCategory
) : QuizCategoryQuizzes() {

    /**
     * testQuiz must be declared above specialQuiz, because properties initialize top-down and
     * specialQuiz may take this value.
     */
    override val testQuiz: TestQuiz = QuizCategoryTestQuiz(context, quizCategory)

    override val nullQuiz = NullQuiz(quizCategory)


    override val specialQuiz: Quiz =
        if (SpecialQuizFeature.isRandom(context)) RandomQuiz(
            context,
            quizCategory
        ) else testQuiz

    /**
     * loadQuizzes reads quizCategory.questions.loadedQuestions, so the category's questions are
     * loaded during this constructor.
     */
    override val loadedQuizzes: List<Quiz> = loadQuizzes(context, quizCategory)


    override val size: Int
        get() = loadedQuizzes.size

    /**
     * Only indexes at or past the end give null; a negative index reaches the list and throws
     * IndexOutOfBoundsException.
     */
    override fun get(at: Int): Quiz? {
        return if (at >= loadedQuizzes.size) null else loadedQuizzes[at]
    }

    override fun indexOf(quiz: Quiz): Int {
        return loadedQuizzes.indexOf(quiz)
    }

    override val first: Quiz?
        get() = if (loadedQuizzes.isEmpty()) null else loadedQuizzes[0]

    override val last: Quiz?
        get() = if (loadedQuizzes.isEmpty()) null else loadedQuizzes[loadedQuizzes.size - 1]

    override fun findQuizByID(quizID: String): Quiz? {
        for (quiz in loadedQuizzes) {
            if (quiz.id == quizID) return quiz
        }
        return null
    }

    override fun getPrevOf(quiz: Quiz): Quiz? {
        // Quick-start and test quizzes are not in loadedQuizzes. Moving from them gives a new
        // QuickStartQuiz or the same testQuiz, so they chain to themselves.
        if (quiz is QuickStartQuiz) {
            return QuickStartQuiz()
        } else if (quiz is TestQuiz) {
            return testQuiz
        }
        val idx = loadedQuizzes.indexOf(quiz)
        // idx <= 0 already covers the not-found case of -1, so the first quiz and unknown quizzes
        // both return null.
        return if (idx == -1 || idx <= 0) {
            null
        } else {
            loadedQuizzes[idx - 1]
        }
    }

    override fun getNextOf(quiz: Quiz): Quiz? {
        if (quiz is QuickStartQuiz) {
            return QuickStartQuiz()
        } else if (quiz is TestQuiz) {
            return testQuiz
        }
        val idx = loadedQuizzes.indexOf(quiz)
        // For example, with 5 quizzes, idx 4 returns null and idx 2 returns loadedQuizzes[3].
        return if (idx == -1 || idx >= loadedQuizzes.size - 1) {
            null
        } else {
            loadedQuizzes[idx + 1]
        }
    }

    override val lastUncleared: Quiz?
        get() {
            // This returns the earliest uncleared quiz whose next quiz is also uncleared or
            // absent. For mantenCount values [2, 0, 3, 0, 0], index 1 is skipped because index 2
            // is cleared, so index 3 is returned. If every quiz is cleared, the result is null.
            for (i in loadedQuizzes.indices) {
                val quiz = loadedQuizzes[i]
                val nextQuiz =
                    if (i + 1 >= loadedQuizzes.size) null else loadedQuizzes[i + 1]
                if (quiz.mantenCount == 0) { // mantenCount:: 未クリアクイズ
                    // 次が存在しないかまたは次が未クリア
                    if (nextQuiz == null || nextQuiz.mantenCount == 0) {
                        return quiz
                    }
                }
            }
            return null
        }

    override val clearedCount: Int
        get() {
            var count = 0
            for (quiz in loadedQuizzes) {
                if (quiz.mantenCount > 0) count++
            }
            return count
        }

    /**
     * all() is true on an empty list, so a category with no quizzes counts as clear here.
     */
    override val isClear: Boolean
        get() = loadedQuizzes.all { it.mantenCount > 0 }

    /**
     * fixConflict runs only after the saved counts are in place, because it branches on
     * mantenCount. updateStatus runs last so it sees the final counts.
     */
    override fun load(migration: CSVIDMigration?, pref: SharedPreferences) {
        loadTestQuiz(pref)
        if (migration != null && migration.isValidFor(quizCategory)) {
            loadOrMigrateQuizRecords(migration, pref)
            fixConflict(migration, pref)
        } else {
            loadQuizRecords(pref)
        }
        for (quiz in loadedQuizzes) {
            quiz.updateStatus()
        }
    }

    override fun save(editor: SharedPreferences.Editor) {
        saveTestQuiz(editor)
        for (quiz in loadedQuizzes) {
            editor.putInt("MANTEN_QUIZ_ID_" + quiz.id, quiz.mantenCount)
            editor.putLong("RECORD_TIME_QUIZ_ID_" + quiz.id, quiz.recordMillTime)
        }
    }

    // 移行後、すべての問題がクリア済みのクイズをまんてん扱いにする
    // 呼び出し前に CSVIDMigration.isValidFor で移行元と対象が適切か確認すること
    private fun fixConflict(migration: CSVIDMigration?, pref: SharedPreferences) {
        // invalid is false only when the migration enables the fix for this category and
        // checkAndMarkShown returns false for the per-category key. checkAndMarkShown is not
        // called at all when the fix is off. When invalid is true, only the branch that copies
        // saved counts onto the questions can run.
        val invalid =
            migration?.isFixQuizMantenCountFromQuestionStatusOn(quizCategory) != true || AppUtils.checkAndMarkShown(
                "fixConflict:" + quizCategory.id,
                pref
            )
        l@ for (quiz in loadedQuizzes) {
            // For example, a quiz with 10 questions and answerCount 8 is skipped by both branches.
            if (quiz.questions.size > quiz.answerCount) {
                continue  // 解答数が問題数を下回る場合はスキップ
            }
            if (quiz.mantenCount > 0) {
                // 回数が保存にあるなら問題をクリア設定する
                for (question in quiz.questions) {
                    question.isCleared = true
                }
            } else if (!invalid && quiz.mantenCount <= 0) {
                // 回数がセーブにないならすべての問題のクリアステータスが一つでもクリアでないものがないかチェックし、
                for (question in quiz.questions) {
                    if (!question.isCleared) {
                        continue@l
                    }
                }
                quiz.mantenCount = 1  // 回数がなくてすべての問題がクリアなら回数を保存情報に補完する
            }
        }
    }

    private fun loadTestQuiz(pref: SharedPreferences) {
        // -1 is the default for a missing key; a missing or negative stored value leaves the
        // quiz's current value unchanged.
        val testQuizCount = pref.getInt("MANTEN_QUIZ_ID_" + testQuiz.id, -1)
        val testQuizRecordTime = pref.getLong("RECORD_TIME_QUIZ_ID_" + testQuiz.id, -1)
        if (testQuizCount >= 0) {
            testQuiz.mantenCount = testQuizCount
        }
        if (testQuizRecordTime >= 0) {
            testQuiz.recordMillTime = testQuizRecordTime
        }
    }

    private fun loadOrMigrateQuizRecords(migration: CSVIDMigration, pref: SharedPreferences) {
        for (quiz in loadedQuizzes) {
            var quizCount = pref.getInt("MANTEN_QUIZ_ID_" + quiz.id, -1)
            if (quizCount == -1) {
                // The old id is tried only when no count is stored under the new id. The record
                // time is read from the new id only.
                quizCount = pref.getInt("MANTEN_QUIZ_ID_" + migration.oldQuizID(quiz), -1)
            }
            val quizRecordTime = pref.getLong("RECORD_TIME_QUIZ_ID_" + quiz.id, -1)
            if (quizCount >= 0) {
                quiz.mantenCount = quizCount
            }
            if (quizRecordTime >= 0) {
                quiz.recordMillTime = quizRecordTime
            }
        }
    }

    private fun loadQuizRecords(pref: SharedPreferences) {
        for (quiz in loadedQuizzes) {
            val quizCount = pref.getInt("MANTEN_QUIZ_ID_" + quiz.id, -1)
            val quizRecordTime = pref.getLong("RECORD_TIME_QUIZ_ID_" + quiz.id, -1)
            if (quizCount >= 0) {
                quiz.mantenCount = quizCount
            }
            if (quizRecordTime >= 0) {
                quiz.recordMillTime = quizRecordTime
            }
        }
    }

    private fun saveTestQuiz(editor: SharedPreferences.Editor) {
        editor.putInt("MANTEN_QUIZ_ID_" + testQuiz.id, testQuiz.mantenCount)
        editor.putLong("RECORD_TIME_QUIZ_ID_" + testQuiz.id, testQuiz.recordMillTime)
    }

    override fun reset() {
        testQuiz.reset()
        for (quiz in loadedQuizzes) {
            quiz.reset()
        }
    }

    override fun random(): Quiz? {
        return if (loadedQuizzes.isEmpty()) null else loadedQuizzes.random(Random.Default)
    }

    private fun loadQuizzes(context: Context, quizCategory: QuizCategory): List<Quiz> {
        // quizID から Question のリストを引くマップを生成する
        val questions = quizCategory.questions.loadedQuestions
        // The initial capacity assumes about five questions per quiz, for example 100 questions
        // giving 21.
        val quizIDToQuestionsMap = HashMap<String, ArrayList<Question>>(questions.size / 5 + 1)
        // quizID が一致するリストがなければ作成し、あれば追加する
        for (question in questions) {
            val quiz_id = question.quizID
            if (quizIDToQuestionsMap.containsKey(quiz_id)) {
                quizIDToQuestionsMap[quiz_id]?.add(question)
            } else {
                val questionList = ArrayList<Question>(8)
                questionList.add(question)
                quizIDToQuestionsMap[quiz_id] = questionList
            }
        }
        var index = 0
        // index is captured by the row lambda and increments once per row, so indexInQuizCategory
        // follows CSV order starting at 0.
        return CsvResourceLoader.loadRows(
            context,
            LocaleEnFeature.getLocaledRawResourceId(context, quizCategory.id)
        ) { strings, _ ->
            val quizID = strings[0]
            // Questions whose quizID matches no CSV row are left out of every quiz.
            val quizQuestions = quizIDToQuestionsMap[quizID]
            if (quizQuestions == null) {
                // A single quiz row with no matching questions aborts the whole load, not just
                // that row.
                throw IllegalArgumentException("LoadQuizzesError. questionsFor Quiz($quizID) is not exits")
            }
            Quiz(context, quizCategory, strings, quizQuestions).apply {
                indexInQuizCategory = index++
            }
        }
    }
}
