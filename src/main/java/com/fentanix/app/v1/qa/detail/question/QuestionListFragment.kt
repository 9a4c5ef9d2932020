/*
 * Shows a question list that arrives in the fragment arguments, in a RecyclerView inside a
 * BGARefreshLayout that has pull-down refresh turned off. initData draws the "data" argument list
 * and sets hasMore from its size. Later pages are requested through
 * QuestionListPresenter.loadQuestions and come back through showQuestions with isLoadMore true.
 * showQuestions, showError and showEmpty switch root_view between the list, the error view and the
 * blank view.
 */
package com.fentanix.app.v1.qa.detail.question

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.fentanix.app.R
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseFragment
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.v1.qa.Question
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_qa_list.*

class QuestionListFragment : TTBaseFragment(), QuestionListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {


    // Read lazily from the "data" argument, so it is read only when first used; missing arguments
    // throw at that point.
    private val questions: List<Question>  by lazy {
        arguments!!.getSerializable("data") as List<Question>
    }

    private val type by lazy { arguments!!.getString("type")!! }
    // Falls back to -1 when no qaId argument was supplied.
    private val qaId by lazy { arguments!!.getLong("qaId", -1) }
    // Set by setHasMore, and read before starting a load-more request.
    private var hasMore = false
    private val questionPresenter: QuestionListContract.Presenter by lazy { QuestionListPresenter(this) }
    private val adapter by lazy { RecyclerViewAdapter<Question, QuestionListFragment>(context, this, ViewHolder::class.java) }

    override fun getLayoutId() = R.layout.fragment_qa_list

    // Narrowed to non-null, so calling it while the fragment is not attached throws.
    override fun getContext(): Context = super.getContext()!!

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews(view: View?) {
        val layout = LinearLayoutManager(context)
        layout.orientation = LinearLayoutManager.VERTICAL
        recy_view?.layoutManager = layout
        recy_view?.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#f7f7f7"))
                .size(ScreenUtil.dpToPx(15f))
                .build())

        recy_view?.adapter = adapter

        bga_refresh?.setDelegate(this)
        bga_refresh?.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true))
        bga_refresh?.setPullDownRefreshEnable(false)

        // The refresh button reruns initData, which draws the argument list again and sends no
        // request.
        root_view.refreshButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                initData()
            }

        })
    }

    override fun initData() {
        showQuestions(questions, false)
        // A list of 15 or more means more may follow: 15 items gives true, 14 gives false.
        setHasMore(questions.size >= 15)
    }

    override fun showError() {
        root_view.setErrorViewVisible(true)
        root_view.setBlankViewWithText(false, "")
        bga_refresh.visibility = View.GONE
        recy_view.visibility = View.GONE
    }


    fun showEmpty() {
        root_view.setBlankViewWithText(true, "暂无数据")
        root_view.setErrorViewVisible(false)
        bga_refresh.visibility = View.GONE
        recy_view.visibility = View.GONE
    }

    override fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun showQuestions(questions: List<Question>, isLoadMore: Boolean) {
        root_view.setErrorViewVisible(false)
        root_view.setBlankViewWithText(false, "")
        bga_refresh.visibility = View.VISIBLE
        recy_view.visibility = View.VISIBLE

        // A fresh load empties the adapter so the new items replace the old rows.
        if (!isLoadMore) {
            adapter.data.clear()
        }

        // Items are added only when at least one incoming item is not already in the adapter
        // (compared with Question.equals). If every item is already there, or the list is empty,
        // nothing is added and the adapter is not notified.
        if (!adapter.data.containsAll(questions)) {
            adapter.data.addAll(questions)
            adapter.notifyDataSetChanged()
        }

        // Only a fresh load that leaves the adapter empty switches to the blank view; an empty
        // load-more keeps the current rows.
        if (!isLoadMore && adapter.data.isEmpty()) {
            showEmpty()
        }
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        // Starts a request only when no load-more is already running and the last result said more
        // exist.
        if (!bga_refresh.isLoadingMore && hasMore) {
            questionPresenter.loadQuestions(type, qaId)
        }

        return false
    }

    // Left empty because pull-down refresh is turned off in initViews.
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {

    }

    @BindLayout(R.layout.question_list_item)
    class ViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<Question>(itemView) {
        /**
         * Because rows are recycled, every field is set on each bind, including the answer views,
         * which are hidden when the question has no answer.
         */
        override fun updateItemAtPosition(context: Context?, data: Question, position: Int) {
            itemView.findViewById<TTTextView>(R.id.nickname).text = data.userName
            itemView.findViewById<TTTextView>(R.id.questionContent).text = data.content
            itemView.findViewById<TTTextView>(R.id.commentCount).text = data.commentCount.toString()
            // The answer shows under an answered question only; rows are recycled, so both cases set it.
            val answer = data.answer
            itemView.findViewById<View>(R.id.answerLayout).visibility = if (answer == null) View.GONE else View.VISIBLE
            itemView.findViewById<View>(R.id.answerLine).visibility = if (answer == null) View.GONE else View.VISIBLE
            itemView.findViewById<TTTextView>(R.id.answerNickname).text = answer?.userName
            itemView.findViewById<TTTextView>(R.id.answerContent).text = answer?.content
        }
    }
}
