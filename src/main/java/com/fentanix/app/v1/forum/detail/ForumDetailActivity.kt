/*
 * Shows one forum post with its images, like and comment counts and a paged comment list, and
 * routes the user's actions on it. The presenter loads data and calls back into the View methods:
 * showForum fills the reusable header view, sizes the image grid and wires the buttons, and that
 * header is attached to the comment adapter. Image cell size and scale type live in activity
 * fields that the inner image view holder reads at bind time, so showForum must set them before it
 * notifies the image adapter. Sharing goes through ShareSDK, whose callbacks post result codes to
 * handleMessage for toasts, while EventBus events insert or remove comments between registration
 * in initViews and unregistration in onDestroy. Actions that need a session first check the user
 * token and otherwise show a login dialog that reloads the post on success.
 */
package com.fentanix.app.v1.forum.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView.ScaleType
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fentanix.app.R
import com.fentanix.app.TTApplication
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.ImageLoaderOptionFactory
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.DataFormatUtil
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.utils.StringUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.common.widget.GridEqualSpaceItemDecoration
import com.fentanix.app.dialog.LoginDialog
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity
import com.fentanix.app.v1.forum.ComplaintWebContainer
import com.fentanix.app.v1.forum.ForumCommentModel
import com.fentanix.app.v1.forum.ForumModel
import com.fentanix.app.v1.forum.ForumShareDialog
import com.fentanix.app.v1.forum.comment.SendCommentActivity
import com.fentanix.app.v1.personal.activity.HomePageActivity
import com.mob.tools.utils.UIHandler
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

import kotlinx.android.synthetic.main.activity_forum_detail.*
import kotlinx.android.synthetic.main.adapter_comment.view.*
import kotlinx.android.synthetic.main.forum_detail_header.view.*
import kotlinx.android.synthetic.main.forum_image_item.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

