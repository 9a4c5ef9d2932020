/*
 * Shows a vertically scrolling, paged list of video columns with pull-to-refresh, load-more, an
 * error view and an empty view, and leaves all fetching to a presenter that reports back through
 * the View contract. Every first-page load calls refresh with the same category id: the initial
 * load, a pull-down and the retry button. Load-more goes out only when no load-more is already
 * running and the presenter has left paging on. The activity registers with EventBus in initViews
 * and unregisters in onDestroy. A scroll-to-top event and the floating button both lead to the
 * same scroll helper.
 */
package com.fentanix.app.v1.home.video.list

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.bumptech.glide.Glide
import com.fentanix.app.R
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.constants.Constants
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.v1.home.model.HomeColumnModel
import com.fentanix.app.v1.home.video.adapter.CommVideoAdapter
import com.fentanix.app.v1.home.video.details.VideoDetailActivity
import kotlinx.android.synthetic.main.bga_refresh_recyclerview_layout.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 视频列表
 */
class HomeVideoListActivity : TTBaseActivity(), HomeVideoListContract.View, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Built on first use, which is in initViews; its Glide request manager is bound to this
     * activity.
     */
    private val adapter by lazy {
        CommVideoAdapter(Glide.with(this), R.layout.home_video_list_item)
    }
    /**
     * The presenter gets this activity as its View and is first used by loadFirstPage from
     * initData.
     */
    private val listPresenter: HomeVideoListContract.Presenter by lazy {
        HomeVideoListPresenter(this)
    }
    /**
     * The same id goes to both refresh and loadMore, so every page comes from one category.
     */
    private val CATEGORY_ID = "5"

    /**
     * Only the presenter changes this, through setLoadMoreEnabled. It starts true, so the first
     * load-more is allowed.
     */
    private var loadMoreEnabled = true

    override fun showLoading() {
        DialogUtils.showProgress(this)
    }

    /**
     * The retry button wired in initViews leaves this state by calling loadFirstPage.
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

    fun showEmpty() {
        recy_view?.visibility = View.GONE
        bga_refresh?.visibility = View.GONE
        root_view?.setBlankViewWithText(true, "还没有任何内容，敬请期待")
        root_view?.setErrorViewVisible(false)
    }

    /**
     * A refresh replaces the rows and a load-more appends to them. For example, a first page of 10
     * followed by a load-more of 10 gives 20 rows, while a refresh that returns 0 items empties
     * the list and shows the blank view.
     */
    override fun showResults(results: List<HomeColumnModel>, loadMore: Boolean) {
        recy_view?.visibility = View.VISIBLE
        bga_refresh?.visibility = View.VISIBLE
        root_view?.setErrorViewVisible(false)
        root_view?.setBlankViewWithText(false, "")

        if (!loadMore) {
            adapter.data.clear()
        }
        adapter.data.addAll(results)
        adapter.notifyDataSetChanged()

        // The empty check runs only on a refresh, so an empty load-more page keeps the rows
        // already shown.
        if (!loadMore && adapter.data.size == 0) {
            showEmpty()
        }
    }

    /**
     * Both spinners are ended, so the presenter can call this after either kind of request.
     */
    override fun finishRefresh() {
        if (bga_refresh != null) {
            bga_refresh.endLoadingMore()
            bga_refresh.endRefreshing()
        }
    }

    override fun initData() {
        super.initData()
        loadFirstPage()
    }

    override fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    override fun initViews() {
        navigation.setTitle("视频")
        // This is paired with the unregister in onDestroy; without it, onEvent would get no
        // events.
        EventBus.getDefault().register(this)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recy_view?.layoutManager = layoutManager
        recy_view?.adapter = adapter

        // A click on a whole row passes the column model to the detail screen under the "data"
        // extra.
        adapter.setOnItemClickListener { adapter, view, position ->
            val model = (adapter.getItem(position ) as HomeColumnModel)
            val intent = Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("data", model)
            startActivity(intent)
        }

        // A click on either video section passes that column's first or second lastVideos entry
        // instead of the column itself.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val model = (adapter.getItem(position) as HomeColumnModel)
            when(view.id){
                R.id.section_video1->{
                    val intent = Intent(context, VideoDetailActivity::class.java)
                    intent.putExtra("data", model.lastVideos[0])
                    startActivity(intent)

                }
                R.id.section_video2->{
                    val intent = Intent(context, VideoDetailActivity::class.java)
                    intent.putExtra("data", model.lastVideos[1])
                    startActivity(intent)
                }
            }
        }

        // This makes the activity receive the layout's begin-refresh and begin-loading-more
        // callbacks.
        bga_refresh?.setDelegate(this)
        bga_refresh?.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true))

        root_view.refreshButton.setOnClickListener {
            loadFirstPage()
        }

        // totalDy adds up signed scroll deltas, so it tracks distance from the top. With
        // screenWidth 1080, scrolling down 1200 shows the button, and scrolling back up 200 (total
        // 1000) hides it.
        recy_view.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            private var totalDy = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                totalDy += dy
                if (totalDy > Constants.screenWidth) {
                    float_up_img.visibility = View.VISIBLE
                } else {
                    float_up_img.visibility = View.GONE
                }
            }
        })

        float_up_img.setOnClickListener{
            scrollToTop()
        }
    }

    /**
     * Returning true tells the layout a load-more has started; returning false leaves it idle.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        // No second request is sent while one is in flight or after the presenter has turned
        // paging off.
        if (!bga_refresh.isLoadingMore && loadMoreEnabled) {
            listPresenter.loadMore(CATEGORY_ID)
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

    /**
     * Only TO_SCROLL_TOP does anything; all other event types are ignored.
     */
    @Subscribe
    fun onEvent(event: Event) {
        when (event.eventType) {
            Event.EventType.TO_SCROLL_TOP -> scrollToTop()
            else -> { }
        }
    }

    override fun getContext(): Context {
        return context
    }

    override fun getLayoutId(): Int {
        return R.layout.bga_refresh_recyclerview_layout
    }

    private fun loadFirstPage() {
        listPresenter.refresh(CATEGORY_ID)
    }

    /**
     * An empty list is not scrolled. Scrolling back to the top brings totalDy down again, which
     * hides the floating button.
     */
    private fun scrollToTop() {
        if (adapter != null && adapter.itemCount != 0) {
            recy_view.smoothScrollToPosition(0)
        }
    }

    companion object {
        /**
         * Starts the list with no extras; the category comes from CATEGORY_ID.
         */
        @JvmStatic fun start(context: Context) {
            context.startActivity(Intent(context, HomeVideoListActivity::class.java))
        }
    }
}
