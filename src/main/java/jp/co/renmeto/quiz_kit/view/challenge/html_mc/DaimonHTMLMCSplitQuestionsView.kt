/*
 * Shows each question of a challenge as its own HTMLMCQuestionChoiceWebView page in a ViewPager,
 * with a thin divider above it and a page indicator below it. loadChallenge builds every page at
 * once, starts loading each one, and keeps all of them attached offscreen. The pages call back
 * into this view through QuestionWebViewListener. onSelected counts answers, then either tells the
 * handler that all questions are answered or moves to the next page. Height reports from the first
 * page, and every pager scroll-state change, pass the current page's height plus the indicator
 * height to the handler. collectUserAnswers queries every page concurrently on the main
 * dispatcher.
 */
package jp.co.renmeto.quiz_kit.view.challenge.html_mc

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import jp.co.renmeto.quiz_kit.R
import jp.co.renmeto.quiz_kit.model.challenge.common.Challenge
import jp.co.renmeto.quiz_kit.model.question.UserAnswer
import jp.co.renmeto.quiz_kit.util.DisplayUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import pageindicator.PageIndicatorView

class DaimonHTMLMCSplitQuestionsView(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int,
        var javascriptGenerator: HtmlMcContentSource,
        val questionsViewHandler: QuestionsViewHandler,
) : LinearLayout(context, attrs, defStyle), HTMLMCQuestionChoiceWebView.QuestionWebViewListener {
    private val viewPager: ViewPager
    private val pageIndicator: PageIndicatorView
    /**
     * Holds one web view per question; each view's index is both its at value and its pager
     * position.
     */
    private var questionViews: List<HTMLMCQuestionChoiceWebView> = emptyList()
    /**
     * Counts onSelected calls since the last loadChallenge, and is compared against
     * questionViews.size.
     */
    private var answeredCount = 0

    init {
        orientation = VERTICAL
        val questionsBackgroundThemeColor = R.color.qk_challenge_text_image_question_description_background_color2
        setBackgroundColor(ContextCompat.getColor(context, questionsBackgroundThemeColor))
        viewPager = ViewPager(context)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {}
            // Reports the height on each scroll-state change, so the parent can resize to fit the
            // page being swiped to.
            override fun onPageScrollStateChanged(state: Int) {
                notifyHeightChanged()
            }
        })

        pageIndicator = PageIndicatorView(context, attrs)
        pageIndicator.setColorNormalDefault(ContextCompat.getColor(context, R.color.qk_theme_menu_background))
        pageIndicator.setColorCurrentDefault(ContextCompat.getColor(context, R.color.qk_theme_tint))
        pageIndicator.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_challenge_text_image_question_description_background_color2))


        val topDivider = View(context)
        topDivider.setBackgroundColor(ContextCompat.getColor(context, R.color.qk_theme_thick_menu_background))
        addView(topDivider, LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getDp2(), 0f))

        // Weight 1 lets the pager take all the space left after the fixed-height divider and
        // indicator.
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(pageIndicator, LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.getDp10(), 0f))
    }

    override fun onSelected(questionView: HTMLMCQuestionChoiceWebView) {
        // The counter is only changed inside this main-looper post, so the increments run one at a
        // time on the UI thread.
        Handler(Looper.getMainLooper()).post {
            //全部答えたかチェック
            answeredCount++
            if (answeredCount == questionViews.size) {
                questionsViewHandler.onAllAnswered(this)
            } else {
                //すべて答えてなければ、次の問題に遷移
                if (questionView.at < questionViews.size - 1) {
                    // Waits 300 ms before sliding to the next page.
                    Handler(Looper.getMainLooper()).postDelayed({ goToQuestion(questionView.at + 1) }, 300)
                }
            }
        }
    }

    /**
     * Only the first page's report is forwarded here, and only when it has choices; other pages
     * are measured when the pager's scroll state changes.
     */
    @Synchronized override fun onHeightChanged(questionView: HTMLMCQuestionChoiceWebView, hasChoices: Boolean) {
        if (!hasChoices) {
            return
        }

        if (questionView.at == 0) {
            notifyHeightChanged()
        }
    }

    /**
     * Starts one async call per page and waits for all of them. Failed pages are skipped, so the
     * shown code always returns success. Answers are appended in the order the pages finish.
     */
    suspend fun collectUserAnswers(): Result<ArrayList<UserAnswer>> {
        return withContext(Dispatchers.Main) {
            val allUserAnswers = ArrayList<UserAnswer>()
            questionViews.map {
                async {
                    val result = it.collectUserAnswers()
                    if (result.isSuccess) {
                        result.getOrNull()?.let { allUserAnswers.addAll(it) }
                    }
                }
            }.awaitAll()
            Result.success(allUserAnswers)
        }
    }

    fun notifyHeightChanged() {
        // The reported height is the current page's height plus the indicator's getDp10 height,
        // for example 380 px plus that amount.
        questionsViewHandler.onHeightChanged(this, questionViews[viewPager.currentItem].questonViewHeight + DisplayUtils.getDp10())
    }

    fun loadChallenge(challenge: Challenge) {
        answeredCount = 0
        val questions = challenge.collectAllQuestions()
        questionViews = List(questions.size) { index ->
            HTMLMCQuestionChoiceWebView(context, null, 0, javascriptGenerator, questions[index], index, this).apply {
                // Each page starts loading its question as soon as it is created, before the pager
                // attaches it.
                loadQuestion()
            }
        }
        // Keeps every page alive offscreen; 5 questions give a limit of 4, and 0 or 1 question
        // falls back to 1.
        viewPager.offscreenPageLimit = if (questions.size >= 2) questions.size-1 else 1
        viewPager.adapter = QuestionPagerAdapter(questionViews)
        // The indicator is bound after the adapter is set, so it sees the new page count.
        pageIndicator.setViewPager(viewPager)
    }

    fun goToQuestion(at: Int) {
        viewPager.setCurrentItem(at, true)
    }

    /**
     * Implemented by the parent to learn when every question has an answer and what height the
     * questions area needs.
     */
    interface QuestionsViewHandler {
        fun onAllAnswered(view: DaimonHTMLMCSplitQuestionsView)
        fun onHeightChanged(view: DaimonHTMLMCSplitQuestionsView, height: Int)
    }

    /**
     * Serves the prebuilt page views; instantiateItem attaches the view and returns it as the page
     * key, so isViewFromObject compares by identity.
     */
    private class QuestionPagerAdapter(private val quetsionViews: List<HTMLMCQuestionChoiceWebView>) : PagerAdapter() {
        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int {
            return quetsionViews.size
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            collection.addView(quetsionViews[position])
            return quetsionViews[position]
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }
}
