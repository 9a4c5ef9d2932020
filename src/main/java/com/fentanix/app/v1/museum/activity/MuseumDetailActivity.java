/*
 * Displays one museum-related page in a WebView. The activity takes a museum id and a numeric type
 * (25, 28 or 29) from intent extras or from the query of a data URI, and loadData picks the
 * matching MuseumDetailPresenter request. The presenter answers through showMuseum, showEmpty,
 * showError and onFavoriteResult. showMuseum stores the model in museum, which the share and
 * favorite handlers read, and loads its pageUrl when publishStatus is 1. A custom Chrome client
 * copies page titles onto the floating bar and handles full-screen video by showing the custom
 * view and forcing landscape.
 */
package com.fentanix.app.v1.museum.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.common.model.ShareModel;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.dialog.TTOneButtonDialog;
import com.fentanix.app.v1.museum.model.MuseumModel;
import com.fentanix.app.v1.share.CommonShareDialog;

import org.jetbrains.annotations.NotNull;

public class MuseumDetailActivity extends TTBaseActivity
        implements MuseumDetailContract.View {

    /**
     * Id of the item to load; -1 when neither the extra nor a numeric URI id supplied one.
     */
    private long museumId;
    /**
     * Item category. 25, 28 and 29 each select their own load request, favorite bizType and share
     * fields; any other value loads nothing.
     */
    private int type;

    /**
     * Last model passed to showMuseum; null until the first successful load, so the share handler
     * returns early before then.
     */
    private MuseumModel museum;

    private MuseumDetailPresenter presenter;

    @BindView(R.id.webView)
    ObservableWebview webView;
    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    private MyWebChromeClient webChromeClient;

    /**
     * 进入文博页面
     *
     * @param museumId 文博id
     * @param type     文博类型
     */
    public static void start(Context context, long museumId, int type) {
        Intent intent = new Intent(context, MuseumDetailActivity.class);
        intent.putExtra("museum_id", museumId);
        intent.putExtra("extra_type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_back_share;
    }

    /**
     * result is the flag that was sent with the request, passed back by the presenter on success.
     * "A" marks the item as collected, "D" clears it, and any other value changes nothing.
     */
    @Override
    public void onFavoriteResult(String result) {
        if ("A".equals(result)) {
            navi.setFaveIsSelected(true);
            ToastUtil.showToastOnUiThread(context, "收藏成功");
        } else if ("D".equals(result)) {
            navi.setFaveIsSelected(false);
            ToastUtil.showToastOnUiThread(context, "取消收藏");
        }
    }

    /**
     * Maps type to a bizType: 25 gives 2, 28 gives 3, 29 gives 4, and anything else falls back to
     * 2. For example, type 28 with isFavorite true posts bizType 3, museum.id and flag "A".
     * museum.id is read, so this relies on showMuseum having stored a model.
     */
    private void updateFavorite(boolean isFavorite) {
        int bizType;
        switch (type) {
            case 25:
                bizType = 2;
                break;
            case 28:
                bizType = 3;
                break;
            case 29:
                bizType = 4;
                break;
            default:
                bizType = 2;
        }
        presenter.updateFavorite(bizType, museum.id, isFavorite ? "A" : "D");
    }

    @Override
    public void showMuseum(MuseumModel museum) {
        this.museum = museum;
        if (museum.publishStatus == 1) {
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            navi.setFaveVisible(true);
            navi.setFaveIsSelected(museum.isCollection == 1);
            webView.loadUrl(museum.pageUrl);
        } else {
            bgaRefresh.setVisibility(View.GONE);
            navi.setFaveVisible(true);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
            navi.setFaveVisible(true);
            navi.setFaveIsSelected(museum.isCollection == 1);
            TTOneButtonDialog dialog = new TTOneButtonDialog(context, "重要提示", getString(R.string.tip_off_shelf), null);
            dialog.show();
        }

    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        endRefresh();
    }

    @Override
    public void showEmpty() {
        bgaRefresh.setVisibility(View.GONE);
        navi.setFaveVisible(false);
        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
    }

    @Override
    public void showError() {
        super.showError();
        navi.setFaveVisible(false);
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    protected void initData() {
        // The presenter registers itself with this view in its constructor. loadData then depends
        // on museumId and type having been set by initViews.
        super.initData();
        presenter = new MuseumDetailPresenter(this);
        loadData();
    }

    @Override
    protected void initViews() {
        // The extras give the defaults; a data URI, when present, can override both.
        museumId = getIntent().getLongExtra("museum_id", -1);
        type = getIntent().getIntExtra("extra_type", -1);
        Uri uri = getIntent().getData();
        if(uri!=null){
            // A missing or non-numeric id or type leaves the extra's value.
            try {
                museumId = Long.parseLong(uri.getQueryParameter("id"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {
                type = Integer.parseInt(uri.getQueryParameter("type"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        initWebView();
        // Pull-down refresh reloads the same item. The load-more callback always returns false, so
        // the layout never starts paging.
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        webView.setCallback(new ObservableWebview.Callback() {
            @Override
            public void onScrolled(int scrollHeight) {
                navi.setScrollHeight(scrollHeight);
            }
        });
        navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
            @Override
            public void onRightClick() {
                // Sharing needs a loaded, published item. Nothing happens before the first load,
                // and an unpublished item only shows tip_cant_share.
                if (museum == null)
                    return;
                if (museum.publishStatus != 1) {
                    ToastUtil.showToastOnUiThread(context,
                            getString(R.string.tip_cant_share));
                    return;
                }
                ShareModel shareModel = null;

                // Type 25 shares zhName and tags, while 28 and 29 share title and subTitle. Each
                // also passes cover, pageUrl, id and its own type code.
                switch (type) {
                    case 25:
                        shareModel = new ShareModel(museum.zhName, museum.tags, museum.zhName, museum.cover, museum.pageUrl, museum.id, 25);
                        break;
                    case 28:
                        shareModel = new ShareModel(museum.title, museum.subTitle, museum.title, museum.cover, museum.pageUrl, museum.id, 28);
                        break;
                    case 29:
                        shareModel = new ShareModel(museum.title, museum.subTitle, museum.title, museum.cover, museum.pageUrl, museum.id, 29);
                        break;
                }
                Dialog dialog = new CommonShareDialog(MuseumDetailActivity.this, shareModel, true);
                // Keeps the dialog from being shown on a window that is already closing.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });
        navi.setOnFaveClickListener(new NavigationFloat.onFaveClickListener() {
            @Override
            public void onFaveClick(final boolean isFavorite) {
                // Without a user token, the toggle waits for a successful login and only then
                // posts, using the isFavorite value captured from the click.
                if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            updateFavorite(isFavorite);
                        }
                    }).show();
                } else {
                    updateFavorite(isFavorite);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Destroys the WebView before finishing, so back closes the screen instead of moving back
        // through the page history.
        webView.destroy();
        finish();
    }

    /**
     * Adds title mirroring and full-screen handling to the shared Chrome client. customView is
     * non-null exactly while a full-screen view is attached to rootView.
     */
    private class MyWebChromeClient extends BaseWebChromeClient {

        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;

        public MyWebChromeClient(Activity activity, @NotNull
                BGARefreshLayout mBgaRefresh, WebView mWebView, RootView mRootView) {
            super(activity, mBgaRefresh, mWebView, mRootView);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            navi.setTitle(title);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            super.onShowCustomView(view, callback);

            // Only one custom view can be shown at a time: a second request is refused by telling
            // its callback right away that it is hidden.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            // The full-screen view goes into rootView while the refresh layout and bar are hidden.
            // Forcing landscape then leads onConfigurationChanged to set the full-screen window
            // flag.
            customView = view;
            rootView.addView(customView);
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            customViewCallback = callback;
            bgaRefresh.setVisibility(View.GONE);
            navi.setVisibility(View.GONE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        @Override
        public void onHideCustomView() {
            // The page views are restored even when no custom view is held; the steps after the
            // null check run only if one was shown.
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            bgaRefresh.setVisibility(View.VISIBLE);
            navi.setVisibility(View.VISIBLE);
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            rootView.removeView(customView);
            // Notifying the callback tells the WebView the full-screen view is gone before the
            // reference is dropped and portrait is restored.
            customViewCallback.onCustomViewHidden();
            customView = null;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            super.onHideCustomView();
        }
    }

    private void initWebView() {
        BaseWebViewClient webViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
        webChromeClient = new MyWebChromeClient(this, bgaRefresh, webView, rootView);

        // Installs both clients through the shared settings factory, then exposes a BaseJSObject
        // to page scripts under the name "stub".
        WebSettingsFactory.createDefaultSettings(context, webView, webChromeClient, webViewClient);
        webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");
    }

    private void loadData() {
        // Types other than 25, 28 and 29 send no request, so the screen keeps its initial state.
        switch (type) {
            case 25:
                presenter.loadMuseum(museumId);
                break;
            case 28:
                presenter.loadMuseumPreview(museumId);
                break;
            case 29:
                presenter.loadMuseumDetail(museumId);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape swaps the force-not-fullscreen flag for full screen, and portrait does the
        // reverse, so the status bar is hidden only in landscape.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    //停止刷新UI
    public void endRefresh() {
        // Stops both the pull-down and the load-more animations of the refresh layout.
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }
}
