/*
 * Shows the outcome of a paid mall order: the amount from the intent's order model, a button to
 * the order list and an optional promotional image from the server. initViews reads the intent,
 * and initData requests the guide list for a channel derived from it. The first guide entry drives
 * both the image and what tapping it does. Back trims the activity stack above a screen chosen
 * from the intent's from extra.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.startup.activity.MainActivity;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.fragment.MyMallOrderFragment;
import com.fentanix.app.v1.mall.model.GuideChannelModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 支付结果Activity
 */
@Deprecated
public class OnlinePayResultActivity extends TTBaseActivity {

    @BindView(R.id.navigation_bar) NavigationBar navigationBar;

    @BindView(R.id.price) TTTextView price;
    @BindView(R.id.view_order) TTTextView viewOrder;
    @BindView(R.id.img_channel) RatioImageView imgChannel;

    /**
     * Read from the productOrder extra in initViews and used by initData to pick the guide
     * channel.
     */
    private boolean fromProductOrder;
    /**
     * Stays null until the guide response arrives, and also stays null if the request fails, so
     * tapping the image before then does nothing.
     */
    private List<GuideChannelModel> guideChannels;

    /**
     * Only the first entry is displayed; a null or empty list hides the image.
     */
    private void showGuideChannelImage(List<GuideChannelModel> guideDatas) {
        if (guideDatas != null && guideDatas.size() > 0) {
            imgChannel.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(guideDatas.get(0).cover, imgChannel, ImageLoaderOptionFactory.getDisplayOptions());
        } else {
            imgChannel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // For example, productOrder true gives channel=2, otherwise 1. If initData ran before
        // initViews, fromProductOrder would still be false and channel 1 would be requested.
        int channel = fromProductOrder ? 2 : 1;
        TTRequest request = new TTRequest(context, String.format("https://sapi.mall.example/mall/pay/success/guide?channel=%d", channel), Request.Method.GET,
                null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("GUIDE_CHANNEL", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    // The guide list is a JSON string under paySuccessGuide in the data, parsed as
                    // a list of GuideChannelModel.
                    String json = JsonUtil.getString(baseResponse.getData(), "paySuccessGuide");
                    guideChannels = (List<GuideChannelModel>) JsonUtil.fromJsonList(json, new TypeToken<List<GuideChannelModel>>() {
                    }.getType());
                    showGuideChannelImage(guideChannels);
                }
            }

            // Failures are ignored: the image keeps its layout visibility and guideChannels stays
            // null.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.send();
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("支付结果");
        SubmitOrderModel orderModel = (SubmitOrderModel) getIntent().getSerializableExtra("data");
        fromProductOrder = getIntent().getBooleanExtra("productOrder", false);
        if (orderModel != null) {
            // Without a data extra the price keeps the layout's text.
            price.setText("¥" + orderModel.payAmount);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        String from = getIntent().getStringExtra("from");
        // The from extra is compared case-insensitively with simple class names; a missing, empty
        // or unmatched value returns to MainActivity, the same as the order-fragment case.
        if (!TextUtils.isEmpty(from) && MyMallOrderFragment.class.getSimpleName().equalsIgnoreCase(from)) {
            TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
        } else if (!TextUtils.isEmpty(from) && AuctionDetailActivity.class.getSimpleName().equalsIgnoreCase(from)) {
            // The auction case posts AUCTION_PAY_SUCCESS before trimming the stack.
            EventBus.getDefault().post(new Event(Event.EventType.AUCTION_PAY_SUCCESS));
            TTActivityStack.getInstance().finishActivitiesAbove(AuctionDetailActivity.class);
        } else {
            TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
        }
    }

    @OnClick({R.id.view_order, R.id.img_channel})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_channel:
                if (guideChannels != null && guideChannels.size() > 0) {
                    // Only type 2 opens a page, by wrapping the link in a BannerV1Model for
                    // LotteryWebActivity; other types ignore the tap.
                    if (guideChannels.get(0).type == 2) {
                        GuideChannelModel guide = guideChannels.get(0);
                        BannerV1Model bannerModel = new BannerV1Model();
                        bannerModel.link = guide.link;
                        Intent intent = new Intent(context, LotteryWebActivity.class);
                        intent.putExtra("data", bannerModel);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.view_order:
                startActivity(new Intent(context, MyMallOrderActivity.class));
                // Finishing here removes the result screen, so going back from the order list does
                // not return to it.
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_mall_result;
    }

}
