/*
 * Shows one user's home page as a header and article list in a pull-to-refresh RecyclerView,
 * rendered by HomePageAdapter and fed by a HomePagePresenter. initData reads the user id from the
 * launching Intent, registers with EventBus, creates the presenter (which hands itself back
 * through setData) and asks it for the page. The presenter answers through showHomePage,
 * appendArticles, showErrorView and showMessage. The model field holds the page last shown, so
 * edit events and appended articles change it in place. Share results from ShareSDK come back as
 * what codes 1, 2 and 3, which handleMessage turns into toasts.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.activity.EditUserInfoActivity;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.v1.common.model.ShortUrlModel;
import com.fentanix.app.v1.forum.ForumModel;
import com.fentanix.app.v1.personal.adapter.HomePageAdapter;
import com.fentanix.app.v1.personal.model.HomePageModel;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomePageActivity extends TTBaseActivity implements HomePageConstract.View, Handler.Callback, PlatformActionListener {

    @BindView(R.id.navigation)
    RelativeLayout navigation;
    @BindView(R.id.navi_name)
    TTTextView naviName;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.setting)
    ImageView setting;

    private HomePageAdapter adapter;
    /**
     * Page last passed to showHomePage, or null before the first load or when the response had no
     * data; onEvent, appendArticles and ShortUrlShareCallback all read it.
     */
    HomePageModel model;
    private HomePageConstract.Presenter presenter;
    /**
     * Holds -1 when the Intent carries no "UserId" extra.
     */
    private long userId;
    /**
     * Running sum of each scroll dy, used as the list's vertical offset to fade the header in.
     */
    private int scrollDistance;
    /**
     * Gates load-more: false after an empty page or an empty further page, so pulling up stops
     * sending requests.
     */
    private boolean hasContent;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_page;
    }

    @Override
    protected void initData() {
        userId = getIntent().getLongExtra("UserId", -1l);
        // The settings icon appears only when the page belongs to the signed-in user.
        if (userId == TTApplication.getUserId(context))
            setting.setVisibility(View.VISIBLE);
        else
            setting.setVisibility(View.GONE);

        EventBus.getDefault().register(this);
        // The presenter's constructor calls setData(this), and that call is what assigns
        // presenter, so it has to come before the next line.
        new HomePagePresenter(HomePageActivity.this);
        presenter.loadUserInfo(context, userId);

    }


    @Override
    protected void initViews() {
        // The header starts fully transparent; the scroll listener raises its alpha.
        navigation.getBackground().setAlpha(0);
        adapter = new HomePageAdapter(context);
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadUserInfo(context, userId);
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Load-more is asked of the presenter only while the last result had content;
                // false is returned either way.
                if (hasContent)
                    presenter.loadMore(userId);
                return false;
            }
        });

        // The error view's refresh button reloads the whole page.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadUserInfo(context, userId);
            }
        });

        recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDistance = scrollDistance + dy;
                // Past 94 dp of scrolling the bar is opaque and the title shows. Otherwise alpha
                // scales linearly: if 94 dp is 282 px, an offset of 141 gives 141 * 255 / 282 =
                // 127.
                if (scrollDistance > ScreenUtil.dpToPx(94.0F)) {
                    navigation.getBackground().setAlpha(255);
                    naviName.setVisibility(View.VISIBLE);
                } else {
                    int alpha = scrollDistance * 255 / ScreenUtil.dpToPx(94.0F);
                    navigation.getBackground().setAlpha(alpha);

                    naviName.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Ends both the pull-down and pull-up indicators, since either one may have started the
     * request.
     */
    private void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    /**
     * EDIT_USER_INFO copies the signed-in user's avatar, nickname and intro into the cached
     * header, and only when a page is loaded and it belongs to that user. POST_FORUM reloads the
     * page; other event types are ignored.
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case EDIT_USER_INFO:
                UserInfoModel userInfoModel = TTApplication.getUserInfo(context);
                // This local shadows the model field on purpose, so the null check and the edits
                // work on the same reference.
                HomePageModel model = HomePageActivity.this.model;
                if (model == null || userId != TTApplication.getUserId(context))
                    break;
                UserInfoModel userIndex = model.userIndex;
                userIndex.avatar = userInfoModel.avatar;
                userIndex.nickName = userInfoModel.nickName;
                userIndex.intro = userInfoModel.intro;
                adapter.setHomePage(model);
                break;
            case POST_FORUM:
                presenter.loadUserInfo(context, userId);
                break;
        }
    }

    /**
     * A null model hides the list and shows the blank text. Any other model clears the blank and
     * error states, sets the title and binds the adapter. hasContent follows the same split, so
     * load-more stays off when there is no page.
     */
    @Override
    public void showHomePage(HomePageModel model) {
        HomePageActivity.this.model = model;
        finishRefreshing();
        if (model == null) {
            hasContent = false;
            bgaRefresh.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
        } else {
            hasContent = true;
            naviName.setText(model.userIndex.nickName);
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
            refreshAdapter(model);
        }
    }

    private void refreshAdapter(HomePageModel homePage) {
        adapter.setHomePage(homePage);
    }

    /**
     * Only the pull-down indicator is ended here before the list is swapped for the error view.
     */
    @Override
    public void showErrorView() {
        bgaRefresh.endRefreshing();
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    /**
     * Appends the new articles to the cached page and rebinds the adapter. With hasContent false
     * nothing is added, and further load-more requests stop.
     */
    @Override
    public void appendArticles(List<ForumModel> data, boolean hasContent) {
        this.hasContent = hasContent;
        if (hasContent) {
            model.articleList.addAll(data);
            adapter.setHomePage(model);
        }
    }

    /**
     * Receives the codes posted by onComplete (1), onError (2) and onCancel (3) and shows a
     * matching toast; any other code is ignored, and it always returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //成功
                ToastUtil.showToastOnUiThread(context, "分享成功");
                break;
            case 2:
                //失败
                ToastUtil.showToastOnUiThread(context, "分享失败");
                break;
            case 3:
                //取消
                ToastUtil.showToastOnUiThread(context, "取消分享");
                break;
        }
        return false;
    }

    @Override
    public void setData(HomePageConstract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * The ShareSDK callbacks post a Message through UIHandler rather than toasting directly, so
     * each result reaches handleMessage.
     */
    @Override
    public void onCancel(Platform platform, int i) {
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
        LogUtil.logError("onError", throwable.toString());
    }

    /**
     * Settings opens profile editing only when cached user info exists; otherwise it shows a toast
     * and returns.
     */
    @OnClick({R.id.back, R.id.setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.setting:
                if (TTApplication.getUserInfo(context) == null) {
                    ToastUtil.showToastOnUiThread(context, "用户信息获取失败，请重新登录");
                    return;
                }
                startActivity(new Intent(context, EditUserInfoActivity.class));
                break;

        }
    }

    /**
     * Leaves the header background opaque once the activity stops being visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        navigation.getBackground().setAlpha(255);
    }

    /**
     * Retrofit callback that takes a short link and shares the cached user's nickname plus the
     * first short URL (and the avatar, if any) to Sina Weibo. The activity is the listener, so the
     * result comes back through onComplete, onError or onCancel. shareParams and activity are
     * dereferenced unchecked, so both must be set before the call runs.
     */
    static class ShortUrlShareCallback implements Callback<List<ShortUrlModel>> {
        Platform.ShareParams shareParams;
        HomePageActivity activity;

        ShortUrlShareCallback() {
        }

        @Override
        public void onFailure(final Call<List<ShortUrlModel>> call, final Throwable t) {
            t.printStackTrace();
            ToastUtil.showToastOnUiThread(this.activity.context, "\u83b7\u53d6\u77ed\u94fe\u63a5\u5931\u8d25");
        }

        @Override
        public void onResponse(final Call<List<ShortUrlModel>> call, final Response<List<ShortUrlModel>> response) {
            if (response.isSuccessful()) {
                final List<ShortUrlModel> list = response.body();
                // A null or empty list shares nothing and shows no toast.
                if (list != null && list.size() > 0) {
                    this.shareParams.setText("\u3010\u5206\u4eab\u81ea@\u793a\u4f8b\u5e94\u7528\u3011\u7684 " + this.activity.model.userIndex.nickName + list.get(0).url_short);
                    if (!StringUtil.isNullOrBlank(this.activity.model.userIndex.avatar)) {
                        // A fixed query suffix is appended to the avatar URL before it is used as
                        // the share image.
                        this.shareParams.setImageUrl(this.activity.model.userIndex.avatar + "?imageMogr2/size-limit/300k!");
                    }
                    final Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    platform.setPlatformActionListener(this.activity);
                    platform.share(this.shareParams);
                }
                // Any 2xx response returns here; only non-2xx responses fall through to the
                // failure toast.
                return;
            }
            ToastUtil.showToastOnUiThread(this.activity.context, "\u83b7\u53d6\u77ed\u94fe\u63a5\u5931\u8d25");
        }
    }
}
