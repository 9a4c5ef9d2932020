/*
 * Shows the waiting and finished evaluation lists as two pager pages under a custom header of two
 * labels with indicators, plus a count badge on the first. Header clicks move the pager, and once
 * a scroll settles, updateTabs recolours the header for the current page. EventBus delivers the
 * rule page address and the waiting count while the screen is between onStart and onStop. The rule
 * link does nothing until an address has arrived.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.common.adapter.CommonFragmentPagerAdapter;
import com.fentanix.app.v1.personal.fragment.HadEvalFragment;
import com.fentanix.app.v1.personal.fragment.WaitEvalFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyEvaluateActivity extends TTBaseActivity {

    /**
     * 评荐规则页面
     */
    private String evalRule;

    @BindView(R.id.wait_indicator)
    View waitIndicator;
    @BindView(R.id.tv_wait_eval)
    TTTextView tvWaitEval;
    @BindView(R.id.had_indicator)
    View hadIndicator;
    @BindView(R.id.tv_had_eval)
    TTTextView tvHadEval;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.text_wait_eval_num)
    TTTextView textWaitEvalNum;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyEvaluateActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_evaluate;
    }

    @Override
    protected void initData() {
        super.initData();
        final Fragment[] fragments = new Fragment[2];
        // Both fragments get 1L. Page 0 is the waiting list and page 1 the finished list, the
        // order that updateTabs and onViewClicked rely on.
        fragments[0] = WaitEvalFragment.newInstance(1L);
        fragments[1] = HadEvalFragment.newInstance(1L);
        List<Fragment> list = new ArrayList<>();
        list.add(fragments[0]);
        list.add(fragments[1]);
        String[] titles = AppUtil.getStringArray(R.array.my_evaluate_fragment_titles);
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), titles, list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The header updates only when scrolling stops, so both swipes and header clicks
                // through setCurrentItem recolour it after the move finishes.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    updateTabs(viewPager.getCurrentItem());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            // Removes the scroll listener added in initData.
            viewPager.clearOnPageChangeListeners();
        }
    }

    @Override
    protected void initViews() {

    }

    /**
     * Only positions 0 and 1 highlight a tab, and the count badge follows the first tab's colour.
     * Example: position 1 hides the waiting indicator and greys the waiting text and count.
     */
    private void updateTabs(int position) {
        waitIndicator.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        tvWaitEval.setTextColor(position == 0 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_999999));
        textWaitEvalNum.setTextColor(position == 0 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_999999));
        hadIndicator.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
        tvHadEval.setTextColor(position == 1 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.color_999999));

    }

    @OnClick({R.id.wait_evaluate, R.id.had_evaluate, R.id.nav_left, R.id.eval_rule})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wait_evaluate:
                viewPager.setCurrentItem(0);
                break;
            case R.id.had_evaluate:
                viewPager.setCurrentItem(1);
                break;
            case R.id.nav_left:
                onBackPressed();
                break;
            case R.id.eval_rule:
                // Ignored until an EVAL_RULE event has supplied a non-empty address.
                if (!TextUtils.isEmpty(evalRule)) {
                    WebContainerActivity.openWebContainer(context, evalRule, MyEvaluateActivity.class.getSimpleName());
                }
                break;
        }
    }

    /**
     * 接收评荐规则url
     */
    @Subscribe
    public void onEvent(Event event) {
        // Event types other than these two have no effect here.
        switch (event.getEventType()) {
            case EVAL_RULE:
                // The cast requires the EVAL_RULE payload to be a String.
                evalRule = (String) event.getData();
                break;
            case WAIT_EVAL_NUM:
                // An unboxing cast, so the payload must be an Integer; null would throw
                // NullPointerException.
                int waitEvalNum = (int) event.getData();
                if (waitEvalNum > 0 ) {
                    textWaitEvalNum.setVisibility(View.VISIBLE);
                    // Counts above 99 are capped as text: 150 shows "99+" and 7 shows "7". The
                    // text then fills the wait_eval_num string resource.
                    String content = String.valueOf(waitEvalNum > 99 ? "99+" : waitEvalNum);
                    textWaitEvalNum.setText(getString(R.string.wait_eval_num, content));
                } else {
                    textWaitEvalNum.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so events posted before onStart or after onStop do not
        // reach this screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
