/*
 * Grid-based base for challenge lists. setupCells attaches an adapter built from createViewModels
 * to the qk_study_cells grid, and refreshCells tells that adapter its data changed. setupCells
 * must therefore run first.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.widget.GridView

import app.resource.AppUtils
import jp.co.renmeto.quiz_kit.R

abstract class GridViewChallengeListActivity : QKViewModelListActivity() {

    protected lateinit var view: GridView

    override fun setupCells() {
        view = (findViewById<GridView>(R.id.qk_study_cells)).apply {
            adapter = QuizKitViewModelCellAdapter(this@GridViewChallengeListActivity, createViewModels())
        }
    }

    override fun refreshCells() {
        (AppUtils.identity(view.adapter) as QuizKitViewModelCellAdapter).notifyDataSetChanged()
    }
}
