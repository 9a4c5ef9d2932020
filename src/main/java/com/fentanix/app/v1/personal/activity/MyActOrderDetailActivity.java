/*
 * Shows one activity order that arrives in the intent extra "data". initData reads the
 * MyActOrderModel once and fills the views that MyActOrderDetailActivity_ViewBinding assigned. Two
 * flags on the order choose which rows appear: freed controls the payment rows, and needAddress
 * chooses between the address rows and the time/location rows. onClick reuses the stored order to
 * open the map at the order's location, to request customer service, or to show the order number
 * as a QR code in a dialog.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.discover.activity.MapActivity;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.personal.model.MyActOrderModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * 我的活动订单详情页面
 */
public class MyActOrderDetailActivity extends TTBaseActivity {

    /**
     * Each field below is assigned by MyActOrderDetailActivity_ViewBinding from a required view
     * lookup. If an id is missing from the layout, binding fails instead of leaving the field
     * null.
     */
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.cover)
    RoundedImageView cover;
    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.time)
    TTLightTextView time;
    @BindView(R.id.price)
    TTTextView price;
    @BindView(R.id.num)
    TTLightTextView num;
    @BindView(R.id.result_lable)
    TTTextView resultLable;
    @BindView(R.id.order_id)
    TTLightTextView orderId;
    @BindView(R.id.total_num)
    TTLightTextView totalNum;
    @BindView(R.id.pay_price)
    TTLightTextView payPrice;
    @BindView(R.id.pay_price_ll)
    LinearLayout payPriceLl;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.pay_way)
    TTLightTextView payWay;
    @BindView(R.id.pay_way_ll)
    LinearLayout payWayLl;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.time_text)
    TTLightTextView timeText;
    @BindView(R.id.address)
    TTLightTextView address;
    @BindView(R.id.locate)
    ImageView locate;
    @BindView(R.id.connect_btn)
    TTTextView connectBtn;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.warn)
    TTTextView warn;
    @BindView(R.id.act_time_layout)
    LinearLayout actTimeLayout;
    @BindView(R.id.act_location_layout)
    LinearLayout actLocationLayout;
    @BindView(R.id.act_time_line)
    View actTimeLine;
    @BindView(R.id.act_location_line)
    View actLocationLine;
    @BindView(R.id.act_address_detail_layout)
    LinearLayout acgAddressDetailLayout;
    @BindView(R.id.act_address_contract_layout)
    LinearLayout actAddressContractLayout;
    @BindView(R.id.act_mobile_layout)
    LinearLayout actAddressMobileLayout;
    @BindView(R.id.address_detail)
    TextView actAddressDetail;
    @BindView(R.id.address_mobile)
    TextView actAddressMobile;
    @BindView(R.id.address_contract)
    TextView actAddressContract;


    /**
     * Image options are built once in initViews and used for the cover image in initData.
     */
    private DisplayImageOptions displayOptions;
    /**
     * Read from the intent in initData. Every click branch in onClick dereferences it, so clicks
     * depend on initData having run.
     */
    private MyActOrderModel order;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attend_act_result;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("订单详情");
        displayOptions = ImageLoaderOptionFactory.getDefaultOptions();
    }

    @Override
    protected void initData() {
        // The extra must hold a MyActOrderModel. Any other Serializable makes this cast throw
        // ClassCastException.
        order = (MyActOrderModel) getIntent().getSerializableExtra("data");

        // A freed value of 1 marks a free order: both payment rows and their two divider lines are
        // hidden, and only the price label is set. Any other value shows the rows and fills in the
        // unit price, total paid and payment type. Both branches set every visibility explicitly,
        // so the result never depends on the layout's defaults.
        if (order.freed == 1) {
            payPriceLl.setVisibility(View.GONE);
            payWayLl.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            price.setText("免费");
        } else {
            payPriceLl.setVisibility(View.VISIBLE);
            payWayLl.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            price.setText("¥ " + order.price);
            payPrice.setText("¥ " + order.totalPrices);
            // The payment type's display name is looked up in the shared Constants table using
            // order.payWay as the key.
            payWay.setText(Constants.payTypeNames.get(order.payWay));
        }

        // The warning, count, result label and the divider above them are hidden on this page
        // whichever payment branch ran.
        warn.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(order.cover, cover, displayOptions);
        title.setText(order.title);
        time.setText("活动时间：" + order.dateFormat);
        num.setVisibility(View.GONE);
        resultLable.setVisibility(View.GONE);

        line.setVisibility(View.GONE);

        orderId.setText(order.orderNo);
        // Concatenating with an empty string turns the quantity into text. setText then shows it,
        // where a bare int argument would be taken as a string resource id.
        totalNum.setText(order.purchaseQuantity + "");
        timeText.setText(order.dateFormat);
        address.setText(order.location);


        // Orders that need a shipping address show the address rows instead of time/location
        if (order.needAddress == 1) {
            actLocationLayout.setVisibility(View.GONE);
            actLocationLine.setVisibility(View.GONE);
            actTimeLayout.setVisibility(View.GONE);
            actTimeLine.setVisibility(View.GONE);
            actAddressContractLayout.setVisibility(View.VISIBLE);
            actAddressMobileLayout.setVisibility(View.VISIBLE);
            acgAddressDetailLayout.setVisibility(View.VISIBLE);
            // The three address rows are already visible at this point. When addressDetail is null
            // they keep the text the layout gives them.
            if (order.addressDetail != null) {
                actAddressMobile.setText(order.addressDetail.getMobile());
                actAddressContract.setText(order.addressDetail.getName());
                actAddressDetail.setText(order.addressDetail.getAddress());
            }
        } else {
            actTimeLayout.setVisibility(View.VISIBLE);
            actTimeLine.setVisibility(View.VISIBLE);
            actLocationLayout.setVisibility(View.VISIBLE);
            actLocationLine.setVisibility(View.VISIBLE);
            actAddressContractLayout.setVisibility(View.GONE);
            actAddressMobileLayout.setVisibility(View.GONE);
            acgAddressDetailLayout.setVisibility(View.GONE);
        }

    }

    /**
     * One handler serves three views. The binding class wraps each in a debounced listener that
     * forwards the clicked view here, and the switch picks the branch by view id.
     */
    @OnClick({R.id.locate, R.id.connect_btn, R.id.qr_code})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.locate:
                // MapActivity receives a DiscoverListModel under the same "data" key. It is built
                // from the order and carries the location text and both coordinate pairs.
                Intent intent = new Intent(context, MapActivity.class);
                DiscoverListModel data = new DiscoverListModel();
                data.location = order.location;
                data.latitude = order.latitude;
                data.longitude = order.longitude;
                data.baiLatitude = order.baiLatitude;
                data.baiLongitude = order.baiLongitude;
                intent.putExtra("data", data);
                startActivity(intent);
                break;
            case R.id.connect_btn:
                requestCustomerService(null, "OTHER");
                break;

            case R.id.qr_code:
                // A null or empty order number leaves nothing to encode, so a toast is shown and
                // the method returns before any dialog is built.
                if (TextUtils.isEmpty(order.orderNo)) {
                    Toast.makeText(getApplicationContext(), "订单号为空，请联系客服", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The QR bitmap is a square half the screen width wide, and the ImageView adds a
                // fifth of the width as padding on each side. On a 1080 px screen that gives a 540
                // px code with 216 px padding, 972 px across in total.
                Bitmap bitmap = CodeUtils.createImage(order.orderNo, ScreenUtil.getScreenWidth() / 2, ScreenUtil.getScreenWidth() / 2, null);
                ImageView imageView = new ImageView(context);
                imageView.setPadding(ScreenUtil.getScreenWidth() / 5, ScreenUtil.getScreenWidth() / 5, ScreenUtil.getScreenWidth() / 5, ScreenUtil.getScreenWidth() / 5);
                imageView.setImageBitmap(bitmap);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(imageView);
                builder.create().show();
                break;
        }
    }
}
