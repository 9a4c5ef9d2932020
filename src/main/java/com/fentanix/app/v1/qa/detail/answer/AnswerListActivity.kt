/*
 * Shows the answers to one question as a scrolling list, with pull-to-refresh, paging, a comment
 * box and a praise toggle on each row. The activity asks AnswerListPresenter to load, post or
 * praise, and the presenter reports back through showAnswers, setCanLoadMore, endRefreshing,
 * updatePraiseStatus and reload. canLoadMore is written by the presenter and read by the load-more
 * callback. praiseTargets holds tapped rows until the presenter replies. Opening the comment box
 * and praising both need a user token; without one, a LoginDialog is shown first and the action
 * runs on login success.
 */
package com.fentanix.app.v1.qa.detail.answer

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.fentanix.app.R
import com.fentanix.app.TTApplication
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.factory.ImageLoaderOptionFactory
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.DataFormatUtil
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.utils.SoftInputUtils
import com.fentanix.app.common.utils.SoftKeyboardStateHelper
import com.fentanix.app.common.utils.StringUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.common.widget.CircleImageView
import com.fentanix.app.common.widget.TTLightTextView
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.dialog.LoginDialog
import com.fentanix.app.v1.qa.WrapperAnswerModel
import com.nostra13.universalimageloader.core.ImageLoader
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.activity_answer_list.*

