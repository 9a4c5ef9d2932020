/*
 * Shows a paged list of forum posts with pull-to-refresh and load-more, driven by a presenter
 * through the list contract. Refresh, load-more and the retry button all call into the presenter,
 * which answers through showForumList, showErrorPage, dismissLoading and setLoadMoreEnabled. The
 * hasMore flag set by the presenter decides whether a load-more gesture reaches it again. EventBus
 * links the fragment to the rest of the app: a posted forum entry triggers a reload, and becoming
 * visible asks for the add-post button. The nested view holder binds one post, choosing among four
 * image layouts by image count and opening the detail screen on tap.
 */
package com.fentanix.app.v1.forum

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.fentanix.app.R
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseFragment
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.ImageLoaderOptionFactory
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.DataFormatUtil
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.v1.forum.detail.ForumDetailActivity
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.fragment_forum_list.*
import kotlinx.android.synthetic.main.forum_list_item.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

@Deprecated("")
class ForumListFragment : TTBaseFragment(), BGARefreshLayout.BGARefreshLayoutDelegate,
    ForumListContract.View {

  // The base class's context is set once the view is made; the fragment's own host's before that.
  override fun getContext(): Context {
    return context ?: super.getContext()!!
  }


  /**
   * Built on first use, so it is created with a context after the fragment is attached; its
   * backing data list is the single copy that refresh replaces and load-more extends.
   */
  private val adapter by lazy {
    RecyclerViewAdapter<ForumModel, ForumListFragment>(context, this@ForumListFragment,
        ForumListItemViewHolder::class.java)
  }
  private val listPresenter: ForumListContract.Presenter by lazy {
    ForumListPresenter(this@ForumListFragment)
  }
  /**
   * Starts true so the first load-more gesture is allowed; only setLoadMoreEnabled changes it
   * afterwards.
   */
  private var hasMore = true

  override fun getLayoutId(): Int {
    return R.layout.fragment_forum_list
  }

  override fun initViews(view: View?) {
    // Paired with the unregister in onDestroy; registering here means POST_FORUM events are only
    // handled once the views exist.
    EventBus.getDefault().register(this@ForumListFragment)
    val linearLayoutManager = LinearLayoutManager(context)
    // A value of 1 is the vertical orientation of LinearLayoutManager.
    linearLayoutManager.orientation = 1
    list.layoutManager = linearLayoutManager
    list.addItemDecoration(
        HorizontalDividerItemDecoration.Builder(context)
            .color(Color.parseColor("#f7f7f7"))
            .size(ScreenUtil.dpToPx(15f))
            .build())
    list.adapter = adapter
    refreshLayout.setDelegate(this)
    refreshLayout.setRefreshViewHolder(
        RecyclerViewHolderFactory.createRefreshViewHolder(context, true))

    // The retry button reruns the same path as pull-to-refresh.
    rootView.refreshButton.setOnClickListener { initData() }
  }

  override fun initData() {
    listPresenter.refresh()
  }

  /**
   * Hides both the list and its refresh container so only the error view shows, and clears any
   * blank-page message left from an earlier empty result.
   */
  override fun showErrorPage() {
    list?.setVisibility(View.GONE)
    refreshLayout?.setVisibility(View.GONE)
    rootView?.setErrorViewVisible(true)
    rootView?.setBlankViewWithText(false, "")
  }

  fun showEmpty() {
    list?.setVisibility(View.GONE)
    refreshLayout?.setVisibility(View.GONE)
    rootView?.setBlankViewWithText(true, "还没有任何内容，敬请期待")
    rootView?.setErrorViewVisible(false)
  }

  override fun dismissLoading() {
    if (refreshLayout != null) {
      refreshLayout.endLoadingMore()
      refreshLayout.endRefreshing()
    }
  }

  override fun setLoadMoreEnabled(enabled: Boolean) {
    this.hasMore = enabled
  }

  /**
   * On refresh the old rows are dropped before adding results; on load-more the results are
   * appended to the existing rows.
   */
  override fun showForumList(results: List<ForumModel>, isLoadMore: Boolean) {
    list?.setVisibility(View.VISIBLE)
    refreshLayout?.setVisibility(View.VISIBLE)
    rootView?.setErrorViewVisible(false)
    rootView?.setBlankViewWithText(false, "")
    if (!isLoadMore) {
      adapter.getData().clear()
    }
    adapter.getData().addAll(results)
    adapter.notifyDataSetChanged()
    // Only an empty refresh shows the blank page; for example, a load-more that returns 0 items
    // leaves the current rows visible.
    if (!isLoadMore && adapter.getData().size == 0) {
      showEmpty()
    }
  }

  override fun onBGARefreshLayoutBeginLoadingMore(bgaRefreshLayout: BGARefreshLayout?): Boolean {
    // Skips the presenter while a load-more is already running or the presenter has reported no
    // further pages, so repeated scroll gestures do not stack requests.
    if (!refreshLayout.isLoadingMore && hasMore) {
      listPresenter.loadMore()
    }
    return false
  }

  override fun onBGARefreshLayoutBeginRefreshing(bgaRefreshLayout: BGARefreshLayout?) {
    initData()
  }

  @Subscribe
  fun onEvent(event: Event) {
    // A newly posted forum entry reloads the list from the first page.
    if (event.eventType.equals(Event.EventType.POST_FORUM)) {
      initData()
    }
  }

  override fun setUserVisibleHint(visibleToUser: Boolean) {
    super.setUserVisibleHint(visibleToUser)
    if (visibleToUser) {
      // Sent each time the page becomes visible to the user, asking another screen to show its
      // add-post button.
      EventBus.getDefault().post(Event(Event.EventType.SHOW_ADD_FORUM_BUTTON))
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this@ForumListFragment)
  }

  @BindLayout(R.layout.forum_list_item)
  class ForumListItemViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<ForumModel>(itemView) {

    private val options: DisplayImageOptions by lazy {
      ImageLoaderOptionFactory.getDefaultOptions()
    }

    private val avatarOptions: DisplayImageOptions by lazy {
      ImageLoaderOptionFactory.avatarOptions()
    }

    /**
     * Side length of each thumbnail in the 2- and 3-image rows; on a 1080 px wide screen at 3x
     * density, 30 dp is 90 px, giving (1080 - 90) / 3 = 330 px.
     */
    private val width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(30f)) / 3
    /**
     * Upper bounds for a single image; on the same screen these are 1020 px wide and 510 px high,
     * a 2:1 limit.
     */
    private val oneImageWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20f)
    private val oneImageHeight = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20f)) / 2

    override fun updateItemAtPosition(context: Context?, data: ForumModel, position: Int) {
      ImageLoader.getInstance().displayImage(data.promulgatorAvatar,
          itemView.avatar,
          avatarOptions)
      var time: String? = null
      // The creation time is first formatted with a fixed pattern, and that string is then turned
      // into the short relative label shown.
      time = DateUtil.getInstance().formatWithPattern(data.createTime, "yyyy年MM月dd日 HH:mm:ss")
      itemView.publishTime.setText(DataFormatUtil.formatRelativeTimeShort(time))

      itemView.nickname.setText(data.promulgatorName)
      itemView.content.setText(data.content)
      itemView.pviews.setText(data.pvNum.toString())
      itemView.commentNum.setText(data.commentNum.toString())
      itemView.praiseNum.setText(data.praiseNum.toString())
      // The count badge appears only with more than three images; for example, 5 images show "5"
      // while only the first three are loaded.
      if (data.imgs.size > 3) {
        itemView.imageNum.visibility = View.VISIBLE
        itemView.imageNum.setText(data.imgs.size.toString())
      } else {
        itemView.imageNum.visibility = View.GONE
      }
      if (data.imgs.isEmpty()) {
        itemView.imagesLayout.visibility = View.GONE
        itemView.one_image.visibility = View.GONE
      } else if (data.imgs.size == 1) {
        itemView.imagesLayout.visibility = View.GONE
        itemView.one_image.visibility = View.VISIBLE

        itemView.one_image.maxHeight = oneImageHeight
        itemView.one_image.maxWidth = oneImageWidth
        // With adjustViewBounds the single image keeps its aspect ratio inside the max width and
        // height set above.
        itemView.one_image.adjustViewBounds = true
        ImageLoader.getInstance().displayImage(data.imgs.first(),
            itemView.one_image,
            options)
      } else if (data.imgs.size == 2) {
        itemView.imagesLayout.visibility = View.VISIBLE
        itemView.one_image.visibility = View.GONE
        itemView.image3.visibility = View.GONE
        ImageLoader.getInstance().displayImage(data.imgs.first(), itemView.image1, options)
        ImageLoader.getInstance().displayImage(data.imgs[1], itemView.image2, options)
        // Separate params objects are built so the left margin set for image2 does not also apply
        // to image1.
        var params = LinearLayout.LayoutParams(width, width)
        itemView.image1.layoutParams = params
        params = LinearLayout.LayoutParams(width, width)
        params.leftMargin = ScreenUtil.dpToPx(5f)
        itemView.image2.layoutParams = params
      } else {
        itemView.imagesLayout.visibility = View.VISIBLE
        itemView.one_image.visibility = View.GONE
        itemView.image3.visibility = View.VISIBLE
        ImageLoader.getInstance().displayImage(data.imgs.first(), itemView.image1, options)
        ImageLoader.getInstance().displayImage(data.imgs[1], itemView.image2, options)
        ImageLoader.getInstance().displayImage(data.imgs[2], itemView.image3, options)
        var params = LinearLayout.LayoutParams(width, width)
        itemView.image1.layoutParams = params
        params = LinearLayout.LayoutParams(width, width)
        params.leftMargin = ScreenUtil.dpToPx(5f)
        itemView.image2.layoutParams = params
        // The third image gets FrameLayout params of the same square size and no left margin.
        val paramsR = FrameLayout.LayoutParams(width, width)
        itemView.image3.layoutParams = paramsR
      }
      itemView.setOnClickListener {
        // Passes only the post id, under the key "data", to the detail screen.
        context!!.startActivity<ForumDetailActivity>("data" to data.id)
      }
    }
  }
}
