/*
 * Shows the outcome page after a points order is paid. It reads the submitted order from the
 * launching intent, fetches a list of guide channels from the mall service and shows the first
 * channel's cover as a tappable image. Tapping the image opens a web page only for a channel of
 * type 2. The order button opens the order's detail page and closes this one. The fetched channel
 * list is kept in a field so the click handler reads the same first entry that was displayed.
 */
package com.fentanix.app.v1.mall.order;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.activity.PointOrderDetailActivity;
import com.fentanix.app.v1.mall.model.GuideChannelModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * 积分订单支付成功后的页面
 */
public class PointOrderResultActivity extends TTBaseActivity {

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.img_channel)
    RatioImageView imgChannel;

    /**
     * Order passed in under the "data" extra. Its id is what the order button forwards, so the
     * extra must be present before that button is tapped.
     */
    private SubmitPointOrderModel submitOrderModel;
    /**
     * Set only by a successful guide request and null until then; the display and click checks
     * treat null like an empty list.
     */
    private List<GuideChannelModel> guideChannels;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_order_result;
    }

    @Override
    protected void initData() {
        navigationBar.setTitle("支付结果");
        submitOrderModel = (SubmitPointOrderModel) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void loadGuideChannels() {
        new TTRequest(
                context,
                String.format("https://api.example/mall/pay/success/guide?channel=%d", 3),
                Request.Method.GET,
                null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        LogUtil.log("GUIDE_CHANNEL", result.toString());
                        TTBaseResponse ttBaseResponse = new TTBaseResponse(result);
                        // Only a code of 200 parses and shows channels. Any other code, and any
                        // network error, leaves the image as the layout defines it, since onError
                        // has no body.
                        if (ttBaseResponse.getCode() == 200) {
                            // The channel array arrives as a JSON string under paySuccessGuide
                            // inside the data object and is parsed with Gson into a list.
                            String paySuccessGuide = JsonUtil.getString(ttBaseResponse.getData(), "paySuccessGuide");
                            guideChannels = JsonUtil.fromJson(paySuccessGuide, new com.google.gson.reflect.TypeToken<List<GuideChannelModel>>() {
                            }.getType());
                            showChannelImage(guideChannels);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                }
        ).execute();
    }

    private void showChannelImage(List<GuideChannelModel> guideChannels) {
        // Only the first channel is shown. A null or empty list hides the image with GONE so it
        // takes no space.
        if (guideChannels != null && guideChannels.size() > 0) {
            imgChannel.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(guideChannels.get(0).cover, imgChannel, ImageLoaderOptionFactory.coverOptions());
        } else {
            imgChannel.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.img_channel, R.id.look_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_channel:
                // The list is checked again because the image can be tapped before the request
                // returns. Only a first channel of type 2 opens a web page, with its link wrapped
                // in a banner model as the "data" extra; any other type does nothing.
                if (guideChannels != null && guideChannels.size() > 0 && guideChannels.get(0).type == 2) {
                    GuideChannelModel guideChannelModel = guideChannels.get(0);
                    BannerV1Model bannerV1Model = new BannerV1Model();
                    bannerV1Model.link = guideChannelModel.link;
                    Intent intent = new Intent(context, LotteryWebActivity.class);
                    intent.putExtra("data", bannerV1Model);
                    startActivity(intent);
                    break;
                }
                break;
            case R.id.look_order:
                Intent intent = new Intent(context, PointOrderDetailActivity.class);
                intent.putExtra("data", submitOrderModel.id);
                startActivity(intent);
                // Finishing here means going back from the detail page skips this result page.
                finish();
                break;
        }
    }

}
