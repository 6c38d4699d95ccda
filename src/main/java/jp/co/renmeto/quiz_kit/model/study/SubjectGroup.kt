/*
 * Groups several subjects under one study object. It can be built directly or from a CSV row,
 * where columns 0 to 3 give the id, name, description and image name, and column 4 lists the
 * subject ids. Building a group links each subject back to it. Max score and question count are
 * summed once at construction. Cleared, challenged and score totals are summed again on every
 * read.
 */
package jp.co.renmeto.quiz_kit.model.study

import android.content.Context

import jp.co.renmeto.quiz_kit.model.common.Model
import jp.co.renmeto.quiz_kit.model.question.Question

import app.resource.AppUtils
import layout.CharacterSplitter

/** 科目のグループ ex) 中学理科(「物理」「化学」「生物」「地学」) */
open class SubjectGroup(context: Context, id: String,
    name: String, description: String, imageName: String, val subjects: List<Subject>)
    : StudyObject(id, name, description, StudyObject.imageResIDFromImageName(context, imageName)
) {
    /**
     * The subject ids are resolved before the primary constructor runs, so a row with an unknown
     * id throws IllegalStateException.
     */
    constructor(context: Context, model: Model, csvArray: Array<String>) : this(
        context,
        CharacterSplitter.column(csvArray, 0),
        CharacterSplitter.column(csvArray, 1),
        CharacterSplitter.column(csvArray, 2),
        CharacterSplitter.column(csvArray, 3),
        subjectsFrom(model, CharacterSplitter.column(csvArray, CSV_SUBJECT_IDS_COL))
    )

    init {
        // If a subject is placed in two groups, its back-reference ends up pointing at the group
        // built last.
        subjects.forEach { it.subjectGroup = this }
    }

    override val logName : String                           = "subject_groups"
    override val clearedQuestionsCount  get()               = subjects.sumBy { it.clearedQuestionsCount }
    override val challengedQuestionsCount  get()            = subjects.sumBy { it.challengedQuestionsCount }
    override val maxScore      =  subjects.sumBy { it.maxScore }
    override val score          get() = subjects.sumBy { it.score }
    override val questionsCount = subjects.sumBy { it.questionsCount }
    override val intentSerialIDName         = "jp.co.renmeto.quiz_kit.subject_group_id"
    /**
     * Picks a subject uniformly, then one of its questions. A subject with 10 questions is picked
     * as often as one with 100, and an empty subject list throws.
     */
    override fun questionAtRandom(): Question = subjects.random(AppUtils.random).questionAtRandom()
    override fun reset() { subjects.forEach { it.reset() } }


    companion object {
        const val CSV_SUBJECT_IDS_COL       = 4

        private fun subjectsFrom(model: Model, ids: String): List<Subject> {
            val subjects = mutableListOf<Subject>()
            // The split does no trimming, so "a, b" looks up " b". An empty column gives one empty
            // id, which must still resolve.
            ids.split(",").forEach { id ->
                subjects.add(
                    model.findSubjectByID(id) ?:
                    throw IllegalStateException("Subject(%s) it not found in model.subjects".format(id))
                )
            }

            return subjects
        }
    }
}
