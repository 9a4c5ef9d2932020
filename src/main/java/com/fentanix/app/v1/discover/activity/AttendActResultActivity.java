/*
 * Shows the confirmation screen after the user joins an event, built from two serialized models in
 * the launching Intent: the event under "ActModel" and the order under "RefreshOrderModel".
 * initData fills the views and switches rows on or off depending on whether the event is free and
 * whether it needs a mailing address. The completion button and the back key both finish
 * everything above MainActivity and reopen the event detail page. Taps on the location icon, the
 * QR code and the contact button open a map, a QR dialog or customer service.
 */
package com.fentanix.app.v1.discover.activity;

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
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.RefreshOrderModel;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class AttendActResultActivity extends TTBaseActivity {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.title)
    TTTextView title;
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
    @BindView(R.id.pay_way)
    TTLightTextView payWay;
    @BindView(R.id.time)
    TTLightTextView time;
    @BindView(R.id.time_text)
    TTLightTextView timeText;
    @BindView(R.id.address)
    TTLightTextView address;
    @BindView(R.id.locate)
    ImageView locate;
    @BindView(R.id.connect_btn)
    TTTextView connectBtn;
    @BindView(R.id.pay_price_ll)
    LinearLayout payPriceLl;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.pay_way_ll)
    LinearLayout payWayLl;
    @BindView(R.id.line2)
    View line2;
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
     * Created only in initViews and used when the cover image is loaded in initData.
     */
    private DisplayImageOptions displayOptions;
    private DiscoverListModel actModel;
    private RefreshOrderModel refreshOrderModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_attend_act_result;
    }

    @Override
    protected void initData() {
        // Both extras are dereferenced below without null checks, so the caller must put both
        // models in the Intent.
        actModel = (DiscoverListModel) this.getIntent().getSerializableExtra("ActModel");
        refreshOrderModel = (RefreshOrderModel) this.getIntent().getSerializableExtra("RefreshOrderModel");

        // A freed value of 1 means no payment: the pay-amount and pay-method rows and their
        // dividers are hidden, the price reads "免费" (free) and the label says registration
        // succeeded. Any other value shows both rows, the paid total and the method name, and says
        // the purchase succeeded.
        if (actModel.freed == 1) {
            payPriceLl.setVisibility(View.GONE);
            payWayLl.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            price.setText("免费");
            resultLable.setText("报名成功");
        } else {
            payPriceLl.setVisibility(View.VISIBLE);
            payWayLl.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
            line2.setVisibility(View.VISIBLE);
            price.setText("¥ " + actModel.price);
            payPrice.setText("¥ " + refreshOrderModel.totalPrices);
            // Looks up the display name for the order's payWay code in the shared payTypeNames
            // table.
            payWay.setText(Constants.payTypeNames.get(refreshOrderModel.payWay));
            resultLable.setText("购买成功");
        }

        ImageLoader.getInstance().displayImage(actModel.cover, cover, displayOptions);
        title.setText(actModel.title);
        time.setText("活动时间：" + actModel.dateFormat);
        // Prefixes an X, so a quantity of 3 reads "X3". The concatenation with "" on the next
        // lines turns the purchase quantity into text.
        num.setText("X" + actModel.number);
        orderId.setText(refreshOrderModel.orderNo);
        totalNum.setText(refreshOrderModel.purchaseQuantity + "");
        timeText.setText(actModel.dateFormat);
        address.setText(actModel.location);

        // Events with needAddress 1 swap the time and location rows for the contact, phone and
        // address rows. The early return skips the block below, which sets the opposite
        // visibilities, so each branch sets all seven rows itself.
        if (actModel.needAddress == 1) {
            actLocationLayout.setVisibility(View.GONE);
            actLocationLine.setVisibility(View.GONE);
            actTimeLayout.setVisibility(View.GONE);
            actTimeLine.setVisibility(View.GONE);
            actAddressContractLayout.setVisibility(View.VISIBLE);
            actAddressMobileLayout.setVisibility(View.VISIBLE);
            acgAddressDetailLayout.setVisibility(View.VISIBLE);
            AddressModel addressModel = actModel.addressDetail;
            // Without an address in the model, the three address rows stay visible but keep
            // whatever text the layout gives them.
            if (addressModel != null) {
                actAddressMobile.setText(addressModel.getMobile());
                actAddressContract.setText(actModel.addressDetail.getName());
                actAddressDetail.setText(actModel.addressDetail.getAddress());
            }
            return;
        }
        actTimeLayout.setVisibility(View.VISIBLE);
        actTimeLine.setVisibility(View.VISIBLE);
        actLocationLayout.setVisibility(View.VISIBLE);
        actLocationLine.setVisibility(View.VISIBLE);
        actAddressContractLayout.setVisibility(View.GONE);
        actAddressMobileLayout.setVisibility(View.GONE);
        acgAddressDetailLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("参加活动");
        TextView rightView = new TTTextView(context);
        rightView.setTextColor(AppUtil.getColor(R.color.color_red));
        rightView.setText("完成");
        navigation.setRightView(rightView);
        // Finishes every activity above MainActivity, opens the event detail page with the event
        // id under "data", and then finishes this screen.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
                Intent intent = new Intent(context, DiscoverDetailActivity.class);
                intent.putExtra("data", actModel.id);
                startActivity(intent);
                finish();
            }
        });
        displayOptions = ImageLoaderOptionFactory.createDefaultOptions();
        navigation.setBackView(null);
    }

    /**
     * Runs the same steps as the completion button after the default back handling, so back also
     * ends on the event detail page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        TTActivityStack.getInstance().finishActivitiesAbove(MainActivity.class);
        Intent intent = new Intent(context, DiscoverDetailActivity.class);
        intent.putExtra("data", actModel.id);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.locate, R.id.connect_btn, R.id.qr_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locate:
                Intent intent = new Intent(context, MapActivity.class);
                // The event model came in through getSerializableExtra, so it can be put back into
                // an Intent whole.
                intent.putExtra("data", actModel);
                startActivity(intent);
                break;
            case R.id.qr_code:
                // Without an order number there is nothing to encode, so a toast asks the user to
                // contact support and no dialog opens.
                if (TextUtils.isEmpty(refreshOrderModel.orderNo)) {
                    Toast.makeText(getApplicationContext(), "订单号为空，请联系客服", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Encodes the order number as a square QR bitmap half the screen width on a side,
                // padded by a fifth of the width on every side. On a 1080-pixel screen that is a
                // 540-pixel code inside a 972-pixel view, shown in a plain dialog.
                Bitmap mBitmap = CodeUtils.createImage(refreshOrderModel.orderNo, ScreenUtil.getScreenWidth() / 2, ScreenUtil.getScreenWidth() / 2, null);
                ImageView imageView = new ImageView(context);
                imageView.setPadding(ScreenUtil.getScreenWidth() / 5, ScreenUtil.getScreenWidth() / 5, ScreenUtil.getScreenWidth() / 5, ScreenUtil.getScreenWidth() / 5);
                imageView.setImageBitmap(mBitmap);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(imageView);
                builder.create().show();
                break;
            case R.id.connect_btn:
                // Delegates to the base activity's customer-service request, passing null and the
                // string "OTHER".
                requestCustomerService(null, "OTHER");
                break;
        }
    }

}
