/*
 * Shows one video article: a 16:9 player, title, publisher, description, praise and comment
 * counts, tags, a recommended product and a list of parts, plus share actions. initViews takes the
 * starting article from a serialized HomeColumnModel extra or a deep-link URI, wires the views and
 * asks HomeVideoDetailPresenter to load it. The presenter answers through the View methods such as
 * showVideoDetail. columnModel holds the playing article's id and index. Every part pick from the
 * list, the album dialog or an EventBus event updates it and reloads. Share results come back as
 * message codes through UIHandler to handleMessage, which shows a toast.
 */
package com.fentanix.app.v1.home.video.details

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Message
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.android.volley.Request
import com.fentanix.app.R
import com.fentanix.app.TTApplication
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.ImageLoaderOptionFactory
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.utils.StringUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.common.widget.TTLightTextView
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.dialog.IAlertShareDialog
import com.fentanix.app.dialog.LoginDialog
import com.fentanix.app.dialog.TTDialog
import com.fentanix.app.thirdparts.videoplayer.JCMediaManager
import com.fentanix.app.thirdparts.videoplayer.JCVideoPlayer
import com.fentanix.app.v1.common.model.ShortUrlModel
import com.fentanix.app.v1.common.retrofit.Api
import com.fentanix.app.v1.common.widget.NavigationFloat
import com.fentanix.app.v1.course.detail.video.VideoDecryptConfiguration
import com.fentanix.app.v1.home.activity.CommentActivity
import com.fentanix.app.v1.home.model.BannerV1Model
import com.fentanix.app.v1.home.model.HomeColumnModel
import com.fentanix.app.v1.home.video.model.VideoDetailModel
import com.fentanix.app.v1.home.video.model.VideoDetailPart
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity
import com.mob.tools.utils.UIHandler
import com.nostra13.universalimageloader.core.ImageLoader
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import java.net.URLEncoder
import java.text.MessageFormat
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_home_video_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.startActivity
import retrofit2.Call
import retrofit2.Response

/**
 * Returns a copy in which the ideographic space and full-width ASCII forms become their half-width
 * forms; every other character is kept. For example 'Ａ' (65313) becomes 65313 - 65248 = 65, which
 * is 'A'. The receiver is unchanged because the work is done on the array from toCharArray.
 */
fun String.toHalfWidth(): String {
    val cs = this.toCharArray()
    cs.forEachIndexed() { index, c ->
        if (c == 12288.toChar()) {
            //全角空格为12288，半角空格为32
            cs[index] = 32.toChar()
        } else if (c.toInt() in 65281..65374) {
            //其他字符半角(33-126)与全角(65281-65374)的对应关系是：均相差65248
            cs[index] = c - 65248
        }
    }
    return String(cs)
}

/**
 * One object serves as the presenter's view, the ShareSDK listener and the Handler.Callback that
 * turns share results into toasts.
 */
class HomeVideoDetailActivity : TTBaseActivity(), Handler.Callback, PlatformActionListener, HomeVideoDetailContract.View, AnkoLogger {

    private val detailPresenter by lazy {
        HomeVideoDetailPresenter(this)
    }

    private val options by lazy {
        ImageLoaderOptionFactory.avatarOptions()
    }

    /**
     * Backs partsList. VideoPartsViewHolder is an inner class, so each row can reach
     * detailPresenter, columnModel and videoDetail.
     */
    private val adapter by lazy {
        RecyclerViewAdapter<VideoDetailPart, HomeVideoDetailActivity>(context, this@HomeVideoDetailActivity, VideoPartsViewHolder::class.java)
    }

    /**
     * Null until the first showVideoDetail. The handlers that use !! on it expect a detail to have
     * arrived.
     */
    private var videoDetail: VideoDetailModel? = null
    /**
     * playId names the article being played and playIndex its position in videoDetail.videoParts.
     * The cover and title also feed the thumbnail and share text.
     */
    private var columnModel = HomeColumnModel()
    private var praised = false
    private var commentNum = 0
    private var praiseCount = 0
    private var albumDialog: VideoAlbumDialog? = null

