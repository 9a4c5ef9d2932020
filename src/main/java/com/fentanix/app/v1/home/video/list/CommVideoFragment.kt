/*
 * Shows a paged list of items for one fixed home column, with pull-to-refresh, load-more and a
 * float button that scrolls back to the top. The presenter loads pages for `columnId` and calls
 * back `showResults`, `finishRefresh` and `setLoadMoreEnabled`. The shared `hasMore` flag decides
 * whether the next load-more request is sent. `initViews` registers for EventBus events before
 * `initData` starts the first load, and `onDestroy` unregisters. Each row is bound by the nested
 * view holder.
 */
package com.fentanix.app.v1.home.video.list

import android.app.Activity
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.fentanix.app.R
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseFragment
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.constants.Constants
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.ImageLoaderOptionFactory
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.v1.home.model.HomeColumnModel
import com.fentanix.app.v1.home.video.details.VideoDetailActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.bga_refresh_recyclerview_layout_no_navibar.*
import kotlinx.android.synthetic.main.home_video_list_item.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

/**
 * Video list of a fixed home column, with pull-to-refresh and load-more.
 */
class CommVideoFragment : TTBaseFragment(), HomeVideoListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Created on first use with this fragment and the row holder class; its `data` list is the
     * single source of rows, changed only by `showResults`.
     */
    private val adapter: RecyclerViewAdapter<HomeColumnModel, CommVideoFragment> by lazy {
        RecyclerViewAdapter(context, this, HomeVideoListItemViewHolder::class.java)
    }

    /**
     * The presenter gets this fragment as its view and reports results back through the contract
     * methods below.
     */
    private val presenter45: HomeVideoListContract.Presenter by lazy {
        HomeVideoListPresenter(this)
    }

    /**
     * Starts true so the first load-more is allowed before the presenter has reported; after that,
     * only `setLoadMoreEnabled` changes it.
     */
    private var hasMore: Boolean = true

    /**
     * Passed unchanged to every `refresh` and `loadMore` call.
     */
    private val columnId = "5"

    override fun getContext(): Context = context ?: super.getContext()!!

    /**
     * Reached from the refresh button, pull-to-refresh and `initData`; the result comes back as
     * `showResults` with `isLoadMore` false, which replaces the list.
     */
    private fun loadFirstPage() {
        presenter45.refresh(columnId)
    }

    /**
     * Scrolls only when there are rows; called from the float button and from the TO_SCROLL_TOP
     * event.
     */
    private fun scrollToTop() {
        if (adapter != null && adapter.itemCount != 0) {
            recy_view.smoothScrollToPosition(0)
        }
    }

    override fun initViews(view: View?) {
        // Paired with `unregister` in `onDestroy`, so `onEvent` is received for the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        recy_view?.layoutManager = manager
        recy_view?.adapter = adapter

        bga_refresh?.setDelegate(this)
        bga_refresh?.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true))
        root_view.refreshButton.setOnClickListener {
            loadFirstPage()
        }

        recy_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Holds the running sum of `dy`; scrolling up gives negative `dy` and lowers it. With
            // `screenWidth` 1080, scrolling down 1200 px shows the button, and scrolling back up
            // 200 px leaves 1000 and hides it.
            private var scrolledDistance = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrolledDistance += dy
                if (scrolledDistance > Constants.screenWidth) {
                    float_up_img.visibility = View.VISIBLE
                } else {
                    float_up_img.visibility = View.GONE
                }
            }
        })

        float_up_img.setOnClickListener {
            scrollToTop()
        }
    }

    override fun showLoading() {
        DialogUtils.showProgress(activity)
    }

    /**
     * Hides the list and shows the error view; the refresh button set up in `initViews` reloads
     * page one from here.
     */
    override fun showError() {
        recy_view?.visibility = View.GONE
        bga_refresh?.visibility = View.GONE
        root_view?.setErrorViewVisible(true)
        root_view?.setBlankViewWithText(false, "")
    }

    override fun hideLoading() {
        DialogUtils.dismissProgress()
    }

    /**
     * Used only when a refresh returns no rows.
     */
    fun showEmptyView() {
        recy_view?.visibility = View.GONE
        bga_refresh?.visibility = View.GONE
        root_view?.setBlankViewWithText(true, "还没有任何内容，敬请期待")
        root_view?.setErrorViewVisible(false)
    }

    override fun showResults(results: List<HomeColumnModel>, isLoadMore: Boolean) {
        recy_view?.visibility = View.VISIBLE
        bga_refresh?.visibility = View.VISIBLE
        root_view?.setErrorViewVisible(false)
        root_view?.setBlankViewWithText(false, "")
        // A refresh replaces the rows, while load-more appends. For example, 20 rows plus a
        // load-more of 10 gives 30.
        if (!isLoadMore) {
            adapter.data.clear()
        }
        adapter.data.addAll(results)
        adapter.notifyDataSetChanged()

        // Only an empty refresh shows the empty view; an empty load-more keeps the rows already
        // shown.
        if (!isLoadMore && adapter.data.size == 0) {
            showEmptyView()
        }
    }

    /**
     * Ends both indicators, because the same callback follows either a refresh or a load-more.
     */
    override fun finishRefresh() {
        bga_refresh?.endLoadingMore()
        bga_refresh?.endRefreshing()
    }

    override fun setLoadMoreEnabled(enabled: Boolean) {
        hasMore = enabled
    }

    /**
     * Returning true tells the layout that loading has begun. False is returned while a load is
     * already running or after the presenter has turned `hasMore` off, and then no request is
     * sent.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        if (!bga_refresh.isLoadingMore && hasMore) {
            presenter45.loadMore(columnId)
            return true
        }
        return false
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        loadFirstPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event: Event) {
        // Only TO_SCROLL_TOP is handled; every other event type is ignored.
        when (event.eventType) {
            Event.EventType.TO_SCROLL_TOP -> {
                scrollToTop()
            }
            else -> {
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.bga_refresh_recyclerview_layout_no_navibar

    override fun initData() {
        super.initData()
        // Starts page one after the base class has set up its data.
        loadFirstPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object

    /**
     * Binds one `HomeColumnModel` to a row: cover, counts and up to two of its latest videos.
     */
    @BindLayout(R.layout.home_video_list_item)
    class HomeVideoListItemViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<HomeColumnModel>(itemView) {
        private val options: DisplayImageOptions by lazy { ImageLoaderOptionFactory.coverOptions() }

        override fun updateItemAtPosition(context: Context?, data: HomeColumnModel, position: Int) {
            // Keeps every cover at the same width-to-height ratio of 1.68.
            itemView.cover!!.setRatio(1.68f)
            ImageLoader.getInstance().displayImage(data.cover, itemView.cover, options)
            itemView.title.text = data.title
            itemView.name.text = data.author
            itemView.preview.text = AppUtil.formatCount(data.pvNum)
            itemView.favour.text = AppUtil.formatCount(data.praiseNum)
            itemView.comment.text = AppUtil.formatCount(data.commentNum)
            // Opens the detail screen with the model under the key "data". The view count shown
            // goes up by one for display only; the model's `pvNum` is not changed, so rebinding
            // shows the old count.
            itemView.setOnClickListener {
                (context as Activity).startActivity<VideoDetailActivity>("data" to data)
                itemView.preview.text = AppUtil.formatCount(data.pvNum + 1)
            }

            // With one latest video, only the first link is shown. With two or more, the first two
            // are shown and any others are left out. Either way, the subtitle is hidden.
            val lastVideos = data.lastVideos
            if (lastVideos != null && lastVideos.size > 0) {
                itemView.subTitle.visibility = View.GONE
                if (data.lastVideos.size == 1) {
                    itemView.last_video_one.visibility = View.VISIBLE
                    itemView.last_video_two.visibility = View.GONE

                    itemView.last_video_one.text = data.lastVideos[0].title
                    itemView.last_video_one.setOnClickListener {
                        (context as Activity).startActivity<VideoDetailActivity>("data" to data.lastVideos[0])
                        // Clicking a latest video also raises the parent row's shown view count.
                        itemView.preview.text = AppUtil.formatCount(data.pvNum + 1)
                    }
                } else if (data.lastVideos.size >= 2) {
                    itemView.last_video_one.visibility = View.VISIBLE
                    itemView.last_video_two.visibility = View.VISIBLE

                    itemView.last_video_one.text = data.lastVideos[0].title
                    itemView.last_video_two.text = data.lastVideos[1].title
                    itemView.last_video_one.setOnClickListener {
                        (context as Activity).startActivity<VideoDetailActivity>("data" to data.lastVideos[0])
                        itemView.preview.text = AppUtil.formatCount(data.pvNum + 1)
                    }
                    itemView.last_video_two.setOnClickListener {
                        (context as Activity).startActivity<VideoDetailActivity>("data" to data.lastVideos[1])
                        itemView.preview.text = AppUtil.formatCount(data.pvNum + 1)
                    }
                }

            } else { // 没有lastVideos
                // With no latest videos, the `resume` text takes their place as the subtitle.
                itemView.subTitle.visibility = View.VISIBLE
                itemView.subTitle.text = data.resume

                itemView.last_video_one.visibility = View.GONE
                itemView.last_video_two.visibility = View.GONE
            }

        }

    }
}
