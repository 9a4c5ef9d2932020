/*
 * Shows one course's lessons in a pull-to-refresh list that loads more pages as the user scrolls,
 * and opens a tapped lesson in the audio or video player along with a playlist built from the
 * loaded rows. initData reads the course from the intent and asks the presenter to load it. The
 * presenter answers through showCourses, setCanLoadMore, finishLoading and showError. Load-more
 * requests come from the refresh layout's delegate. The activity listens on EventBus from
 * initViews until onDestroy so that changed comment counts reach rows already on screen.
 */
package com.fentanix.app.v1.course.list

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import cn.bingoogolapple.refreshlayout.BGARefreshLayout

import com.fentanix.app.R
import com.fentanix.app.audio.datasource.DataSourceManager
import com.fentanix.app.audio.datasource.VideoDataSourceManager
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.ImageLoaderOptionFactory
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.widget.TTLightTextView
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView
import com.fentanix.app.homepage.model.ArticleModel
import com.fentanix.app.v1.audio.service.contentcatalogs.MusicLibrary
import com.fentanix.app.v1.audio.ui.AudioDetailActivity
import com.fentanix.app.v1.course.detail.video.CourseVideoDetailActivity
import com.fentanix.app.v1.course.purchased.PurchasedCourseModel
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.activity_course_list_v1.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class CourseListActivity : TTBaseActivity(),CourseListContract.View,BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Its data list is shared by showCourses, onEvent and the view holder, whose toAudio and
     * toVideo build playlists from whatever rows are loaded at the time.
     */
    private val adapter : RecyclerViewAdapter<PurchasedCourseModel,CourseListActivity> by lazy {
        RecyclerViewAdapter(context, this, CourseListItemViewHolder::class.java)
    }
    private val listPresenter : CourseListContract.Presenter by lazy {
        CourseListPresenter(this)
    }
    /**
     * Starts true, so the first scroll to the bottom may ask for more before the presenter has
     * reported anything through setCanLoadMore.
     */
    private var canLoadMore : Boolean = true

    /**
     * Hides the list and the refresh layout and clears the blank text, so the error view is the
     * only thing shown; showCourses undoes all four steps.
     */
    override fun showError() {
        courseList.visibility = View.GONE
        bgaRefreshLayout.visibility = View.GONE
        rootView.setBlankViewWithText(false, "")
        rootView.setErrorViewVisible(true)
    }

    /**
     * Reached only from showCourses, when a first page (not a load-more page) leaves the list with
     * no rows.
     */
    fun showEmpty(){
        courseList.visibility = View.GONE
        bgaRefreshLayout.visibility = View.GONE
        rootView.setBlankViewWithText(true, "暂无课程")
        rootView.setErrorViewVisible(false)
    }

    override fun getContext(): Context {
        return context
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_list_v1
    }

    /**
     * Ends the progress dialog, the load-more footer and the refresh header together, because any
     * of the three may have started the load that just finished.
     */
    override fun finishLoading() {
        DialogUtils.dismissProgress()
        bgaRefreshLayout.endLoadingMore()
        bgaRefreshLayout.endRefreshing()
    }

    override fun initData() {

        // The caller must put a PurchasedCourseModel under "data"; if the extra is missing or has
        // another type, the cast throws.
        val data = intent.getSerializableExtra("data") as PurchasedCourseModel
        navigationBar.setTitle(data.name)

        // Pull-to-refresh and the retry button also call initData, so every reload starts again
        // from this course id.
        listPresenter.loadCourses(data.id)
    }
    override fun setCanLoadMore(canLoadMore: Boolean) {
        this.canLoadMore = canLoadMore
    }

    override fun initViews() {
        // Must come before any event is posted, so that onEvent receives it; onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        courseList.layoutManager = layoutManager

        val builder = HorizontalDividerItemDecoration.Builder(context)
        builder.color(Color.parseColor("#f7f7f7"))
        builder.size(ScreenUtil.dpToPx(15f))
        builder.showLastDivider()
        courseList.addItemDecoration(builder.build())

        courseList.itemAnimator = DefaultItemAnimator()
        courseList.adapter = adapter

        bgaRefreshLayout.setDelegate(this)
        bgaRefreshLayout.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context,true))

        // The progress dialog shown here is closed by finishLoading once the presenter answers.
        rootView.refreshButton.setOnClickListener {
            DialogUtils.showProgress(activity)
            initData()
        }
    }

    override fun showCourses(result: List<PurchasedCourseModel>, isLoadMore: Boolean) {
        courseList.visibility = View.VISIBLE
        bgaRefreshLayout.visibility = View.VISIBLE
        rootView.setErrorViewVisible(false)
        rootView.setBlankViewWithText(false, "")


        // A first page replaces the rows and a load-more page appends. For example, with 10 rows
        // shown, a load-more page of 10 gives 20 rows, while a refresh returning 10 gives 10.
        if (!isLoadMore){
            adapter.data.clear()
        }
        adapter.data.addAll(result)
        adapter.notifyDataSetChanged()

        // Only a first page can switch to the empty view; an empty load-more page leaves the
        // existing rows visible.
        if (!isLoadMore && adapter.data.size == 0){
            showEmpty()
        }
    }
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        // Refuses while a load-more is already running, or after the presenter has reported that
        // no more pages exist; returning false tells the layout not to begin loading.
        return if (!bgaRefreshLayout.isLoadingMore && canLoadMore) {
            listPresenter.loadMore()
            true
        } else {
            false
        }
    }

    /**
     * A pull-to-refresh re-reads the intent and reloads the first page.
     */
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        initData()
    }



    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe
    fun onEvent(event : Event){
        when(event.eventType){
            Event.EventType.COMMENT_AND_PRAISE_NUM_CHANGED -> {

                // data[0] is the article id, data[2] the new comment count
                val data = event.data as LongArray
                // The LongArray must have at least three entries. The return leaves onEvent at the
                // first row whose articleId matches, so only that row is updated and rebound.
                adapter.data.forEachIndexed { index, it ->
                    if(it.articleId == data[0]) {
                        it.commentNum = data[2].toString()
                        adapter.notifyItemChanged(index)
                        return
                    }
                }
            }
            else -> {}
        }
    }


    /**
     * Rows are recycled, so every view and click listener is set again on each bind.
     */
    @BindLayout(R.layout.course_list_item_v1)
    inner class CourseListItemViewHolder(view: View?) : RecyclerViewAdapter.ViewHolder<PurchasedCourseModel>(view) {

        private val option: DisplayImageOptions = ImageLoaderOptionFactory.getCoverOptions()
        override fun updateItemAtPosition(context: Context, data: PurchasedCourseModel, position: Int) {

            // The cover's shape is set before the image is loaded into it.
            itemView?.findViewById<RoundedImageView>(R.id.cover)?.setRatio(1.68f)
            ImageLoader.getInstance().displayImage(data.cover , itemView?.findViewById<RoundedImageView>(R.id.cover), option)

            itemView?.findViewById<TTTextView>(R.id.title)?.text = data.title
            itemView?.findViewById<TTLightTextView>(R.id.subTitle)?.text = data.subTitle
            itemView?.findViewById<TTTextView>(R.id.commentCount)?.text = data.commentNum
            itemView?.findViewById<TTTextView>(R.id.viewCount)?.text = data.pviews
            itemView?.findViewById<TTTextView>(R.id.time)?.text = DateUtil.getInstance().formatWithPattern(data.createTime, "MM-dd")

            // Modalities 1 and 3 open directly on tap; others show separate audio/video buttons
            when(data.modality){
                1, 3 -> {
                    itemView?.findViewById<LinearLayout>(R.id.audio_vedio_layout)?.visibility = View.GONE
                    itemView?.findViewById<View>(R.id.line)?.visibility = View.GONE
                    itemView?.findViewById<LinearLayout>(R.id.container)?.setOnClickListener {
                        when(data.modality){
                            1 -> {
                                toAudio(context, data)
                            }
                            3 , 4 -> {
                                toVideo(context, data)
                            }
                        }
                    }
                }
                else -> {
                    itemView?.findViewById<LinearLayout>(R.id.audio_vedio_layout)?.visibility = View.VISIBLE
                    itemView?.findViewById<View>(R.id.line)?.visibility = View.VISIBLE
                    // Clears the tap action so that a recycled row does not keep the previous
                    // item's handler.
                    itemView?.findViewById<LinearLayout>(R.id.container)?.setOnClickListener(null)
                }
            }
            // These two listeners are set on every row, but the buttons can only be seen in the
            // else branch, where their layout is shown.
            itemView?.findViewById<TTTextView>(R.id.go_audio)?.setOnClickListener {
                toAudio(context, data)
            }
            itemView?.findViewById<TTTextView>(R.id.go_video)?.setOnClickListener {
                toVideo(context,data)
            }
        }

        /**
         * Builds the tapped item as an ArticleModel, replaces both the stored audio playlist and
         * the MusicLibrary tracks, then opens AudioDetailActivity on that item. commentNum must be
         * a numeric string here, or toLong throws.
         */
        fun toAudio(context: Context, data: PurchasedCourseModel) {
            val mediaInfoModel = ArticleModel()
            mediaInfoModel.id = data.extId
            mediaInfoModel.audio = data.audio
            mediaInfoModel.title = data.title
            mediaInfoModel.subTitle = data.subTitle
            mediaInfoModel.cover = data.cover
            mediaInfoModel.avatar = data.avatar
            mediaInfoModel.createTime = data.createTime
            mediaInfoModel.nickName = data.nickName
            mediaInfoModel.courseName = data.name
            mediaInfoModel.articleId = data.articleId
            mediaInfoModel.shareLink = data.shareLink
            mediaInfoModel.contentType = data.contentType
            mediaInfoModel.pageUrl = data.pageUrl
            mediaInfoModel.audioDuration = data.audioDuration
            mediaInfoModel.commentCount = data.commentNum.toLong()
            mediaInfoModel.courseId = data.id
            mediaInfoModel.torder = data.torder
            // Clears the cache before the new playlist is saved.
            DataSourceManager.getInstance(context).clearCache()

            // The playlist holds every loaded item that has audio, in list order, not just the
            // tapped one (a video lesson is passed over). Pages not yet loaded are not included.
            val audios = adapter.data.filter { !it.audio.isNullOrEmpty() }
            val list : MutableList<ArticleModel> = mutableListOf()
            audios.forEach {
                val model = ArticleModel()
                model.id = it.extId
                model.audio = it.audio
                model.title = it.title
                model.subTitle = it.subTitle
                model.cover = it.cover
                model.avatar = it.avatar
                model.createTime = it.createTime
                model.nickName = it.nickName
                model.courseName = it.name
                model.articleId = it.articleId
                model.shareLink = it.shareLink
                model.contentType = it.contentType
                model.pageUrl = it.pageUrl
                model.audioDuration = it.audioDuration
                model.courseId = it.id
                model.commentCount = it.commentNum.toLong()
                model.torder = it.torder
                list.add(model)
            }
            DataSourceManager.getInstance(context).savePlayList(list)

            // Clearing first leaves MusicLibrary with exactly the same tracks, in the same order,
            // as the playlist saved above.
            MusicLibrary.getInstance().clear()
            audios.forEach {
                // The duration string is scaled by 1000; for example, "125.5" becomes 125500.
                val duration : Long = (it.audioDuration.toDouble() * 1000).toLong()
                MusicLibrary.getInstance().addTrack(it.extId.toString(), it.title,it.nickName,it.name, duration, it.audio, it.cover, it.avatar)
            }
            val intent = Intent(context, AudioDetailActivity::class.java)
            intent.putExtra("MediaInfoModel",mediaInfoModel)
            context.startActivity(intent)
        }

        /**
         * Marks as current every loaded row whose articleId matches the tapped one, saves all
         * loaded rows as the video playlist (audio-only rows included), then starts the video
         * screen.
         */
        fun toVideo(context: Context, data: PurchasedCourseModel) {
            adapter.data.forEach {
                it.isCurrent = it.articleId == data.articleId
            }

            VideoDataSourceManager.getInstance(context).clearCache()
            // The saved list is a new list that holds the same row objects, so the isCurrent flags
            // set above go with it.
            val models : MutableList<PurchasedCourseModel> = mutableListOf()
            models.addAll(adapter.data)
            VideoDataSourceManager.getInstance(context).savePlayList(models)
            CourseVideoDetailActivity.start(context,data)
        }


    }

}
