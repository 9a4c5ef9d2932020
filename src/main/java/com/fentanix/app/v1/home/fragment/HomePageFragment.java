/*
 * Hosts the home screen: a top bar with search and scan buttons over a three-tab pager, whose
 * colours fade from transparent to solid as content scrolls. Scanning needs a login first, then
 * the camera permission through EasyPermissions, then the scanner. A scanned link opens inside the
 * app when its host belongs to app.example, and otherwise only after the user confirms in a
 * dialog. Tab jumps arrive from tab taps and from EventBus events, so the fragment registers on
 * the bus in initViews and unregisters in onDestroy.
 */
package com.fentanix.app.v1.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.common.model.ShareModel;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.course.frament.CourseFragment;
import com.fentanix.app.v1.discover.activity.DiscoverDetailActivity;
import com.fentanix.app.v1.exhibition.detail.ExhibitionsDetailActivity;
import com.fentanix.app.v1.home.activity.ArticleDetailV1Activity;
import com.fentanix.app.v1.home.activity.ArticleSearchActivity;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.skin.ThemeManager;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.KnowledgeDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.qa.detail.QADetailActivity;
import com.orhanobut.logger.Logger;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class HomePageFragment extends TTBaseFragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private static final int RC_CAMERA_PERM = 1001;
    /**
     * Checked in onActivityResult for the return from the settings screen that the
     * AppSettingsDialog in onPermissionsDenied opens; that builder sets no request code of its
     * own, so the library's default is expected.
     */
    private static final int RC_SETTINGS_SCREEN = 16061;

    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.pager_tab)
    SlidingTabLayout tabs;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;

    /**
     * Set only when ThemeManager was ready, and read only while useThemeColors is true.
     */
    private ThemeResourseModel themeResource;
    private boolean useThemeColors = false;
    /**
     * Last offset given to updateBarStyle, kept so reloadData can restore the same bar look.
     */
    private int scrollY;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initViews(View view) {
        // The theme must be loaded before any bar styling, because the non-zero branches of
        // updateBarStyle read useThemeColors and themeResource.
        loadTheme();
        updateBarStyle(0);
        // The added top margin equals the status bar's height, so the bar's content sits below the
        // status bar that the transparent style draws over.
        BarUtils.addMarginTopEqualStatusBarHeight(topBar);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        updateBarStyle(scrollY);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Pager order: index 0 is HotSpotFragment, 1 is CourseFragment and 2 is HomeInfoFragment;
        // onEvent's TO_HOME_TAB_1 to TO_HOME_TAB_3 map to these indices.
        List<Fragment> fragments = new ArrayList<>();

        HotSpotFragment tab1 = new HotSpotFragment();
        CourseFragment tab2 = new CourseFragment();
        HomeInfoFragment tab3 = new HomeInfoFragment();

        fragments.add(tab1);
        fragments.add(tab2);
        fragments.add(tab3);

        // The titles come from a string-array resource and are passed alongside the fragment list
        // in the same order.
        String[] titles = AppUtil.getStringArray(R.array.home_pager_titles);

        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(),
                titles, fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages a limit of 2 keeps every page attached, so switching tabs never
        // destroys a tab's fragment view.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabs.setViewPager(viewPager);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Every tab selection broadcasts TO_SCROLL_TOP; reselecting the current tab does
                // nothing.
                Event event = new Event(Event.EventType.TO_SCROLL_TOP);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Subscribe
    public void onEvent(Event event) {
        // Event types other than the three tab jumps are ignored.
        switch (event.getEventType()) {
            case TO_HOME_TAB_1:
                viewPager.setCurrentItem(0);
                break;
            case TO_HOME_TAB_2:
                viewPager.setCurrentItem(1);
                break;
            case TO_HOME_TAB_3:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    private void loadTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        // Readiness is checked once, when the view is created; a theme that becomes ready later is
        // not used until loadTheme runs again.
        useThemeColors = themeManager.isReady();
        if (useThemeColors) themeResource = themeManager.getResourceModel();
    }

    /**
     * 启动扫码界面
     */
    private void startCaptureActivity() {
        Intent intent = new Intent(context, CaptureActivity.class);
        // The scanner's result comes back in onActivityResult under REQUEST_CODE_SCAN.
        startActivityForResult(intent, REQUEST_CODE_SCAN);
    }

    private static final int REQUEST_CODE_SCAN = 1000;

    /**
     * 按扫码链接中的 type 打开对应页面
     */
    private void handleScanUrl(String code) {
        // The link arrives with source and t already appended by onActivityResult; only type, id,
        // index and url are read here. For example ...?type=13&id=42 opens QADetailActivity with
        // the long 42.
        Uri targetUrl = Uri.parse(code);
        String type = targetUrl.getQueryParameter("type");
        // A link without a type parameter opens nothing.
        if (TextUtils.isEmpty(type)) return;

        try {
        int typeValue = Integer.parseInt(type);
        // The numeric type picks the screen; unlisted values such as 5 or 12 fall through and open
        // nothing.
        switch (typeValue) {
            case 1:
                String idv1 = targetUrl.getQueryParameter("id");
                ArticleDetailV1Activity.launch(context, Long.parseLong(idv1));
                break;
            case 2:
                String courseId = targetUrl.getQueryParameter("id");
                CourseWebActivity.start(context, Long.parseLong(courseId));
                break;
            case 3:
                String id = targetUrl.getQueryParameter("id");
                Intent intent1 = new Intent(context, DiscoverDetailActivity.class);
                intent1.putExtra("data", Long.parseLong(id));
                startActivity(intent1);
                break;
            case 4:
                String auctionId = targetUrl.getQueryParameter("id");
                Intent intent2 = new Intent(context, AuctionDetailActivity.class);
                intent2.putExtra("data", Long.parseLong(auctionId));
                startActivity(intent2);
                break;
            case 7:
                // Cases 7, 9 and 1002 pass their url parameter without parsing it, so a missing
                // url still opens the page, with a null link.
                String url = targetUrl.getQueryParameter("url");
                BannerV1Model bannerV1Model = new BannerV1Model();
                bannerV1Model.link = url;
                Intent webIntent = new Intent(context, MallListWebActivity.class);
                webIntent.putExtra("data", bannerV1Model);
                startActivity(webIntent);
                break;
            case 9:
                String webUrl = targetUrl.getQueryParameter("url");
                BannerV1Model bannerV1Model2 = new BannerV1Model();
                bannerV1Model2.link = webUrl;
                Intent webIntent2 = new Intent(context, LotteryWebActivity.class);
                webIntent2.putExtra("data", bannerV1Model2);
                startActivity(webIntent2);
                break;
            case 10:
                String videoId = targetUrl.getQueryParameter("id");
                String index = targetUrl.getQueryParameter("index");
                HomeColumnModel homeColumnModel = new HomeColumnModel();
                // Video links need both id and index; id becomes playId and index becomes
                // playIndex.
                homeColumnModel.playId = Long.parseLong(videoId);
                homeColumnModel.playIndex = Integer.parseInt(index);
                Intent intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("data", homeColumnModel);
                startActivity(intent);
                break;
            case 11:
                String mallId = targetUrl.getQueryParameter("id");
                Intent intent3 = new Intent(context, MallDetailActivity.class);
                // Cases 11 and 1001 pass the id as a string rather than a long, so they open even
                // when the id is absent or not numeric.
                intent3.putExtra("id", mallId);
                startActivity(intent3);
                break;
            case 13:
                String qaId = targetUrl.getQueryParameter("id");
                Intent intent4 = new Intent(context, QADetailActivity.class);
                intent4.putExtra("data", Long.parseLong(qaId));
                startActivity(intent4);
                break;
            case 1001:
                String goodId = targetUrl.getQueryParameter("id");
                Intent intent5 = new Intent(context, PointMallDetailActivity.class);
                intent5.putExtra("id", goodId);
                startActivity(intent5);
                break;
            case 1002:
                String jishu = targetUrl.getQueryParameter("url");
                Intent intent6 = new Intent(context, KnowledgeDetailActivity.class);
                ShareModel data = new ShareModel();
                data.pageUrl = jishu;
                intent6.putExtra("data", data);
                startActivity(intent6);
                break;
            case 1003:
                String exhibitionId = targetUrl.getQueryParameter("id");
                Intent intent7 = new Intent(context, ExhibitionsDetailActivity.class);
                intent7.putExtra("id", Long.parseLong(exhibitionId));
                startActivity(intent7);
                break;
        }
        } catch (NumberFormatException e) {
            // A non-numeric type, or a missing or non-numeric id or index, opens nothing.
        }
    }

    /**
     * 动态申请相机权限
     */
    @AfterPermissionGranted(RC_CAMERA_PERM)
    private void requestCameraPermission() {
        // After a grant, EasyPermissions calls this method again through its annotation, and this
        // branch then starts the scanner.
        if (hasCameraPermission()) {
            startCaptureActivity();
        } else {
            // Shows the rationale string and asks for CAMERA under RC_CAMERA_PERM; the outcome
            // returns through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.camera_rationale),
                    RC_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    private void checkLoginThenCamera() {

        // An empty token means no user is logged in; the camera flow then continues only when the
        // login dialog reports success.
        if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
            new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                @Override
                public void onLoginSuccess() {
                    requestCameraPermission();
                }
            }).show();
        } else {
            requestCameraPermission();
        }
    }

    @OnClick({R.id.img_search, R.id.img_scan})
    public void onViewClicked(View view) {
        // Both views are wired to this method by HomePageFragment_ViewBinding.
        switch (view.getId()) {
            case R.id.img_search:
                startActivity(new Intent(context, ArticleSearchActivity.class));
                break;
            case R.id.img_scan:
                checkLoginThenCamera();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from settings the scanner starts only if the permission is now granted;
        // resultCode is ignored and no scan result is read.
        if (requestCode == RC_SETTINGS_SCREEN) {
            if (hasCameraPermission()) {
                startCaptureActivity();
            }
            return;
        }

        /**
         * 处理扫描结果
         */
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == REQUEST_CODE_SCAN) {
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                // result_type 1 carries the decoded text in result_string, 2 reports a failed
                // scan, and any other value does nothing.
                if (bundle.getInt("result_type") == 1) {
                    final String resultString = bundle.getString("result_string");
                    LogUtil.logError("code: ", resultString);
                    if (TextUtils.isEmpty(resultString)) {
                        DialogUtils.showWarning(getActivity(), "二维码无效");
                        return;
                    }
                    // Links on app.example get source=app and the current time appended, joined
                    // with & when a query already exists: ...?type=1&id=5 becomes
                    // ...?type=1&id=5&source=app&t=<millis>, while .../a becomes
                    // .../a?source=app&t=<millis>.
                    if (isAppHost(resultString)) {
                        String code = null;
                        if (resultString.contains("?")) {
                            code = resultString + "&source=app&t=" + System.currentTimeMillis();
                        } else {
                            code = resultString + "?source=app&t=" + System.currentTimeMillis();
                        }
                        handleScanUrl(code);
                    } else {
                        // Any other link is opened as an ACTION_VIEW intent, and only after the
                        // user confirms in this dialog.
                        new TTDialog(context, AppUtil.getString(R.string.dialog_title),
                                AppUtil.getString(R.string.dialog_scan_tips), new TTDialog.OnResultListener() {
                            @Override
                            public void onResult(boolean positive) {
                                if (positive) {
                                    Uri uri = Uri.parse(resultString);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    //验证是否有应用程序可以处理该意图对象
                                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                                        startActivity(intent);
                                    }
                                }
                            }
                        }).show();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showToastOnUiThread(context, "扫码失败");
                }
            }
        }
    }

    /**
     * Matches app.example and any subdomain, ignoring case: m.APP.example gives true, while
     * notapp.example and app.example.org give false, since neither equals app.example nor ends
     * with ".app.example". Text that parses with no host gives false.
     */
    public static boolean isAppHost(String link) {
        String host = Uri.parse(link).getHost();
        if (host == null) return false;
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("app.example") || host.endsWith(".app.example");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initViews, so the bus drops its reference to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and, on a grant, reruns requestCameraPermission through its
        // annotation.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Used only for logging: temp ends as the last permission followed by "---", or stays null
        // for an empty list.
        String temp = null;
        for (int i = 0; i < perms.size(); i++) {
            temp = perms.get(i) + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + temp);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        // Only a permanent denial offers the settings screen, whose return is handled under
        // RC_SETTINGS_SCREEN; a plain denial ends the flow until the next tap on scan.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setRationale(R.string.setting_camera_rationale)
                    .setNegativeButton(R.string.per_negative_button)
                    .setPositiveButton(R.string.per_positive_button)
                    .build().show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Logger.d("onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Logger.d("onRationaleDenied:" + requestCode);
    }

    /**
     * Picks the bar look from the scroll offset in three bands: 0 or less is transparent with
     * white icons and tabs, up to Constants.itemWidth fades in, and beyond that it is solid.
     */
    public void updateBarStyle(int scrollY) {
        this.scrollY = scrollY;
        if (scrollY <= 0) {
            BarUtils.setStatusBarColor(getActivity(), Color.TRANSPARENT, true);
            if (BarUtils.isStatusBarLightMode(getActivity())) {
                BarUtils.setStatusBarLightMode(getActivity(), false);
            }
            topBar.setBackgroundColor(Color.TRANSPARENT);
            imgSearch.setColorFilter(Color.parseColor("#FFFFFF"));
            imgScan.setColorFilter(Color.parseColor("#FFFFFF"));
            tabs.setTextSelectColor(Color.parseColor("#FFFFFF"));
            tabs.setTextUnselectColor(Color.parseColor("#FFFFFF"));
            tabs.setIndicatorColor(Color.parseColor("#FFFFFF"));
        } else if (scrollY <= Constants.itemWidth) {
            // At half of itemWidth, alpha is 0.5, alpha255 is 127 after truncation and rgb is 127,
            // so the background is half opaque and the icons mid-grey; the icons move from white
            // toward black as the background turns white.
            float alpha = (float) scrollY / Constants.itemWidth;
            int alpha255 = (int) (alpha * 255);
            int rgb = (int) ((1-alpha) * 255);
            // The themed path changes only the status bar and the background, keeps the status
            // bar's light mode off, and leaves icon and tab tints as they were last set.
            if (useThemeColors) {
                int themedColor = ColorUtils.setAlphaComponent(Color.parseColor(themeResource.colors.navBar_bgr), alpha255);
                BarUtils.setStatusBarColor(getActivity(), themedColor, true);
                if (BarUtils.isStatusBarLightMode(getActivity())) {
                    BarUtils.setStatusBarLightMode(getActivity(), false);
                }
                topBar.setBackgroundColor(themedColor);
            } else {
                BarUtils.setStatusBarColor(getActivity(), Color.argb(alpha255, 255, 255, 255), true);
                topBar.setBackgroundColor(Color.argb(alpha255, 255, 255, 255));
                imgSearch.setColorFilter(Color.rgb(rgb, rgb, rgb));
                imgScan.setColorFilter(Color.rgb(rgb, rgb, rgb));
                tabs.setTextSelectColor(Color.rgb(rgb, rgb, rgb));
                tabs.setTextUnselectColor(Color.rgb(rgb, rgb, rgb));
                tabs.setIndicatorColor(Color.rgb(rgb, rgb, rgb));
            }
        } else {
            if (useThemeColors) {
                BarUtils.setStatusBarColor(getActivity(), Color.parseColor(themeResource.colors.navBar_bgr), true);
                if (BarUtils.isStatusBarLightMode(getActivity())) {
                    BarUtils.setStatusBarLightMode(getActivity(), false);
                }
                topBar.setBackgroundColor(Color.parseColor(themeResource.colors.navBar_bgr));
            } else {
                // Solid untinted look: a white background, status bar in light mode so its icons
                // turn dark, and black icons and tabs.
                BarUtils.setStatusBarColor(getActivity(), Color.parseColor("#FFFFFF"), true);
                if (!BarUtils.isStatusBarLightMode(getActivity())) {
                    BarUtils.setStatusBarLightMode(getActivity(), true);
                }
                topBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
                imgSearch.setColorFilter(Color.parseColor("#FF000000"));
                imgScan.setColorFilter(Color.parseColor("#FF000000"));
                tabs.setTextSelectColor(Color.parseColor("#FF000000"));
                tabs.setTextUnselectColor(Color.parseColor("#FF000000"));
                tabs.setIndicatorColor(Color.parseColor("#FF000000"));
            }
        }
    }

}
