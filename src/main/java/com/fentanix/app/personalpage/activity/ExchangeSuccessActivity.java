/*
 * Shows the result after a code order exchange; the order comes as a Serializable extra named
 * "data". initViews builds a "Done" action in the navigation bar and reads the order, and initData
 * then shows the course and point buttons by order type and totals the gift points. initData reads
 * order, so it depends on initViews having run first. The point button keeps its state in its own
 * text: the first tap shows the total, and later taps open the point mall. The back key is held
 * back, so the user leaves through "Done" or the two buttons.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Intent;
import android.util.TypedValue;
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
import com.fentanix.app.homepage.model.CodeOrderModel;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.dialog.TTOneButtonDialog;
import com.fentanix.app.v1.personal.activity.PointMallActivity;

public class ExchangeSuccessActivity extends TTBaseActivity {


    @BindView(R.id.navigation)
    NavigationBar navigationBar;
    @BindView(R.id.get_point)
    TTTextView getPoint;
    @BindView(R.id.forward_to_my_course)
    TTTextView forwardToMyCourse;
    private CodeOrderModel order;
    /**
     * Total points from the order's type 2 gifts, filled in by addGiftPoints.
     */
    private long points;

    /**
     * Adds the value of each gift with type 2, parsed as a long; gifts of type 2 worth "50" and
     * "30" plus one of type 1 give 80. A value that is not a number throws NumberFormatException.
     */
    private void addGiftPoints() {
        for (int i = 0; i < order.gifts.size(); i++) {
            if (order.gifts.get(i).type == 2) {
                points += Long.parseLong(order.gifts.get(i).value);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_success;
    }

    @Override
    protected void initData() {
        // Type 1 shows only the course button, type 2 only the point button, type 3 both; any
        // other type leaves the layout's defaults and adds no points.
        switch (order.type) {
            case 1:
                getPoint.setVisibility(View.GONE);
                forwardToMyCourse.setVisibility(View.VISIBLE);
                break;
            case 2:
                getPoint.setVisibility(View.VISIBLE);
                forwardToMyCourse.setVisibility(View.GONE);
                addGiftPoints();
                break;
            case 3:
                addGiftPoints();
                getPoint.setVisibility(View.VISIBLE);
                forwardToMyCourse.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("兑换成功");
        navigationBar.setBackView(null);
        TTTextView toMainView = new TTTextView(context);
        toMainView.setText("完成");
        toMainView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        toMainView.setTextColor(getResources().getColor(R.color.black));
        navigationBar.setRightView(toMainView);
        // The click is set on the right view's parent, cast to LinearLayout, so the whole right
        // area responds, not only the text.
        LinearLayout layoutRight = (LinearLayout) toMainView.getParent();
        layoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTActivityStack.getInstance().finishActivitiesAboveMain();
            }
        });

        // Read here because initData uses order to choose which buttons to show.
        order = (CodeOrderModel) getIntent().getSerializableExtra("data");
    }

    @OnClick({R.id.get_point, R.id.forward_to_my_course})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_point:
                // On the first tap the text is still "获取积分", and a dialog shows the total, e.g.
                // "成功获取80积分" for 80 points. Closing it by either button changes the text, so the
                // next tap goes to the else branch and opens the point mall.
                if (getPoint.getText().toString().trim().equals("获取积分")) {
                    new TTOneButtonDialog(context, "获取积分", "成功获取" + points + "积分", new TTOneButtonDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isConfirm) {
                            getPoint.setText("进入积分商城");
                        }
                    }).show();
                } else {
                    TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
                    startActivity(new Intent(context, PointMallActivity.class));

                }
                break;
            case R.id.forward_to_my_course:
                startActivity(new Intent(context, MyCourseActivity.class));
                TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Returning false for the back key without calling super means the activity never starts its
     * back handling, so back does nothing on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
