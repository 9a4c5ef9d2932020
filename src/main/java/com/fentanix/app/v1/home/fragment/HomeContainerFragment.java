/*
 * Hosts the home screen's top bar and a four-page tabbed pager, and runs the QR-scan flow started
 * from that bar. On view setup it registers with EventBus and colors the bar from a cached theme,
 * decoding the theme icons on a background thread; loadData then connects the pager to the tab
 * strip. A scan tap passes a login check, then a camera permission request, then a capture screen
 * started for a result. onActivityResult routes a scanned code on the accepted host to an in-app
 * screen chosen by its type query parameter, and offers to open any other code outside the app.
 * EventBus tab events switch pages until onDestroy unregisters.
 */
package com.fentanix.app.v1.home.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.TTLightTextView;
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
import com.fentanix.app.v1.home.model.ThemeVersionModel;
import com.fentanix.app.v1.home.video.details.VideoDetailActivity;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.KnowledgeDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.MallListWebActivity;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.qa.QAListFragment;
import com.fentanix.app.v1.qa.detail.QADetailActivity;
import com.orhanobut.logger.Logger;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Fragment whose views are filled by the generated HomeContainerFragment_ViewBinding from the ids
 * below, and which also serves as the EasyPermissions callback target for the camera request.
 */
@Deprecated
public class HomeContainerFragment extends TTBaseFragment implements EasyPermissions.PermissionCallbacks,
        EasyPermissions.RationaleCallbacks {

    @BindView(R.id.pager_tab)
    SlidingTabLayout tabs;
    /**
     * App bar behind the tab strip; both are painted the same navBar_bgr color so they read as one
     * bar.
     */
    @BindView(R.id.top_layout)
    AppBarLayout topLayout;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.root_view)
    CoordinatorLayout rootView;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.text_search)
    TTLightTextView textSearch;
    /**
     * Rounded container around the search icon and hint; its background is replaced with a
     * theme-colored drawable, and tapping it opens article search.
     */
    @BindView(R.id.search)
    LinearLayout search;
    /**
     * Scan icon; its image comes from the theme folder, and tapping it starts the login,
     * permission and capture sequence.
     */
    @BindView(R.id.img_scan)
    ImageView imgScan;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_container;
    }

    /**
     * The tab text size is set before the theme is applied, and registering here pairs with the
     * unregister in onDestroy so events reach only a live fragment.
     */
    @Override
    protected void initViews(View view) {
        tabs.setTextsize(17);
        EventBus.getDefault().register(this);
        applyThemeFromCache();
    }

    /**
     * Fallback palette of black selected text and indicator, grey unselected text, and a white tab
     * strip and app bar; the icons keep their layout images.
     */
    private void applyDefaultTheme() {
        tabs.setTextSelectColor(AppUtil.getColor(R.color.black));
        tabs.setTextUnselectColor(AppUtil.getColor(R.color.color_666666));
        tabs.setBackgroundColor(AppUtil.getColor(R.color.white));
        tabs.setIndicatorColor(AppUtil.getColor(R.color.black));
        topLayout.setBackgroundColor(AppUtil.getColor(R.color.white));
    }

    /**
     * Colors the bar from the cached theme resource model and loads the icon files from the theme
     * directory, falling back to the default palette if any piece is missing.
     */
    private void applyThemeFromCache() {
        final String themeDir = FilePathUtil.getThemeDir();
        if (themeDir == null) {
            applyDefaultTheme();
            return;
        }
        File file = new File(themeDir);
        ThemeVersionModel themeModel = TTApplication.getThemeVersion(context);
        final ThemeResourseModel themeResourseModel = TTApplication.getThemeResourse(context);
        // Default is used when the theme folder is absent, no version or resources are cached, or
        // the version's themeId is 0, so a theme needs both cached models plus its files on disk.
        if (themeModel == null || themeModel.themeId == 0 || themeResourseModel == null || !file.exists()) {
            applyDefaultTheme();
            return;
        }
        // The selected text color also serves as the indicator color, so the underline always
        // matches the active tab label.
        tabs.setTextSelectColor(Color.parseColor(themeResourseModel.colors.navList_selColor));
        tabs.setTextUnselectColor(Color.parseColor(themeResourseModel.colors.navList_unSelColor));
        tabs.setBackgroundColor(Color.parseColor(themeResourseModel.colors.navBar_bgr));
        tabs.setIndicatorColor(Color.parseColor(themeResourseModel.colors.navList_selColor));
        //top layout
        topLayout.setBackgroundColor(Color.parseColor(themeResourseModel.colors.navBar_bgr));
        // Decoding three PNG files can be slow, so it runs on a plain thread and only the
        // setImageBitmap calls go back to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // BitmapFactory.decodeFile returns null for a missing or undecodable file, and
                // setImageBitmap(null) then leaves that icon blank.
                Bitmap logoBitmap1 = BitmapFactory.decodeFile(themeDir + File.separator + "nav_gfLogo@2x.png");
                Bitmap scanBitmap1 = BitmapFactory.decodeFile(themeDir + File.separator + "nav_scan@2x.png");
                Bitmap searchBitmap1 = BitmapFactory.decodeFile(themeDir + File.separator + "nav_searchImage@2x.png");
                // getActivity is null once the fragment is detached, and in that case the decoded
                // bitmaps are dropped rather than posted.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgLogo.setImageBitmap(logoBitmap1);
                        imgScan.setImageBitmap(scanBitmap1);
                        imgSearch.setImageBitmap(searchBitmap1);
                    }
                });
            }
        }).start();


        //search
        textSearch.setTextColor(Color.parseColor(themeResourseModel.colors.search_phtextColor));
        // Rebuilds the search box background in code so that its fill takes the theme color while
        // keeping 5 dp rounded corners.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(5.0F));
        gradientDrawable.setColor(Color.parseColor(themeResourseModel.colors.serach_bgr));
        search.setBackground(gradientDrawable);
    }

    /**
     * Builds the four pages in a fixed order (index, course, info, Q&A); that order must match the
     * home_pager_titles array and the tab indexes used in onEvent.
     */
    @Override
    protected void loadData() {
        super.loadData();

        List<Fragment> fragments = new ArrayList<>();

        HomeIndexFragment indexFragment = new HomeIndexFragment();
        CourseFragment courseFragment = new CourseFragment();
        HomeInfoFragment homeInfoFragment = new HomeInfoFragment();
        QAListFragment qaListFragment = new QAListFragment();

        fragments.add(indexFragment);
        fragments.add(courseFragment);
        fragments.add(homeInfoFragment);
        fragments.add(qaListFragment);

        final CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager(),
                AppUtil.getStringArray(R.array.home_pager_titles), fragments);

        viewPager.setAdapter(pagerAdapter);
        // With four pages the limit is 3, so every page stays in memory and is not recreated when
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabs.setViewPager(viewPager);

        // Each tab selection broadcasts TO_SCROLL_TOP so listening pages can reset their scroll;
        // reselecting the current tab does nothing.
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                pagerAdapter.getItem(i);
                Event event = new Event(Event.EventType.TO_SCROLL_TOP);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    /**
     * Handles two request codes: the system settings screen opened after a permanent camera
     * denial, and request 1000 from the capture screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Coming back from settings, the permission is checked again and the scanner opens only if
        // the user granted the camera there.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (hasCameraPermission()) {
                startCaptureActivity();
            }
            return;
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text in result_string, and result_type 2 means
                // decoding failed; any other value is ignored.
                if (bundle.getInt("result_type") == 1) {
                    final String code = bundle.getString("result_string");
                    LogUtil.logError("code: ", code);
                    // An empty decoded string gets the invalid-code warning and is not routed.
                    if (TextUtils.isEmpty(code)) {
                        DialogUtils.showWarning(getActivity(), "二维码无效");
                        return;
                    }
                    if (isCollectionHost(code)) {
                        if (code.contains("?")) {
                            String url = code + "&source=app&t=" + System.currentTimeMillis();
                            routeScanResult(url);
                        } else {
                            String url = code + "?source=app&t=" + System.currentTimeMillis();
                            routeScanResult(url);
                        }
                    } else {
                        // Codes from any other host first need the user's confirmation, and are
                        // opened with ACTION_VIEW only when some installed app can handle the URI,
                        // so an unhandled scheme just does nothing.
                        TTDialog dialog = new TTDialog(context, AppUtil.getString(R.string.dialog_title), AppUtil.getString(R.string.dialog_scan_tips), new TTDialog.OnResultListener() {
                            @Override
                            public void onResult(boolean confirm) {
                                if (confirm) {
                                    Uri uri = Uri.parse(code);
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    if (it.resolveActivity(context.getPackageManager()) != null) {
                                        startActivity(it);
                                    }
                                }
                            }
                        });
                        dialog.show();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    ToastUtil.showToastOnUiThread(context, "扫码失败");
                }
            }
        }
    }

    /**
     * Unregisters from EventBus, balancing the register call in initViews.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Maps the four TO_HOME_TAB events to pager indexes 0 to 3, which follow the page order built
     * in loadData; other event types are ignored.
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_HOME_TAB_1: {
                viewPager.setCurrentItem(0);
                break;
            }
            case TO_HOME_TAB_2: {
                viewPager.setCurrentItem(1);
                break;
            }
            case TO_HOME_TAB_3:{
                viewPager.setCurrentItem(2);
                break;
            }
            case TO_HOME_TAB_4: {
                viewPager.setCurrentItem(3);
                break;
            }
        }
    }


    @OnClick({R.id.search, R.id.img_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search:
                Intent intent = new Intent(context, ArticleSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.img_scan:
                startScanWithLoginCheck();
                break;
        }
    }

    /**
     * A user with an empty token is shown the login dialog first, and the permission request only
     * runs after a successful login.
     */
    private void startScanWithLoginCheck() {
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

    /**
     * EasyPermissions calls this method again under request code 1001 once the user grants the
     * camera, so a grant from the system prompt leads directly into the scanner.
     */
    @AfterPermissionGranted(1001)
    private void requestCameraPermission() {
        if (hasCameraPermission()) {
            startCaptureActivity();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.camera_rationale),
                    1001, Manifest.permission.CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * Passes the system permission result to EasyPermissions, which then invokes the granted,
     * denied or AfterPermissionGranted callbacks on this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only logs; after the loop, permission holds just the last permission name with "---"
     * appended, or null when the list is empty.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        String permission = null;
        for (int i = 0; i < perms.size(); i++) {
            permission = perms.get(i) + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + permission);
    }

    /**
     * A permanent denial sends the user to the app settings screen, and the return from it is
     * handled by the DEFAULT_SETTINGS_REQ_CODE branch of onActivityResult.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog
                    .Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setRationale(R.string.setting_camera_rationale)
                    .setNegativeButton(R.string.per_negative_button)
                    .setPositiveButton(R.string.per_positive_button)
                    .build()
                    .show();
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
     * Request code 1000 must match the check in onActivityResult, which reads the scan outcome
     * from the returned extras.
     */
    private void startCaptureActivity() {
        Intent intent = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent, 1000);
    }

    /**
     * Accepts the exact host or any subdomain, case-insensitively: "Shop.Collection.Example"
     * passes, while "xcollection.example" fails because the suffix test requires the leading dot.
     * A code with no parseable host, such as plain text, returns false.
     */
    private static boolean isCollectionHost(String code) {
        String host = Uri.parse(code).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals("collection.example") || host.endsWith(".collection.example");
    }

    //路由跳转目标页
    private void routeScanResult(String url) {
        // Codes without a type parameter are ignored silently, and types not listed below also
        // open nothing.
        Uri uri = Uri.parse(url);
        String urlType = uri.getQueryParameter("type");
        if (TextUtils.isEmpty(urlType)) {
            return;
        }
        Intent intent;
        long id;
        // A missing id or index makes Long.parseLong or Integer.parseInt receive null, which
        // throws NumberFormatException just as a non-numeric value does, so both cases end in the
        // invalid-code warning below.
        try {
        switch (Integer.parseInt(urlType)) {
            case 1:
                id = Long.parseLong(uri.getQueryParameter("id"));
                ArticleDetailV1Activity.launch(context, id);
                break;
            case 2:
                id = Long.parseLong(uri.getQueryParameter("id"));
                CourseWebActivity.start(context, id);
                break;
            case 3:
                id = Long.parseLong(uri.getQueryParameter("id"));
                intent = new Intent(context, DiscoverDetailActivity.class);
                intent.putExtra("data", id);
                startActivity(intent);
                break;
            case 4:
                id = Long.parseLong(uri.getQueryParameter("id"));
                intent = new Intent(context, AuctionDetailActivity.class);
                intent.putExtra("data", id);
                startActivity(intent);
                break;
            // Web-based targets (types 7 and 9) take the raw url parameter wrapped in a
            // BannerV1Model link rather than a numeric id, so they never reach the number parsing.
            case 7:
                String link = uri.getQueryParameter("url");
                BannerV1Model bannerV1Model = new BannerV1Model();
                bannerV1Model.link = link;
                intent = new Intent(context, MallListWebActivity.class);
                intent.putExtra("data", bannerV1Model);
                startActivity(intent);
                break;
            case 9:
                link = uri.getQueryParameter("url");
                bannerV1Model = new BannerV1Model();
                bannerV1Model.link = link;
                intent = new Intent(context, LotteryWebActivity.class);
                intent.putExtra("data", bannerV1Model);
                startActivity(intent);
                break;
            // Type 10 needs both a numeric id and a numeric index to open the video detail screen
            // at a given play position.
            case 10:
                id = Long.parseLong(uri.getQueryParameter("id"));
                int index = Integer.parseInt(uri.getQueryParameter("index"));
                HomeColumnModel columnModel = new HomeColumnModel();
                columnModel.playId = id;
                columnModel.playIndex = index;
                intent = new Intent(context, VideoDetailActivity.class);
                intent.putExtra("data", columnModel);
                startActivity(intent);
                break;
            // Mall items (types 11 and 1001) pass the id as an unparsed string under the key "id",
            // so these types never trigger the invalid-code warning.
            case 11:
                String mallId = uri.getQueryParameter("id");
                intent = new Intent(context, MallDetailActivity.class);
                intent.putExtra("id", mallId);
                startActivity(intent);
                break;
            case 13:
                id = Long.parseLong(uri.getQueryParameter("id"));
                intent = new Intent(context, QADetailActivity.class);
                intent.putExtra("data", id);
                startActivity(intent);
                break;
            case 1001:
                String pointMallId = uri.getQueryParameter("id");
                intent = new Intent(context, PointMallDetailActivity.class);
                intent.putExtra("id", pointMallId);
                startActivity(intent);
                break;
            case 1002:
                link = uri.getQueryParameter("url");
                intent = new Intent(context, KnowledgeDetailActivity.class);
                ShareModel shareModel = new ShareModel();
                shareModel.pageUrl = link;
                intent.putExtra("data", shareModel);
                startActivity(intent);
                break;
            case 1003:
                id = Long.parseLong(uri.getQueryParameter("id"));
                intent = new Intent(context, ExhibitionsDetailActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
        }
        } catch (NumberFormatException e) {
            DialogUtils.showWarning(getActivity(), "二维码无效");
        }
    }
}
