/*
 * Shows one exhibition's detail page and lets the user enroll in it or share it. initViews sets up
 * pull-to-refresh, the retry button, the web view and the share dialog, then asks the presenter to
 * load the exhibition whose id came in the intent. The presenter answers through the View
 * callbacks (loading, content, failure, empty, join-button state), and showExhibition stores the
 * model in `exhibition`, which the share methods, the JavaScript bridge and the web client all
 * read later. Sharing first builds `shareLink` in the dialog listener, then a per-platform method
 * tags it with a channel and hands it to ShareSDK. Platform results come back through the
 * PlatformActionListener callbacks, which post a Message that handleMessage turns into a toast.
 */
package com.fentanix.app.v1.exhibition.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.TextView

import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.tencent.qzone.QZone
import cn.sharesdk.wechat.moments.WechatMoments

import com.fentanix.app.R
import com.fentanix.app.TTApplication
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.factory.WebSettingsFactory
import com.fentanix.app.common.utils.AppUtil
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.StringUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.common.widget.RootView
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.dialog.IAlertShareDialog
import com.fentanix.app.dialog.LoginDialog
import com.fentanix.app.v1.common.model.ShortUrlModel
import com.fentanix.app.v1.common.retrofit.Api
import com.fentanix.app.v1.common.webview.BaseJSObject
import com.fentanix.app.v1.common.webview.BaseWebChromeClient
import com.fentanix.app.v1.common.webview.BaseWebViewClient
import com.fentanix.app.v1.common.widget.NavigationFloat
import com.fentanix.app.v1.common.widget.ObservableWebview
import com.fentanix.app.v1.discover.activity.MapActivity
import com.fentanix.app.v1.discover.model.DiscoverListModel
import com.fentanix.app.v1.discover.model.ExhibitionsModel
import com.mob.tools.utils.UIHandler

import java.net.URLEncoder
import java.text.MessageFormat

import kotlinx.android.synthetic.main.activity_exhibition_detail.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the presenter's View, as the listener for every ShareSDK share it starts, and as the
 * Handler.Callback that receives the share-result messages.
 */
