/*
 * Shows a paged list of question-and-answer cards in a pull-to-refresh RecyclerView and hands
 * requests to QAListPresenter, which answers through the QAListContract.View methods. initViews
 * must run first: it registers with EventBus and wires the adapter and refresh delegate. After
 * that, loadData, a pull-down and the retry button all request the first page. showQAList resets
 * or extends the adapter data, and setHasMore stores the flag that gates load-more.
 */
package com.fentanix.app.v1.qa

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.fentanix.app.R
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseFragment
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.ImageLoaderOptionFactory
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.v1.qa.detail.QADetailActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import kotlinx.android.synthetic.main.fragment_qa_list.*
import kotlinx.android.synthetic.main.qa_list_item.view.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

@Deprecated(message = "")
class QAListFragment : TTBaseFragment(), BGARefreshLayout.BGARefreshLayoutDelegate, QAListContract.View {

    /**
     * Created on first access; its data list is changed only in showQAList.
     */
    private val adapter by lazy {
        RecyclerViewAdapter<QAModel, QAListFragment>(context, this, ViewHolder::class.java)
    }

    /**
     * Stays false until a page arrives, so load-more does nothing before the first successful
     * response.
     */
    private var hasMore = false

    private val listPresenter by lazy {
        QAListPresenter(this)
    }

    override fun getLayoutId(): Int = R.layout.fragment_qa_list

    override fun initViews(contentView: View?) {
        EventBus.getDefault().register(this)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        recy_view?.layoutManager = manager
        recy_view?.adapter = adapter
        bga_refresh?.setDelegate(this)
        bga_refresh?.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true))
        // The retry button reloads from the first page, the same as a pull-down.
        root_view.refreshButton.setOnClickListener { refreshData() }
    }

    override fun loadData() {
        super.loadData()
        refreshData()
    }

    private fun refreshData() {
        listPresenter.loadData()
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) = refreshData()

    /**
     * Requests the next page only when none is running and the last page was full; it returns
     * false whether or not a request was sent.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        if (bga_refresh.isLoadingMore.not() && hasMore) {
            listPresenter.loadMore()
        }
        return false
    }

    // The base class's context is set once the view is made; the fragment's own host's before that.
    override fun getContext(): Context = context ?: super.getContext()!!

    override fun stopRefreshing() {
        bga_refresh?.apply {
            endRefreshing()
            endLoadingMore()
        }
    }

    override fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun hideLoading() {
        DialogUtils.dismissProgress()
    }

    override fun showLoading() {
        DialogUtils.showProgress(activity)
    }

    override fun showQAList(list: List<QAModel>, loadMore: Boolean) {
        root_view?.setErrorViewVisible(false)
        root_view?.setBlankViewWithText(false, "")
        bga_refresh?.visibility = View.VISIBLE
        recy_view?.visibility = View.VISIBLE
        // A refresh replaces the list, while load-more keeps the current items and appends.
        if (!loadMore) {
            adapter.data.clear()
        }
        // Items compare by id only (see QAModel.equals), so a page whose ids are all already
        // present is skipped without a redraw; an empty page also counts as contained and adds
        // nothing.
        if (!adapter.data.containsAll(list)) {
            adapter.data.addAll(list)
            adapter.notifyDataSetChanged()
        }
        // Only a refresh that leaves the list empty switches to the empty state; an empty
        // load-more page leaves the current items on screen.
        if (!loadMore && adapter.data.isEmpty()) {
            showEmpty()
        }
    }

    fun showEmpty() {
        root_view?.setBlankViewWithText(true, "暂无数据")
        root_view?.setErrorViewVisible(false)
        bga_refresh?.visibility = View.GONE
        recy_view?.visibility = View.GONE
    }

    override fun showError() {
        root_view?.setErrorViewVisible(true)
        root_view?.setBlankViewWithText(false, "")
        bga_refresh?.visibility = View.GONE
        recy_view?.visibility = View.GONE
    }

    @Subscribe
    @Suppress("UNUSED")
    fun onEvent(event: Event) {
        when (event.eventType) {
            // Scrolls only when the list has items and both this fragment and its parent fragment
            // are visible to the user, so hidden tabs ignore the event.
            Event.EventType.TO_SCROLL_TOP -> if (adapter.itemCount != 0 && userVisibleHint
                    && parentFragment != null && parentFragment!!.userVisibleHint) {
                recy_view.smoothScrollToPosition(0)
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews so the bus stops delivering events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    @BindLayout(R.layout.qa_list_item)
    class ViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<QAModel>(itemView) {

        private val options: DisplayImageOptions by lazy { ImageLoaderOptionFactory.createDisplayOptions() }

        /**
         * Binds one card: it sets the cover ratio, loads both images with this holder's options,
         * and on a tap opens QADetailActivity with the card id under the key "data".
         */
        override fun updateItemAtPosition(context: Context, data: QAModel, position: Int) {
            itemView.cover.setRatio(1.68f)
            itemView.title.text = data.autherName
            itemView.authorIntro.text = data.title
            itemView.questionCount.text = "收到${data.questionCount}个提问"
            ImageLoader.getInstance().displayImage(data.listCover, itemView.cover, options)
            ImageLoader.getInstance().displayImage(data.autherAvatar, itemView.authorAvatar, options)
            itemView.setOnClickListener {
                context.startActivity<QADetailActivity>("data" to data.id)
            }
        }

    }


}
