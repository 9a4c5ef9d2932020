/*
 * Shows a pull-to-refresh list of question-and-answer entries and hands all fetching to a
 * presenter, which reports back through the contract's view methods. initData starts the first
 * load, and refresh gestures and the refresh button repeat it. Reaching the end asks the presenter
 * for more only when hasMore is set. showQAList replaces or appends adapter rows and switches
 * between the list, error and blank views. Between initViews and onDestroy the activity listens on
 * the EventBus for scroll-to-top events, and each row binds one QAModel and opens the detail
 * screen when tapped.
 */
package com.fentanix.app.v1.qa

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.fentanix.app.R
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.ImageLoaderOptionFactory
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.v1.qa.detail.QADetailActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.bga_refresh_recyclerview_layout.*
import kotlinx.android.synthetic.main.qa_list_item.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class QAListActivity : TTBaseActivity(), BGARefreshLayout.BGARefreshLayoutDelegate, QAListContract.View {
    override fun getContext(): Context = context

    override fun getLayoutId(): Int = R.layout.bga_refresh_recyclerview_layout

    private val adapter by lazy {
        RecyclerViewAdapter<QAModel, QAListActivity>(context, this, ViewHolder::class.java)
    }
    private val listPresenter: QAListContract.Presenter by lazy { QAListPresenter(this) }
    /**
     * Set by the presenter through setHasMore and starts false, so load-more requests are ignored
     * until the presenter reports that a further page exists.
     */
    private var hasMore = false

    override fun initData() {
        super.initData()
        loadData()
    }

    private fun loadData() {
        listPresenter.loadData()
    }

    override fun initViews() {
        navigation.setTitle("问答")
        // Registered here and unregistered in onDestroy, so onEvent receives events only while the
        // activity is alive.
        EventBus.getDefault().register(this)
        val manager = LinearLayoutManager(context)
        manager.orientation = RecyclerView.VERTICAL
        recy_view?.layoutManager = manager
        recy_view?.adapter = adapter
        bga_refresh?.setDelegate(this)
        bga_refresh?.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true))
        // The refresh button on the root view reloads the first page, taking the same path as
        // initData.
        root_view.refreshButton.setOnClickListener {
            loadData()
        }
    }

    override fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun showError() {
        root_view?.setErrorViewVisible(true)
        root_view?.setBlankViewWithText(false, "")
        bga_refresh?.visibility = View.GONE
        recy_view?.visibility = View.GONE
    }

    fun showEmptyView() {
        root_view?.setBlankViewWithText(true, "暂无数据")
        root_view?.setErrorViewVisible(false)
        bga_refresh?.visibility = View.GONE
        recy_view?.visibility = View.GONE
    }

    override fun showLoading() {
        DialogUtils.showProgress(this)
    }

    override fun hideLoading() {
        DialogUtils.dismissProgress()
    }

    override fun stopRefreshing() {
        if (bga_refresh != null) {
            bga_refresh.endRefreshing()
            bga_refresh.endLoadingMore()
        }
    }

    override fun showQAList(results: List<QAModel>, isLoadMore: Boolean) {
        root_view?.setErrorViewVisible(false)
        root_view?.setBlankViewWithText(false, "")
        bga_refresh?.visibility = View.VISIBLE
        recy_view?.visibility = View.VISIBLE
        // A first-page load clears the old rows so the list is replaced, while a load-more keeps
        // them and appends.
        if (!isLoadMore) {
            adapter.data.clear()
        }
        // If every result is already present, nothing is added or redrawn. An empty results list
        // counts as contained, so on a refresh the cleared list falls through to the empty view
        // below.
        if (!adapter.data.containsAll(results)) {
            adapter.data.addAll(results)
            adapter.notifyDataSetChanged()
        }
        if (!isLoadMore && adapter.data.isEmpty()) {
            showEmptyView()
        }
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        loadData()
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        // The presenter is asked for more only while no load-more is running and the last page
        // reported more, so repeated end-of-list triggers don't send duplicate requests.
        if (!bga_refresh.isLoadingMore && hasMore) {
            listPresenter.loadMore()
        }
        return false
    }

    @Subscribe
    fun onEvent(event: Event) {
        // A null event type is ignored, and only TO_SCROLL_TOP acts, and then only when the list
        // has rows.
        event.eventType?.run {
            when (this) {
                Event.EventType.TO_SCROLL_TOP -> {
                    if (adapter != null && adapter.itemCount != 0) {
                        recy_view.smoothScrollToPosition(0)
                    }
                }
                else -> {
                }
            }
        }
    }

    @BindLayout(R.layout.qa_list_item)
    class ViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<QAModel>(itemView) {
        private val options: DisplayImageOptions by lazy {
            ImageLoaderOptionFactory.createDisplayOptions()
        }

        override fun updateItemAtPosition(context: Context, data: QAModel, position: Int) {
            itemView.cover.setRatio(1.68F)
            itemView.title.text = data.autherName
            itemView.authorIntro.text = data.title
            itemView.questionCount.text = "收到${data.questionCount}个提问"
            ImageLoader.getInstance().displayImage(data.listCover, itemView.cover, options)
            ImageLoader.getInstance().displayImage(data.autherAvatar, itemView.authorAvatar, options)
            itemView.setOnClickListener {
                // The detail screen receives the item's id under the key "data".
                context.startActivity<QADetailActivity>("data" to data.id)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    companion object
}
