/*
 * Shows the result of a paid mall order: the amount from the SubmitOrderModel in the intent, a
 * link to the order list and an optional guide image from the server. initView reads the intent
 * extras before loadData uses the productOrder flag to choose the guide channel. The guide list is
 * kept in a field, so a click acts on the same first entry that was shown. The back button unwinds
 * the activity stack to a screen chosen by the "from" extra.
 */
package com.fentanix.app.v1.mall.order;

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
import com.android.volley.VolleyError;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.LotteryDetailV1Activity;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.activity.MyMallOrderActivity;
import com.fentanix.app.v1.mall.fragment.MyMallOrderFragment;
import com.fentanix.app.v1.mall.model.GuideChannelModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class OnlinePayResultActivity extends TTBaseActivity {

    @BindView(R.id.nav_bar)
    NavigationBar navigationBar;
    @BindView(R.id.price)
    TTTextView price;
    @BindView(R.id.view_order)
    TTTextView viewOrder;
    @BindView(R.id.img_channel)
    RatioImageView imgChannel;

    /**
     * Set from the intent in initView and read in loadData: channel 2 for product orders, 1
     * otherwise.
     */
    private boolean productOrder;
    /**
     * Null until a guide reply arrives, so image clicks before then do nothing.
     */
    private List<GuideChannelModel> guideChannels;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_mall_result;
    }

    @Override
    protected void initView() {

        navigationBar.setTitle("支付结果");

        SubmitOrderModel model = (SubmitOrderModel) getIntent().getSerializableExtra("data");
        productOrder = getIntent().getBooleanExtra("productOrder", false);
        if (model != null) {
            // The amount is shown unchanged after the currency sign, e.g. payAmount 12.5 gives
            // ¥12.5. With no model the view keeps its layout text.
            price.setText("¥" + model.payAmount);
        }
    }

    @Override
    protected void loadData() {
        int channel;
        if (productOrder) {
            channel = 2;
        } else {
            channel = 1;
        }

        TTRequest guideRequest = new TTRequest(context, String.format("https://api.shop.example/mall/pay/success/guide?channel=%d", channel), 0, null, new TTResponseListener() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("GUIDE_CHANNEL", jsonObject.toString());

                TTBaseResponse baseResponse = new TTBaseResponse(jsonObject);
                // Only a 200 reply touches the image; other codes and network errors leave it as
                // it is.
                if (baseResponse.getCode() == 200) {
                    String channelStr = JsonUtil.getString(baseResponse.getData(), "paySuccessGuide");
                    // The list sits as a JSON string under paySuccessGuide, so it is read out
                    // first and then parsed with a TypeToken to keep the element type.
                    guideChannels = (List<GuideChannelModel>) JsonUtil.fromJsonType(channelStr, new TypeToken<List<GuideChannelModel>>(){}.getType());
                    showGuideChannel(guideChannels);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
        guideRequest.send();
    }

    /**
     * Only the first channel is shown; a null or empty list hides the image.
     */
    private void showGuideChannel(List<GuideChannelModel> guideChannels) {
        if (guideChannels != null && guideChannels.size() > 0) {
            imgChannel.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(guideChannels.get(0).cover, imgChannel, ImageLoaderOptionFactory.getDisplayOptions());
        } else {
            imgChannel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.view_order, R.id.img_channel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_order:

                Intent intent = new Intent(context, MyMallOrderActivity.class);
                startActivity(intent);
                // finish drops this screen, so going back from the order list does not return
                // here.
                finish();

                break;

            case R.id.img_channel:

                // Acts on the same first entry that was displayed; only type 2 opens a page, and
                // other types ignore the click.
                if (guideChannels != null && guideChannels.size() > 0) {
                    if (guideChannels.get(0).type == 2) {
                        // 可点击
                        GuideChannelModel channelModel = guideChannels.get(0);

                        BannerV1Model bannerModel = new BannerV1Model();
                        bannerModel.link = channelModel.link;

                        Intent webIntent = new Intent(context, LotteryWebActivity.class);
                        webIntent.putExtra("data", bannerModel);
                        startActivity(webIntent);
                    }
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first, then the stack is unwound further. A "from" matching
        // MyMallOrderFragment, or no match at all, returns to MainActivity.
        // LotteryDetailV1Activity gets an event posted before the stack returns to it. Names are
        // compared ignoring case.
        super.onBackPressed();

        String fromView = getIntent().getStringExtra("from");
        if (!TextUtils.isEmpty(fromView) && MyMallOrderFragment.class.getSimpleName().equalsIgnoreCase(fromView)) {
            TTActivityStack.getInstance().popUntil(MainActivity.class);
        } else if (!TextUtils.isEmpty(fromView) && LotteryDetailV1Activity.class.getSimpleName().equalsIgnoreCase(fromView)) {
            EventBus.a().d(new Event(Event.EventType.AUCTION_PAY_SUCCESS));
            TTActivityStack.getInstance().popUntil(LotteryDetailV1Activity.class);
        } else {
            TTActivityStack.getInstance().popUntil(MainActivity.class);
        }
    }
}
