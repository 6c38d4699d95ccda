/*
 * List-based base for challenge lists. setupCells attaches the view-model adapter to the
 * qk_study_cells list with the scrolling cache off, and refreshCells only redraws the existing
 * rows.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.widget.ListView

import jp.co.renmeto.quiz_kit.R

abstract class ListViewChallengeListActivity : QKViewModelListActivity() {

    protected lateinit var view: ListView

    override fun setupCells() {
        view = (findViewById<ListView>(R.id.qk_study_cells)).apply {
            isScrollingCacheEnabled = false
            adapter = QuizKitViewModelCellAdapter(this@ListViewChallengeListActivity, createViewModels())
        }
    }

    override fun refreshCells() {
        view.invalidateViews()
    }
}
