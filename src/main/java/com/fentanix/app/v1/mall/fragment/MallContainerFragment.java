/*
 * Builds the mall screen's top bar and its tab pager. initViews styles the tab strip, top bar and
 * search box from a downloaded theme when one is usable, and uses fixed colors otherwise; the
 * theme icons are decoded on a worker thread and then set on the UI thread. loadData takes the tab
 * list cached in shared preferences under "mall_tabs_model" and asks the server only when that
 * cache yields null, caching the reply, and populateTabs turns the list into one MallTabFragment
 * per tab. The fragment registers with EventBus in initViews and unregisters in onDestroyView, and
 * while registered, events switch the pager to a given tab.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.dialog.LoginDialog;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.home.model.MallTabModel;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.model.ThemeVersionModel;
import com.fentanix.app.v1.mall.activity.MallClassifyActivity;
import com.fentanix.app.v1.mall.activity.MallSearchActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

@Deprecated
public class MallContainerFragment extends TTBaseFragment {
    /**
     * Shows the theme's classify icon, and a click opens MallClassifyActivity; like the other
     * bound fields, it is filled by the view binding.
     */
    @BindView(R.id.top_level)
    ImageView topLevel;
    @BindView(R.id.pager_tab)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    /**
     * Holds the tabs and pager; it is hidden when the tab list is empty or the request fails, and
     * shown once tabs are populated.
     */
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Hosts the blank and error states; its refresh button runs loadData again.
     */
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.text_search)
    TTLightTextView textSearch;
    @BindView(R.id.search)
    LinearLayout search;
    /**
     * A click opens the cart, first asking for login when there is no user token.
     */
    @BindView(R.id.cart)
    ImageView cart;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_container;
    }

    @Override
    protected void initViews(View view) {
        tabs.setTextsize(17);
        String themeDir = FilePathUtil.getThemeDir();
        // The theme applies only when the directory path is known and exists, a theme version with
        // a nonzero themeId is loaded and a resource model is present; any missing piece falls
        // back to applyDefaultColors.
        if (themeDir != null) {
            File file = new File(themeDir);
            final ThemeVersionModel versionModel = TTApplication.getThemeVersion(context);
            final ThemeResourseModel resourseModel = TTApplication.getThemeResourse(context);
            if (versionModel != null && versionModel.themeId != 0 && resourseModel != null && file.exists()) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
                // each theme color field must be a valid color string such as "#RRGGBB".
                tabs.setTextSelectColor(Color.parseColor(resourseModel.colors.navList_selColor));
                tabs.setTextUnselectColor(Color.parseColor(resourseModel.colors.navList_unSelColor));
                tabs.setBackgroundColor(Color.parseColor(resourseModel.colors.navBar_bgr));
                tabs.setIndicatorColor(Color.parseColor(resourseModel.colors.navList_selColor));
                topLayout.setBackgroundColor(Color.parseColor(resourseModel.colors.navBar_bgr));
                // Four PNGs are decoded off the main thread; decodeFile returns null for a missing
                // or unreadable file, and that null is passed to the view as is.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap logoBitmap = BitmapFactory.decodeFile(themeDir + File.separator + "nav_gfLogo@2x.png");
                        final Bitmap classifyBitmap = BitmapFactory.decodeFile(themeDir + File.separator + "nav_classifyImg@2x.png");
                        final Bitmap cartBitmap = BitmapFactory.decodeFile(themeDir + File.separator + "nav_shopCar@2x.png");
                        final Bitmap searchBitmap = BitmapFactory.decodeFile(themeDir + File.separator + "nav_searchImage@2x.png");
                        // The fragment may be detached by the time decoding ends; getActivity()
                        // then returns null and the bitmaps are dropped.
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Views may only be touched on the UI thread, so the decoded bitmaps are
                        // posted back to it.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgLogo.setImageBitmap(logoBitmap);
                                topLevel.setImageBitmap(classifyBitmap);
                                cart.setImageBitmap(cartBitmap);
                                imgSearch.setImageBitmap(searchBitmap);
                            }
                        });
                    }
                }).start();

                textSearch.setTextColor(Color.parseColor(resourseModel.colors.search_phtextColor));
                // Gives the search box a background with 5dp rounded corners, filled with the
                // theme's search background color.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(ScreenUtil.dpToPx(5));
                gradientDrawable.setColor(Color.parseColor(resourseModel.colors.serach_bgr));
                search.setBackground(gradientDrawable);
            } else {
                applyDefaultColors();
            }
        } else {
            applyDefaultColors();
        }

        EventBus.getDefault().register(this);
        // A retry after a failed load goes through loadData, which again prefers the cached tab
        // list.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    /**
     * This is the fallback look when no theme applies; only colors are set here, and the icons are
     * left as they are.
     */
    private void applyDefaultColors() {
        tabs.setTextSelectColor(AppUtil.getColor(R.color.black));
        tabs.setTextUnselectColor(AppUtil.getColor(R.color.color_666666));
        tabs.setBackgroundColor(AppUtil.getColor(R.color.white));
        tabs.setIndicatorColor(AppUtil.getColor(R.color.black));
        topLayout.setBackgroundColor(AppUtil.getColor(R.color.white));
    }

    @Override
    protected void loadData() {
        super.loadData();
        // A null result here triggers the network request, but an empty non-null cached list goes
        // straight to populateTabs and shows the blank state without asking the server.
        List<MallTabModel> mallTabModels = JsonUtil.fromJsonList(SharedUtil.getDefaultString(context, "mall_tabs_model"), new TypeToken<List<MallTabModel>>() {
        }.getType());
        if (mallTabModels == null) {
            new TTRequest(context, "https://sapi.mall.example/mall/nav/bars", Request.Method.GET, null, new TTResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    LogUtil.logError("MALL_TABS", response.toString());
                    TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                    // Only a 200 status code in the response body counts as success; any other
                    // code shows its status message as a toast and leaves the views unchanged.
                    if (ttBaseResponse.getStatusCode() == 200) {
                        List<MallTabModel> models = JsonUtil.fromJsonList(JsonUtil.getString(ttBaseResponse.getData(), "navbars"), new TypeToken<List<MallTabModel>>() {
                        }.getType());
                        // The isAdded check keeps child fragments from being built after this
                        // fragment is detached; the list is cached either way.
                        if (isAdded()) {
                            populateTabs(models);
                        }
                        // While this key parses to a non-null list, later loads, including
                        // retries, use the cache and send no request.
                        SharedUtil.putDefaultString(context, "mall_tabs_model", JsonUtil.listToJson(models));
                    } else {
                        ToastUtil.showToastOnUiThread(context, ttBaseResponse.getStatusMessage());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    // A network failure hides the content, clears the blank view and shows the
                    // error view, whose refresh button calls loadData again.
                    container.setVisibility(View.GONE);
                    rootView.setBlankViewWithText(false, "");
                    rootView.setErrorViewVisible(true);
                }
            }).send();
        } else {
            populateTabs(mallTabModels);
        }
    }

    private void populateTabs(List<MallTabModel> mallTabModels) {
        // A null or empty list shows the blank view with its fixed message instead of tabs.
        if (mallTabModels == null || mallTabModels.isEmpty()) {
            container.setVisibility(View.GONE);
            rootView.setBlankViewWithText(true, "\u8fd8\u6ca1\u6709\u4efb\u4f55\u5185\u5bb9\uff0c\u656c\u8bf7\u671f\u5f85");
        } else {
            ArrayList<Fragment> fragments = new ArrayList<>();
            String[] titles = new String[mallTabModels.size()];
            // Each model gets its own MallTabFragment, which receives the model as its "data"
            // argument; titles[i] labels fragments[i].
            for (int i = 0; i < mallTabModels.size(); i++) {
                Fragment fragment = new MallTabFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", mallTabModels.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
                titles[i] = mallTabModels.get(i).navbarTitle;
            }
            final CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), titles, fragments);
            // A limit of size minus one keeps every created tab page alive, so with 4 tabs the
            // limit is 3 and all four stay. With one tab the limit is 0, which ViewPager raises to
            // 1.
            viewPager.setOffscreenPageLimit(mallTabModels.size() - 1);
            viewPager.setLocked(false);
            viewPager.setAdapter(adapter);
            // setViewPager must come after setAdapter, because SlidingTabLayout throws when the
            // pager has no adapter and reads its titles from that adapter.
            tabs.setViewPager(viewPager);
            // Selecting a tab asks the visible list to scroll back to the top
            tabs.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    adapter.getItem(position);
                    // The event is posted on the default bus, so every registered subscriber gets
                    // it, not only the selected tab's fragment.
                    Event event = new Event(Event.EventType.TO_SCROLL_TOP);
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // The success path clears both the blank and the error views, undoing an earlier
            // failed or empty load.
            container.setVisibility(View.VISIBLE);
            rootView.setBlankViewWithText(false, "");
            rootView.setErrorViewVisible(false);
        }
    }

    /**
     * Maps TO_MALL_TAB_1 to TO_MALL_TAB_5 onto pager indexes 0 to 4, and other event types are
     * ignored. setCurrentItem clamps to the last page, so TO_MALL_TAB_5 with three tabs lands on
     * index 2.
     */
    @Subscribe
    public void onEvent(Event event) {
        // Returns early when the view fields are not bound.
        if (viewPager == null) {
            return;
        }
        switch (event.getEventType()) {
            case TO_MALL_TAB_1:
                viewPager.setCurrentItem(0);
                break;
            case TO_MALL_TAB_2:
                viewPager.setCurrentItem(1);
                break;
            case TO_MALL_TAB_3:
                viewPager.setCurrentItem(2);
                break;
            case TO_MALL_TAB_4:
                viewPager.setCurrentItem(3);
                break;
            case TO_MALL_TAB_5:
                viewPager.setCurrentItem(4);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.top_level, R.id.search, R.id.cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.top_level:
                startActivity(new Intent(context, MallClassifyActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(context, MallSearchActivity.class));
                break;
            case R.id.cart:
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            startActivity(new Intent(context, MyShopCartActivity.class));
                        }
                    }).show();
                } else {
                    startActivity(new Intent(context, MyShopCartActivity.class));
                }
                break;
        }
    }
}
