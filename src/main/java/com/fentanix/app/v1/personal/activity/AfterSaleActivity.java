/*
 * Shows two tabbed pages for after-sale service: one for filing a request for the work ticket id
 * passed as the launching intent's "data" long extra, and one listing past records. initViews
 * registers the activity on the default EventBus, sets up the navigation bar, styles the tabs and
 * binds the pager adapter. onDestroy unregisters it. Selecting a tab broadcasts a TO_SCROLL_TOP
 * event. A TO_AFTER_SALE_TAB_2 event received here moves the pager to the records page.
 */
package com.fentanix.app.v1.personal.activity;

import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.personal.fragment.ApplyAfterSaleFragment;
import com.fentanix.app.v1.personal.fragment.ApplyRecordFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AfterSaleActivity extends TTBaseActivity {

    @BindView(R.id.tabs)
    SlidingTabLayout tabs;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.navigation)
    NavigationBar navigation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_after_sale;
    }

    @Override
    protected void initViews() {
        // This registration is paired with the unregister in onDestroy. Without it onEvent
        // receives nothing. Without the unregister, the bus would keep a reference to a destroyed
        // activity.
        EventBus.getDefault().register(this);
        initNavigation();
        tabs.setTextSelectColor(AppUtil.getColor(R.color.black));
        tabs.setTextUnselectColor(AppUtil.getColor(R.color.color_666666));
        tabs.setBackgroundColor(AppUtil.getColor(R.color.white));
        tabs.setIndicatorColor(AppUtil.getColor(R.color.black));

        // If the extra is absent the id defaults to -1, and that value is passed unchanged to the
        // request fragment.
        long workTicketId = getIntent().getLongExtra("data", -1);
        ApplyAfterSaleFragment applyAfterSaleFragment = ApplyAfterSaleFragment.newInstance(workTicketId);
        // The records fragment always gets -1 here, whatever ticket id the activity was started
        // with.
        ApplyRecordFragment applyRecordFragment = ApplyRecordFragment.newInstance(-1);
        // List order fixes page indexes: 0 is the request page and 1 is the records page. onEvent
        // depends on this order, and it must match the order of the title array.
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(applyAfterSaleFragment);
        fragments.add(applyRecordFragment);

        final CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), AppUtil.getStringArray(R.array.after_sale_fragment_titles), fragments);
        viewPager.setAdapter(adapter);
        // The tab strip reads its pages from the pager's adapter, so it is attached only after
        // setAdapter.
        tabs.setViewPager(viewPager);

        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                adapter.getItem(position);
                // Every tab selection posts this event to all subscribers on the default bus, not
                // only to this activity's pages.
                Event toScrollToPADEvent = new Event(Event.EventType.TO_SCROLL_TOP);
                EventBus.getDefault().post(toScrollToPADEvent);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    private void initNavigation() {
        navigation.setTitle(AppUtil.getString(R.string.apply_navigation_title));
        TTTextView connectCustomerService = new TTTextView(context);
        connectCustomerService.setText(AppUtil.getString(R.string.connect_service_str));
        // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the size without scaling
        // it a second time.
        connectCustomerService.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        connectCustomerService.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(connectCustomerService);
        connectCustomerService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the inherited requestCustomerService with a null first argument and
                // the "OTHER" category.
                requestCustomerService(null, "OTHER");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Switches to the second tab when requested
    @Subscribe
    public void onEvent(Event event) {
        // Only TO_AFTER_SALE_TAB_2 is acted on. Every other type is ignored, including the
        // TO_SCROLL_TOP event this activity posts itself.
        switch (event.getEventType()) {
            case TO_AFTER_SALE_TAB_2:
                // Index 1 is the records fragment, the second entry added in initViews.
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }
}