    /**
     * Tells onResume whether to restart playback. onPause sets stateOn only if the player was
     * really playing, so a video the user paused stays paused.
     */
    private var playerState = stateOn

    companion object {
        private val stateOff = 0
        private var stateOn = 1

    }

    override fun getLayoutId(): Int = R.layout.activity_home_video_details

    override fun initViews() {
        if (intent.hasExtra("data")) {
            columnModel = intent.getSerializableExtra("data") as HomeColumnModel
        }
        // A deep link overrides the extra by replacing columnModel with a fresh model that holds
        // only id and index. The id and index parameters must be present and numeric, or toLong
        // and toInt throw.
        val uri = intent.data
        if (uri != null) {
            val type = uri.getQueryParameter("type")
            val id = uri.getQueryParameter("id").toLong()
            val index = uri.getQueryParameter("index").toInt()
            columnModel = HomeColumnModel()
            columnModel.playId = id
            columnModel.playIndex = index
        }
        navi.setTitle("详情")
        navi.setRightImageVisible(true)
        navi.setOnRightClickListener(object : NavigationFloat.onRightClickListener {
            override fun onRightClick() {
                IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, object : IAlertShareDialog.IShareListener {
                    override fun onShare(type: Int) {
                        // Any code not listed here does nothing.
                        when (type) {
                            17 -> {
                                doShareWechat()
                            }
                            34 -> {
                                doShareWechatMoments()
                            }
                            51 -> {
                                doShareQq()
                            }
                            68 -> {
                                doShareQzone()
                            }
                            85 -> {
                                doShareWeibo()
                            }
                            102 -> {
                                doCopyLink()
                            }
                        }
                    }
                }).show()
            }
        })
        // Registered here and unregistered in onDestroy, so onEvent gets events for the activity's
        // whole life.
        EventBus.getDefault().register(this)
        // An album pick records the part's index and id in columnModel, reloads that part and
        // closes the dialog. showVideoDetail then marks playIndex as current.
        albumDialog = VideoAlbumDialog(context, R.style.CustomAlertDialogBackground, object : VideoAlbumDialog.OnPlayListItemClickListener {
            override fun onItemClick(position: Int, videoPart: VideoDetailPart, albumAdapter: VideoAlbumAdapter) {
                columnModel.playIndex = videoDetail!!.videoParts.indexOf(videoPart)
                columnModel.playId = videoPart.articleId
                detailPresenter.loadDetail(videoPart.articleId)
                albumDialog!!.dismiss()
            }
        })
        //初始化控件
        val playerParams = videoPlayer.layoutParams as LinearLayout.LayoutParams
        // A 16:9 box across the screen width. On a 1080-pixel-wide screen the height is 1080 * 9 /
        // 16 = 607 after integer division.
        playerParams.width = ScreenUtil.getScreenWidth()
        playerParams.height = ScreenUtil.getScreenWidth() * 9 / 16
        videoPlayer.layoutParams = playerParams
        videoPlayer.invalidate()
        videoPlayer.tinyBackImageView.visibility = View.GONE
        videoPlayer.backButton.visibility = View.GONE
        // The start button stays hidden. Playback is started from code through performClick in
        // showVideoDetail, onResume and the mobile-data dialog.
        videoPlayer.startButton.visibility = View.GONE
        ImageLoader.getInstance().displayImage(columnModel.cover
                , videoPlayer.thumbImageView
                , ImageLoaderOptionFactory.coverOptions())
        videoPlayer.thumbImageView.scaleType = ImageView.ScaleType.FIT_XY
        // The thumbnail gets the same 16:9 size, so with FIT_XY it fills the player box.
        val params = videoPlayer.thumbImageView.layoutParams
        params.width = ScreenUtil.getScreenWidth()
        params.height = ScreenUtil.getScreenWidth() * 9 / 16
        videoPlayer.thumbImageView.layoutParams = params
        videoPlayer.thumbImageView.requestLayout()

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        partsList.layoutManager = linearLayoutManager
        partsList.addItemDecoration(
                VerticalDividerItemDecoration.Builder(context)
                        .color(resources.getColor(android.R.color.transparent))
                        .size(ScreenUtil.dpToPx(5f)).build())
        partsList.itemAnimator = DefaultItemAnimator()
        partsList.adapter = adapter

