/*
 * Shows a web page from the ShareModel passed under "data", with its title in the navigation bar
 * and a share button on the right. initViews reads the model and builds the button, initData loads
 * the page with the app's request headers, and onDestroy destroys the WebView.
 */
package com.fentanix.app.v1.lottery.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.model.ShareModel;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.share.CommonShareDialog;

/**
 * 拍卖课堂、评述的详情：以网页展示 ShareModel.pageUrl，右上角分享。
 */
public class KnowledgeDetailActivity extends TTBaseActivity {
    @BindView(R.id.rootView)
    RootView rootView;
    @BindView(R.id.navigationbar)
    NavigationBar navigationBar;
    @BindView(R.id.webView)
    ObservableWebview webView;

    /**
     * Read from the intent in initViews; the share dialog and initData both use it.
     */
    private ShareModel shareModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_detail;
    }

    @Override
    protected void initViews() {
        shareModel = (ShareModel) getIntent().getSerializableExtra("data");
        // The share button is built in code and opens CommonShareDialog with the same model.
        TextView share = new TextView(context);
        share.setText("分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonShareDialog(KnowledgeDetailActivity.this, shareModel, true).show();
            }
        });
        navigationBar.setRightView(share);
    }

    @Override
    protected void initData() {
        navigationBar.setTitle(shareModel.title);
        // JavaScript is switched on, and page scripts can reach the BaseJSObject exposed under
        // "stub".
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links open inside this view rather than in another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");
        webView.loadUrl(shareModel.pageUrl, TTApplication.getRequestHeaders(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees its resources along with the screen.
        if (webView != null) {
            webView.destroy();
        }
    }
}
