/*
 * Shows one Q&A theme: a header with cover, author and intro above a list of questions that can
 * switch between a hot order and a new order, with pull-to-refresh and paging. initData reads the
 * id and asks the presenter for the detail. showDetail fills the header, seeds both question lists
 * and replays a tab click, and addQuestions appends later pages. Each tab keeps its own list,
 * while the adapter holds only the tab that sortType selects. Share actions build a channel-tagged
 * link from the theme's share URL and hand it to ShareSDK, whose results come back through
 * handleMessage as toasts, and praise taps go to the presenter with the tapped question recorded
 * in praiseTargets.
 */
package com.fentanix.app.v1.qa.detail

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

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
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fentanix.app.R
import com.fentanix.app.TTApplication
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.ImageLoaderOptionFactory
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.DataFormatUtil
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.utils.StringUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.common.widget.CircleImageView
import com.fentanix.app.common.widget.RatioImageView
import com.fentanix.app.common.widget.TTLightTextView
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.dialog.IAlertShareDialog
import com.fentanix.app.dialog.LoginDialog
import com.fentanix.app.v1.common.model.ShortUrlModel
import com.fentanix.app.v1.common.retrofit.Api
import com.fentanix.app.v1.common.widget.NavigationFloat
import com.fentanix.app.v1.home.activity.PublishQAActivity
import com.fentanix.app.v1.qa.QADetailModel
import com.fentanix.app.v1.qa.Question
import com.fentanix.app.v1.qa.detail.answer.AnswerListActivity
import com.mob.tools.utils.UIHandler
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.net.URLEncoder
import java.text.MessageFormat
import java.util.HashMap
import java.util.LinkedList

import kotlinx.android.synthetic.main.activity_qa_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.jetbrains.anko.startActivity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the presenter's view, the refresh layout's delegate, the ShareSDK listener and the
 * handler callback for share results, so all of these flows call back into this one object.
 */
class QADetailActivity : TTBaseActivity(), QADetailContract.View, BGARefreshLayout.BGARefreshLayoutDelegate, PlatformActionListener, Handler.Callback {

    companion object {
        /**
         * Sort type of the hot tab and the starting value of sortType. It is also the type passed
         * to loadQuestions and addQuestions, and addQuestions treats any other type as the new
         * tab.
         */
        val HOT_SORT_TYPE = 0
        private val NEW_TYPE = 1
    }


    protected override fun getLayoutId(): Int {
        return R.layout.activity_qa_detail
    }

    /**
     * Set by the presenter and by showDetail from the size of the first page. Loading more for a
     * tab only starts while its flag is true.
     */
    private var hasMoreNew = false
    private var hasMoreHot = false;
    override fun setHasMoreNew(hasMore: Boolean) {
        this.hasMoreNew = hasMore
    }

    override fun setHasMoreHot(hasMore: Boolean) {
        this.hasMoreHot = hasMore;
    }

    /**
     * Created on first use, which is the loadDetail call in initData, with this activity as its
     * view.
     */
    private val detailPresenter: QADetailContract.Presenter by lazy {
        QADetailPresenter(this)
    }
    /**
     * showLoading and onPraiseFinished post to the UI thread, so they can be called from any thread.
     */
    override fun onPraiseFinished() {
        runOnUiThread {
            DialogUtils.dismissProgress()
        }

    }

    /**
     * Hides the list and the refresh layout and shows the error view, whose refresh button reruns
     * initData.
     */
    override fun showLoadError() {
        root_view?.setErrorViewVisible(true)
        root_view?.setBlankViewWithText(false, "")
        bga_refresh?.visibility = View.GONE
        recy_view?.visibility = View.GONE
    }

    override fun showLoading() {
        runOnUiThread {
            DialogUtils.showProgress(this@QADetailActivity)
        }
    }

    /**
     * Shows the blank view with its text and hides the list, the same way showLoadError does.
     */
    override fun showEmpty() {
        root_view?.setBlankViewWithText(true, "暂无数据")
        root_view?.setErrorViewVisible(false)
        bga_refresh?.visibility = View.GONE
        recy_view?.visibility = View.GONE
    }

