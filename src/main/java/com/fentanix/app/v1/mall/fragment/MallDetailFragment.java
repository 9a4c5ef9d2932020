/*
 * Shows one page of a product detail screen in a WebView inside MallDetailActivity, where the
 * "extra_index" argument picks the page: 0 loads productLink with a sourceStr parameter, 1 the
 * single detail link and 2 the single recommend link. newInstance packs the arguments, initViews
 * sets up pull-to-refresh and the WebView, and loadData reads the arguments and loads the page.
 * Page 0 reports WebView scroll offsets to the activity's FloatNavAndTab and restores the last
 * offset in reloadData. A JavaScript bridge lets the page open the spec picker or the comments
 * screen, and the chrome client swaps the page for full-screen video in landscape.
 */
package com.fentanix.app.v1.mall.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.jzvd.Jzvd;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.FloatNavAndTab;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.dialog.MallSelectDialog;
import com.fentanix.app.v1.mall.activity.MallEvaluateActivity;
import com.fentanix.app.v1.mall.model.MallDetailModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;

import org.jetbrains.annotations.NotNull;

public class MallDetailFragment extends TTBaseFragment {
    @BindView(R.id.web_view)
    ObservableWebview webView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Created in initWebView; loadData calls setServiceInfo on it, so initWebView must have run
     * before loadData.
     */
    private JScriptObject jsObject;
    /**
     * Read from the arguments in loadData and used by loadContent and the JavaScript bridge;
     * loadContent rewrites its productLink.
     */
    private MallDetailModel detailModel;
    private String productId;
    private String source;
    /**
     * The last scroll offset the WebView reported on page 0, which reloadData pushes back to
     * FloatNavAndTab.
     */
    private int scrollHeight;
    /**
     * The page index from "extra_index", which picks the URL, the scroll tracking and the layout
     * margin.
     */
    private int tabIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_detail;
    }

    @Override
    protected void initViews(View view) {
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        // Pull-to-refresh reloads the current page through loadContent, and loading more is
        // refused.
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadContent();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // No paging on this page
                return false;
            }
        });
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContent();
            }
        });
        initWebView();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        // Only page 0 tracks scrolling, so only page 0 restores its offset to the shared float
        // nav. The cast throws ClassCastException unless context is a MallDetailActivity.
        int index = getArguments().getInt("extra_index", 0);
        final FloatNavAndTab floatNavAndTab = ((MallDetailActivity) context).getFloatNavTab();
        if (index == 0) {
            floatNavAndTab.setScrollHeight(scrollHeight);
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        Bundle bundle = getArguments();
        // With no arguments no product is known, so the host activity is closed.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        detailModel = (MallDetailModel) bundle.getSerializable("extra_data");
        productId = bundle.getString("extra_id");
        source = bundle.getString("extra_source");

        // Links the bridge to this product under the "MARKET_PRODUCT" type before the page loads.
        jsObject.setServiceInfo(productId, "MARKET_PRODUCT");

        loadContent();
    }

    private void initWebView() {
        final BaseWebViewClient mWebViewClient = new BaseWebViewClient(getActivity(), bgaRefresh, webView, rootView);
        MyWebChromeClient myWebChromeClient = new MyWebChromeClient(getActivity(), bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, myWebChromeClient, mWebViewClient);
        jsObject = new JScriptObject(getActivity(), webView);
        // Exposes JScriptObject to page scripts as "stub"; only methods marked
        // @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(jsObject, "stub");

        tabIndex = getArguments().getInt("extra_index", 0);
        final FloatNavAndTab floatNavAndTab = ((MallDetailActivity) context).getFloatNavTab();
        // Page 0 tracks scrolling, while pages 1 and 2 push the refresh layout down 45dp instead.
        // The cast needs the refresh layout's parent to be a RelativeLayout.
        if (tabIndex == 0) {
            webView.setCallback(new ObservableWebview.Callback() {
                @Override
                public void onScrolled(int t) {
                    updateScrollHeight(floatNavAndTab, t);
                }
            });
        } else if (tabIndex == 1 || tabIndex == 2) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgaRefresh.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dpToPx(45);
            bgaRefresh.setLayoutParams(layoutParams);
        }

    }

    private void updateScrollHeight(FloatNavAndTab floatNavAndTab, int t) {
        scrollHeight = t;
        floatNavAndTab.setScrollHeight(t);
    }

    private void loadContent() {
        if (tabIndex == 0) {
            // Example: productLink "p?id=7" with an empty source becomes
            // "p?id=7&sourceStr=PL_GOOD", and with source "X" it becomes "p?id=7&sourceStr=X".
            Uri.Builder builder = Uri.parse(detailModel.productLink).buildUpon();
            if (!TextUtils.isEmpty(source)) {
                builder.appendQueryParameter("sourceStr", source);
            } else {
                builder.appendQueryParameter("sourceStr", "PL_GOOD");
            }
            detailModel.productLink = builder.toString();
            LogUtil.logError("MallDetailFragment", detailModel.productLink);
            // Every page load sends the app's request headers from TTApplication.
            webView.loadUrl(detailModel.productLink, TTApplication.getRequestHeaders(context));
        } else if (tabIndex == 1) {
            webView.loadUrl(detailModel.productSignleDetailLink, TTApplication.getRequestHeaders(context));
        } else if (tabIndex == 2) {
            webView.loadUrl(detailModel.productSignleRecommendLink, TTApplication.getRequestHeaders(context));
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    /**
     * i is stored as "extra_index", where 0, 1 and 2 pick a page; any other value loads nothing,
     * because loadContent has no branch for it.
     */
    public static MallDetailFragment newInstance(MallDetailModel model, int i, String productId, String source) {
        MallDetailFragment fragment = new MallDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_data", model);
        bundle.putInt("extra_index", i);
        bundle.putString("extra_id", productId);
        bundle.putString("extra_source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops every Jzvd player, then pauses the WebView, so media and page scripts halt while
        // the page is hidden.
        Jzvd.releaseAllVideos();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    public void handleBack() {
        // Steps back in the WebView history when it can; with no history left it destroys the
        // WebView, which must not be used after that.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            webView.destroy();
        }
    }

    /**
     * Handles full-screen video. Showing a custom view hides the refresh layout, float nav and
     * bottom bar and switches to landscape, and hiding it restores them and portrait.
     */
    private class MyWebChromeClient extends BaseWebChromeClient {
        private final MallDetailActivity detailActivity;

        private MyWebChromeClient(Activity activity, @NotNull BGARefreshLayout refreshLayout, WebView webView, RootView rootView) {
            super(activity, refreshLayout, webView, rootView);
            detailActivity = (MallDetailActivity) activity;
        }

        private View customView;
        private WebChromeClient.CustomViewCallback customViewCallback;

        @Override
        public void onHideCustomView() {
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            bgaRefresh.setVisibility(View.VISIBLE);
            detailActivity.getFloatNavTab().setVisibility(View.VISIBLE);
            detailActivity.getBottomBar().setVisibility(View.VISIBLE);
            // The restore steps above run even when no custom view is shown; the steps below need
            // one.
            if (customView == null) {
                return;
            }
            customView.setVisibility(View.GONE);
            rootView.removeView(customView);
            // Tells the WebView that the full-screen view is gone, so playback can return inline.
            customViewCallback.onCustomViewHidden();
            customView = null;
            detailActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            super.onHideCustomView();
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // A second full-screen request while one is already showing is refused by reporting it
            // hidden at once.
            if (customView != null) {
                callback.onCustomViewHidden();
                return;
            }
            customView = view;
            rootView.addView(customView);
            rootView.setErrorViewVisible(false);
            rootView.setBlankViewWithText(false, "");
            customViewCallback = callback;
            bgaRefresh.setVisibility(View.GONE);
            detailActivity.getFloatNavTab().setVisibility(View.GONE);
            detailActivity.getBottomBar().setVisibility(View.GONE);
            detailActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Page scripts call these methods on a WebView background thread, not the UI thread, so
     * dialogs are posted with runOnUiThread.
     */
    private class JScriptObject extends BaseJSObject {
        private final MallDetailActivity detailActivity;

        private JScriptObject(Activity activity, WebView wv) {
            super(activity, wv);
            detailActivity = (MallDetailActivity) activity;
        }

        @JavascriptInterface
        public void chooseSpecification() {
            // A blank or missing token opens a LoginDialog with no callback, so the user has to
            // tap again after logging in.
            if (StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                detailActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new LoginDialog(context, null).show();
                    }
                });
                return;
            }

            // Nothing happens when the product has no SKUs or its publishStatus is not 1.
            if (AppUtil.isListEmpty(detailModel.skus) || detailModel.publishStatus != 1) return;
            detailActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new MallSelectDialog(detailActivity, detailModel, new MallSelectDialog.OnSelectListener() {
                        @Override
                        public void onContact() {
                            // Passes the fragment's own productId to connectCustomerService.
                            connectCustomerService(getOuter().productId, "MARKET_PRODUCT");
                        }

                        @Override
                        public void onSkuAdded(String skuId) {
                            // Reports the chosen SKU back to the page by calling its
                            // backSpecification function with the id as a quoted string.
                            webView.loadUrl("javascript:backSpecification('" + skuId + "')");
                        }
                    }).show();
                }
            });
        }

        @JavascriptInterface
        public void transferCommodityCommentList() {
            // Opens the comments screen for the current product model.
            MallEvaluateActivity.launch(context, detailModel);
        }

        final MallDetailFragment getOuter() {
            return MallDetailFragment.this;
        }
    }
}