class ForumDetailActivity : TTBaseActivity(), ForumDetailContract.View, BGARefreshLayout
.BGARefreshLayoutDelegate, Handler.Callback, PlatformActionListener {
    // Null until the presenter calls showForum; the share methods and the image click handler
    // dereference it with !!, so they rely on showForum having run first.
    private var forumModel: ForumModel? = null
    // Local like state; togglePraise flips it before the server answers, and showForum resets it
    // from the loaded post.
    private var praised: Boolean = false
    // Local counters kept so that likes and new comments can update the header at once;
    // showPraiseCount and showCommentCount overwrite them with the values they are given.
    private var praiseCount = 0
    private var commentCount = 0

    // Cell size and scale type for the image grid; showForum chooses them per post, and
    // ForumImageViewHolder reads them when each cell is bound.
    private var imageWidth = 0
    private var imageHeight = 0
    private var imageScaleType = ScaleType.CENTER_CROP
    private val imageAdapter: RecyclerViewAdapter<String, ForumDetailActivity> by lazy {
        RecyclerViewAdapter(context, this, ForumImageViewHolder::class.java)
    }
    private val detailPresenter: ForumDetailContract.Presenter by lazy { ForumDetailPresenter(this) }
    // Post id from the "data" extra, or -1 when the extra is missing; it is passed unchanged to
    // every presenter call.
    private val forumId: Long by lazy { intent.getLongExtra("data", -1) }
    // Inflated once with no parent and kept for the activity's lifetime, so a refresh refills the
    // same header view instead of creating a new one.
    private val headerView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.forum_detail_header, null)
    }
    // Set by the presenter through setHasMore; once false, load-more requests are refused.
    private var loadMoreEnabled = true
    private val commentAdapter: CommentAdapter by lazy { CommentAdapter() }
    // Starts with one column; showForum changes the span count to match the number of images.
    private val imageLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(
                context, 1
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_forum_detail
    }

    override fun setHasMore(hasMore: Boolean) {
        loadMoreEnabled = hasMore
    }

    // First load of the post; the login dialogs also call this as their success callback to reload
    // the post.
    override fun initData() {
        detailPresenter.loadForumDetail(forumId)
    }

    override fun initViews() {
        // Paired with the unregister call in onDestroy, so comment events arrive only while this
        // activity exists.
        EventBus.getDefault().register(this)

        imageLayoutManager.orientation = RecyclerView.VERTICAL
        headerView.images.layoutManager = imageLayoutManager
        headerView.images.adapter = imageAdapter
        headerView.images.addItemDecoration(GridEqualSpaceItemDecoration(ScreenUtil.dpToPx(2f)))

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        commentList.layoutManager = layoutManager
        commentList.adapter = commentAdapter

        // A tap opens the reply screen only for other users' comments; the user's own comments are
        // handled by the long-press delete below.
        commentAdapter.setOnItemClickListener { adapter, _, position ->
            val comment = adapter.getItem(position) as ForumCommentModel
            if (comment.commentUserId != TTApplication.getUserId(context)) {
                showCommentDialog(comment)
            }
        }
        commentAdapter.setOnItemLongClickListener { adapter, _, position ->
            val comment = adapter.getItem(position) as ForumCommentModel
            // Only the user's own comments offer deletion; the comment id and its adapter position
            // are both handed to the presenter.
            if (comment.commentUserId == TTApplication.getUserId(context)) {
                AlertDialog.Builder(context)
                        .setTitle("确认删除评论吗？")
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            if (comment.commentUserId == TTApplication.getUserId(context)) {
                                detailPresenter.deleteComment(comment.commentId, position)
                            }
                        }.setNegativeButton(android.R.string.cancel, null).show()
            }
            // Returning true consumes the long press, so the normal item click does not also fire.
            true
        }

        refreshLayout.setDelegate(this)
        refreshLayout.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true))

        back_img.setOnClickListener {
            onBackPressed()
        }
    }

    // Returns true only when a new page is actually requested; returning false tells the refresh
    // layout that no load-more is running, either because one is already in progress or because
    // the presenter reported no more pages.
    override fun onBGARefreshLayoutBeginLoadingMore(layout: BGARefreshLayout?): Boolean {
        if (!refreshLayout.isLoadingMore && loadMoreEnabled) {
            detailPresenter.loadMoreComments()
            return true
        }
        return false
    }

    // A pull to refresh reloads the whole post, not just the comments.
    override fun onBGARefreshLayoutBeginRefreshing(layout: BGARefreshLayout?) {
        detailPresenter.loadForumDetail(forumId)
    }

    override fun hideLoading() {
        // The synthetic view lookup can return null when the layout is no longer available, so
        // both end calls are skipped in that case.
        if (refreshLayout != null) {
            refreshLayout.endLoadingMore()
            refreshLayout.endRefreshing()
        }
    }

    override fun getContext(): Context = context

    override fun showForum(forumModel: ForumModel) {
        this.forumModel = forumModel
        // Decides both whether the follow button can appear and which options the share dialog
        // shows.
        val ownPost = forumModel.promulgatorId == TTApplication.getUserId(context)
        if (ownPost) {
            hideFocusButton()
        } else {
            // The button is shown unless follow is 1 or 3; followAuthor only sends a request when
            // follow is 0 or 2.
            if (!(forumModel.follow == 1 || forumModel.follow == 3)) {
                showFocusButton()
            } else {
                hideFocusButton()
            }
        }
        setPraised(forumModel.praised)

        ImageLoader.getInstance().displayImage(forumModel.promulgatorAvatar,
                headerView.publisher_avatar, ImageLoaderOptionFactory
                .avatarOptions())
        headerView.publisher.text = forumModel.promulgatorName
        // createTime is first turned into a string in this pattern, and formatRelativeTimeShort
        // turns that string into the text that is shown.
        val formatted = DateUtil.getInstance().formatWithPattern(forumModel.createTime,
                "yyyy年MM月dd日 HH:mm:ss")
        headerView.publishTime.text = DataFormatUtil.formatRelativeTimeShort(formatted)
        headerView.publisher_content.text = forumModel.content
        if (forumModel.imgs.isEmpty()) {
            headerView.images.visibility = View.GONE
        } else {
            headerView.images.visibility = View.VISIBLE
            // Column count and cell size depend on how many images the post has
            when (forumModel.imgs.size) {
                // A post with no images never gets here, and a count above 9 matches no branch, so
                // the span count and cell sizes keep their previous values. Example for two or
                // four images: with a 1080 px screen at density 3, (1080 - 30*2 - 6) / 2 gives
                // cells of 507 by 507 px.
                2, 4 -> {
                    imageLayoutManager.spanCount = 2
                    imageWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(10f) * 2 - ScreenUtil.dpToPx(2f)) / 2
                    imageHeight = imageWidth
                    imageScaleType = ScaleType.CENTER_CROP
                }
                1 -> {
                    imageLayoutManager.spanCount = 1
                    // A single image spans the screen width minus two 10dp margins, for example
                    // 1080 - 60 = 1020 px; its height follows the picture because of WRAP_CONTENT
                    // together with adjustViewBounds in the view holder.
                    imageWidth = ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(10f) * 2
                    imageHeight = ViewGroup.LayoutParams.WRAP_CONTENT
                    imageScaleType = ScaleType.FIT_XY
                }
                3, 5, 6, 7, 8, 9 -> {
                    imageLayoutManager.spanCount = 3
                    // Three columns on the same example screen: (1080 - 60 - 6) / 3 = 338 px
                    // square cells.
                    imageWidth = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(10f) * 2 - ScreenUtil.dpToPx(2f)) / 3
                    imageHeight = imageWidth
                    imageScaleType = ScaleType.CENTER_CROP
                }
            }
            // The list is replaced rather than appended, so a refresh does not duplicate images;
            // the sizes above are already set when notifyDataSetChanged makes the cells rebind.
            imageAdapter.data.clear()
            imageAdapter.data.addAll(forumModel.imgs)
            imageAdapter.notifyDataSetChanged()
        }
        // The listeners are set again on every showForum, and each set replaces the previous
        // listener, so they do not pile up across refreshes.
        headerView.focus_btn.setOnClickListener {
            if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                LoginDialog(context, object : LoginDialog.LoginSuccessListener {
                    override fun onLoginSuccess() {
                        initData()
                    }
                }).show()
            } else {
                followAuthor()
            }
        }
        headerView.publisher_avatar.setOnClickListener {
            openAuthorProfile()
        }

        comment_button.setOnClickListener {
            showCommentDialog(null)
        }
        praise_button.setOnClickListener {
            togglePraise()
        }

        // Removing first means repeated calls to showForum leave exactly one copy of the header
        // above the comments.
        commentAdapter.removeAllHeaderView()
        commentAdapter.addHeaderView(headerView)

        more_image.setOnClickListener {
            // The dialog reports a selected index, which is compared with its constants to pick a
            // share target or a post action.
            val shareDialog = ForumShareDialog(context, ownPost, object : ForumShareDialog.ForumShareCallback {
                override fun onItemSelected(index: Int) {
                    if (index == ForumShareDialog.wechatId) {
                        shareToWechat()
                    } else if (index == ForumShareDialog.wechatMomentsId) {
                        shareToWechatMoments()
                    } else if (index == ForumShareDialog.qqId) {
                        shareToQq()
                    } else if (index == ForumShareDialog.qzoneId) {
                        shareToQzone()
                    } else if (index == ForumShareDialog.weiboId) {
                        shareToSinaWeibo()
                    } else if (index == ForumShareDialog.complaintId) {
                        reportForum()
                    } else if (index == ForumShareDialog.deleteId) {
                        // The deleteId option calls collectForum, which asks the presenter to
                        // delete the post; onForumDeleted then closes the screen.
                        collectForum()
                    }
                }
            })
            shareDialog.show()
        }
    }

    // Updates only the local flag and the icon; it sends no request.
    fun setPraised(praised: Boolean) {
        this.praised = praised
        if (praised) {
            praise_icon.setBackgroundResource(R.drawable.has_favour)
        } else {
            praise_icon.setBackgroundResource(R.drawable.no_favour)
        }
    }

    // When replace is false the current rows are cleared first, so the new comments take their
    // place; when it is true the comments are appended after the existing rows.
    override fun showComments(comments: List<ForumCommentModel>, replace: Boolean) {
        if (!replace) {
            commentAdapter.data.clear()
        }

        commentAdapter.addData(comments)

        if (!replace) {
            commentAdapter.data.size
        }
    }

    // Negative values are clamped to 0, because togglePraise can decrement the count below zero.
    // Values of 10000 or more are shown in units of 万 with one decimal, for example 12345 gives
    // 1.2345, shown as "1.2万".
    override fun showPraiseCount(praiseCount: Int) {
        var praiseCount = praiseCount
        comment_button.isClickable = true
        if (praiseCount < 0) {
            praiseCount = 0
        }
        if (praiseCount >= 10000) {
            val praise_number = praiseCount / 10000.0
            headerView.praise_text.text = String.format("%.1f", praise_number) + "万"
        } else {
            headerView.praise_text.text = praiseCount.toString()
        }
        this.praiseCount = praiseCount
    }

    // Uses the same 万 formatting as the like count, but without the clamp at zero.
    override fun showCommentCount(commentCount: Int) {
        praise_button.isClickable = true
        if (commentCount >= 10000) {
            val comment_number = commentCount / 10000.0
            headerView.comment_text.text = String.format("%.1f", comment_number) + "万"
        } else {
            headerView.comment_text.text = commentCount.toString()
        }
        this.commentCount = commentCount
    }

    // Disabling the button after a successful follow stops the same follow request from being sent
    // again.
    override fun onFollowSuccess() {
        headerView.focus_btn.text = "已关注"
        headerView.focus_btn.isEnabled = false
    }

    override fun onForumDeleted() {
        finish()
    }

    // The QQ share uses the post text as the title and a link built from the post id with a ch
    // parameter for this platform; the first image, if any, is sent with a fixed query suffix.
    // Results come back to this activity through PlatformActionListener.
    private fun shareToQq() {
        val sp = Platform.ShareParams()
        sp.setTitle(forumModel!!.content)
        sp.setTitleUrl(String.format("https://forum.example/share/bbs/%s", forumModel!!.id) + "?ch=qq&shared=1")
        sp.setText("来自" + forumModel!!.promulgatorName + "的茶馆")
        if (!forumModel!!.imgs.isEmpty()) {
            sp.setImageUrl(forumModel!!.imgs.first() + "?imageMogr2/size-limit/300k!")
        }

        val qq = ShareSDK.getPlatform(QQ.NAME)
        qq.platformActionListener = this
        qq.share(sp)
    }

    private fun shareToQzone() {
        val sp = Platform.ShareParams()
        sp.setTitle(forumModel!!.content)
        sp.setTitleUrl(String.format("https://forum.example/share/bbs/%s", forumModel!!.id) + "?ch=qz&shared=1")
        sp.setText("来自" + forumModel!!.promulgatorName + "的茶馆")
        if (!forumModel!!.imgs.isEmpty()) {
            sp.setImageUrl(forumModel!!.imgs.first() + "?imageMogr2/size-limit/300k!")
        }

        val qzone = ShareSDK.getPlatform(QZone.NAME)
        qzone.platformActionListener = this
        qzone.share(sp)
    }

    // Weibo gets a single text that combines the author line, the post content and the share link,
    // and no separate title or link fields.
    private fun shareToSinaWeibo() {
        val sp = Platform.ShareParams()
        sp.setText("来自" + forumModel!!.promulgatorName + "的茶馆 " + forumModel!!.content +
                "  " + String.format(
                "https://forum.example/share/bbs/%s", forumModel!!.id) + "?ch=wb" +
                "&shared=1")
        if (!forumModel!!.imgs.isEmpty()) {
            sp.setImageUrl(forumModel!!.imgs.first() + "?imageMogr2/size-limit/300k!")
        }

        val sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME)
        sinaWeibo.platformActionListener = this
        sinaWeibo.share(sp)
    }

    // Both WeChat targets share a web page, so the link goes into setUrl instead of setTitleUrl;
    // they differ only in the platform and the ch value.
    private fun shareToWechat() {
        val sp = Platform.ShareParams()
        sp.setShareType(Platform.SHARE_WEBPAGE)
        sp.setTitle(forumModel!!.content)
        sp.setText("来自" + forumModel!!.promulgatorName + "的茶馆")
        sp.setUrl(String.format("https://forum.example/share/bbs/%s", forumModel!!.id) + "?ch=wx&shared=1")
        if (!forumModel!!.imgs.isEmpty()) {
            sp.setImageUrl(forumModel!!.imgs.first() + "?imageMogr2/size-limit/300k!")
        }

        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        wechat.platformActionListener = this
        wechat.share(sp)
    }

    private fun shareToWechatMoments() {
        val sp = Platform.ShareParams()
        sp.setShareType(Platform.SHARE_WEBPAGE)
        sp.setTitle(forumModel!!.content)
        sp.setText("来自" + forumModel!!.promulgatorName + "的茶馆")
        sp.setUrl(String.format("https://forum.example/share/bbs/%s", forumModel!!.id) + "?ch=wxq&shared=1")
        if (!forumModel!!.imgs.isEmpty()) {
            sp.setImageUrl(forumModel!!.imgs.first() + "?imageMogr2/size-limit/300k!")
        }

        val wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
        wechatMoments.platformActionListener = this
        wechatMoments.share(sp)
    }

    // Runs on the UI thread with the codes posted by the three PlatformActionListener callbacks: 1
    // for success, 2 for failure, 3 for cancel. Any other code is ignored.
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            ToastUtil.showToastOnUiThread(context, "分享成功")
        } else if (msg.what == 2) {
            ToastUtil.showToastOnUiThread(context, "分享失败")
        } else if (msg.what == 3) {
            ToastUtil.showToastOnUiThread(context, "取消分享")
        }
        return false
    }

    // The ShareSDK callbacks only build a message and hand it to UIHandler, which delivers it to
    // handleMessage, where the toast is shown.
    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
        val msg = Message()
        msg.what = 1
        msg.obj = platform.name
        UIHandler.sendMessage(msg, this)
    }

    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
        val msg = Message()
        msg.what = 2
        UIHandler.sendMessage(msg, this)

        LogUtil.logError("onError", throwable.toString())
    }

    override fun onCancel(platform: Platform, i: Int) {
        val msg = Message()
        msg.what = 3
        UIHandler.sendMessage(msg, this)
    }

    // The like state and count change at once, before the presenter request. Example: with praised
    // true and a count of 0, the count goes to -1, showPraiseCount clamps it and stores 0 again.
    // Without a token, the dialog reloads the post after login instead of toggling.
    fun togglePraise() {
        if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
            LoginDialog(context, object : LoginDialog.LoginSuccessListener {
                override fun onLoginSuccess() {
                    detailPresenter.loadForumDetail(forumId)
                }
            }).show()
        } else {
            if (praised) {
                --praiseCount
            } else {
                ++praiseCount
            }
            praised = !praised
            setPraised(praised)
            showPraiseCount(praiseCount)
            detailPresenter.praiseForum(forumId)
        }
    }

    // Does nothing before the post has loaded, or when follow is anything other than 0 or 2.
    fun followAuthor() {
        if (forumModel == null) return
        if (forumModel!!.follow == 0 || forumModel!!.follow == 2) {
            detailPresenter.followUser(forumModel!!.promulgatorId)
        }
    }

    // An inner class, so that it can read the activity's cell size, scale type and forumModel
    // while it binds each image.
    @BindLayout(R.layout.forum_image_item)
    inner class ForumImageViewHolder(itemView: View) :
            RecyclerViewAdapter.ViewHolder<String>(itemView) {
        private val option: DisplayImageOptions by lazy {
            ImageLoaderOptionFactory.defaultOptions()
        }

        /**
         * The size is applied as LinearLayout.LayoutParams on every bind, so a cell that is reused
         * after a refresh picks up the current sizing.
         */
        override fun updateItemAtPosition(context: Context, data: String, position: Int) {
            ImageLoader.getInstance().displayImage(data, itemView.image, option)
            itemView.image.layoutParams =
                    LinearLayout.LayoutParams(imageWidth, imageHeight)
            itemView.image.scaleType = imageScaleType
            // adjustViewBounds lets the single full-width image size its height from the picture's
            // aspect ratio.
            if (imageScaleType == ScaleType.FIT_XY) {
                itemView.image.adjustViewBounds = true
            }
            // The preview receives the full image list and the tapped position, so it opens at
            // that image.
            itemView.image.setOnClickListener {
                startActivity<PreviewPhotoActivity>(
                        "data" to forumModel!!.imgs,
                        "index" to position)
            }
        }
    }

    fun showFocusButton() {
        headerView.focus_btn.visibility = View.VISIBLE
    }

    fun hideFocusButton() {
        // INVISIBLE rather than GONE keeps the button's space in the header layout.
        headerView.focus_btn.visibility = View.INVISIBLE
    }

    // A nested class and not an inner one, so it has no access to the activity; each row is built
    // only from its ForumCommentModel.
    class CommentAdapter : BaseQuickAdapter<ForumCommentModel, BaseViewHolder>(R.layout.adapter_comment) {
        private val displayOptions: DisplayImageOptions by lazy { ImageLoaderOptionFactory.defaultOptions() }


        override fun convert(helper: BaseViewHolder, forumCommentModel: ForumCommentModel) {
            ImageLoader.getInstance().displayImage(forumCommentModel.commentUserAvatar,
                    helper.itemView.avatar, displayOptions)
            helper.itemView.nickname.text = forumCommentModel.commentUserNickName
            val formatted = DateUtil.getInstance().formatWithPattern(forumCommentModel.createTime,
                    "yyyy年MM月dd日 HH:mm:ss")
            helper.itemView.time.text = DataFormatUtil.formatRelativeTime(formatted)
            // A replyToCommentId of 0 is treated as a plain comment: the quoted-reply block is
            // hidden and the content is shown as it is.
            if (forumCommentModel.replyToCommentId == 0L) {
                helper.itemView.replay_layout.visibility = View.GONE
                helper.itemView.content.text = forumCommentModel.content
                helper.itemView.reply_content.text = forumCommentModel.replyToCommentContent
            } else {
                // For a reply, both the main text and the quoted block are built from string
                // resources that combine the reply nickname with the text.
                helper.itemView.content.text = helper.itemView.context.getString(
                        R.string.msg_comment_my_reply,
                        forumCommentModel.replyNickName,
                        forumCommentModel.content)
                helper.itemView.replay_layout.visibility = View.VISIBLE
                helper.itemView.reply_content.text = helper.itemView.context.getString(
                R.string.msg_comment_reply, forumCommentModel.replyNickName,
                        forumCommentModel.replyToCommentContent)
            }
        }

    }

    // Called by EventBus with events from other screens, such as a new comment posted from
    // SendCommentActivity.
    @Subscribe
    fun onEvent(event: Event) {
        if (event.getEventType() === Event.EventType.POST_COMMENT) {
            commentAdapter.addData(0, event.getData() as ForumCommentModel)
            // The new comment is inserted at index 0, and the local count is incremented before
            // the header is updated.
            showCommentCount(++commentCount)
        } else if (event.getEventType() === Event.EventType.DELETE_FORUM_COMMENT) {
            // The event data is used directly as the adapter index of the row to remove.
            val position = event.getData() as Int
            commentAdapter.remove(position)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // A null comment starts a new comment on the post; a non-null comment is passed along as
    // "data" so the comment screen can reply to it.
    fun showCommentDialog(comment: ForumCommentModel?) {
        if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
            LoginDialog(context, object : LoginDialog.LoginSuccessListener {
                override fun onLoginSuccess() {
                    initData()
                }
            }).show()
        } else {
            if (comment != null) {
                startActivity<SendCommentActivity>("articleId" to forumId,
                        "data" to comment
                )
            } else {
                startActivity<SendCommentActivity>("articleId" to forumId)
            }
        }
    }

    // Requires a session, then opens the complaint screen with the post id.
    fun reportForum() {
        if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
            LoginDialog(context, object : LoginDialog.LoginSuccessListener {
                override fun onLoginSuccess() {
                    initData()
                }
            }).show()
        } else {
            startActivity<ComplaintWebContainer>("id" to forumId)
        }
    }

    // Asks the presenter to delete this post; on success the presenter's onForumDeleted callback
    // finishes the activity.
    fun collectForum() {
        detailPresenter.deleteForum(forumId)
    }

    // Does nothing before the post has loaded; otherwise it opens the author's home page with the
    // author's id as "UserId".
    fun openAuthorProfile() {
        if (forumModel != null) {
            val intent = Intent(context, HomePageActivity::class.java)
            intent.putExtra("UserId", forumModel!!.promulgatorId)
            startActivity(intent)
        }
    }

}
