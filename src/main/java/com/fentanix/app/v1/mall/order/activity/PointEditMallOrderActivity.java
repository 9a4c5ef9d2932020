/*
 * Shows the form for redeeming mall products with points, optionally plus cash, and submits it.
 * initData reads the SKU and order id from the launching intent and asks the presenter to load the
 * order. The presenter answers through showOrderInfo, which fills the product list, the totals and
 * the default address. The chosen address is kept in addressModel and updated by a local broadcast
 * receiver that initViews registers and onDestroy unregisters, while the buyer's remark comes back
 * from the message editor through onActivityResult. Confirming checks for a bound mobile number
 * and an address, then hands a JSON body to the presenter, which answers through onSubmitSuccess
 * or goToPayment.
 */
package com.fentanix.app.v1.mall.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * 填写积分订单
 *
 */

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
     * Created in initViews. showOrderInfo appends to its data list, so the views must be
     * initialised before order data arrives.
     */
    private RecyclerViewAdapter<ProductModel, PointEditMallOrderActivity> adapter;

    /**
     * Address the order ships to. It stays null until a default arrives with the order info or the
     * user picks one, and confirm refuses to submit while it is null.
     */
    private AddressModel addressModel;
    private PointEditMallOrderConstract.Presenter presenter;
    /**
     * SKU passed by the caller under "data". A non-null value sets atOnce to 1 on submit.
     */
    private MallSkuModel skuModel;
    /**
     * Order id from the intent, or -1 when the caller supplied none.
     */
    private long orderId;

    /**
     * Keeps addressModel in step with the address screens. A changed broadcast replaces the
     * current address outright. An edited broadcast is applied only when an address is already
     * held and the broadcast carries the same addressId, so edits to other saved addresses are
     * ignored.
     */
    private BroadcastReceiver addressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_CHANGED")) {
                addressModel = (AddressModel) intent.getSerializableExtra("data");
                refreshAddress();
            } else if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_EDITED")) {
                AddressModel model = (AddressModel) intent.getSerializableExtra("data");
                if (model != null && addressModel != null) {
                    if (model.getAddressId() == addressModel.getAddressId()) {
                        addressModel = model;
                        refreshAddress();
                    }
                }
            }
        }
    };

    /**
     * Expects addressModel to be non-null. It swaps the add-address prompt for the address block,
     * writes name and mobile on one line, then writes the full address by joining province, city,
     * district, street and detail with no separator.
     */
    private void refreshAddress() {
        addAddress.setVisibility(View.GONE);
        addressLl.setVisibility(View.VISIBLE);

        userInfo.setText(addressModel.getName() + "   " + addressModel.getMobile());
        addressLl.setVisibility(View.VISIBLE);

        addressInfo.setText(addressModel.getProvince() + addressModel.getCity() + addressModel.getDistrict() + addressModel.getStreet() + addressModel.getAddress());
    }

    @Override
    public void setData(PointEditMallOrderConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showOrderInfo(EditMallModel orderModel) {

        // When the order has no default address, the add-address prompt stays visible.
        if (orderModel.userDefaultAddress != null) {
            addressModel = orderModel.userDefaultAddress;
            refreshAddress();
        }

        // Products are appended to whatever the list already holds.
        adapter.getData().addAll(orderModel.orderProducts);
        adapter.notifyDataSetChanged();

        AppUtil.identity(orderModel.totalPoint);
        totalPoint.setText(orderModel.totalPoint + "积分");
        totalPrice.setText(getString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(orderModel.totalPrice))));

        // An express price of -1 shows a fixed freight-on-delivery label instead of an amount. Any
        // other value is formatted as an added charge: for example, 12 is shown as "+ ¥" followed
        // by the formatted 12.
        if (orderModel.expressPrice == -1) {
            freightPrice.setText("运费到付");
        } else {
            freightPrice.setText("+ ¥" + StringUtil.formatAmount(String.valueOf(orderModel.expressPrice)));
        }

        // The cash part of the actual total arrives as a string. When it parses to zero, for
        // example "0.00", the cash line is hidden so that only points are shown.
        if (Double.parseDouble(orderModel.actualTotalPrice) == 0) {
            textActualTotalPrice.setVisibility(View.GONE);
        } else {
            textActualTotalPrice.setVisibility(View.VISIBLE);
            textActualTotalPrice.setText(" + " + getString(R.string.price_dollar, StringUtil.formatAmount(orderModel.actualTotalPrice)));
        }

        AppUtil.identity(orderModel.actualTotalPoint);
        textActualTotalPoint.setText(orderModel.actualTotalPoint);
        AppUtil.identity(orderModel.addPoints);
        textReceivePoint.setText("获得的积分：" + orderModel.addPoints + "积分");
    }


    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_point_edit_mall_order;
    }

    @Override
    protected void initData() {
        skuModel = (MallSkuModel) getIntent().getSerializableExtra("data");
        orderId = getIntent().getLongExtra("orderId", -1);
        // The new presenter is not stored here. The presenter field is filled only through
        // setData, so the next line depends on that call having happened during construction.
        new PointEditMallOrderPresenter(this);
        presenter.loadOrderData(context, skuModel, orderId);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("填写积分订单");

        // Listens for both address actions for the lifetime of the screen. onDestroy removes the
        // receiver.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.fentanix.action.ACTION_ADDRESS_CHANGED");
        filter.addAction("cn.fentanix.action.ACTION_ADDRESS_EDITED");
        LocalBroadcastManager.getInstance(context).registerReceiver(addressReceiver, filter);

        adapter = new RecyclerViewAdapter<>(context, this, PointEditMallOrderViewHolder.class);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(context);
        // The item list does not scroll by itself.
        manager.setScrollEnabled(false);
        recyView.setLayoutManager(manager);
        recyView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the message editor started from onClick. Its "Msg" extra
        // becomes the remark that is shown here and later sent on submit.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String msg = data.getStringExtra("Msg");
            messages.setText(msg);
        }
    }

    @OnClick({R.id.address_view, R.id.message_rl, R.id.connect_btn, R.id.confirm_btn})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.address_view:
                // No result is requested here, so a picked address reaches this screen only
                // through addressReceiver.
                intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("mode", 100);
                startActivity(intent);
                break;
            case R.id.message_rl:
                intent = new Intent(context, EditMessageActivity.class);
                // Passes the current remark so that the editor opens with it.
                intent.putExtra("Msg", messages.getText().toString().trim());
                startActivityForResult(intent, 1000);
                break;
            case R.id.connect_btn:
                requestCustomerService(null, "OTHER");
                break;
            case R.id.confirm_btn:
                // Submitting first requires a bound mobile number. Without one, a dialog offers to
                // bind a number or contact customer service, and nothing is submitted.
                if (StringUtil.isNullOrBlank(TTApplication.getUserInfo(context).bMobile)) {
                    new TTRightCloseDialog(context, "安全提示", getString(R.string.mall_detail_content), new TTRightCloseDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isChoose) {
                            if (isChoose) {
                                Intent intent = new Intent(context, BindMobileActivity.class);
                                intent.putExtra("from", PointEditMallOrderActivity.class.getSimpleName());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onConnect() {
                            requestCustomerService(null, "OTHER");
                        }
                    }).show();
                    return;
                }

                if (addressModel == null) {
                    ToastUtil.showToastOnUiThread(context, "请填写地址");
                    return;
                }

                // For example, with address id 5, the remark "fast" and a SKU from the intent, the
                // body holds addressId 5, remark "fast" and atOnce 1. Without a SKU, atOnce is 0.
                JSONObject object = new JSONObject();
                try {
                    object.put("addressId", addressModel.getAddressId());
                    object.put("remark", messages.getText().toString().trim());
                    if (skuModel != null) {
                        object.put("atOnce", 1);
                    } else {
                        object.put("atOnce", 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The presenter decides the outcome and answers through onSubmitSuccess or
                // goToPayment.
                presenter.submitOrder(object.toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(addressReceiver);
    }

    @Override
    public void onSubmitSuccess(SubmitPointOrderModel model) {
        // Opens the result screen for the new order id and then finishes, so Back does not return
        // to the submitted form.
        PointOrderResultActivityNew.start(context, model.id);
        finish();
    }

    @Override
    public void goToPayment(SubmitPointOrderModel model) {
        // Hands the whole submit result to the online payment screen, tagged with this class name
        // as its origin, then closes the form.
        Intent intent = new Intent(context, PointOnlinePayActivity.class);
        intent.putExtra("from", PointEditMallOrderActivity.class.getSimpleName());
        intent.putExtra("data", model);
        startActivity(intent);
        finish();
    }

    /**
     * Row for one ProductModel in the order list, used by RecyclerViewAdapter with the layout
     * given in BindLayout.
     */
    @BindLayout(R.layout.item_edit_point_mall_order)
    public class PointEditMallOrderViewHolder extends RecyclerViewAdapter.ViewHolder<ProductModel> {

        @BindView(R.id.line)
        View line;
        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.pattern)
        TTLightTextView pattern;
        @BindView(R.id.text_point)
        TTTextView textPoint;
        @BindView(R.id.text_price)
        TTTextView textPrice;
        @BindView(R.id.acount)
        TTTextView acount;

        /**
         * Cover image options are built once per holder and reused for every row it shows.
         */
        private final DisplayImageOptions options = ImageLoaderOptionFactory.getCoverOptions();

        public PointEditMallOrderViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        public void updateItemAtPosition(Context context, ProductModel data, int position) {

            // The divider is hidden on the first row only, so the list does not start with a line.
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(data.cover, cover, options);

            title.setText(data.productName);
            pattern.setText("规格：" + data.skuName);
            AppUtil.identity(data.point);
            textPoint.setText(data.point);

            // A product priced at 0 shows points only. Otherwise the cash part follows a plus
            // sign: for example, a price of 9.9 is formatted through price_dollar.
            if (data.price == 0) {
                textPrice.setVisibility(View.GONE);
            } else {
                textPrice.setVisibility(View.VISIBLE);
                textPrice.setText("+ " + getString(R.string.price_dollar, StringUtil.formatAmount(String.valueOf(data.price))));
            }

            // Shows the quantity as a multiplier: for example, num 2 is shown as x2.
            acount.setText("x" + String.valueOf(data.num));
        }
    }
}
