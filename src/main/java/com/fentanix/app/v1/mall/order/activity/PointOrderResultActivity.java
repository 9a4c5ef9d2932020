/*
 * Shows a payment result screen for a point-mall order that was passed in as a
 * SubmitPointOrderModel under the "data" extra. It fetches the payment-success guide list for
 * channel 3 and shows the first entry's cover as a clickable banner, hiding the banner when the
 * list is empty or null. Tapping the banner opens a web page only for guide type 2. The view-order
 * button opens the order detail and closes this screen.
 */
package com.fentanix.app.v1.mall.order.activity;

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
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.lottery.activity.LotteryWebActivity;
import com.fentanix.app.v1.mall.activity.PointOrderDetailActivity;
import com.fentanix.app.v1.mall.model.GuideChannelModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONObject;

@Deprecated
public class PointOrderResultActivity extends TTBaseActivity {

    @BindView(R.id.img_channel)
    RatioImageView imgChannel;
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;

    private SubmitPointOrderModel submitPointOrder;
    /**
     * Set only by a 200 guide response and null until then, which the click handler checks before
     * reading the first entry.
     */
    private List<GuideChannelModel> guideChannels;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_order_result;
    }

    @Override
    protected void initData() {
        // String.format yields ?channel=3. Only a 200 reply updates the banner; non-200 replies
        // and network errors leave it as the layout first showed it.
        TTRequest request = new TTRequest(context, String.format("https://sapi.pointmall.example/mall/pay/success/guide?channel=%d", 3), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("GUIDE_CHANNEL", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    // The guide list sits under paySuccessGuide inside data, so that value is
                    // extracted first and then parsed as a list of GuideChannelModel.
                    String guideString = JsonUtil.getString(baseResponse.getData(), "paySuccessGuide");
                    guideChannels = (List<GuideChannelModel>) JsonUtil.fromJsonList(guideString, new TypeToken<List<GuideChannelModel>>() {
                    }.getType());
                    showChannelImage(guideChannels);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        request.send();

    }

    private void showChannelImage(List<GuideChannelModel> guideChannels) {
        // Only the first guide is shown; any further entries are ignored both here and in the
        // click handler.
        if (guideChannels != null && guideChannels.size() > 0) {
            imgChannel.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(guideChannels.get(0).cover, imgChannel, ImageLoaderOptionFactory.getDisplayOptions());
        } else {
            imgChannel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("支付结果");

        // Only the view-order button uses this, to read the order id.
        submitPointOrder = (SubmitPointOrderModel) getIntent().getSerializableExtra("data");
    }

    @OnClick({R.id.img_channel, R.id.look_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_channel:
                if (guideChannels != null && guideChannels.size() > 0) {
                    // Other guide types do nothing on tap. For type 2 the link is handed to
                    // LotteryWebActivity wrapped in a BannerV1Model under the "data" extra.
                    if (guideChannels.get(0).type == 2) {
                        GuideChannelModel model = guideChannels.get(0);
                        BannerV1Model bannerV1Model = new BannerV1Model();
                        bannerV1Model.link = model.link;
                        Intent intent = new Intent(context, LotteryWebActivity.class);
                        intent.putExtra("data", bannerV1Model);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.look_order:
                // finish removes this result screen, so going back from the detail does not return
                // here.
                PointOrderDetailActivity.start(context, submitPointOrder.id);
                finish();
                break;
        }
    }
}
