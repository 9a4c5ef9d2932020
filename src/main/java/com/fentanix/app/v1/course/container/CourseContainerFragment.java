/*
 * Hosts the course list and purchased-course pages in a swipeable pager under a styled tab strip,
 * and keeps the second page behind login. Without a user token, swiping is turned off, the pager
 * is put on page 0, and tapping the second tab opens a login dialog that, on success, turns
 * swiping back on and moves to page 1. The login check runs when the views are built and again
 * whenever the fragment is shown after being hidden. An EventBus subscription, registered in
 * initViews and removed in onDestroy, lets other screens jump straight to page 1.
 */
package com.fentanix.app.v1.course.container;

import android.view.View;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.PagerSlidingTabSourse;
import com.fentanix.app.common.widget.ScrollableViewPager;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.course.frament.CourseFragment;
import com.fentanix.app.v1.course.purchased.PurchasedCourseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程Tab平台
 */
public class CourseContainerFragment extends TTBaseFragment {

    @BindView(R.id.pager_tab)
    PagerSlidingTabSourse tabs;
    @BindView(com.fentanix.app.R.id.container)
    ScrollableViewPager container;

    /**
     * 创建Course容器
     */
    @Override
    protected void initViews(View rootView) {
        tabs.setIndicatorColorResource(R.color.color_red);
        tabs.setIndicatorHeight(ScreenUtil.dpToPx(3.0F));
        tabs.setUnderlineHeight(0);
        tabs.setBackgroundColor(this.getResources().getColor(R.color.white));
        tabs.setDividerColorResource(R.color.transparent);
        tabs.setTextColorResource(R.color.black);
        tabs.setSlidingTabTextColorResource(R.color.color_red);
        tabs.setTabMargin(ScreenUtil.dpToPx(20.0F));
        tabs.setTextSize(ScreenUtil.dpToPx(16.0F));

        EventBus.getDefault().register(this);
        // Both fragments are added before setAdapter so the pager sees a count of two when it
        // attaches, and titles come from the course_fragment_titles array by position.
        Course2ContainerFragmentAdapter adapter = new Course2ContainerFragmentAdapter(
                getChildFragmentManager(), AppUtil.getStringArray(R.array.course_fragment_titles));
        adapter.getFragments().add(new CourseFragment());
        adapter.getFragments().add(new PurchasedCourseFragment());

        container.setAdapter(adapter);
        tabs.setViewPager(container);

        // Hook clicking on sub tabs
        tabs.getTabsContainer().getChildAt(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            // Swiping was disabled for the logged-out state, so it is turned back
                            // on before moving to the purchased page.
                            container.setScrollable(true);
                            container.setCurrentItem(1);
                        }
                    }).show();
                } else {
                    container.setCurrentItem(1);
                }

            }
        });

        // disable scroll function on un-login status
        if(StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
            container.setScrollable(false);
            container.setCurrentItem(0);
        } else {
            container.setScrollable(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        Event.EventType eventType = event.getEventType();
        // Other event types are ignored.
        if (eventType == Event.EventType.GO_PURCHASED_COURSE_PAGE) {
            container.setCurrentItem(1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing or hiding the fragment does not rebuild its views, so the login check from
        // initViews is repeated here to catch a login or logout that happened while it was hidden.
        if (!hidden) {
            // disable scroll function on un-login status
            if(StringUtil.isNullOrBlank(TTApplication.getUserToken(context))) {
                container.setScrollable(false);
                container.setCurrentItem(0);
            } else {
                container.setScrollable(true);
            }
        }
    }
}
