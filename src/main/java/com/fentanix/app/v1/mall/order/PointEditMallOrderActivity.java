/*
 * Screen where a user reviews and submits an order paid in points, acting as the view half of a
 * presenter pair. initData reads the sku and orderId extras, builds the presenter and asks it for
 * the pre-order; the reply comes back to showPreOrder, which fills the address, product list and
 * totals. The chosen address lives in selectedAddress and is kept current by a local broadcast
 * receiver that is registered in initViews and removed in onDestroy. Confirming builds a JSON body
 * from that address and the remark and hands it to the presenter, whose result opens either the
 * payment screen or the result screen and closes this one.
 */
package com.fentanix.app.v1.mall.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.dialog.TTRightCloseDialog;
import com.fentanix.app.personalpage.activity.BindMobileActivity;
import com.fentanix.app.v1.common.widget.CustomLinearLayoutManager;
import com.fentanix.app.v1.mall.model.EditMallModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class PointEditMallOrderActivity extends TTBaseActivity implements PointEditMallOrderConstract.View {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.add_address)
    TTTextView addAddress;
    @BindView(R.id.user_info)
    TTTextView userInfo;
    @BindView(R.id.address_info)
    TTTextView addressInfo;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.messages)
    TTTextView messages;
    @BindView(R.id.total_point)
    TTTextView totalPoint;
    @BindView(R.id.total_price)
    TTTextView totalPrice;
    @BindView(R.id.freight_price)
    TTTextView freightPrice;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.text_actual_total_point)
    TTTextView textActualTotalPoint;
    @BindView(R.id.text_actual_total_price)
    TTTextView textActualTotalPrice;
    @BindView(R.id.text_receive_point)
    TTTextView textReceivePoint;
    /**
     * Assigned only through setPresenter, which the presenter's constructor calls during initData;
     * it is null until then.
     */
    private PointEditMallOrderConstract.Presenter presenter;
    /**
     * Address sent on submit; it stays null until the pre-order returns a default address or a
     * broadcast supplies one, and confirm refuses to submit while it is null.
     */
    private AddressModel selectedAddress;
    private RecyclerViewAdapter<ProductModel, PointEditMallOrderActivity> orderAdapter;
    /**
     * Sku from the 'data' extra. When present, it puts num and skuId into the pre-order query and
     * makes the submit body carry atOnce 1; when absent, atOnce is 0.
     */
    private MallSkuModel skuModel;
    /**
     * -1 when the intent has no 'orderId' extra, which makes the presenter send the pre-order
     * request without a body.
     */
    private long orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_edit_mall_order;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("填写积分订单");
        IntentFilter myIntentFilter = new IntentFilter();
        // Both actions are handled by addressReceiver; this registration is paired with the
        // unregister in onDestroy.
        myIntentFilter.addAction("cn.fentanix.action.ACTION_ADDRESS_CHANGED");
        myIntentFilter.addAction("cn.fentanix.action.ACTION_ADDRESS_EDITED");
        LocalBroadcastManager.getInstance(context).registerReceiver(addressReceiver, myIntentFilter);

        orderAdapter = new RecyclerViewAdapter<>(context, this, PointEditMallOrderActivity.PointEditMallOrderViewHolder
                .class);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        recyView.setLayoutManager(layoutManager);
        recyView.setAdapter(orderAdapter);
    }

    @Override
    protected void initData() {
        skuModel = (MallSkuModel) getIntent().getSerializableExtra("data");
        orderId = getIntent().getLongExtra("orderId", -1);
        // The result is discarded, but the presenter's constructor calls setPresenter on this
        // view, so presenter is assigned here; this must happen before loadPreOrder on the next
        // line.
        new PointEditMallOrderPresenter(this);

        presenter.loadPreOrder(context, skuModel, orderId);
    }

    @OnClick({R.id.confirm_btn, R.id.address_view, R.id.message_rl, R.id.connect_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Submitting needs a bound mobile number. Without one, the dialog offers to open
                // BindMobileActivity, tagged with this class's simple name under 'from', or to
                // contact support, and no order is sent.
                if (StringUtil.isEmpty(TTApplication.getUser(context).bMobile)) {
                    new TTRightCloseDialog(context, "安全提示", getString(R.string.mall_detail_content), new
                            TTRightCloseDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean confirmed) {
                            if (confirmed) {
                                Intent intent = new Intent(context, BindMobileActivity
                                        .class);
                                intent.putExtra("from", PointEditMallOrderActivity.class.getSimpleName());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onContact() {
                            PointEditMallOrderActivity.this.contactService(null, "OTHER");
                        }
                    }).show();
                } else {
                    if (selectedAddress == null) {
                        ToastUtil.show(context, "请填写地址");
                        return;
                    }

                    // Body for the pay request: addressId, the trimmed remark, and atOnce, which
                    // is 1 when the page was opened with a sku and 0 otherwise. A JSONException
                    // only prints its trace, so the fields put before it are still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("addressId", selectedAddress.getAddressId());
                        jsonObject.put("remark", messages.getText().toString().trim());
                        if (skuModel != null) {
                            jsonObject.put("atOnce", 1);
                        } else {
                            jsonObject.put("atOnce", 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    presenter.submitOrder(jsonObject.toString());
                }
                break;
            case R.id.address_view:
                // The chosen address comes back through the local broadcast handled by
                // addressReceiver, not through onActivityResult.
                Intent addressIntent = new Intent(context, AddressListActivity.class);
                addressIntent.putExtra("mode", AddressListActivity.MODE_SELECT);
                startActivity(addressIntent);
                break;
            case R.id.connect_btn:
                this.contactService(null, "OTHER");
                break;
            case R.id.message_rl:
                // The current remark is passed in under 'Msg', and the edited text returns in
                // onActivityResult under request code 1000.
                Intent msgIntent = new Intent(context, EditMessageActivity.class);
                msgIntent.putExtra("Msg", messages.getText().toString().trim());
                startActivityForResult(msgIntent, 1000);
                break;
        }
    }

    @Override
    public void setPresenter(PointEditMallOrderConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        DialogUtils.showLoading(this);
    }

    @Override
    public void hideProgress() {
        DialogUtils.dismissLoading();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.show(context, msg);
    }

    @Override
    public void showPreOrder(EditMallModel model) {
        // Only a non-null default address replaces the selection; otherwise the address block
        // keeps its current state.
        if (model.userDefaultAddress != null)

        {
            selectedAddress = model.userDefaultAddress;
            refreshAddress();
        }


        // Rows are appended rather than replaced, so each call adds its products after any rows
        // already shown.
        orderAdapter.getData().

                addAll(model.
                        orderProducts);
        orderAdapter.notifyDataSetChanged();

        totalPoint.

                setText(
                        AppUtil.formatPoint(model.
                                totalPoint) +"积分");

        totalPrice.

                setText(getString(
                        R.string.price_dollar, StringUtil.formatPrice(String.valueOf(model.totalPrice))));

        // An expressPrice of exactly -1 shows a fixed label instead of an amount. Any other value,
        // say 8, shows "+ ¥" followed by the formatted price.
        if(model.expressPrice.

                doubleValue() ==-1){
            freightPrice.

                    setText("运费到付");
        }else

        {
            freightPrice.
                    setText("+ ¥" + StringUtil.formatPrice(String.valueOf(model.expressPrice)));
        }

        // actualTotalPrice is a string and must parse as a number. A value equal to zero, such as
        // "0" or "0.00", hides the cash part so only points show; otherwise it is shown as " + "
        // with the price_dollar string.
        if(Double.
                parseDouble(model.actualTotalPrice) ==0){
            textActualTotalPrice.setVisibility(View.GONE);
        }else

        {
            textActualTotalPrice.setVisibility(View.VISIBLE);
            textActualTotalPrice.setText(" + " + getString(R.string.price_dollar, StringUtil.formatPrice(model.actualTotalPrice)));
        }

        textActualTotalPoint.setText(

                AppUtil.

                        formatPoint(model.
                                actualTotalPoint));
        textReceivePoint.setText("获得的积分："+

                AppUtil.

                        formatPoint(model.
                                addPoints) +"积分");

    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showPayPage(SubmitPointOrderModel submitOrder) {
        // Both exits start the next screen and then finish this one, so going back does not return
        // to the filled-in order.
        Intent intent = new Intent(context, PointOnlinePayActivity.class);
        intent.putExtra("from", PointEditMallOrderActivity.class.getSimpleName());
        intent.putExtra("data", submitOrder);
        startActivity(intent);
        finish();
    }

    @Override
    public void showOrderResult(SubmitPointOrderModel submitOrder) {
        Intent intent = new Intent(context, PointOrderResultActivity.class);
        intent.putExtra("data", submitOrder);
        startActivity(intent);
        finish();
    }

    /**
     * The caller must have set selectedAddress to a non-null value first. This hides the
     * add-address prompt and shows the name and mobile separated by three spaces, with province,
     * city, district, street and detail joined without separators.
     */
    private void refreshAddress() {
        addAddress.setVisibility(View.GONE);
        addressLl.setVisibility(View.VISIBLE);
        userInfo.setText(selectedAddress.getName() + "   " + selectedAddress.getMobile());

        addressLl.setVisibility(View.VISIBLE);
        addressInfo.setText(selectedAddress.getProvince()
                + selectedAddress.getCity()
                + selectedAddress.getDistrict()
                + selectedAddress.getStreet() +
                selectedAddress.getAddress());
    }

    /**
     * Row for one ProductModel in the order list; the adapter creates it with the
     * item_edit_point_mall_order layout named in the annotation.
     */
    @BindLayout(R.layout.item_edit_point_mall_order)
    public class PointEditMallOrderViewHolder extends RecyclerViewAdapter.ViewHolder<ProductModel> {
        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.pattern)
        TTLightTextView pattern;
        @BindView(R.id.text_price)
        TTTextView textPrice;
        @BindView(R.id.text_point)
        TTTextView textPoint;
        @BindView(R.id.acount)
        TTTextView acount;
        @BindView(R.id.line)
        View line;

        /**
         * Display options are fetched once per holder and reused on every bind of that row.
         */
        private final DisplayImageOptions options = ImageLoaderOptionFactory.getCoverOptions();

        public PointEditMallOrderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context mContext, ProductModel model, int position) {
            // The divider is hidden only for the first row, so the list does not start with a
            // leading line.
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            ImageLoader loader = ImageLoader.getInstance();
            loader.displayImage(model.cover, cover, options);
            title.setText(model.productName);
            pattern.setText("规格：" + model.skuName);
            textPoint.setText(AppUtil.formatPoint(model.point));


            // A price of 0 hides the cash part so the row shows points only. A price of 5 shows "+
            // " and the price_dollar string built from the formatted "5".
            if (model.price == 0) {
                textPrice.setVisibility(View.GONE);
            } else {
                textPrice.setVisibility(View.VISIBLE);
                textPrice.setText("+ " + getString(R.string.price_dollar, StringUtil.formatPrice(String.valueOf(model.price))));
            }

            // A num of 3 shows "x3".
            acount.setText("x" + String.valueOf(model.num));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark editor's request code 1000 with RESULT_OK is handled, so a cancelled
        // edit leaves the remark unchanged.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String msg = data.getStringExtra("Msg");
            messages.setText(msg);
        }
    }

    private BroadcastReceiver addressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CHANGED replaces the selection with the broadcast address. EDITED refreshes only
            // when the edited address has the same id as the current selection, and it is ignored
            // when either address is null.
            if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_CHANGED")) {
                selectedAddress = (AddressModel) intent.getSerializableExtra("data");
                refreshAddress();
            } else if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_EDITED")) {
                AddressModel model = (AddressModel) intent.getSerializableExtra("data");
                if (model == null) return;
                if (selectedAddress == null) return;

                if (model.getAddressId() == selectedAddress.getAddressId()) {
                    selectedAddress = model;
                    refreshAddress();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in initViews, so address broadcasts stop reaching this
        // finished page.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(addressReceiver);
    }
}