class AnswerListActivity : TTBaseActivity(), AnswerListContract.View,
    BGARefreshLayout.BGARefreshLayoutDelegate {
    // Closes the comment box and hides the keyboard before fetching the first page again, so
    // neither stays open over the replaced list.
    override fun reload() {
        setCommentBoxVisible(false)
        initData()
    }

    // Posted with runOnUiThread so the presenter can call this from a background thread.
    override fun hideLoading() {
        runOnUiThread {
            DialogUtils.dismissProgress()
        }
    }

    // Posted with runOnUiThread for the same reason as hideLoading.
    override fun showLoading() {
        runOnUiThread {
            DialogUtils.showProgress(this@AnswerListActivity)
        }
    }

    // Starts false, so load-more is refused until the presenter reports another page through
    // setCanLoadMore.
    private var canLoadMore = false
    override fun showToast(str: String) {
        ToastUtil.showToastOnUiThread(context, str)
    }

    // Hides the list and the refresh layout behind the blank view; showAnswers makes them visible
    // again.
    fun showEmptyView() {
        root_view.setBlankViewWithText(true, "暂无数据")
        root_view.setErrorViewVisible(false)
        bga_refresh.visibility = View.GONE
        recy_view.visibility = View.GONE
    }

    // Ends both indicators because this one callback closes either a pull-down refresh or a
    // load-more.
    override fun endRefreshing() {
        if (bga_refresh != null) {
            bga_refresh.endRefreshing()
            bga_refresh.endLoadingMore()
        }
    }

    // Built on first use with this activity as its view.
    private val answerPresenter: AnswerListContract.Presenter by lazy { AnswerListPresenter(this) }

    // Fetches the first page; pull-down refresh, the error view's retry button and reload all go
    // through here.
    override fun initData() {
        answerPresenter.loadAnswers(questionId)
    }

    override fun setCanLoadMore(b: Boolean) {
        canLoadMore = b
    }

    override fun initViews() {
        navigation.setTitle("详情")
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recy_view?.apply {
            layoutManager = mLayoutManager
        }
        recy_view?.apply {
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                    .color(
                        Color.parseColor("#f7f7f7")
                    )
                    .margin(
                        ScreenUtil.dpToPx(10f), 0
                    )
                    .build()
            )
        }
        recy_view?.apply {
            adapter = this@AnswerListActivity.adapter
        }

        // Routes pull-down and load-more gestures to the onBGARefreshLayout callbacks below.
        bga_refresh?.setDelegate(this)
        bga_refresh?.setRefreshViewHolder(
            RecyclerViewHolderFactory.createRefreshViewHolder(
                context,
                true
            )
        )
        root_view.refreshButton.setOnClickListener {
            initData()
        }
        // The back key closes the comment box instead of leaving the screen
        edit_text.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setCommentBoxVisible(false)
                true
            } else {
                false
            }
        }
        // Any way the keyboard closes also hides the comment box, which keeps the box and the
        // keyboard in step.
        SoftKeyboardStateHelper(root_rl)
            .addListener(object : SoftKeyboardStateHelper.SoftKeyboardStateListener {
                override fun onKeyboardShown(keyboardHeight: Int) {
                }

                override fun onKeyboardHidden() {
                    setCommentBoxVisible(false)
                }
            })
        // Without a token, the box opens only after a successful login.
        comment.setOnClickListener {
            if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                LoginDialog(context, object : LoginDialog.LoginSuccessListener {
                    override fun onLoginSuccess() {
                        setCommentBoxVisible(true)
                    }

                }).show()

            } else {
                setCommentBoxVisible(true)
            }
        }
        post_btn.setOnClickListener {
            // Blank or whitespace-only text is rejected before any request is made.
            if (TextUtils.isEmpty(edit_text.text!!.toString().trim())) {
                ToastUtil.showToastOnUiThread(context, "评论内容不能为空哦")
                return@setOnClickListener
            }
            // The trimmed text checked above is the text that gets sent.
            answerPresenter.postComment(
                context,
                "A",
                questionId,
                edit_text.text!!.toString().trim()

            )
        }
    }

    // The first page (loadMore false) replaces the list and a later page appends to it. For
    // example, 10 rows followed by a load-more page of 10 gives 20. If every incoming item is
    // already in the list, which includes an empty result, nothing is added or redrawn. The empty
    // view appears only when a first-page load leaves the list empty, so an empty later page keeps
    // the existing rows.
    override fun showAnswers(questions: MutableList<WrapperAnswerModel>, loadMore: Boolean) {
        root_view.setErrorViewVisible(false)
        root_view.setBlankViewWithText(false, "")
        bga_refresh.visibility = View.VISIBLE
        recy_view.visibility = View.VISIBLE
        if (!loadMore) {
            adapter.data.clear()
        }
        if (!adapter.data.containsAll(questions)) {
            adapter.data.addAll(questions)
            adapter.notifyDataSetChanged()
        }
        if (loadMore == false) {
            if (adapter.data.isEmpty()) {
                showEmptyView()
            }
        }
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        // Does nothing if a load-more is already running or the last page reported no more data.
        // It returns true only when a load-more request is started.
        if (bga_refresh.isLoadingMore() || !canLoadMore) return false
        answerPresenter.loadMoreAnswers(questionId)
        return true
    }

    // A pull-down restarts from the first page.
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        initData()
    }

    override fun getLayoutId() = R.layout.activity_answer_list

    override fun onDestroy() {
        super.onDestroy()
    }

    // The edit text requests focus before the soft input is shown, so the keyboard opens for that
    // field.
    fun setCommentBoxVisible(show: Boolean) {
        if (show) {
            add_comment_layout.visibility = View.VISIBLE
            edit_text.requestFocus()
            SoftInputUtils.showSoftInput(context, edit_text)

        } else {
            add_comment_layout.visibility = View.GONE
            SoftInputUtils.hideSoftInput(context, edit_text)
        }
    }

    // Read once from the "data" extra; it is -1 when the extra is missing.
    private val questionId by lazy {
        intent.getLongExtra("data", -1L)
    }

    override fun getContext(): Context = context

    // Keyed by the row's adapter position at tap time. A second tap at the same position replaces
    // the entry, and updatePraiseStatus removes it.
    private val praiseTargets = HashMap<Int, WrapperAnswerModel>()

    private val adapter: RecyclerViewAdapter<WrapperAnswerModel, AnswerListActivity> by lazy {
        RecyclerViewAdapter(context, this, ViewHolder::class.java)
    }

    // Inner class so each row can reach answerPresenter and praiseTargets.
    @BindLayout(R.layout.answer_list_item)
    inner class ViewHolder(itemView: View) :
        RecyclerViewAdapter.ViewHolder<WrapperAnswerModel>(itemView) {
        private val option by lazy {
            ImageLoaderOptionFactory.avatarOptions()
        }

        /**
         * Rebinds every field and the praise listener on each call, because recycled views still
         * carry the previous row's values.
         */
        override fun updateItemAtPosition(context: Context?, data: WrapperAnswerModel, position: Int) {
            ImageLoader.getInstance()
                .displayImage(data.userAvatar, itemView.findViewById<CircleImageView>(R.id.avatar), option)
            itemView.findViewById<TTTextView>(R.id.nickname).text =
                data.userName
            // createTime is first formatted with the pattern and then turned into a short relative
            // time.
            itemView.findViewById<TTLightTextView>(R.id.createTime).text =
                DataFormatUtil.formatRelativeTimeShort(
                    DateUtil.getInstance().formatWithPattern(data.createTime, "yyyy年MM月dd日 HH:mm:ss")
                )
            itemView.findViewById<TTTextView>(R.id.praiseCount).text =
                AppUtil.formatCount(data.praiseCount)
            itemView.findViewById<TTTextView>(R.id.content).text =
                data.content

            // The value "A" marks the row as praised; any other value shows the unpraised icon.
            if (data.praised == "A") {
                itemView.findViewById<ImageView>(R.id.icon_praise).setBackgroundResource(R.drawable.has_favour)
            } else {
                itemView.findViewById<ImageView>(R.id.icon_praise).setBackgroundResource(R.drawable.no_favour)

            }
            // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
            // shift.
            itemView.findViewById<TTTextView>(R.id.isOwner).visibility = if (data.isOwner == 1) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
            // The row is recorded before the login check, so updatePraiseStatus can find it even
            // when the request waits for login.
            itemView.findViewById<ImageView>(R.id.icon_praise).setOnClickListener {
                praiseTargets[position] = data
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    LoginDialog(
                        context,
                        object : LoginDialog.LoginSuccessListener {
                            override fun onLoginSuccess() {
                                // isQuestion selects whether the question or the answer is liked.
                                if (data.isQuestion) {
                                    answerPresenter.likeQuestion(data.id, position)
                                } else {
                                    answerPresenter.likeAnswer(data.id, position)
                                }
                            }
                        }).show()
                } else {
                    if (data.isQuestion) {
                        answerPresenter.likeQuestion(data.id, position)
                    } else {
                        answerPresenter.likeAnswer(data.id, position)
                    }
                }
            }
        }
    }

    override fun updatePraiseStatus(position: Int, status: String) {
        // position looks up the item recorded when the praise was tapped, so a refresh that
        // clears the list before the reply arrives does not change another row.
        var it = praiseTargets.remove(position) ?: return
        it.praised = status
        // "A" adds one to the count and any other status subtracts one; for example, 5 becomes 6
        // on praise and 6 becomes 5 on unpraise.
        if (status == "A") {
            it.praiseCount = it.praiseCount + 1
        } else {
            it.praiseCount = it.praiseCount - 1
        }
        adapter.notifyDataSetChanged()
    }

}