    /**
     * Ends both the pull-to-refresh and the load-more states, so the layout accepts the next
     * gesture whichever of the two started the load.
     */
    override fun hideLoading() {
        bga_refresh?.endRefreshing()
        bga_refresh?.endLoadingMore()
    }


    /**
     * Inflated once with no parent and reused. showDetail rebinds its views and adds it again as
     * the adapter's header on every load.
     */
    private val headerView by lazy {
        layoutInflater.inflate(R.layout.qa_detail_header, null);
    }
    /**
     * Holds only the questions of the tab being shown. Its data is replaced on each tab switch.
     */
    private val questionAdapter by lazy {
        QuestionAdapter()
    }

    /**
     * Kept across reloads: showDetail replays the click for this tab, so a refresh leaves the user
     * on the same tab.
     */
    private var sortType = HOT_SORT_TYPE
    /**
     * Every hot question loaded so far. Its last element is the cursor for the next hot page.
     */
    private val hotQuestionList by lazy {
        LinkedList<Question>()
    }
    private val newQuestionList by lazy {
        LinkedList<Question>()
    }
    /**
     * Filled from the theme by showDetail, which is also where the share button gets its listener,
     * so a share always follows a loaded detail.
     */
    private var shareUrl = "";
    private var shareTitle = "";
    private var coverUrl = "";
    private var shareContent = ""

    /**
     * Runs for the messages posted by onComplete, onError and onCancel, which send 1, 2 and 3 for
     * the success, failure and cancel toasts. Any other value does nothing, and returning false
     * reports the message as not consumed.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            1 -> {
                ToastUtil.showToastOnUiThread(context, "分享成功")
            }
            2 -> {
                ToastUtil.showToastOnUiThread(context, "分享失败")
            }
            3 -> {
                ToastUtil.showToastOnUiThread(context, "取消分享")
            }
        }
        return false
    }

    /**
     * Stays -1 when no usable id was given, and that -1 is then passed to the presenter as is.
     */
    private var questionId = (-1).toLong()
    /**
     * The "data" extra gives the id, and a deep link's "id" query parameter overrides it. A
     * missing or non-numeric id falls back to -1.
     */
    override fun initData() {
        questionId = intent.getLongExtra("data", -1);
        val data = intent.data
        if (data != null) {
            data.getQueryParameter("type")
            val id = data.getQueryParameter("id")
            questionId = id?.toLongOrNull() ?: -1L
        }
        // Every refresh, retry and post event goes through here, so each of them reloads the whole
        // detail rather than one tab.
        detailPresenter.loadDetail(questionId)
    }

