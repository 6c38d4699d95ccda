/*
 * Base activity for Compose screens that keeps a UI state Compose can observe and ties lifecycle
 * callbacks to music playback and the application's external collaborator. onStart and onResume
 * notify the collaborator after super. onPause stops all music and notifies it before super.
 * onResume also calls updateControls, which subclasses may extend.
 */
package jp.co.renmeto.quiz_kit.view.common.activity

import android.os.Bundle
import android.view.Window
import androidx.compose.runtime.mutableStateOf
import jp.co.renmeto.app_kit.ad.AdComponentActivity
import jp.co.renmeto.quiz_kit.QuizApplication
import jp.co.renmeto.quiz_kit.model.common.GR

abstract class BaseComposeActivity : AdComponentActivity() {
  private val playMusicEnabled = true
  /**
   * Backed by Compose mutableStateOf, so composables reading screenState recompose whenever a new
   * value is assigned. It starts as CommonComponentUiState(true).
   */
  private val screenStateHolder = mutableStateOf(CommonComponentUiState(true))

  // Compose画面の広告表示有無
  var screenState: CommonComponentUiState
    get() = screenStateHolder.value
    set(value) {
      screenStateHolder.value = value
    }

  /** タイトルバーを非表示にするリクエストを出す */
  private fun requestNoTitleBar() {
    requestWindowFeature(Window.FEATURE_NO_TITLE)
  }

  /**
   * Subclasses override this to opt out of background music. The default returns playMusicEnabled,
   * which is fixed at true.
   */
  protected open fun isPlayMusic(): Boolean {
    return playMusicEnabled
  }

  open fun updateControls() {
    if (isPlayMusic()) {
      if (GR.shared.isSoundOn) {
        GR.shared.playStudyBGM(applicationContext)
      }
    }
  }

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    // Runs after super.onCreate. A subclass that sets its content after its own super.onCreate
    // still does so after this request, which requestWindowFeature needs.
    requestNoTitleBar()
  }

  override fun onPause() {
    // Music stops before super.onPause, so nothing keeps playing once the screen leaves the
    // foreground.
    GR.shared.stopAllMusic()

    val externalCollaborator = QuizApplication.getInstance().externalCollaborator
    externalCollaborator.onPause(this)

    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    updateControls()

    val externalCollaborator = QuizApplication.getInstance().externalCollaborator
    externalCollaborator.onResume(this)
  }

  override fun onStart() {
    super.onStart()

    val externalCollaborator = QuizApplication.getInstance().externalCollaborator
    externalCollaborator.onStart(this)
  }

  fun setAdViewEnabled(adViewEnabled: Boolean) {
    // copy(adViewEnabled) fills the first constructor parameter by position. Assigning the new
    // copy triggers recomposition.
    screenState = screenState.copy(adViewEnabled)
  }
}
