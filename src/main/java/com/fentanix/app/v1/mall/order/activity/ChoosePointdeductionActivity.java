/*
 * Lets the user choose whether points are applied to an order. initViews reads a
 * PointCounteractPrice and the current choice from the intent. It shows the available points, the
 * deduction amount and the points that amount costs, and marks the chosen row. Tapping either row
 * only moves the mark and updates usePoint. The confirm button posts USE_POINT_DECUTION or
 * UN_USE_POINT_DECUTION on the default EventBus and closes, so the choice reaches the caller as an
 * event rather than as an activity result.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.constants.URI;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.activity.WebContainerTitleActivity;
import com.fentanix.app.v1.mall.order.model.PointCounteractPrice;

import org.greenrobot.eventbus.EventBus;

public class ChoosePointdeductionActivity extends TTBaseActivity{

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.total_point)
    TTTextView totalPoint;
    @BindView(R.id.no_choselayout)
    RelativeLayout noChoselayout;
    @BindView(R.id.no_point_image)
    ImageView noPointImage;
    @BindView(R.id.user_choselayout)
    RelativeLayout userChoselayout;
    @BindView(R.id.use_point_image)
    ImageView usePointImage;
    @BindView(R.id.user_price_deduc)
    TTTextView userPointDeduc;
    @BindView(R.id.confirm_btn)
    TTTextView confirm_btn;
    @BindView(R.id.usepoint)
    TTTextView usepoint;


    /**
     * Read from the intent at the start of initViews, before any text on screen uses it.
     */
    PointCounteractPrice pointPrice;

    /**
     * The current selection: seeded from the "isuerpoint" extra, changed only by row taps and read
     * when confirm is tapped.
     */
    boolean usePoint = false;

    /**
     * The model travels as a Serializable extra under "pointCounteractPrice"; initViews reads both
     * keys back by the same names, so the keys here and there must match.
     */
    public static void startWithPrice(Context context, PointCounteractPrice pointCounteractPrice, boolean isuerPoiint){

        Intent intent = new Intent(context,ChoosePointdeductionActivity.class);
        intent.putExtra("pointCounteractPrice",pointCounteractPrice);
        intent.putExtra("isuerpoint",isuerPoiint);

        context.startActivity(intent);

    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_pointdeduction;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("选择积分抵扣");

        pointPrice = (PointCounteractPrice) getIntent().getSerializableExtra("pointCounteractPrice");
        usePoint = getIntent().getBooleanExtra("isuerpoint",false);

        // Concatenating with "" hands setText a String, so the number is shown as text rather than
        // passed to a numeric setText overload.
        totalPoint.setText(""+pointPrice.getTotalUserPoints());
        totalPoint.setTextColor(getResources().getColor(R.color.color_red));

        userPointDeduc.setText("¥"+pointPrice.getCurrentCounteractPrice());
        userPointDeduc.setTextColor(getResources().getColor(R.color.color_red));

        usepoint.setText("使用"+pointPrice.getCurrentConsumePoint()+"积分");

        // Exactly one of the two images gets the selected drawable, matching usePoint.
        if(usePoint){
            usePointImage.setBackgroundResource(R.drawable.default_address_selected);
            noPointImage.setBackgroundResource(R.drawable.default_address_normal);
        }else{
            noPointImage.setBackgroundResource(R.drawable.default_address_selected);
            usePointImage.setBackgroundResource(R.drawable.default_address_normal);
        }

        //使用规则按钮
        TTTextView tvEdit = new TTTextView(context);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        tvEdit.setLayoutParams(layoutParams);
        tvEdit.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        tvEdit.setText("使用规则");
        // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        tvEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        tvEdit.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(tvEdit);

        //按钮跳转到WebView
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the page at URI.POINT_USE_RULES in the web container, with an empty third
                // argument.
                WebContainerTitleActivity.openInviteActivity(activity,URI.POINT_USE_RULES,"");
            }
        });

    }

    @OnClick({R.id.no_choselayout,R.id.user_choselayout,R.id.confirm_btn})
    public void onClick(View v){
        switch (v.getId()){
            //点击不使用积分的布局
            case R.id.no_choselayout:

                noPointImage.setBackgroundResource(R.drawable.default_address_selected);
                usePointImage.setBackgroundResource(R.drawable.default_address_normal);

                // Row taps change only this screen; nothing is sent until confirm.
                usePoint = false;

                break;

            case R.id.user_choselayout:

                usePointImage.setBackgroundResource(R.drawable.default_address_selected);
                noPointImage.setBackgroundResource(R.drawable.default_address_normal);

                usePoint = true;

                break;

            case R.id.confirm_btn:

                // A fast repeated tap on confirm is ignored, so only one event is posted for a
                // single press.
                if (AppUtil.isFastDoubleClick()) {
                    return;
                }
                if(usePoint){
                    EventBus.getDefault().post(new Event(Event.EventType.USE_POINT_DECUTION));
                    // Both branches close the screen right after posting, so the caller sees
                    // exactly one of the two event types.
                    finish();
                }else{
                    EventBus.getDefault().post(new Event(Event.EventType.UN_USE_POINT_DECUTION));
                    finish();
                }

                break;

        }
    }
}