        // These fields are shared by all players, and the full-screen activity sets
        // NORMAL_ORIENTATION to landscape. Setting portrait here restores it for this screen.
        JCVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        JCVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        img_product.setOnClickListener(View.OnClickListener {
            if (null == videoDetail) {
                return@OnClickListener
            }
            // refType 1 opens the mall detail with refId as a string. 5 opens the web screen with
            // a BannerV1Model holding link and refId. Any other type does nothing, and taps before
            // a detail loads are ignored.
            when (videoDetail!!.recommendedBuy.refType) {
                1 -> {
                    startActivity<MallDetailActivity>("id" to videoDetail!!.recommendedBuy.refId.toString())
                }
                5 -> {
                    val bannerModel = BannerV1Model()
                    bannerModel.link = videoDetail!!.recommendedBuy.link
                    bannerModel.refId = videoDetail!!.recommendedBuy.refId
                    val intent = Intent(context, LotteryWebActivity::class.java)
                    intent.putExtra("data", bannerModel)
                    startActivity(intent)
                }
                else -> {

                }
            }
        })
        bindActionListeners()

        detailPresenter.loadDetail(columnModel.playId)
    }

    override fun onResume() {
        super.onResume()
        // Restarts only after a detail has loaded, and only if the player was playing at the last
        // onPause. playerState starts as stateOn, so the first resume before loading does nothing.
        if (videoDetail != null && playerState == stateOn) {
            videoPlayer.startButton.performClick()
        }
    }

    private fun bindActionListeners() {
        praiseLayout.setOnClickListener {
            // Without a token the tap opens login instead. Login success reloads the detail but
            // sends no praise, so the user must tap again.
            if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                LoginDialog(context, object : LoginDialog.LoginSuccessListener {
                    override fun onLoginSuccess() {
                        detailPresenter.loadDetail(columnModel.playId)
                    }
                }).show()
                return@setOnClickListener
            }
            // The icon and count change before the request is sent and change back if it fails.
            // Tapping twice sends two requests and returns the count to its starting value.
            if (praised) {
                praiseCount--
            } else {
                praiseCount++
            }
            praised = !praised
            updatePraiseState(praised)
            showPraiseCount(praiseCount)
            // The id is turned into a string before MessageFormat fills {0}, because MessageFormat
            // would put grouping separators into a number (12345 as 12,345). onSuccess is empty
            // because the UI was already updated.
            val request = TTRequest(context, MessageFormat.format("https://api.app.example/article/parise/{0}", columnModel.playId.toString()), Request.Method.POST, null, object : TTResponseListener {
                override fun onSuccess(jsonObject: org.json.JSONObject?) {
                }

                override fun onErrorResponse(error: com.android.volley.VolleyError?) {
                    // Undoes the change using the flag's current value. Example: count 7 and not
                    // praised; a tap gives 8 and praised; a failure then takes one off, giving 7
                    // and not praised.
                    praiseCount += if (praised) -1 else 1
                    praised = !praised
                    updatePraiseState(praised)
                    showPraiseCount(praiseCount)
                }
            })
            request.send()
        }
        commentCount.setOnClickListener {
            // Same login gate as praising, but here login success goes straight on to the comment
            // screen.
            if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                LoginDialog(context, object : LoginDialog.LoginSuccessListener {
                    override fun onLoginSuccess() {
                        openCommentActivity()
                    }
                }).show()
                return@setOnClickListener
            }
            openCommentActivity()
        }
        showAlbumList.setOnClickListener(View.OnClickListener {
            showAlbumList()
        })
    }

    /**
     * Replaces the whole screen with the loaded model and restarts the player for its playUrl. It
     * reads columnModel.playIndex, which must already be set and must be a valid position whenever
     * videoParts is not empty.
     */
    override fun showVideoDetail(model: VideoDetailModel) {
        videoDetail = model
        // The product image is shown only when there is a recommendation, which img_product's
        // click handler then reads.
        if (model.recommendedBuy != null) {
            img_product.visibility = View.VISIBLE
        } else {
            img_product.visibility = View.GONE
        }
        ImageLoader.getInstance().displayImage(model.avatar, publisherAvatar, options)
        titleView.text = model.title
        description.text = model.content
        publisher.text = model.author
        publishTime.text = DateUtil.getInstance().formatWithPattern(model.createTime, "MM-dd")

        // Only the flag and icon come from the model here; the shown count comes through
        // showPraiseCount.
        updatePraiseState(model.parised == 1)

        // With no parts the description is always shown in full and the toggle is hidden.
        if (model.videoParts.isEmpty()) {
            description.maxLines = Integer.MAX_VALUE
            description.requestLayout()
            more.visibility = View.GONE
        } else {
            // Estimates the line count by comparing the text's one-line pixel width with the
            // screen width. Example: 5000 px on a 1080 px screen is about 4.6 widths, more than 4,
            // so the text is cut to four lines and the toggle is shown. Line breaks inside the
            // text are not counted.
            val measureText = description.paint.measureText(model.content)
            if (measureText / ScreenUtil.getScreenWidth() > 4) {
                description.maxLines = 4
                more.visibility = View.VISIBLE
                description.requestLayout()
                more.setOnClickListener {
                    // The toggle reads its state back from maxLines, so 4 means collapsed.
                    if (description.maxLines == 4) {
                        description.maxLines = Integer.MAX_VALUE
                        more.text = "收起"
                    } else {
                        description.maxLines = 4
                        more.text = "查看全部"
                    }
                    description.requestLayout()
                }
            } else {
                more.visibility = View.GONE
            }
        }

        // Clearing first stops a reload from adding to the old rows. The part at playIndex is
        // marked current before the rows are filled, so its row is drawn red.
        adapter.data.clear()
        if (model.videoParts.isEmpty()) {
            partsLayout.visibility = View.GONE
        } else {
            partsLayout.visibility = View.VISIBLE
            model.videoParts[columnModel.playIndex].isCurrent = true
            adapter.data.addAll(model.videoParts)
        }

        adapter.notifyDataSetChanged()

        // tagText always gets the tags string; it is only hidden when that string is null or
        // empty.
        if (model.tags.isNullOrEmpty()) {
            tagText.visibility = View.GONE
        } else {
            tagText.visibility = View.VISIBLE
        }
        tagText.text = model.tags

        // setUp followed by a reset to the normal state starts a player that showed an earlier
        // part fresh for this URL.
        videoPlayer.setUp(model.playUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, model.title)
        videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_NORMAL)
        videoPlayer.resetUi()

        // JCMediaManager.getInstance() is shared by every player, so the decrypt setting is applied
        // on each load before playback starts.
        val configuration = VideoDecryptConfiguration()
        configuration.context = context
        configuration.needCrypt = false
        JCMediaManager.getInstance().setDecryptConfiguration(configuration)

        // On Wi-Fi playback starts at once. Otherwise the user must accept mobile data use, and
        // declining closes the screen. The dialog is not shown if the activity is already
        // finishing, and then nothing plays.
        if (isWifiConnected()) {
            videoPlayer.startButton.performClick()
        } else {
            val dialog = TTDialog(context, "提示", "您当前处于非wifi连接状态下，观看视频会消耗大量流量，您确定继续播放吗？", object : TTDialog.OnResultListener {
                override fun onResult(result: Boolean) {
                    if (result) {
                        videoPlayer.startButton.performClick()
                    } else {
                        finish()
                    }
                }
            })
            if (!isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * Sets both the field and the icon, so passing the model's value also resets the local praise
     * state.
     */
    fun updatePraiseState(praised: Boolean) {
        this.praised = praised
        if (praised) {
            praiseIcon.setBackgroundResource(R.drawable.has_favour)
        } else {
            praiseIcon.setBackgroundResource(R.drawable.no_favour)
        }
    }

    /**
     * Counts of 10000 and above are shown in 万 with one decimal: 12345 gives 1.2345 and shows
     * "1.2万", while 9999 is shown as is. The method also enables tapping and stores the count.
     */
    override fun showCommentCount(count: Int) {
        commentCount.isClickable = true
        if (count >= 10000) {
            val yishu = count / 10000f
            commentText.text = String.format("%.1f万", yishu)
        } else {
            commentText.text = count.toString()
        }
        this.commentNum = count
    }

    /**
     * Formats like showCommentCount. It also stores praiseCount, which the praise toggle adds to
     * or takes from.
     */
    override fun showPraiseCount(count: Int) {
        praiseLayout.isClickable = true
        if (count >= 10000) {
            val yishu = count / 10000f
            praiseText.text = String.format("%.1f万", yishu)
        } else {
            praiseText.text = count.toString()
        }
        this.praiseCount = count
    }

    /**
     * show() must come first. The dialog creates its adapter in onCreate, which runs on the first
     * show, and setVideoParts needs that adapter. The method also needs videoDetail to be loaded.
     */
    fun showAlbumList() {
        albumDialog!!.show()
        videoDetail!!.videoParts[columnModel.playIndex].isCurrent = true
        albumDialog!!.setVideoParts(videoDetail!!.videoParts)
    }

    override fun setPresenter(presenter: HomeVideoDetailContract.Presenter?) {
    }

    override fun onCollectionUpdated(operation: String) {
    }

    override fun showLoadError() {
    }

    override fun getContext(): Context {
        return context
    }

    private fun openCommentActivity() {
        startActivity<CommentActivity>("data" to columnModel.playId)
    }

    /**
     * Matches the register call in initViews, and releases all players because the media manager
     * is shared.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        JCVideoPlayer.releaseAllVideos()
    }

    override fun onPause() {
        super.onPause()
        if (videoPlayer != null) {
            // Only a playing player is paused, and that fact is kept in playerState for onResume.
            // If an IllegalStateException is thrown, playerState keeps its old value.
            try {
                if (JCMediaManager.getInstance().mediaPlayer.isPlaying()) {
                    JCMediaManager.getInstance().mediaPlayer.pause()
                    videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE)
                    videoPlayer.updateStartImage()
                    playerState = stateOn
                } else {
                    playerState = stateOff
                }
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * True only when there is an available active network and the Wi-Fi network's state is
     * CONNECTED. With no network at all it is false, so showVideoDetail asks before playing.
     */
    fun isWifiConnected(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val nInfo = cm.activeNetworkInfo
        val wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        return nInfo != null && nInfo.isAvailable && wifi != null && wifi.state == NetworkInfo.State.CONNECTED
    }

    /**
     * With no threadMode given, EventBus calls this on the thread that posted the event. A part
     * click is handled like an album pick, ADD_COMMENT_NUM carries the new comment total as an
     * Int, and any other type is ignored.
     */
    @Subscribe
    fun onEvent(event: Event) {
        when (event.eventType) {
            Event.EventType.ON_CLICK_VIDEO_ITEM -> {
                val part = event.data as VideoDetailPart
                columnModel.playIndex = videoDetail!!.videoParts.indexOf(part)
                columnModel.playId = part.articleId
                detailPresenter.loadDetail(part.articleId)
            }
            Event.EventType.ADD_COMMENT_NUM -> {
                val num = event.data as Int
                showCommentCount(num)
            }
            else -> {
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * All share helpers build the same title: the detail title alone when it equals the column
     * title, otherwise the column title, a space and the detail title. The link adds the part
     * index and a channel tag, so playIndex 2 gives ?index=2&ch=qq&shared=1 here.
     */
    private fun doShareQq() {
        val b = Platform.ShareParams()

        b.title = if (videoDetail?.title.equals(columnModel.title)) videoDetail?.title else "" + columnModel.title + " " + videoDetail?.title
        b.titleUrl = "" + videoDetail?.shareLink + "?index=" + columnModel.playIndex + "&ch=qq&shared=1"
        b.text = videoDetail?.content
        // The cover is attached only when it is not blank, with a fixed query suffix added to its
        // URL.
        if (!StringUtil.isNullOrBlank(columnModel.cover)) {
            b.imageUrl = columnModel.cover + "?imageMogr2/size-limit/300k!"
        }
        val plat = ShareSDK.getPlatform(QQ.NAME)
        plat.platformActionListener = this@HomeVideoDetailActivity
        plat.share(b)

    }

    /**
     * Same as doShareQq, with channel qz and the Qzone platform.
     */
    private fun doShareQzone() {
        val sp = Platform.ShareParams()
        sp.title = if (videoDetail?.title.equals(columnModel.title)) videoDetail?.title else "" + columnModel.title + " " + videoDetail?.title
        sp.titleUrl = "" + videoDetail?.shareLink + "?index=" + columnModel.playIndex + "&ch=qz&shared=1"
        sp.text = videoDetail?.content
        if (!StringUtil.isNullOrBlank(columnModel.cover)) {
            sp.imageUrl = columnModel.cover + "?imageMogr2/size-limit/300k!"
        }
        val qzone = ShareSDK.getPlatform(QZone.NAME)
        qzone.platformActionListener = this@HomeVideoDetailActivity
        qzone.share(sp)

    }

    /**
     * Shared as a web page, so the link goes in url rather than titleUrl.
     */
    private fun doShareWechat() {
        val b = Platform.ShareParams()
        b.shareType = Platform.SHARE_WEBPAGE
        b.title = if (videoDetail?.title.equals(columnModel.title)) videoDetail?.title else "" + columnModel.title + " " + videoDetail?.title
        b.text = videoDetail?.content
        b.url = "" + videoDetail?.shareLink + "?index=" + columnModel.playIndex + "&ch=wx&shared=1"
        if (!StringUtil.isNullOrBlank(columnModel.cover)) {
            b.imageUrl = columnModel.cover + "?imageMogr2/size-limit/300k!"
        }
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        wechat.platformActionListener = this@HomeVideoDetailActivity

        wechat.share(b)
    }

    /**
     * Same as doShareWechat for Moments, with channel wxq.
     */
    private fun doShareWechatMoments() {
        val b = Platform.ShareParams()
        b.shareType = Platform.SHARE_WEBPAGE
        b.title = if (videoDetail?.title.equals(columnModel.title)) videoDetail?.title else "" + columnModel.title + " " + videoDetail?.title
        b.text = videoDetail?.content
        b.url = "" + videoDetail?.shareLink + "?index=" + columnModel.playIndex + "&ch=wxq&shared=1"
        if (!StringUtil.isNullOrBlank(columnModel.cover)) {
            b.imageUrl = columnModel.cover + "?imageMogr2/size-limit/300k!"
        }
        val wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME)
        wechatMoments.platformActionListener = this@HomeVideoDetailActivity
        wechatMoments.share(b)

    }

    /**
     * The Weibo text needs a short link, so the long link is URL-encoded and sent to the short-URL
     * service first. The share is built and sent only in the success callback. A successful reply
     * with an empty list does nothing and shows no message. An error status or a failure shows a
     * toast.
     */
    private fun doShareWeibo() {
        val b = Platform.ShareParams()
        var link: String = "" + videoDetail?.shareLink + "?index=" + columnModel.playIndex + "&ch=wb&shared=1"
        Api.getRetrofitService().getShortUrl(MessageFormat.format("http://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(link))).enqueue(object : retrofit2.Callback<List<ShortUrlModel>> {
            override fun onResponse(call: Call<List<ShortUrlModel>>?, response: Response<List<ShortUrlModel>>) {
                if (response.isSuccessful) {
                    val list = response.body()
                    if (list != null && list.size > 0) {
                        // Only the first short URL is used.
                        b.text = "【分享自@示例应用】  关注了有意思的主题#" + videoDetail?.title + "#  快来关注哦" + list[0].url_short
                        if (!StringUtil.isNullOrBlank(columnModel.cover)) {
                            b.imageUrl = columnModel.cover + "?imageMogr2/size-limit/300k!"
                        }
                        val weibo = ShareSDK.getPlatform(SinaWeibo.NAME)
                        weibo.platformActionListener = this@HomeVideoDetailActivity
                        weibo.share(b)
                    }
                } else {
                    ToastUtil.showToast(context, "获取短链接失败")
                }
            }

            override fun onFailure(call: Call<List<ShortUrlModel>>?, t: Throwable?) {
                t!!.printStackTrace()
                ToastUtil.showToast(context, "获取短链接失败")
            }
        })

    }

    /**
     * The copied link carries the index and the shared flag but no channel tag.
     */
    private fun doCopyLink() {
        val link: String = "" + videoDetail?.shareLink + "?index=" + columnModel.playIndex + "&shared=1"
        AppUtil.copyToClipboard(link, context)
        ToastUtil.showToast(context, AppUtil.getString(R.string.copy_success))
    }

    /**
     * Each result is passed on as a message code through UIHandler with this activity as callback,
     * and handleMessage shows the toast: 1 for success, 2 for error, 3 for cancel. Only success
     * puts the platform name in msg.obj, which handleMessage does not read.
     */
    override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
        val msg = Message()
        msg.what = 1
        msg.obj = platform.getName()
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

    /**
     * Returns false for every code; unknown codes get no toast.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {//成功
                ToastUtil.showToast(context, "分享成功")
            }
            2 -> {//失败
                ToastUtil.showToast(context, "分享失败")
            }
            3 -> {//取消
                ToastUtil.showToast(context, "取消分享")
            }
        }
        return false
    }

    @BindLayout(R.layout.home_video_detail_video_part_item)
    inner class VideoPartsViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<VideoDetailPart>(itemView) {
        /**
         * Both colours are set on every bind, so no row keeps the highlight from earlier data.
         */
        override fun updateItemAtPosition(context: Context, data: VideoDetailPart, position: Int) {
            // Full-width characters in titles are shown half-width. The duration is multiplied by
            // 1000 before formatting, so 90 is passed as 90000.
            itemView.findViewById<TTTextView>(R.id.title).text = data.title.toHalfWidth()
            itemView.findViewById<TTLightTextView>(R.id.duration).text = "-  " + DateUtil.getInstance().formatDuration(data.duration * 1000)
            // A tap reloads that part and records its index and id. showVideoDetail uses them to
            // mark the current row, and the share helpers put the index in links.
            itemView.setOnClickListener {
                detailPresenter.loadDetail(data.articleId)
                columnModel.playIndex = videoDetail!!.videoParts.indexOf(data)
                columnModel.playId = data.articleId
            }
            if (data.isCurrent) {
                itemView.findViewById<TTTextView>(R.id.title).setTextColor(context.resources.getColor(R.color.color_red))
                itemView.findViewById<TTLightTextView>(R.id.duration).setTextColor(context.resources.getColor(R.color.color_red))
            } else {
                itemView.findViewById<TTTextView>(R.id.title).setTextColor(context.resources.getColor(R.color.black))
                itemView.findViewById<TTLightTextView>(R.id.duration).setTextColor(context.resources.getColor(R.color.color_666666))
            }
        }
    }
}
