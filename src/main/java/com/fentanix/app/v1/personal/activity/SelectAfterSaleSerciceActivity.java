/*
 * Lets the buyer choose how many of one bought sku to send back and which service to ask for.
 * initViews reads the sku from the intent and fills the header with its cover, name, pattern and
 * either a money or a points price. It then asks the server which kinds apply and hides the rows
 * that don't. onViewClicked keeps the quantity between 1 and the bought count and, for a service
 * row, calls apply with a type code chosen by order type. apply fetches the refund for the current
 * quantity and opens the form. number is the state shared by the counter buttons, the display and
 * the refund query.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.personal.model.AfterSaleSkumModel;
import com.fentanix.app.v1.personal.model.ApplyTicketType;
import com.fentanix.app.v1.personal.model.RefundModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

/**
 * Step one of an after-sale request for one bought sku (extra "data"): the quantity and the kind,
 * a return with refund, an exchange or a refund only, as the order allows. The kind goes on to
 * ApplySaleServiceActivity as "Type": 1, 2, 3 for mall orders and 7, 9, 8 for points orders.
 */
public class SelectAfterSaleSerciceActivity extends TTBaseActivity {

    RoundedImageView cover;
    TTTextView title;
    TTLightTextView pattern;
    TTTextView price;
    TTTextView purchaseNum;
    TTTextView applyNum;
    TTTextView btnSub;
    TTTextView btnAdd;
    TTTextView num;
    RelativeLayout refundAndProduct;
    RelativeLayout exchangeProduct;
    RelativeLayout refund;
    RelativeLayout ll;
    ImageView img1;
    View refundProductLine;
    View exchangeProductLine;
    NavigationBar navigation;

    private AfterSaleSkumModel sku;
    /**
     * Quantity to apply for. It starts at 1, and the counter buttons keep it between 1 and
     * sku.buyNum.
     */
    private int number = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_after_sale_sercice;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("选择服务类型");
        sku = (AfterSaleSkumModel) getIntent().getSerializableExtra("data");
        // Without a sku nothing on the screen can be filled or requested, so the screen closes
        // before any view or request is touched.
        if (sku == null) {
            finish();
            return;
        }
        ImageLoader.getInstance().displayImage(sku.singleSkuCover, cover, ImageLoaderOptionFactory.getDefaultOptions());
        title.setText(sku.productName);
        pattern.setText(getString(R.string.pattern_prefix, sku.skuName));
        // orderType 0 is a mall order priced in money; any other value shows the points price.
        if (sku.orderType == 0) {
            price.setText(getString(R.string.unit_price, StringUtil.formatAmount(String.valueOf(sku.skuPrice))));
        } else {
            price.setText(AppUtil.getFormattedString(R.string.unit_points, StringUtil.formatPrice(String.valueOf(sku.points))));
        }
        purchaseNum.setText(getString(R.string.purchase_num, sku.buyNum));
        showNumber();
        loadTicketType();
    }

    private void showNumber() {
        num.setText(String.valueOf(number));
        // The counter and the summary line both show the same number.
        applyNum.setText(getString(R.string.apply_num, number));
    }

    /**
     * Shows only the kinds of service this order allows.
     */
    private void loadTicketType() {
        // The server's ticketType is the order type plus one, so orderType 0 sends 1 and orderType
        // 1 sends 2. mosId is the sku's order line.
        String url = String.format("https://api.shop.example/workTicket/ticketType?mosId=%d&ticketType=%d", sku.skuOrderId, sku.orderType + 1);
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    ApplyTicketType type = JsonUtil.fromJson(baseResponse.getData(), ApplyTicketType.class);
                    // Each service row and its divider follow the same flag, and only a value of 1
                    // shows them. For example, canReturn 0 hides both the return row and its line.
                    refundAndProduct.setVisibility(type.canReturn == 1 ? View.VISIBLE : View.GONE);
                    refundProductLine.setVisibility(type.canReturn == 1 ? View.VISIBLE : View.GONE);
                    exchangeProduct.setVisibility(type.canExchange == 1 ? View.VISIBLE : View.GONE);
                    exchangeProductLine.setVisibility(type.canExchange == 1 ? View.VISIBLE : View.GONE);
                    refund.setVisibility(type.canRefund == 1 ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure leaves the rows as the layout declared them.
                error.printStackTrace();
            }
        }).send();
    }

    /**
     * Asks what a refund of the chosen quantity returns, then opens the application form.
     */
    private void apply(final int type) {
        // The progress dialog is dismissed in both response callbacks.
        DialogUtils.showProgress(this);
        // The refund quote depends on the quantity, so number is read at the moment of the tap;
        // number 2 sends num=2.
        String url = String.format("https://api.shop.example/workTicket/refundPrice?mosId=%d&ticketType=%d&num=%d", sku.skuOrderId, sku.orderType + 1, number);
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    Intent intent = new Intent(context, ApplySaleServiceActivity.class);
                    intent.putExtra("Type", type);
                    intent.putExtra("applyNumber", number);
                    // The refund model is parsed from the response and travels as an intent extra
                    // together with the sku.
                    intent.putExtra("refundModel", JsonUtil.fromJson(baseResponse.getData(), RefundModel.class));
                    intent.putExtra("skuModel", sku);
                    startActivity(intent);
                } else {
                    ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                ToastUtil.showToastOnUiThread(context, "网络异常，请稍后重试");
            }
        }).send();
    }

    public void onViewClicked(View view) {
        // Computed once per click, it picks between the mall and points type codes below.
        boolean mall = sku.orderType == 0;
        switch (view.getId()) {
            case R.id.btn_sub:
                // The minus button stops at 1 and the plus button at the bought quantity, so with
                // buyNum 3 taps beyond 3 do nothing.
                if (number > 1) {
                    number--;
                    showNumber();
                }
                break;
            case R.id.btn_add:
                if (number < sku.buyNum) {
                    number++;
                    showNumber();
                }
                break;
            case R.id.refund_and_product:
                apply(mall ? 1 : 7);
                break;
            case R.id.exchange_product:
                apply(mall ? 2 : 9);
                break;
            case R.id.refund:
                apply(mall ? 3 : 8);
                break;
            case R.id.connect:
                // The contact row passes null and "OTHER" to the inherited requestCustomerService.
                requestCustomerService(null, "OTHER");
                break;
        }
    }
}
