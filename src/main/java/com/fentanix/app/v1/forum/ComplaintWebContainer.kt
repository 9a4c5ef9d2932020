/*
 * Shows a report page in a web view and lets that page file a complaint about the item whose id
 * came in the intent. initViews loads the page, the chrome client copies each page title into the
 * navigation bar, and the web view client keeps every link inside the same view. The page calls
 * complaint through the object registered as "stub". That call posts to the server and closes the
 * screen on a 200 status. All view lookups go through one id cache.
 */
package com.fentanix.app.v1.forum

import android.app.Activity
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.fentanix.app.R
import com.fentanix.app.TTApplication
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.factory.WebSettingsFactory
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.common.widget.NavigationBar
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.common.webview.BaseJSObject
import com.fentanix.app.v1.common.widget.ObservableWebview

import org.json.JSONObject

import java.text.MessageFormat

class ComplaintWebContainer : TTBaseActivity() {
    /**
     * Read once, on first use, and is -1 when the intent carries no "id" extra.
     */
    private val forumId by lazy {
        intent.getLongExtra("id",-1)
    }

    private val webViewClient = object :WebViewClient(){
        @Override
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true after loading the URL here keeps navigation inside this web view
            // instead of handing it to another app.
            view.loadUrl(url)
            return true
        }

    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            val navigationBar =
                getView(R.id.navigation_bar) as NavigationBar
            navigationBar.setTitle(title)
        }
    }


    private fun loadWebPage() {
        // Settings and clients are applied before the bridge is added and the page is loaded, so
        // the first load already uses them.
        WebSettingsFactory.createDefaultSettings(context, getView(R.id.web_view) as ObservableWebview, webChromeClient, webViewClient)
        (getView(R.id.web_view) as ObservableWebview).addJavascriptInterface(
            JavaScriptObject(this, getView(R.id.web_view) as ObservableWebview),
            "stub"
        )
        (getView(R.id.web_view) as ObservableWebview).loadUrl(
            String.format("https://img.forum.example/app/static/userReport.html", forumId,),
            TTApplication.getRequestHeaders(context)
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_web_container
    }

    override fun initViews() {
        loadWebPage()
    }

    override fun onBackPressed() {
        (getView(R.id.web_view) as ObservableWebview).destroy()
        finish()
    }

    private var viewCache: HashMap<Int, View>? = null
    open fun getView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A lookup that finds no view stores null, so the next call with that id searches again.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    private inner class JavaScriptObject(activity: Activity?, webView: WebView?) :
        BaseJSObject(activity, webView) {
        //投诉
        @JavascriptInterface
        fun complaint(type:Int) {
            DialogUtils.showProgress(this@ComplaintWebContainer)
            // forumId is turned into a string first because MessageFormat would group a plain
            // number, e.g. 1234567 as "1,234,567".
            val request = TTRequest(this@ComplaintWebContainer.context, MessageFormat.format("https://sapi.forum.example/article/comment/{0}/informer/{1}", forumId.toString(),type), Request.Method.POST, null, object : TTResponseListener {
                override fun onSuccess(data: JSONObject?) {
                    DialogUtils.dismissProgress()
                    val response = TTBaseResponse(data)
                    // Only status 200 counts as success and closes the screen; any other code
                    // keeps it open and shows the server's message.
                    if (response.getStatusCode() == 200) {
                        ToastUtil.showToastOnUiThread(this@ComplaintWebContainer.context, "投诉成功")
                        finish()
                    } else {
                        ToastUtil.showToastOnUiThread(this@ComplaintWebContainer.context, response.getStatusMessage())
                    }
                }

                override fun onErrorResponse(error: VolleyError?) {
                    DialogUtils.dismissProgress()
                    ToastUtil.showToastOnUiThread(this@ComplaintWebContainer.context, "投诉失败，请稍后重试")
                }
            })
            request.send()
        }
    }
}
