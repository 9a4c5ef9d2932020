/*
 * Shows in a web view the page whose URL is read from a JSON model saved in shared preferences
 * under "preview". initViews wires the pull-to-refresh layout and the error view's refresh button
 * to reload that URL, then sets up the web view clients and a JavaScript interface, and loadData
 * performs the first load. The fragment registers on the event bus in initViews and unregisters in
 * onDestroy. The one event it handles scrolls the page to the top.
 */
package com.fentanix.app.v1.auction.fragment;

import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.lottery.model.PreviewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class PreviewAuctionsFragment extends TTBaseFragment {

    @BindView(R.id.webView)
    ObservableWebview webView;
    @BindView(R.id.navi)
    NavigationFloat navi;
    @BindView(R.id.root_view)
    RootView rootView;

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;

    /**
     * Parsed once in initViews; when it is null every load request is silently ignored.
     */
    private PreviewModel preview;

    private void initWebView() {
        BaseWebViewClient client = new BaseWebViewClient(getActivity(), bgaRefresh, webView, rootView);
        BaseWebChromeClient chromeClient = new BaseWebChromeClient(getActivity(), bgaRefresh, webView, rootView);
        WebSettingsFactory.createDefaultSettings(context, webView, chromeClient, client);

        // Pages loaded afterwards can call the methods of BaseJSObject through the name given
        // here.
        webView.addJavascriptInterface(new BaseJSObject(getActivity(), webView), "stub");
    }

    private void loadPreviewUrl() {
        if (null != preview) {
            // Each load sends the app's request headers along with the URL, so a pull-to-refresh
            // reloads the page with the same headers.
            webView.loadUrl(preview.url, TTApplication.getRequestHeaders(context));
            LogUtil.logError("PreviewAuctionsFragment--", "load");

        }
    }

    @Override
    protected void initViews(View rootView) {
        EventBus.getDefault().register(this);

        navi.setVisibility(View.GONE);
        preview = JsonUtil.fromJson(SharedUtil.getDefaultString(context, "preview"), PreviewModel.class);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadPreviewUrl();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false refuses load-more, so only pull-to-refresh and the refresh
                // button reload.
                return false;
            }
        });

        // this.rootView is the bound RootView field; the initViews parameter of the same name
        // hides it.
        this.rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
                                                           @Override
                                                           public void onClick(View v) {
                                                               loadPreviewUrl();
                                                           }
                                                       }
        );

        initWebView();

    }

    @Override
    protected void loadData() {
        super.loadData();

        loadPreviewUrl();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_back_share;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                // Scrolls only when this fragment and its parent both report being visible to the
                // user, so a hidden tab ignores the broadcast.
                if (null!=webView && getUserVisibleHint()&&null!=getParentFragment()&&getParentFragment().getUserVisibleHint()) {
                    webView.scrollTo(0, 0);
                }
                break;
        }
    }

}
