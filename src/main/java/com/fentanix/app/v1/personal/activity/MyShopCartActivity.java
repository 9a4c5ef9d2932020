/*
 * Hosts the mall cart and the points cart as two pages of a ViewPager, with a tab bar kept in step
 * with the pager in both directions. The starting page comes from the "type" extra set by start,
 * and a "position" extra, when present, can move both pager and tabs again in initData. The
 * activity listens on EventBus between initViews and onDestroy, updating each tab's count badge
 * from cart-count events, and a re-tap on the current tab posts a scroll-to-top event.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.personal.fragment.PointShopCartFragment;
import com.fentanix.app.v1.personal.fragment.ShopCartFragment;
import com.fentanix.app.v1.personal.model.ShopCarTabEntity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的购物车，内嵌了两个商品list
 */
public class MyShopCartActivity extends TTBaseActivity {

    @BindView(R.id.nav_bar)
    NavigationBar navigation;
    @BindView(R.id.tabs)
    CommonTabLayout tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    /**
     * Tab entries and fragments are added in the same order, so index 0 is the mall cart and index
     * 1 the points cart throughout, including the badge indexes in onEvent.
     */
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ShopCartFragment shopCartFragment;
    private PointShopCartFragment pointShopCartFragment;

    /**
     * type 0:商城购物车 1:积分购物车
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MyShopCartActivity.class);
        // Any value other than 0 opens the points cart page, since initViews maps only 0 to page
        // 0.
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_shop_cart;
    }

    @Override
    protected void initData() {
        // -1 marks the extra as absent; start never sets "position", so only callers that add it
        // themselves change the page here.
        int positon = getIntent().getIntExtra("position",-1);
        if (positon == -1){
            return;
        }
        viewPager.setCurrentItem(positon);
        tabs.setCurrentTab(positon);
    }

    int type = 0;

    @Override
    protected void initViews() {

        type = getIntent().getIntExtra("type",0);
        // Registered here and unregistered in onDestroy, so onEvent runs only for events posted
        // while the activity is alive.
        EventBus.getDefault().register(this);

        navigation.setTitle("购物车");
        tabEntities.add(new ShopCarTabEntity("商城购物车", R.drawable.shopping_cart_icon, R.drawable.shopping_cart_icon));
        tabEntities.add(new ShopCarTabEntity("积分购物车", R.drawable.shopping_cart_icon, R.drawable.shopping_cart_icon));
        shopCartFragment = new ShopCartFragment();
        pointShopCartFragment = new PointShopCartFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(shopCartFragment);
        fragments.add(pointShopCartFragment);
        final CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(),
                AppUtil.getStringArray(R.array.my_shop_cart_fragment_titles), fragments);
        viewPager.setAdapter(adapter);

        tabs.setTabData(tabEntities);
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                adapter.getItem(position);
                // Re-tapping the shown tab posts TO_SCROLL_TOP for other subscribers; this
                // activity's onEvent has no case for that type.
                Event event = new Event(Event.EventType.TO_SCROLL_TOP);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager and pager swipes move the tab, so both stay on the same
                // index whichever one the user touches.
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (type == 0){
            viewPager.setCurrentItem(0);
        }else {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event){
        switch (event.getEventType()){
            case UPDATE_SHOP_CART_NUM:
                // The event data must be an Integer count, since it is unboxed here. For example 3
                // shows a red badge reading 3 on the mall tab, and 0 hides the badge.
                int num = (int) event.getData();
                if (num == 0){
                    tabs.hideMsg(0);
                }else {
                    tabs.showMsg(0, num);
                    tabs.setMsgMargin(0,-5,5);
                    MsgView rtv_2_2 = tabs.getMsgView(0);
                    if (rtv_2_2 != null) {
                        rtv_2_2.setBackgroundColor(AppUtil.getColor(R.color.color_red));
                    }
                }
                break;
            case UPDATE_POINT_SHOP_CART_NUM:
                int num2 = (int) event.getData();
                if (num2 == 0){
                    tabs.hideMsg(1);
                }else {
                    // Same handling as above, for the points cart tab at index 1.
                    tabs.showMsg(1, num2);
                    tabs.setMsgMargin(1,-5,5);
                    MsgView rtv_2_2 = tabs.getMsgView(1);
                    if (rtv_2_2 != null) {
                        rtv_2_2.setBackgroundColor(AppUtil.getColor(R.color.color_red));
                    }
                }
                break;
        }
    }
}