    override fun initViews() {
        navi.setTitle("问答详情")
        // This registration pairs with the unregister in onDestroy, and onEvent only hears new
        // posts while it holds.
        EventBus.getDefault().register(this)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        recy_view?.layoutManager = layoutManager
        // Draws a 10dp light grey gap under every row, the last one included.
        recy_view?.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).apply {
            color(Color.parseColor("#f7f7f7"))
            size(ScreenUtil.dpToPx(10f))
            showLastDivider()
        }.build())
        recy_view?.adapter = questionAdapter
        bga_refresh?.setDelegate(this)
        bga_refresh?.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true))

        root_view.refreshButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                initData()
            }

        })
        // scrolled adds up each dy into the total vertical offset from the top. For example,
        // scrolling down 30 and then up 10 passes 20 to the navigation bar.
        recy_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var scrolled = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrolled += dy
                LogUtil.logError("tag--", scrolled.toString() + "---" + dy);
                navi.setScrollHeight(scrolled)
            }

        })

        // Switching tabs only swaps the adapter's data for the stored list and makes no request.
        // Red text and a visible underline mark the chosen tab, and the other tab goes back to the
        // title color.
        headerView.findViewById<TTTextView>(R.id.newest).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                headerView.findViewById<TTTextView>(R.id.newest)
                        .setTextColor(resources.getColor(R.color.color_red))
                headerView.findViewById<View>(R.id.lineNewest).visibility = View.VISIBLE
                headerView.findViewById<TTTextView>(R.id.hottest)
                        .setTextColor(resources.getColor(R.color.title_color));
                headerView.findViewById<View>(R.id.lineHottest).visibility = View.INVISIBLE

                // sortType changes before the data swap, so pages that arrive later go to the
                // adapter only if they belong to this tab.
                sortType = NEW_TYPE
                questionAdapter.data.clear()
                questionAdapter.data.addAll(newQuestionList)
                questionAdapter.notifyDataSetChanged()
            }

        })
        headerView.findViewById<TTTextView>(R.id.hottest).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                headerView.findViewById<TTTextView>(R.id.hottest)
                        .setTextColor(resources.getColor(R.color.color_red))
                headerView.findViewById<View>(R.id.lineHottest).visibility = View.VISIBLE
                headerView.findViewById<TTTextView>(R.id.newest)
                        .setTextColor(resources.getColor(R.color.title_color));
                headerView.findViewById<View>(R.id.lineNewest).visibility = View.INVISIBLE
                // Same as the new tab, with the roles of the two tabs swapped.
                sortType = HOT_SORT_TYPE

                questionAdapter.data.clear()
                questionAdapter.data.addAll(hotQuestionList)
                questionAdapter.notifyDataSetChanged()
            }

        })

        // Opens the answer list for the tapped question, passing its id under "data".
        questionAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val question = adapter.getItem(position) as Question
                startActivity<AnswerListActivity>(
                        "data" to question.id
                );
            }

        })
    }


    /**
     * Only the tab being shown loads more, and only when its last page was full. The last
     * question of that tab's list is the presenter's paging cursor.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        // Only one tab can match sortType, so at most one branch fires. If neither tab has more,
        // returning false tells the layout that no loading started.
        if (!bga_refresh.isLoadingMore) {
            if (hasMoreNew && sortType == NEW_TYPE) {
                detailPresenter.loadQuestions(NEW_TYPE, questionId, newQuestionList.last())
                return true
            }
        }
        if (!bga_refresh.isLoadingMore) {
            if (hasMoreHot && sortType == HOT_SORT_TYPE) {
                detailPresenter.loadQuestions(HOT_SORT_TYPE, questionId, hotQuestionList.last())
                return true
            }
        }

        return false
    }


    /**
     * Pull-to-refresh reloads everything from the start, not just the tab being shown.
     */
    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        initData()
    }

    /**
     * Each share callback only posts a code through UIHandler, and handleMessage shows the toast.
     */
    override fun onCancel(platform: Platform, action: Int) {
        val msg = Message()
        msg.what = 3
        UIHandler.sendMessage(msg, this)
    }

    override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {
        val msg = Message()
        msg.what = 1
        // The platform name rides along as obj, but handleMessage only reads what.
        msg.obj = platform.name
        UIHandler.sendMessage(msg, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onError(platform: Platform, action: Int, error: Throwable) {
        val msg = Message()
        msg.what = 2
        UIHandler.sendMessage(msg, this)
        LogUtil.logError("onError", error.toString())
    }

    /**
     * A newly posted question reloads this screen. Other event types are ignored.
     */
    @Subscribe
    public fun onEvent(event: Event) {
        if (event.eventType == Event.EventType.POST_QA) {
            initData()
        }
    }


    /**
     * Appends a page to the list for its type and skips questions already there, so a page that
     * overlaps the last one adds nothing twice. Because contains scans a LinkedList, each page
     * costs about list size times page size comparisons.
     */
    override fun addQuestions(more: List<Question>, type: Int) {
        if (type == HOT_SORT_TYPE) {
            more.filter {
                !hotQuestionList.contains(it)
            }.forEach {
                hotQuestionList.add(it)
            }
        } else {
            more.filter {
                !newQuestionList.contains(it)
            }.forEach {
                newQuestionList.add(it)
            }
        }
        // Rows reach the adapter only when the page's type is the tab being shown. For example,
        // with the hot tab showing [a, b], a type 0 page [b, c] turns both hotQuestionList and the
        // adapter into [a, b, c], while a type 1 page changes only newQuestionList.
        more.filter {
            type == sortType && !questionAdapter.data.contains(it)
        }.forEach {
            questionAdapter.data.add(it)
        }
        questionAdapter.notifyDataSetChanged()
    }

    override fun getContext(): Context {
        return context;
    }

    override fun showDetail(theme: QADetailModel) {
        // The share fields are stored first, so shares always use the latest theme.
        this.shareUrl = theme.theme.shareUrl
        this.shareTitle = theme.theme.title
        this.coverUrl = theme.theme.cover
        this.shareContent = theme.theme.content

        // Undoes whatever showLoadError or showEmpty did, before any content is bound.
        root_view.setErrorViewVisible(false)
        root_view.setBlankViewWithText(false, "")
        bga_refresh.visibility = View.VISIBLE;
        recy_view.visibility = View.VISIBLE;

        val backgroundImage = headerView.findViewById<RatioImageView>(R.id.backgroundImage)
        // Sets the image's ratio to 1.68 before the cover loads into it.
        backgroundImage.setRatio(1.68f)
        ImageLoader.getInstance().displayImage(
                theme.theme.cover,
                headerView.findViewById<RatioImageView>(R.id.backgroundImage),
                ImageLoaderOptionFactory.coverOptions()
        );
        ImageLoader.getInstance().displayImage(
                theme.theme.autherAvatar,
                headerView.findViewById<CircleImageView>(R.id.authorAvatar),
                ImageLoaderOptionFactory.avatarOptions()
        )
        headerView.findViewById<TTTextView>(R.id.authorName).setText(theme.theme.autherName)
        headerView.findViewById<TTTextView>(R.id.authorIntro).setText(theme.theme.autherIntro)
        headerView.findViewById<TTLightTextView>(R.id.content).text = theme.theme.content
        headerView.findViewById<TTTextView>(R.id.questionCount).setText("问题进行中，共有" + theme.theme.questionCount + "个问题")
        // Both lists are replaced, not merged, so a reload drops any pages loaded earlier. A first
        // page of 15 or more means more may exist: 15 new questions sets hasMoreNew to true, and
        // 14 sets it to false.
        newQuestionList.clear()
        newQuestionList.addAll(theme.newQuestion)
        setHasMoreNew(theme.newQuestion.size >= 15)
        hotQuestionList.clear()
        hotQuestionList.addAll(theme.hotQuestion)
        setHasMoreHot(theme.hotQuestion.size >= 15)
        // Replaying the current tab's click fills the adapter from the fresh list and resets the
        // tab styling, so this has to come after both lists are filled.
        if (sortType == NEW_TYPE) {
            headerView.findViewById<TTTextView>(R.id.newest).performClick()
        } else if (sortType == HOT_SORT_TYPE) {
            headerView.findViewById<TTTextView>(R.id.hottest).performClick()
        }

        recy_view.removeAllViews()
        // The header is removed and added again, so repeated loads keep exactly one header.
        questionAdapter.removeAllHeaderView()
        questionAdapter.addHeaderView(headerView)
        navi.setOnRightClickListener(object : NavigationFloat.onRightClickListener {
            override fun onRightClick() {
                val shareDialog = IAlertShareDialog(this@QADetailActivity, R.style.CustomAlertDialogBackground, object : IAlertShareDialog.IShareListener {
                    override fun onShare(shareWay: Int) {
                        // Each code from the dialog picks one channel, and unknown codes do
                        // nothing.
                        when (shareWay) {
                            17 -> {
                                shareToWechat()
                            }
                            34 -> {
                                shareToMoments()
                            }
                            51 -> {
                                shareToQq()
                            }
                            68 -> {
                                shareToQZone()
                            }
                            85 -> {
                                shareToWeibo()
                            }
                            102 -> {
                                copyLink()
                            }
                            else -> {

                            }
                        }
                    }

                })
                shareDialog.show()
            }

        })

        makeQuestion.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without a token the login dialog opens, and the publish screen starts only after
                // a successful login. Both paths pass the theme id and QorA set to "Q".
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    LoginDialog(context, object : LoginDialog.LoginSuccessListener {
                        override fun onLoginSuccess() {
                            startActivity<PublishQAActivity>("id" to questionId,
                                    "QorA" to "Q");
                        }

                    }).show();
                } else {
                    startActivity<PublishQAActivity>("id" to questionId,
                            "QorA" to "Q");
                }


            }

        })
    }

    /**
     * 复制链接
     */
    private fun copyLink() {
        // Use "&" when the link already has a query string and "?" otherwise. The result is kept
        // local, so the next share builds on the plain shareUrl.
        val link = if (shareUrl.contains("?")) {
            "$shareUrl&shared=1&type=13&id=$questionId"
        } else {
            "$shareUrl?shared=1&type=13&id=$questionId"
        }
        AppUtil.copyToClipboard(link, context)
        ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success))
    }
    /**
     * 微信朋友圈
     */
    private fun shareToMoments() {
        // Shares a web page with title, content and a link tagged ch=wxq. With questionId 42, a
        // shareUrl of "x" gives "x?ch=wxq&shared=1&type=13&id=42", and "x?a=1" gives
        // "x?a=1&ch=wxq&shared=1&type=13&id=42".
        val sp = Platform.ShareParams()
        sp.setShareType(Platform.SHARE_WEBPAGE)
        sp.setTitle(shareTitle)
        sp.setText(shareContent)
        val link = if (shareUrl.contains("?")) {
            "$shareUrl&ch=wxq&shared=1&type=13&id=$questionId"
        } else {
            "$shareUrl?ch=wxq&shared=1&type=13&id=$questionId"
        }

        sp.url = link
        // The cover is attached only when there is one, with the size-limit suffix added to its
        // URL.
        if (!StringUtil.isNullOrBlank(coverUrl)) {
            sp.imageUrl = coverUrl + "?imageMogr2/size-limit/300k!"
        }
        val wechat = ShareSDK.getPlatform(WechatMoments
                .NAME)
        // This activity receives the result, which ends up in handleMessage.
        wechat.platformActionListener = this
        wechat.share(sp)
    }

    /**
     * 微信好友
     */
    private fun shareToWechat() {
        // Built the same way as shareToMoments, but tagged ch=wx and sent to the friends platform.
        val sp = Platform.ShareParams()
        sp.setShareType(Platform.SHARE_WEBPAGE)
        sp.setTitle(shareTitle)
        sp.setText(shareContent)
        val link = if (shareUrl.contains("?")) {
            "$shareUrl&ch=wx&shared=1&type=13&id=$questionId"
        } else {
            "$shareUrl?ch=wx&shared=1&type=13&id=$questionId"
        }

        sp.setUrl(link)
        if (!StringUtil.isNullOrBlank(coverUrl)) {
            sp.setImageUrl(coverUrl + "?imageMogr2/size-limit/300k!")
        }
        val wechat = ShareSDK.getPlatform(Wechat.NAME)
        wechat.platformActionListener = this
        wechat.share(sp)

    }
    /**
     * QQ好友
     */
    private fun shareToQq() {
        // QQ gets the link as the title URL, not as a web page URL, tagged ch=qq, and no share
        // type is set.
        val sp = Platform.ShareParams()
        sp.setTitle(shareTitle)
        val link = if (shareUrl.contains("?")) {
            "$shareUrl&ch=qq&shared=1&type=13&id=$questionId"
        } else {
            "$shareUrl?ch=qq&shared=1&type=13&id=$questionId"
        }
        sp.setTitleUrl(link)
        sp.setText(shareContent)
        if (!StringUtil.isNullOrBlank(coverUrl)) {
            sp.setImageUrl(coverUrl + "?imageMogr2/size-limit/300k!")
        }
        val platform = ShareSDK.getPlatform(QQ
                .NAME)
        platform.platformActionListener = this
        platform.share(sp)

    }

    /**
     * QQ空间
     */
    private fun shareToQZone() {
        // Same shape as shareToQq, tagged ch=qz and sent to QZone.
        val sp = Platform.ShareParams()
        sp.setTitle(shareTitle)
        val link = if (shareUrl.contains("?")) {
            "$shareUrl&ch=qz&shared=1&type=13&id=$questionId"
        } else {
            "$shareUrl?ch=qz&shared=1&type=13&id=$questionId"
        }

        sp.setTitleUrl(link)
        sp.setText(shareContent)
        if (!StringUtil.isNullOrBlank(coverUrl)) {
            sp.setImageUrl(coverUrl + "?imageMogr2/size-limit/300k!")
        }
        val qzone = ShareSDK.getPlatform(QZone.NAME)
        qzone.platformActionListener = this
        qzone.share(sp)
    }

    /**
     * 新浪微博
     */
    private fun shareToWeibo() {
        // The link is shortened first by a network call. The text set here is replaced once the
        // short URL arrives, and the share itself only runs inside the response callback.
        val sp = Platform.ShareParams()
        sp.setText(shareContent)
        val link = if (shareUrl.contains("?")) {
            "$shareUrl&ch=wb&shared=1&type=13&id=$questionId"
        } else {
            "$shareUrl?ch=wb&shared=1&type=13&id=$questionId"
        }
        // The long link is URL-encoded before it goes into the url_long parameter.
        val urlOfSina = MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=SINA_APP_KEY&url_long={0}", URLEncoder.encode(link))
        Api.getRetrofitService().getShortUrl(urlOfSina)
                .enqueue(object : Callback<List<ShortUrlModel>> {
                    // A failed request only shows a toast, and nothing is shared.
                    override fun onFailure(call: Call<List<ShortUrlModel>>?, t: Throwable?) {
                        t!!.printStackTrace()
                        ToastUtil.showToastOnUiThread(context, "获取短链接失败")
                    }

                    override fun onResponse(call: Call<List<ShortUrlModel>>?, response: Response<List<ShortUrlModel>>?) {
                        if (response!!.isSuccessful) {
                            val list = response.body()
                            // An empty or missing body ends here with no share and no toast.
                            // Otherwise the text is rebuilt from the title and the first short
                            // URL.
                            if (list != null && list.size > 0) {
                                sp.setText("【分享自@示例应用】  关于#" + shareTitle +
                                        "#问答 快来学习吧" + list[0].url_short)
                                if (!StringUtil.isNullOrBlank(coverUrl)) {
                                    sp.setImageUrl(coverUrl + "?imageMogr2/size-limit/300k!")
                                }
                                val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
                                platform.setPlatformActionListener(this@QADetailActivity)
                                platform.share(sp)
                            }
                        } else {
                            ToastUtil.showToastOnUiThread(context, "获取短链接失败")
                        }

                    }

                })


    }



    /**
     * Binds one question row, with an answer block that appears only for an answer with a non-zero
     * id.
     */
    inner class QuestionAdapter : BaseQuickAdapter<Question, BaseViewHolder>(R.layout.question_list_item) {
        override fun convert(helper: BaseViewHolder, item: Question) {
            ImageLoader.getInstance().displayImage(
                    item.userAvatar,
                    helper.itemView.findViewById<CircleImageView>(R.id.avatar),
                    (option)
            )
            helper.itemView.findViewById<TTTextView>(R.id.nickname).setText(item.userName)
            // createTime is formatted with this pattern first and then turned into a short
            // relative time.
            helper.itemView.findViewById<TTLightTextView>(R.id.createTime).setText(DataFormatUtil.formatRelativeTimeShort(DateUtil.getInstance().formatWithPattern(item.createTime, "yyyy年MM月dd日 HH:mm:ss")))
            helper.itemView.findViewById<TTTextView>(R.id.commentCount).setText(item.commentCount.toString())
            helper.itemView.findViewById<TTTextView>(R.id.questionContent).setText(item.content)
            if (item.answer != null && item.answer!!.id != 0.toLong()) {
                helper.itemView.findViewById<LinearLayout>(R.id.answerLayout).visibility = View.VISIBLE
                helper.itemView.findViewById<View>(R.id.answerLine).visibility = View.VISIBLE
                ImageLoader.getInstance().displayImage(
                        item.answer!!.userAvatar,
                        helper.itemView.findViewById<CircleImageView>(R.id.answerAvatar),
                        (option)
                )
                helper.itemView.findViewById<TTTextView>(R.id.answerNickname).setText(item.answer!!.userName)
                helper.itemView.findViewById<TTLightTextView>(R.id.answerCreateTime).setText(DataFormatUtil.formatRelativeTimeShort(DateUtil.getInstance().formatWithPattern(item.answer!!.createTime, "yyyy年MM月dd日 HH:mm:ss")))
                helper.itemView.findViewById<TTTextView>(R.id.praiseCount).setText(item.answer!!.praiseCount.toString())
                helper.itemView.findViewById<TTTextView>(R.id.answerContent).setText(item.answer!!.content)

                // An isOwner of 1 shows the owner marker, and any other value hides it.
                helper.itemView.findViewById<TTTextView>(R.id.isOwner).visibility = if (item.answer!!.isOwner == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // "A" shows the praised icon, which matches updatePraiseStatus counting "A" as a
                // praise.
                if (item.answer!!.praised == "A") {
                    helper.itemView.findViewById<ImageView>(R.id.icon_praise).setBackgroundResource(R.drawable.has_favour);
                } else {
                    helper.itemView.findViewById<ImageView>(R.id.icon_praise).setBackgroundResource(R.drawable.no_favour);
                }

                // Rebinding a recycled row replaces its listener, so a tap always acts on the item
                // bound most recently. The minus 1 turns the adapter position into a data index
                // because the header sits at position 0.
                helper.itemView.findViewById<ImageView>(R.id.icon_praise).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Recorded before the login check, so updatePraiseStatus can find the
                        // question on both the logged-in path and the login dialog path.
                        praiseTargets[helper.adapterPosition - 1] = item
                        if (StringUtil.isNullOrBlank(TTApplication.getUserToken(this@QADetailActivity.context))) {
                            LoginDialog(this@QADetailActivity.context, object : LoginDialog.LoginSuccessListener {
                                override fun onLoginSuccess() {
                                    detailPresenter.praiseAnswer(item.answer!!.id, helper.adapterPosition - 1);
                                }

                            }).show();
                        } else {
                            detailPresenter.praiseAnswer(item.answer!!.id, helper.adapterPosition - 1);
                        }


                    }

                })

            }else{
                helper.itemView.findViewById<LinearLayout>(R.id.answerLayout).visibility = View.GONE
                helper.itemView.findViewById<View>(R.id.answerLine).visibility = View.GONE
            }
        }

        /**
         * Avatar options are created once per adapter and shared by every row.
         */
        private val option: DisplayImageOptions by lazy {
            ImageLoaderOptionFactory.avatarOptions()
        }
    }


    /**
     * Maps a data index to the question whose praise was tapped. updatePraiseStatus removes each
     * entry, and a second tap on the same row before the reply overwrites it.
     */
    private val praiseTargets = HashMap<Int, Question>()

    /**
     * The position is a data index, not an adapter position: the praise click passes
     * adapterPosition - 1 because the header view takes adapter position 0. It looks up the
     * question recorded when the praise was tapped, so a refresh or a tab switch before the reply
     * arrives does not change another row.
     */
    override fun updatePraiseStatus(position: Int, status: String) {
        // With nothing recorded for this position, nothing changes. With status "A" a count of 4
        // becomes 5, and with any other status 4 becomes 3.
        val question = praiseTargets.remove(position) ?: return
        question.answer!!.praised = status;
        if (status == "A") {
            question.answer!!.praiseCount++;
        } else {
            question.answer!!.praiseCount--;
        }
        questionAdapter.notifyDataSetChanged()
    }

}
