/*
 * Shows a vertical pull-to-refresh list of video columns for one fixed column id and implements
 * the contract's view callbacks for a presenter that refreshes and pages that list. The first
 * loadData, the root view's refresh button and a pull-down all go through refreshList, while a
 * pull-up asks the presenter for the next page only when the canLoadMore flag allows it. Results
 * land in the adapter's data list, which showResults either replaces or appends to. The fragment
 * registers on EventBus in initViews and unregisters in onDestroy, so TO_SCROLL_TOP events and the
 * floating button both scroll the list to the top. The nested view holder binds each row and opens
 * the detail screen when the row is tapped.
 */
package com.fentanix.app.v1.home.video.list

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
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
import com.fentanix.app.common.widget.NavigationBar
import com.fentanix.app.common.widget.RootView
import com.fentanix.app.common.widget.TTLightTextView
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView
import com.fentanix.app.v1.home.model.HomeColumnModel
import com.fentanix.app.v1.home.video.details.VideoDetailActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 首页视频的列表
 */
@Deprecated("")
class HomeVideoListFragment : TTBaseFragment(), HomeVideoListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Built on first use with this fragment's context and the nested holder class; its data list
     * is the only copy of the rows the list shows.
     */
    private val adapter: RecyclerViewAdapter<HomeColumnModel, HomeVideoListFragment>
            by lazy { RecyclerViewAdapter(context, this, HomeVideoListItemViewHolder::class.java) }

    /**
     * Built lazily with this fragment as its view, so the presenter's first use must come after
     * the fragment exists.
     */
    private val listPresenter: HomeVideoListContract.Presenter by lazy { HomeVideoListPresenter(this) }

    /**
     * Starts true so the first pull-up is allowed before setLoadMoreEnabled has ever been called.
     */
    private var canLoadMore = true

    /**
     * Fixed id sent with every refresh and loadMore request.
     */
    private val columnId = "5"

    override fun getLayoutId(): Int {
        return R.layout.bga_refresh_recyclerview_layout
    }

    /**
     * Uses requireView(), so it must run only after the view exists; the EventBus registration
     * here pairs with the unregister in onDestroy.
     */
    override fun initViews(view: View?) {
        // The shared layout carries a navigation bar that this list does not use.
        requireView().findViewById<NavigationBar>(R.id.navigation).visibility = View.GONE
        EventBus.getDefault().register(this)
        var layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recy_view)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recy_view)?.adapter = adapter
        // Without the delegate, pull-down and pull-up gestures would never reach the two
        // BGARefreshLayout callbacks below.
        requireView().findViewById<BGARefreshLayout>(R.id.bga_refresh)?.setDelegate(this)

        requireView().findViewById<BGARefreshLayout>(R.id.bga_refresh)?.setRefreshViewHolder(
                RecyclerViewHolderFactory.createRefreshViewHolder(context, true)
        )
        // The retry button on the error view reuses the same refresh path as the first load.
        requireView().findViewById<RootView>(R.id.root_view).refreshButton.setOnClickListener { refreshList() }

        // Shows the floating up button once the summed vertical scroll exceeds
        // Constants.screenWidth. For example, with a width of 1080, two scrolls of 600 give 1200
        // and the button appears; scrolling back up by 300 gives 900 and hides it again.
        requireView().findViewById<RecyclerView>(R.id.recy_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {

            /**
             * 偏移距离
             */
            private var scrolledDistance: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // dy is negative when scrolling up, so the sum follows the list's position for the
                // lifetime of this listener.
                scrolledDistance += dy
                if (scrolledDistance > Constants.screenWidth) {
                    requireView().findViewById<ImageView>(R.id.float_up_img).visibility = View.VISIBLE
                } else requireView().findViewById<ImageView>(R.id.float_up_img).visibility = View.GONE
            }
        })

        requireView().findViewById<ImageView>(R.id.float_up_img).setOnClickListener {
            scrollListToTop()
        }

    }

    /**
     * The first data load is an ordinary refresh, not a separate request.
     */
    override fun loadData() {
        super.loadData()
        refreshList()
    }

    private fun refreshList() {
        listPresenter.refresh(columnId)
    }

    override fun showLoading() {
        DialogUtils.showProgress(activity)
    }

    /**
     * Uses view?. rather than requireView(), so a callback that arrives after the view is gone
     * does nothing instead of throwing.
     */
    override fun showError() {
        view?.findViewById<RecyclerView>(R.id.recy_view)?.visibility = View.GONE
        view?.findViewById<BGARefreshLayout>(R.id.bga_refresh)?.visibility = View.GONE
        view?.findViewById<RootView>(R.id.root_view)?.setErrorViewVisible(true)
        view?.findViewById<RootView>(R.id.root_view)?.setBlankViewWithText(false, "")
    }

    override fun hideLoading() {
        DialogUtils.dismissProgress()
    }

    /**
     * Same hiding as showError, but shows the blank view with its message and turns the error view
     * off.
     */
    fun showEmptyView() {
        view?.findViewById<RecyclerView>(R.id.recy_view)?.visibility = View.GONE
        view?.findViewById<BGARefreshLayout>(R.id.bga_refresh)?.visibility = View.GONE
        view?.findViewById<RootView>(R.id.root_view)?.setBlankViewWithText(true, "还没有任何内容，敬请期待")
        view?.findViewById<RootView>(R.id.root_view)?.setErrorViewVisible(false)
    }

    /**
     * First restores the list and clears the error and blank views, then replaces the rows on a
     * refresh or appends them on a page. For example, 10 rows plus a 5-row page gives 15, while a
     * refresh that returns 0 rows clears the list and switches to the empty view. An empty page
     * appended to existing rows leaves the list showing.
     */
    override fun showResults(results: List<HomeColumnModel>, loadMore: Boolean) {
        view?.findViewById<RecyclerView>(R.id.recy_view)?.visibility = View.VISIBLE
        view?.findViewById<BGARefreshLayout>(R.id.bga_refresh)?.visibility = View.VISIBLE
        view?.findViewById<RootView>(R.id.root_view)?.setErrorViewVisible(false)
        view?.findViewById<RootView>(R.id.root_view)?.setBlankViewWithText(false, "")
        if (!loadMore) {
            adapter.data.clear()
        }
        adapter.data.addAll(results)
        adapter.notifyDataSetChanged()
        if (!loadMore && adapter.data.size == 0) {
            showEmptyView()
        }
    }

    /**
     * Ends both indicators because the same callback closes a refresh and a load-more.
     */
    override fun finishRefresh() {
        view?.findViewById<BGARefreshLayout>(R.id.bga_refresh)?.endLoadingMore()
        view?.findViewById<BGARefreshLayout>(R.id.bga_refresh)?.endRefreshing()
    }

    override fun setLoadMoreEnabled(canLoad: Boolean) {
        canLoadMore = canLoad
    }

    /**
     * Returns true only when it actually starts a loadMore request, that is, when no load-more is
     * already running and the presenter has not disabled paging.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        if (!requireView().findViewById<BGARefreshLayout>(R.id.bga_refresh).isLoadingMore && canLoadMore) {
            listPresenter.loadMore(columnId)
            return true
        }
        return false
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        refreshList()
    }

    override fun getContext(): Context {
        return context ?: super.getContext()!!
    }

    /**
     * Unregisters here to match the registration in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @BindLayout(R.layout.home_video_list_item)
    class HomeVideoListItemViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<HomeColumnModel>(itemView) {

        /**
         * Built once per holder and reused for every image that holder loads.
         */
        private val options: DisplayImageOptions by lazy {  ImageLoaderOptionFactory.getCoverImageOptions() }

        /**
         * Holders are reused for different items, so each branch below sets the visibility, text
         * and listeners of both recent-video rows.
         */
        override fun updateItemAtPosition(context: Context?, data: HomeColumnModel, position: Int) {

            itemView.findViewById<RoundedImageView>(R.id.cover)!!.setRatio(1.68f)
            ImageLoader.getInstance().displayImage(data.cover, itemView.findViewById<RoundedImageView>(R.id.cover), options)

            itemView.findViewById<TTTextView>(R.id.title).text = data.title
            itemView.findViewById<TTLightTextView>(R.id.subTitle).text = data.resume
            itemView.findViewById<TTLightTextView>(R.id.name).text = data.author

            itemView.findViewById<TTLightTextView>(R.id.preview).text = AppUtil.formatCount(data.pvNum)
            itemView.findViewById<TTLightTextView>(R.id.favour).text = AppUtil.formatCount(data.praiseNum)
            itemView.findViewById<TTLightTextView>(R.id.comment).text = AppUtil.formatCount(data.commentNum)

            // Opens the detail screen with the whole column under the key "data", which needs
            // context to be an Activity. The view count is only bumped on screen from pvNum: with
            // pvNum 99, every tap shows formatCount(100).
            itemView.setOnClickListener {

                AnkoInternals.internalStartActivity(context as Activity, VideoDetailActivity::class.java, arrayOf("data" to data))
                itemView.findViewById<TTLightTextView>(R.id.preview).text = AppUtil.formatCount(data.pvNum + 1)

            }

            // At most two recent videos get their own rows. With more than two entries the first
            // two are shown.
            if (data.lastVideos != null && data.lastVideos.size > 0) {
                // With exactly one recent video, the second row is hidden.
                if(data.lastVideos.size == 1) {
                    itemView.findViewById<TTLightTextView>(R.id.last_video_one).visibility = View.VISIBLE
                    itemView.findViewById<TTLightTextView>(R.id.last_video_two).visibility = View.GONE

                    itemView.findViewById<TTLightTextView>(R.id.last_video_one).text = data.lastVideos[0].title
                    itemView.findViewById<TTLightTextView>(R.id.last_video_one).setOnClickListener {

                        // Passes the recent video itself, not its column, to the detail screen.
                        AnkoInternals.internalStartActivity(context as Activity, VideoDetailActivity::class.java, arrayOf("data" to data.lastVideos[0]))
                        itemView.findViewById<TTLightTextView>(R.id.preview).text = AppUtil.formatCount(data.pvNum + 1)

                    }
                } else {
                    itemView.findViewById<TTLightTextView>(R.id.last_video_one).visibility = View.VISIBLE
                    itemView.findViewById<TTLightTextView>(R.id.last_video_two).visibility = View.VISIBLE

                    itemView.findViewById<TTLightTextView>(R.id.last_video_one).text = data.lastVideos[0].title
                    itemView.findViewById<TTLightTextView>(R.id.last_video_two).text = data.lastVideos[1].title

                    itemView.findViewById<TTLightTextView>(R.id.last_video_one).setOnClickListener {
                        AnkoInternals.internalStartActivity(context as Activity, VideoDetailActivity::class.java, arrayOf("data" to data.lastVideos[0]))
                        itemView.findViewById<TTLightTextView>(R.id.preview).text = AppUtil.formatCount(data.pvNum + 1)
                    }

                    itemView.findViewById<TTLightTextView>(R.id.last_video_two).setOnClickListener {
                        AnkoInternals.internalStartActivity(context as Activity, VideoDetailActivity::class.java, arrayOf("data" to data.lastVideos[1]))
                        itemView.findViewById<TTLightTextView>(R.id.preview).text = AppUtil.formatCount(data.pvNum + 1)
                    }
                }
            } else {
                // A null or empty list hides both rows, so a reused holder does not keep rows from
                // the item it showed before.
                itemView.findViewById<TTLightTextView>(R.id.last_video_one).visibility = View.GONE
                itemView.findViewById<TTLightTextView>(R.id.last_video_two).visibility = View.GONE
            }

        }
    }

    /**
     * Scrolls only when the list has rows and both this fragment and its parent are marked
     * visible; with no parent fragment it does nothing.
     */
    private fun scrollListToTop() {
        if (adapter != null && adapter.itemCount != 0 && userVisibleHint && parentFragment != null && parentFragment!!.userVisibleHint)
            requireView().findViewById<RecyclerView>(R.id.recy_view).smoothScrollToPosition(0)
    }

    /**
     * Receives every Event posted on the default bus, but only TO_SCROLL_TOP has any effect.
     */
    @Subscribe
    fun onEvent(event: Event) {
        when (event.eventType) {
            Event.EventType.TO_SCROLL_TOP -> {
                scrollListToTop()
            }
            else -> {
            }
        }
    }
}
