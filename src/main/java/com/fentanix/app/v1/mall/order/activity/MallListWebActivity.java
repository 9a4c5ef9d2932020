/*
 * Shows a product web page described by a banner model and lets the user share it. initViews takes
 * the model from the "data" extra, or builds one from the "url" query parameter when the activity
 * is opened by a URI. initWebView then loads the link and wires up refresh, scrolling and the
 * navigation bar's right button, which opens the share dialog. Each share method tags the link
 * with a ch value and shared=1 before handing it to ShareSDK; Weibo first fetches a short URL.
 * ShareSDK results return through the PlatformActionListener methods, which post a message code to
 * handleMessage for a toast.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.factory.WebSettingsFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.IAlertShareDialog;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.common.retrofit.Api;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.common.webview.BaseWebChromeClient;
import com.fentanix.app.v1.common.webview.BaseWebViewClient;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;
import com.fentanix.app.v1.home.fragment.HomePageFragment;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.mob.tools.utils.UIHandler;

import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MallListWebActivity extends TTBaseActivity implements Handler.Callback, PlatformActionListener {
	@BindView(R.id.webView) ObservableWebview webView;
	@BindView(R.id.bga_refresh) BGARefreshLayout bgaRefresh;
	@BindView(R.id.navi) NavigationFloat navi;
	@BindView(R.id.root_view) RootView rootView;

	/**
	 * Supplies the link, title and cover used by the page and by every share method; it must hold
	 * a link before initWebView or any share method runs.
	 */
	private BannerV1Model bannerModel;
	private void shareToSinaWeibo() {
		final cn.sharesdk.framework.Platform.ShareParams shareParams = new cn.sharesdk.framework.Platform.ShareParams();

		// Adds the parameters with "&" when the link already has a query and with "?" otherwise,
		// so "item?id=5" becomes "item?id=5&ch=wb&shared=1".
		String urlLong = bannerModel.link.contains("?")?bannerModel.link+"&ch=wb&shared=1":bannerModel.link+"?ch=wb&shared=1";
		// The long URL is percent-encoded so its own "?" and "&" stay inside the url_long
		// parameter instead of splitting the request's query.
		String request = MessageFormat.format("https://api.t.sina.com.cn/short_url/shorten.json?source=YOUR_WEIBO_APP_KEY&url_long={0}", URLEncoder.encode(urlLong));
		Api.getRetrofitService().getShortUrl(request).enqueue(new Callback<List<ShortUrlModel>>() {
			@Override
			public void onResponse(Call<List<ShortUrlModel>> call, Response<List<ShortUrlModel>> response) {
				// A successful response with a null or empty list falls through silently, with
				// neither a share nor a toast.
				if(response.isSuccessful()) {
					List<ShortUrlModel> list = response.body();
					if(list != null && list.size() > 0) {
						// Only the first short URL in the list goes into the share text.
						shareParams.setText("【分享自@示例账号】#" + bannerModel.title + "#  " + list.get(0).url_short);
						if(!StringUtil.isNullOrBlank(bannerModel.cover)) {
							// The cover URL gets the same fixed suffix that every share method
							// appends.
							shareParams.setImageUrl(bannerModel.cover + "?imageMogr2/size-limit/300k!");
						}

						Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
						// Routes the outcome to onComplete, onError or onCancel below, which turn
						// it into a toast.
						weibo.setPlatformActionListener(MallListWebActivity.this);
						weibo.share(shareParams);
					}
				} else {
					ToastUtil.showToastOnUiThread(context, "获取短链接失败");
				}
			}

			@Override
			public void onFailure(Call<List<ShortUrlModel>> call, Throwable e) {
				e.printStackTrace();
				// Network failures and non-successful responses both end in the same toast, and
				// nothing is shared.
				ToastUtil.showToastOnUiThread(context, "获取短链接失败");
			}
		});
	}

	private void showShareDialog() {
		// Without a model there is no link to share, so the dialog is never shown.
		if(bannerModel == null) return;
		new IAlertShareDialog(activity, R.style.CustomAlertDialogBackground, new IAlertShareDialog.IShareListener() {

			@Override
			public void onShare(int shareType) {
				// Each value reported by the dialog selects one share target; any other value does
				// nothing.
				switch (shareType) {
					case 17:
						shareToWechat();
						break;
					case 34:
						shareToWechatMoments();
						break;
					case 51:
						shareToQq();
						break;
					case 68:
						shareToQzone();
						break;
					case 85:
						shareToSinaWeibo();
						break;
					case 102:
						// The copied link gets only shared=1 and no ch parameter, unlike the
						// platform shares.
						String newLink = bannerModel.link.contains("?")?bannerModel.link+"&shared=1":bannerModel.link+"?shared=1";
						AppUtil.copyToClipboard(newLink, context);
						ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.copy_success));
						break;
				}
			}
		}).show();
	}

	private void shareToWechat() {
		Platform.ShareParams wechatParams = new Platform.ShareParams();
		// Shares as a web page card, so the title, URL and image are all sent together.
		wechatParams.setShareType(Platform.SHARE_WEBPAGE);
		wechatParams.setTitle("【示例】商品-" + bannerModel.title);
		// Marks the link with ch=wx; the Moments share below uses ch=wxq.
		String shareUrl = bannerModel.link.contains("?")?bannerModel.link+"&ch=wx&shared=1":bannerModel.link+"?ch=wx&shared=1";
		wechatParams.setUrl(shareUrl);
		if(!StringUtil.isNullOrBlank(bannerModel.cover)) {
			wechatParams.setImageUrl(bannerModel.cover + "?imageMogr2/size-limit/300k!");
		}

		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
		wechat.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		wechat.share(wechatParams);
	}

	private void shareToWechatMoments() {
		Platform.ShareParams wechatMomentsParams = new Platform.ShareParams();
		wechatMomentsParams.setShareType(Platform.SHARE_WEBPAGE);
		wechatMomentsParams.setTitle("【示例】商品-" + bannerModel.title);
		String shareUrl = bannerModel.link.contains("?")?bannerModel.link+"&ch=wxq&shared=1":bannerModel.link+"?ch=wxq&shared=1";
		wechatMomentsParams.setUrl(shareUrl);
		if(!StringUtil.isNullOrBlank(bannerModel.cover)) {
			wechatMomentsParams.setImageUrl(bannerModel.cover + "?imageMogr2/size-limit/300k!");
		}

		Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
		wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		wechatMoments.share(wechatMomentsParams);
	}

	/**
	 * Reads bannerModel.link directly, so initViews must set the model before calling this.
	 */
	private void initWebView() {
		BaseWebViewClient webViewClient = new BaseWebViewClient(this, bgaRefresh, webView, rootView);
		BaseWebChromeClient webChromeClient = new BaseWebChromeClient(this, bgaRefresh, webView, rootView);
		// The shared clients receive the refresh layout and root view, so they can act on them
		// while pages load.
		WebSettingsFactory.createDefaultSettings(context, webView, webChromeClient, webViewClient);
		//设置 js 交互
		webView.addJavascriptInterface(new BaseJSObject(this, webView), "stub");

		bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
		// Pull-to-refresh reloads the current page; load-more returns false, so it never starts.
		bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
			@Override
			public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
				webView.reload();
			}

			@Override
			public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
				return false;
			}
		});

		// The root view's refresh button also reloads the page, giving a retry path besides
		// pulling down.
		rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});

		// Sends the app's request headers with the first load.
		webView.loadUrl(bannerModel.link, TTApplication.getRequestHeaders(context));
		webView.setCallback(new ObservableWebview.Callback() {
			@Override
			public void onScrolled(int y) {
				// Passes the scroll offset to the floating navigation bar.
				navi.setScrollHeight(y);
			}
		});

		navi.setOnRightClickListener(new NavigationFloat.onRightClickListener() {
			@Override
			public void onRightClick() {
				showShareDialog();
			}
		});
	}

	private void shareToQq() {
		Platform.ShareParams qq = new Platform.ShareParams();
		qq.setTitle("【示例】商品-" + bannerModel.title);
		String shareUrl = bannerModel.link.contains("?")?bannerModel.link+"&ch=qq&shared=1":bannerModel.link+"?ch=qq&shared=1";
		// QQ takes the link through setTitleUrl and sets no share type, unlike the WeChat shares.
		qq.setTitleUrl(shareUrl);
		if(!StringUtil.isNullOrBlank(bannerModel.cover)) {
			qq.setImageUrl(bannerModel.cover + "?imageMogr2/size-limit/300k!");
		}

		Platform platform = ShareSDK.getPlatform(QQ.NAME);
		platform.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		platform.share(qq);
	}

	private void shareToQzone() {
		Platform.ShareParams qzone = new Platform.ShareParams();
		qzone.setTitle("【示例】商品-" + bannerModel.title);
		// Marks the link with ch=qz.
		String shareUrl = bannerModel.link.contains("?")?bannerModel.link+"&ch=qz&shared=1":bannerModel.link+"?ch=qz&shared=1";
		qzone.setTitleUrl(shareUrl);
		if(!StringUtil.isNullOrBlank(bannerModel.cover)) {
			qzone.setImageUrl(bannerModel.cover + "?imageMogr2/size-limit/300k!");
		}

		Platform platform = ShareSDK.getPlatform(QZone.NAME);
		platform.setPlatformActionListener(this); // 设置分享事件回调
		// 执行图文分享
		platform.share(qzone);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes 1, 2 and 3 are posted by onComplete, onError and onCancel respectively; other
		// codes show nothing.
		if(msg.what == 1) {
			// 分享成功
			ToastUtil.showToastOnUiThread(context, "分享成功");
		} else if(msg.what == 2) {
			// 分享失败
			ToastUtil.showToastOnUiThread(context, "分享失败");
		} else if(msg.what == 3) {
			// 分享取消
			ToastUtil.showToastOnUiThread(context, "取消分享");
		}
		// Returns false for every code, handled or not.
		return false;
	}

	@Override
	protected void initViews() {
		// The serializable extra is read first; a data URI, when present, replaces it with a model
		// that has only a link.
		bannerModel = (BannerV1Model) getIntent().getSerializableExtra("data");
		Intent intent = getIntent();
		Uri uri = intent.getData();
		if(null != uri) {
			uri.getQueryParameter("type");
			bannerModel = new BannerV1Model();
			String url = uri.getQueryParameter("url");
			// Finishing and returning here keeps initWebView from loading a missing URL or one
			// that isHostApp rejects.
			if(url == null || !HomePageFragment.isAppHost(url)) {
				finish();
				return;
			}
			bannerModel.link = url;
		}

		initWebView();

		// With no title the share icon is hidden; otherwise it is shown and the title is
		// displayed.
		if(TextUtils.isEmpty(bannerModel.title)) {
			navi.setRightImageVisible(false);
		} else {
			navi.setRightImageVisible(true);
			navi.setTitle(bannerModel.title);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_web_back_share;
	}

	@Override
	public void onBackPressed() {
		// Back always closes the activity and does not step back through the web view's page
		// history.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view is destroyed after the superclass teardown, releasing its resources with
		// the activity.
		webView.destroy();
	}

	// ==================================== sharesdk =====================================
	@Override
	public void onCancel(Platform platform, int i) {
		// Each share callback posts a Message through UIHandler, so handleMessage shows the toast
		// on the UI thread.
		Message msg = new Message();
		msg.what = 3;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		Message msg = new Message();
		msg.what = 1;
		UIHandler.sendMessage(msg, this);
	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {
		Message msg = new Message();
		msg.what = 2;
		UIHandler.sendMessage(msg, this);
		// Logs the error in addition to the failure toast.
		LogUtil.logError("onError", throwable.toString());
	}
}