class ExhibitionsDetailActivity : TTBaseActivity(), ExhibitionsDetailContract.View,
    PlatformActionListener, Handler.Callback {

    /**
     * Built on the first presenter() call, so the presenter is not created before the activity is.
     */
    private val presenterLazy = lazy { ExhibitionsDetailPresenter(this) }
    /**
     * Read from the "id" extra once and cached; -1 when the extra is missing.
     */
    private val exhibitionIdLazy = lazy { intent.getLongExtra("id", -1) }

    /**
     * Set only by showExhibition, so it stays null until the first successful load; the share
     * dialog and JumpToMapView return early while it is null.
     */
    private var exhibition: ExhibitionsModel? = null
    /**
     * Rebuilt in the share dialog listener before any shareTo method runs. It always ends in a
     * query part, so the "&ch=..." suffixes below can append directly.
     */
    private var shareLink: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_exhibition_detail
    }

    private fun endRefresh() {
        bga_refresh.endRefreshing()
    }

    /**
     * Shares a text-and-image card whose title links to the link tagged ch=qq. The cover gets a
     * fixed suffix and is attached only when it is not blank.
     */
    private fun shareToQq() {
        val sp = Platform.ShareParams()
        sp.title = exhibition?.title
        sp.titleUrl = shareLink + "&ch=qq"
        sp.text = exhibition?.subTitle
        if (!StringUtil.isNullOrBlank(exhibition?.cover)) {
            sp.imageUrl = exhibition?.cover + "?imageMogr2/size-limit/300k!"
        }
        val platform = ShareSDK.getPlatform(QQ.NAME)
        platform.platformActionListener = this
        // 执行图文分享
        platform.share(sp)
    }

    /**
     * Same card as the QQ share, but sent to QZone and tagged ch=qz.
     */
    private fun shareToQzone() {
        val sp = Platform.ShareParams()
        sp.title = exhibition?.title
        sp.titleUrl = shareLink + "&ch=qz"
        sp.text = exhibition?.subTitle
        if (!StringUtil.isNullOrBlank(exhibition?.cover)) {
            sp.imageUrl = exhibition?.cover + "?imageMogr2/size-limit/300k!"
        }
        val platform = ShareSDK.getPlatform(QZone.NAME)
        platform.platformActionListener = this
        // 执行图文分享
        platform.share(sp)
    }

    /**
     * Weibo needs a shortened link, so sharing waits for an asynchronous shortening call. No title
     * or title URL is set; the post text carries the exhibition title and the short link instead.
     */
    private fun shareToWeibo() {
        val sp = Platform.ShareParams()
        val weiboUrl = shareLink + "&ch=wb"
        Api.getRetrofitService()
            .getShortUrl(MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(weiboUrl)))
            .enqueue(object : Callback<List<ShortUrlModel>> {
                // Shortening failed, so nothing is shared and only a toast is shown.
                override fun onFailure(call: Call<List<ShortUrlModel>>?, t: Throwable?) {
                    t!!.printStackTrace()
                    ToastUtil.showToastOnUiThread(context, "获取短链接失败")
                }

                // Shares only on a successful, non-empty reply, using the first element's
                // url_short. A successful but empty reply ends silently, with no share and no
                // toast.
                override fun onResponse(call: Call<List<ShortUrlModel>>?, response: Response<List<ShortUrlModel>>?) {
                    if (response!!.isSuccessful) {
                        val model = response.body()
                        if (model != null && model.isNotEmpty()) {
                            sp.text = "【分享自@示例应用】  线下活动#${exhibition?.title}#  快来关注哦, 详情: ${model[0].url_short}"
                            if (!StringUtil.isNullOrBlank(exhibition?.cover)) {
                                sp.imageUrl = exhibition?.cover + "?imageMogr2/size-limit/300k!"
                            }
                            val platform = ShareSDK.getPlatform(SinaWeibo.NAME)
                            // The qualified this is needed because a plain this here would be the
                            // anonymous Callback, not the activity.
                            platform.platformActionListener = this@ExhibitionsDetailActivity
                            platform.share(sp)
                        }
                    } else {
                        ToastUtil.showToastOnUiThread(context, "获取短链接失败")
                    }
                }
            })
    }

    /**
     * Sent as a web-page share, so the tagged link goes in url rather than titleUrl; it is tagged
     * ch=wx.
     */
    private fun shareToWechat() {
        val sp = Platform.ShareParams()
        sp.shareType = Platform.SHARE_WEBPAGE
        sp.title = exhibition?.title
        sp.text = exhibition?.subTitle
        sp.url = shareLink + "&ch=wx"
        if (!StringUtil.isNullOrBlank(exhibition?.cover)) {
            sp.imageUrl = exhibition?.cover + "?imageMogr2/size-limit/300k!"
        }
        val platform = ShareSDK.getPlatform(cn.sharesdk.wechat.friends.Wechat.NAME)
        platform.platformActionListener = this
        // 执行图文分享
        platform.share(sp)
    }

    /**
     * Same web-page share as the WeChat one, sent to Moments and tagged ch=wxq.
     */
    private fun shareToMoments() {
        val sp = Platform.ShareParams()
        sp.shareType = Platform.SHARE_WEBPAGE
        sp.title = exhibition?.title
        sp.text = exhibition?.subTitle
        sp.url = shareLink + "&ch=wxq"
        if (!StringUtil.isNullOrBlank(exhibition?.cover)) {
            sp.imageUrl = exhibition?.cover + "?imageMogr2/size-limit/300k!"
        }
        val platform = ShareSDK.getPlatform(WechatMoments.NAME)
        platform.platformActionListener = this
        // 执行图文分享
        platform.share(sp)
    }

    /**
     * Copies the link exactly as built, without any ch tag.
     */
    private fun copyLink() {
        AppUtil.copyToClipboard(shareLink, context)
        ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success))
    }

    /**
     * Wires the web view and view client to the refresh layout and root view, and applies the
     * default settings through the factory, which receives both clients.
     */
    private fun initWebView() {
        val bgaRefresh: BGARefreshLayout = findViewById(R.id.bga_refresh)
        val webView: ObservableWebview = findViewById(R.id.webView)
        val rootView: RootView = findViewById(R.id.rootView)
        val client = MyWebviewClient(this, bgaRefresh, webView, rootView)
        val bgaRefreshChrome: BGARefreshLayout = findViewById(R.id.bga_refresh)
        val webViewChrome: ObservableWebview = findViewById(R.id.webView)
        val rootViewChrome: RootView = findViewById(R.id.rootView)
        val chromeClient = BaseWebChromeClient(this, bgaRefreshChrome, webViewChrome, rootViewChrome)
        WebSettingsFactory.createDefaultSettings(context, findViewById(R.id.webView), chromeClient, client)

        // Page script reaches JavaScriptObject under the name "stub".
        findViewById<ObservableWebview>(R.id.webView).addJavascriptInterface(JavaScriptObject(this, findViewById(R.id.webView)), "stub")
        // Forwards each scroll offset to the floating navigation bar so it can react to how far
        // the page has scrolled.
        findViewById<ObservableWebview>(R.id.webView).setCallback(object : ObservableWebview.Callback {
            override fun onScrolled(y: Int) {
                findViewById<NavigationFloat>(R.id.navi).setScrollHeight(y)
            }

        })
    }

    override fun showLoading() {
        DialogUtils.showProgress(activity)
    }

    /**
     * Called for an already-joined state: grey background and no click listener, so taps do
     * nothing.
     */
    override fun setJoinedButton(text: String) {
        findViewById<TextView>(R.id.enroll).text = text

        findViewById<TTTextView>(R.id.enroll).setBackgroundResource(R.drawable.grey_btn_shape)

        findViewById<TTTextView>(R.id.enroll).setOnClickListener(null)
    }

    /**
     * Also ends pull-to-refresh, so the spinner stops whether the load came from a pull, the retry
     * button or initViews.
     */
    override fun hideLoading() {
        DialogUtils.dismissProgress()
        endRefresh()
    }


    /**
     * Hides the content and the bottom bar behind the error view; showExhibition reverses this on
     * a later successful load.
     */
    override fun showLoadFailed() {
        findViewById<RootView>(R.id.rootView).setErrorViewVisible(true)
        bga_refresh.visibility = View.GONE
        confirm_layout.visibility = View.GONE
    }

    /**
     * Red, active state. A tap when no user token is stored opens the login dialog instead of
     * joining.
     */
    override fun setJoinButton(text: String) {
        findViewById<TextView>(R.id.enroll).text = text

        findViewById<TTTextView>(R.id.enroll).setBackgroundResource(R.drawable.red_btn_shape)

        findViewById<TTTextView>(R.id.enroll).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    val dialog = LoginDialog(context, object : LoginDialog.LoginSuccessListener {
                        override fun onLoginSuccess() {
                            // After login the detail is reloaded rather than joined directly, so
                            // the presenter can set the button state again for the signed-in user.
                            presenter().loadDetail(exhibitionId())
                        }
                    })
                    dialog.show()
                } else {
                    presenter().joinExhibition(exhibitionId())
                }
            }
        })
    }

    override fun showEmpty() {
        findViewById<RootView>(R.id.rootView).setBlankViewWithText(true, getString(R.string.blank_text))
        bga_refresh.visibility = View.GONE
        confirm_layout.visibility = View.GONE
    }

    /**
     * The what codes come from onComplete (1), onError (2) and onCancel (3); any other code is
     * ignored. Returning false reports the message as unhandled.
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
     * The web view is set up before the first loadDetail, so the loadUrl in showExhibition runs on
     * a configured view.
     */
    override fun initViews() {
        bga_refresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false))
        bga_refresh.setDelegate(object : BGARefreshLayout.BGARefreshLayoutDelegate {
            override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout) {
                presenter().loadDetail(exhibitionId())
            }

            // Returning false turns off load-more; only pull-to-refresh reloads.
            override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout): Boolean {
                return false
            }
        })

        rootView.refreshButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                presenter().loadDetail(exhibitionId())
            }
        })
        initWebView()
        // This is the first load. Later loads come from pull-to-refresh, the retry button or a
        // login.
        presenter().loadDetail(exhibitionId())

        rootView.refreshButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter().loadDetail(exhibitionId())
            }
        })
        // The right button of the floating navigation bar opens the share dialog. The chosen
        // target arrives as share_id.
        navi.setOnRightClickListener(object : NavigationFloat.onRightClickListener {
            override fun onRightClick() {
                val shareDialog = IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, object : IAlertShareDialog.IShareListener {
                    override fun onShare(share_id: Int) {
                        if (exhibition == null) {
                            return
                        }
                        if (exhibition?.shareUrl!!.contains("?")) {
                            shareLink = exhibition?.shareUrl + "&shared=1&count=${exhibition?.playerCount}&type=1003&id=${exhibition?.id}"
                        } else {
                            shareLink = exhibition?.shareUrl + "?shared=1&count=${exhibition?.playerCount}&type=1003&id=${exhibition?.id}"
                        }
                        // share targets: 17 WeChat, 34 Moments, 51 QQ, 68 QZone, 85 Weibo, 102 copy link
                        when (share_id) {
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
                                shareToQzone()
                            }
                            85 -> {
                                shareToWeibo()
                            }
                            102 -> {
                                copyLink()
                            }
                        }
                    }

                })
                shareDialog.show()
            }
        })
    }

    /**
     * Each ShareSDK callback posts a Message through UIHandler with this activity as the callback,
     * so the toast is shown from handleMessage.
     */
    override fun onCancel(platform: Platform, i: Int) {
        val msg = Message()
        msg.what = 3
        UIHandler.sendMessage(msg, this)
    }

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

        // The error is logged after the failure message has been posted.
        LogUtil.logError("onError", throwable.toString())
    }

    override fun getContext(): Context {
        return context
    }

    /**
     * Undoes showLoadFailed and showEmpty, so a reload after an error or empty result shows content
     * again.
     */
    override fun showExhibition(exhibitionsModel: ExhibitionsModel) {
        // Stored first because the share actions, the map jump and onPageFinished all read this
        // field.
        exhibition = exhibitionsModel
        rootView.setBlankViewWithText(false, "")
        rootView.setErrorViewVisible(false)
        bga_refresh.visibility = View.VISIBLE
        confirm_layout.visibility = View.VISIBLE

        val webUrl: String
        if (exhibition?.pageUrl!!.contains("?")) {
            webUrl = exhibition!!.pageUrl + "&count=" + exhibition!!.playerCount
        } else {
            webUrl = exhibition!!.pageUrl + "?count=" + exhibition!!.playerCount
        }
        findViewById<ObservableWebview>(R.id.webView).loadUrl(webUrl)
    }

    /**
     * Forces the lazy presenter; every load and join goes through here.
     */
    private fun presenter(): ExhibitionsDetailContract.Presenter = presenterLazy.value
    /**
     * Returns the cached intent id. -1 is passed to the presenter unchanged when no id was given.
     */
    private fun exhibitionId(): Long = exhibitionIdLazy.value

    /**
     * Bridge object exposed to page script. An inner class, so it reads the activity's current
     * `exhibition`.
     */
    private inner class JavaScriptObject(activity: Activity?, webView: WebView?) : BaseJSObject(activity, webView) {
        @JavascriptInterface
        fun JumpToMapView() {
            if (exhibition == null) {
                return
            }
            val intent = Intent(context, MapActivity::class.java)
            val model = DiscoverListModel()
            model.baiLatitude = exhibition!!.baiLatitude
            model.baiLongitude = exhibition!!.baiLongitude
            model.latitude = exhibition!!.gaoLatitude
            model.longitude = exhibition!!.gaoLongitude
            model.location = exhibition!!.location
            intent.putExtra("data", model)
            startActivity(intent)
        }
    }

    /**
     * Inner class, so it can read `exhibition` and find the activity's web view when a page
     * finishes.
     */
    private inner class MyWebviewClient(activity: Activity, bgaRefresh: BGARefreshLayout, webView: WebView, rootView: RootView) : BaseWebViewClient(activity, bgaRefresh, webView, rootView) {
        override fun onPageFinished(view: WebView, url: String) {
            // After every page load, calls the page's totalNum function with the current player
            // count, sending the app's request headers. Only then does the base client's
            // onPageFinished run.
            findViewById<ObservableWebview>(R.id.webView).loadUrl("javascript:totalNum(${exhibition?.playerCount})", TTApplication.getRequestHeaders(context))
            super.onPageFinished(view, url)
        }

    }
}
