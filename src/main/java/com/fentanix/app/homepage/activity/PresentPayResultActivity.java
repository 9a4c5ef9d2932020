/*
 * Shows the payment result for a present order. It reads the order from the launching intent and
 * puts its course name into the success text, then offers two ways out. "完成" closes every activity
 * above CourseWebActivity and then this one. The ticket button opens the course-code list and
 * closes this screen. The back key is kept from the usual key handling.
 */
package com.fentanix.app.homepage.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.model.PresentOrderModel;
import com.fentanix.app.personalpage.activity.MyCourseCodeActivity;
import com.fentanix.app.v1.course.activity.CourseWebActivity;

/**
 * 赠课支付结果
 */
public class PresentPayResultActivity extends TTBaseActivity {

    @BindView(R.id.navigation_bar)
    NavigationBar       navigationBar;

    @BindView(R.id.description)
    TTTextView          description;

    private PresentOrderModel  order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_present_pay_result;
    }

    @Override
    protected void initData() {
        // The caller must put a PresentOrderModel under the "order" extra; its courseName fills
        // the placeholder of the success string.
        order = (PresentOrderModel) getIntent().getSerializableExtra("order");
        description.setText(getString(R.string.present_pay_result_success, order.courseName));
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("订阅中心");
        navigationBar.setBackView(null);

        TTTextView completeTV = new TTTextView(context);
        completeTV.setText("完成");
        completeTV.setTextColor(getResources().getColor(R.color.white));
        navigationBar.setRightView(completeTV);
        ((LinearLayout)completeTV.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               TTActivityStack.getInstance().finishActivitiesAbove(CourseWebActivity.class);
               finish();
            }
        });
    }

    @OnClick(R.id.to_my_course_ticket)
    public void onClick() {
        Intent intent = new Intent(context, MyCourseCodeActivity.class);
        // "From" is set to the simple class name, "PresentPayResultActivity".
        intent.putExtra("From", PresentPayResultActivity.class.getSimpleName());
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is reported as unhandled without reaching super, so the base activity never
        // processes this key press. Other keys pass through normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
