/*
 * Renderer contract for list cells. The default bindWithCompletion binds nothing and only calls
 * completion when one is given.
 */
package jp.co.renmeto.quiz_kit.view.study.viewmodel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface QKViewModelCellRenderer {
    fun createView(parent: ViewGroup, inflater: LayoutInflater): View
    fun bind(cell: View, viewModel: BaseCellViewModel, position: Int)
    fun bindWithCompletion(view: View, viewModel: BaseCellViewModel, position: Int, completion: (() -> Unit)?) {
        completion?.invoke()
    }
}
