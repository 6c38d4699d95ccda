/*
 * List adapter in which each cell view model's renderer builds and binds its own view, and a tap
 * runs the model's action. A tap first locks the model's click locker, so repeated taps are
 * ignored until something unlocks it. Cells that need the network show a non-cancelable message
 * when offline, and its OK button releases the lock.
 */
package jp.co.renmeto.quiz_kit.view.study.activity

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.fragment.app.FragmentActivity
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.view.study.viewmodel.BaseCellViewModel

/**
 * セルのViewModelを各自のRendererで描画し、タップでロックを掛けてアクションを実行するAdapter
 * (オンラインが必要なセルはオフライン時にメッセージを出す)
 */
class QuizKitViewModelCellAdapter(
    private val activity: FragmentActivity,
    private val viewModels: List<BaseCellViewModel>
) : BaseAdapter() {
    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    override fun getCount(): Int = viewModels.size

    override fun getItem(position: Int): BaseCellViewModel = viewModels[position]

    override fun getItemId(position: Int): Long = position.toLong()

    /** セルごとにViewを作り、同じ位置のViewだけを使い回す (Rendererごとにレイアウトが違うため) */
    override fun getViewTypeCount(): Int = viewModels.size.coerceAtLeast(1)

    /**
     * Each position is its own type, matching getViewTypeCount, so types run from 0 to count minus
     * 1.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val viewModel = viewModels[position]
        val renderer = viewModel.renderer
        val view = convertView ?: renderer.createView(parent, inflater)
        renderer.bind(view, viewModel, position)
        // The listener is set again on every bind, so it always refers to the view model at this
        // position.
        view.setOnClickListener {
            val clickLocker = viewModel.clickLocker
            if (!clickLocker.isLocked()) {
                clickLocker.lock()
                if (viewModel.isCheckOnline && !isOnline()) {
                    AlertDialog.Builder(activity)
                        .setMessage(viewModel.offlinePromptMsgResID)
                        .setPositiveButton(R.string.qk_ok) { _, _ -> clickLocker.unlock() }
                        .setCancelable(false)
                        .show()
                } else {
                    // The lock is not released here; the action or a later unlock, such as the
                    // screen's onResume, releases it.
                    viewModel.performAction(activity)
                }
            }
        }
        return view
    }

    private fun isOnline(): Boolean {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no capabilities counts as offline. The INTERNET capability only
        // says the network claims internet access.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
