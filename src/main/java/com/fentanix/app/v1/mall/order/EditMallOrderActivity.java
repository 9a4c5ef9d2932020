/*
 * Shows the confirmation screen for a market or auction order, lets the user pick an address,
 * message and coupon, and submits the order. initData reads the extras and asks the presenter for
 * pre-order data, which arrives in showPreOrder and is kept in editModel. Address broadcasts lead
 * to a freight request that is answered in showExpressPrice. Coupon events update the coupon. Both
 * paths end in recalculatePrice. Confirm builds a JSON body for submitOrder, and showSubmitOrder
 * moves on to payment. The receiver and bus registrations made in initViews are released in
 * onDestroy.
 */
package com.fentanix.app.v1.mall.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.event.Event;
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
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.coupon.DiscountCouponActivity;
import com.fentanix.app.v1.mall.model.EditMallModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.activity.AuctionEditOrderConstract;
import com.fentanix.app.v1.mall.order.activity.AuctionEditOrderPresenter;
import com.fentanix.app.v1.mall.order.activity.EditMessageActivity;
import com.fentanix.app.v1.mall.order.activity.OnlinePayActivity;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class EditMallOrderActivity extends TTBaseActivity implements AuctionEditOrderConstract.View{

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.user_info)
    TTTextView userInfo;
    @BindView(R.id.address_info)
    TTTextView addressInfo;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.address_view)
    RelativeLayout addressView;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.product_price)
    TTTextView productPrice;
    @BindView(R.id.discount_coupon_count)
    TextView discountCouponCnt;
    @BindView(R.id.line_brokerage)
    View lineBrokerage;
    @BindView(R.id.brokerage_note)
    TTTextView brokerageNote;
    @BindView(R.id.brokerage)
    TTTextView brokerage;
    @BindView(R.id.acquire_point)
    TTTextView acquirePoint;
    @BindView(R.id.freight_price)
    TTTextView freightPrice;
    @BindView(R.id.ll_brokerage)
    RelativeLayout llBrokerage;
    @BindView(R.id.actual_price)
    TTTextView actualPrice;
    @BindView(R.id.messages)
    TTTextView messages;
    @BindView(R.id.confirm_btn)
    TTTextView confirmBtn;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.add_address)
    TTTextView addAddress;
    @BindView(R.id.connect_btn)
    TTTextView connectBtn;
    @BindView(R.id.connect_view)
    RelativeLayout connectView;
    @BindView(R.id.message_rl)
    RelativeLayout messageRl;

    /**
     * Assigned only through setData; every request made by this screen goes through it.
     */
    private AuctionEditOrderConstract.Presenter presenter;
    private AddressModel address;

    /**
     * Rows are ProductModel items bound by EditMallOrderViewHolder; the list is filled in
     * showPreOrder.
     */
    private RecyclerViewAdapter<ProductModel, EditMallOrderActivity> adapter;
    /**
     * True when no orderId extra was passed (orderId stays -1). It decides the brokerage rows, the
     * customer service type and the productOrder flag sent to payment.
     */
    private boolean isMarketOrder;
    private long orderId;
    private MallSkuModel sku;
    /**
     * Pre-order data; null until showPreOrder runs. recalculatePrice, showExpressPrice and the
     * coupon handlers all read it.
     */
    private EditMallModel editModel;
    /**
     * Coupon chosen through a SELECT_COUPON event, or null when none is chosen; its id goes into
     * the submitted order.
     */
    private CouponModel coupon;
    /**
     * Source tag from the caller, passed on to the payment screen; showSubmitOrder falls back to
     * this class's simple name when it is empty.
     */
    private String from;
    /**
     * Last total computed by recalculatePrice, which is also the base for the points shown.
     */
    private double totalAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_edit_order;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("确认订单");

        // Both address actions are handled by addressReceiver. This registration and the EventBus
        // one below are undone in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.fentanix.action.ACTION_ADDRESS_CHANGED");
        filter.addAction("cn.fentanix.action.ACTION_ADDRESS_EDITED");
        LocalBroadcastManager.getInstance(context).registerReceiver(addressReceiver, filter);

        // The adapter must exist before showPreOrder appends products to it. Scrolling is switched
        // off on the list's own layout manager.
        adapter = new RecyclerViewAdapter<>(context, this, EditMallOrderViewHolder.class);
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        recyView.setLayoutManager(manager);
        recyView.setAdapter(adapter);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        sku = (MallSkuModel) getIntent().getSerializableExtra("data");
        // -1 marks a missing orderId extra, which makes this a market order; any other id makes it
        // an auction order.
        orderId = getIntent().getLongExtra("orderId", -1);
        isMarketOrder = (orderId == -1);

        // 设置来源
        from = getIntent().getStringExtra("from");

        // The presenter field is assigned only through setData, so this construction has to
        // trigger that call before the next line uses presenter.
        new AuctionEditOrderPresenter(this);
        presenter.requestPreOrder(context, sku, orderId);
    }

    @OnClick({R.id.confirm_btn, R.id.address_view, R.id.message_rl, R.id.connect_btn, R.id.coupon_more})
    public void onClick(View view) {

        switch (view.getId()) {
            // The checks run in order: bound mobile, then address, then the request body. Failing
            // either check returns before anything is sent.
            case R.id.confirm_btn:
                // 跳转到支付界面之前先检测手机号是否绑定
                boolean mobileEmpty = StringUtil.isNullOrBlank(TTApplication.getUserInfo(context).bMobile);
                if (mobileEmpty) {

                    // Confirming the dialog opens the mobile binding screen, and its connect
                    // action opens customer service of type OTHER. Neither path submits the order.
                    TTRightCloseDialog dialog = new TTRightCloseDialog(context, "安全提示", getString(R.string.mall_detail_content), new TTRightCloseDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) {
                                Intent intent = new Intent(context, BindMobileActivity.class);
                                intent.putExtra("from", EditMallOrderActivity.class.getSimpleName());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onConnect() {
                            requestCustomerService(null, "OTHER");
                        }
                    });
                    dialog.show();
                    return;
                }

                // address comes from the pre-order default or from an address broadcast; without
                // either, the user only sees a warning.
                if (address == null) {

                    DialogUtils.showWarning(this, "请填写地址");
                    return;
                }

                JSONObject object = new JSONObject();
                try {
                    object.put("addressId", address.getAddressId());
                    object.put("remark", messages.getText().toString().trim());

                    // Read from the intent again here. orderId is sent only when the extra was
                    // present, that is, for auction orders.
                    Long orderId = getIntent().getLongExtra("orderId", -1);
                    if (orderId != -1)
                        object.put("orderId", orderId);

                    // atOnce is 1 when an sku extra was passed and 0 otherwise; userCouponId is -1
                    // when no coupon is chosen.
                    if (sku != null)
                        object.put("atOnce", 1);
                    else
                        object.put("atOnce", 0);
                    if (coupon != null) {
                        object.put("userCouponId", coupon.id);
                    }else {
                        object.put("userCouponId",-1);
                    }
                } catch (JSONException e) {
                    // On a JSON error the body is still submitted, holding the keys that were put
                    // before the failure.
                    e.printStackTrace();
                }
                presenter.submitOrder(object.toString());
                break;
            case R.id.address_view:
                Intent addressIntent = new Intent(context, AddressListActivity.class);
                // Opens the address list with mode 100; this screen learns of address changes only
                // through addressReceiver.
                addressIntent.putExtra("mode", 100);
                startActivity(addressIntent);
                break;
            case R.id.connect_btn:
                // Market orders refer customer service to the sku id when there is one. Auction
                // orders refer it to the order id.
                if (isMarketOrder) {
                    if (sku != null)
                        requestCustomerService(String.valueOf(sku.skuId), "MARKET_ORDER");
                    else
                        requestCustomerService(null, "MARKET_ORDER");
                } else {
                    requestCustomerService(String.valueOf(orderId), "AUCTION_ORDER");
                }
                break;

            case R.id.message_rl:
                Intent msgIntent = new Intent(context, EditMessageActivity.class);
                msgIntent.putExtra("Msg", messages.getText().toString().trim());
                // Request code 1000 is matched in onActivityResult, which copies the returned Msg
                // into messages.
                startActivityForResult(msgIntent, 1000);
                break;
            case R.id.coupon_more:
                // 跳转到优惠券列表
                if (editModel == null || editModel.couponCount == 0) {
                    return;
                }
                // Reached only when pre-order data exists and couponCount is non-zero. The list
                // gets the select mode and editModel.discount, and a chosen coupon is applied in
                // onEvent on SELECT_COUPON.
                Intent couponListIntent = new Intent(context,DiscountCouponActivity.class);
                couponListIntent.putExtra("mode", DiscountCouponActivity.Companion.getModeSelect());
                couponListIntent.putExtra("discount",editModel.discount);
                startActivity(couponListIntent);
                break;
        }
    }

    @Override
    public void setData(AuctionEditOrderConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(context, message);
    }

    /**
     * Stores the model, shows the default address if there is one, appends the products and fills
     * every price row. Brokerage rows appear only for auction orders: rate 0 shows the free note,
     * and any other rate is shown in brackets with a percent sign. The coupon count turns grey at
     * 0 and red otherwise.
     */
    @Override
    public void showPreOrder(EditMallModel model) {
        editModel = model;
        if (editModel.userDefaultAddress != null) {
            address = editModel.userDefaultAddress;
            updateAddressView();
        }


        adapter.getData().addAll(model.orderProducts);
        adapter.notifyDataSetChanged();

        productPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(model.actualProductPrice)));

        if (isMarketOrder) {
            llBrokerage.setVisibility(View.GONE);
            lineBrokerage.setVisibility(View.GONE);
        } else {
            llBrokerage.setVisibility(View.VISIBLE);
            lineBrokerage.setVisibility(View.VISIBLE);
            if (model.bidderBkgeRate == 0) {
                brokerageNote.setText("（免佣金）");
            } else {
                brokerageNote.setText("（" + StringUtil.formatPrice(String.valueOf(model.bidderBkgeRate)) + "%）");
            }
            brokerage.setText("+ ¥" + StringUtil.formatPrice(model.bidderBkge));
        }

        // These first values come straight from the model. recalculatePrice later replaces the
        // total and points, and also the freight text unless freight is paid on delivery.
        acquirePoint.setText(AppUtil.formatPoints(model.addPoints));
        // expressPrice -1 means freight is paid on delivery; recalculatePrice then leaves freight
        // out of the totals.
        if (model.expressPrice == -1) {
            freightPrice.setText("运费到付");
        } else {
            freightPrice.setText("+ ¥" + StringUtil.formatPrice(String.valueOf(model.expressPrice)));
        }

        actualPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(model.totalPrice)));

        if (model.couponCount == 0) {
            discountCouponCnt.setTextColor(AppUtil.getColor(R.color.color_999999));
        } else {
            discountCouponCnt.setTextColor(AppUtil.getColor(R.color.color_red));
        }
        discountCouponCnt.setText(model.couponCount + " 张优惠券可用");
    }

    /**
     * Finishes the activity; no view on this screen is updated first.
     */
    @Override
    public void showOrderError() {
        finish();
    }

    /**
     * Requires address to be non-null. It replaces the add-address prompt with the name and mobile
     * separated by three spaces, and shows the address parts joined without separators.
     */
    private void updateAddressView() {
        addAddress.setVisibility(View.GONE);
        addressLl.setVisibility(View.VISIBLE);

        userInfo.setText(address.getName() + "   " + address.getMobile());
        addressInfo.setText(address.getProvince() + address.getCity()
                + address.getDistrict() + address.getStreet() + address.getAddress());
    }

    /**
     * Hands the submit result, the source tag and the order kind to OnlinePayActivity, then
     * finishes, so back does not return to this screen.
     */
    @Override
    public void showSubmitOrder(SubmitOrderModel model) {
        Intent intent = new Intent(context, OnlinePayActivity.class);
        intent.putExtra("data", model);
        if (TextUtils.isEmpty(from))
            from = EditMallOrderActivity.class.getSimpleName();
        intent.putExtra("from", from);
        intent.putExtra("productOrder", isMarketOrder);
        startActivity(intent);
        finish();
    }

    /**
     * Stores the freight for the newly chosen address and recomputes the total; editModel must
     * already be set by showPreOrder.
     */
    @Override
    public void showExpressPrice(double expressPrice) {
        editModel.realityExpressPrice = expressPrice;
        recalculatePrice();
    }

    /**
     * The total is product price minus any coupon, plus freight only when that net amount is below
     * expressFreePrice; with freight on delivery (-1), freight is never added. Example:
     * actualProductPrice 100, coupon 20, expressFreePrice 99 and realityExpressPrice 10 give 80 <
     * 99, so the total is 90 and freight shows 10. Without the coupon, 100 >= 99 gives a total of
     * 100 and freight 0.00. Points are the total times priceConvertPointRate, for example 90 × 0.1
     * = 9.0.
     */
    private void recalculatePrice(){
        // 运费到付时不计运费
        if (editModel.expressPrice == -1) {
            totalAmount = editModel.actualProductPrice - (coupon == null ? 0 : Double.valueOf(coupon.reduceAmount));
        } else {
            if (coupon == null) {
                // 包邮
                if (editModel.actualProductPrice >= editModel.expressFreePrice) {
                    totalAmount = editModel.actualProductPrice;
                    freightPrice.setText("+ ¥0.00");
                } else {
                    // 不包邮
                    totalAmount = editModel.actualProductPrice + editModel.realityExpressPrice;
                    freightPrice.setText("+ ¥" + StringUtil.formatPrice(String.valueOf(editModel.realityExpressPrice)));
                }
            }else {
                double price = editModel.actualProductPrice - Double.valueOf(coupon.reduceAmount);
                // 包邮
                if (price >= editModel.expressFreePrice) {
                    totalAmount = price;
                    freightPrice.setText("+ ¥0.00");
                } else {
                    // 不包邮
                    totalAmount = price
                            + editModel.realityExpressPrice;
                    freightPrice.setText("+ ¥" + StringUtil.formatPrice(String.valueOf(editModel.realityExpressPrice)));
                }
            }
        }

        actualPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(totalAmount)));

        double point = totalAmount * editModel.priceConvertPointRate;
        acquirePoint.setText(AppUtil.formatPoints(String.valueOf(point)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK answer to message request 1000 updates the message text.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            String msg = data.getStringExtra("Msg");
            messages.setText(msg);
        }
    }

    /**
     * Runs on the main thread because it changes views. A null payload clears the coupon and shows
     * the count again; otherwise the coupon's reduceAmount is shown as a deduction. Both paths
     * recompute the total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {

        if (event.getEventType() == Event.EventType.SELECT_COUPON) {
            if (event.getData() == null) {
                coupon = null;
                discountCouponCnt.setText(editModel.couponCount+"张可用");

                // 重新计算总价
                recalculatePrice();
            } else {
                coupon = (CouponModel) event.getData();
                discountCouponCnt.setText("- ¥"+StringUtil.formatPrice(coupon.reduceAmount));

                // 重新计算总价
                recalculatePrice();
            }
        }
    }

    /**
     * CHANGED takes the broadcast address as the new one. EDITED applies only when the edited
     * address has the same id as the current one, so edits to other addresses are ignored. Both
     * then send the id, province, city, district and street to the presenter to request a new
     * freight price.
     */
    private BroadcastReceiver addressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_CHANGED")) {
                address = (AddressModel) intent.getSerializableExtra("data");
                // A CHANGED broadcast without an address leaves address null, so confirm warns
                // until another address is picked.
                if (address != null) {
                    updateAddressView();

                    JSONObject object = new JSONObject();
                    try {
                        object.put("addressId",address.getAddressId());
                        object.put("city",address.getCity());
                        object.put("district",address.getDistrict());
                        object.put("province",address.getProvince());
                        object.put("street",address.getStreet());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.requestExpressPrice(context,object.toString());
                }
            } else if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_EDITED")) {
                AddressModel model = (AddressModel) intent.getSerializableExtra("data");
                if (model != null && address != null && model.getAddressId() == address.getAddressId()) {
                    address = model;
                    updateAddressView();

                    JSONObject object = new JSONObject();
                    try {
                        object.put("addressId",address.getAddressId());
                        object.put("city",address.getCity());
                        object.put("district",address.getDistrict());
                        object.put("province",address.getProvince());
                        object.put("street",address.getStreet());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    presenter.requestExpressPrice(context,object.toString());
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations from initViews are undone here, so neither the receiver nor the bus
        // keeps delivering to a destroyed activity.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(addressReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * One product row of the order; its fields are bound through
     * EditMallOrderActivity$EditMallOrderViewHolder_ViewBinding.
     */
    @BindLayout(value = R.layout.item_auciton_edit_order)
    public class EditMallOrderViewHolder extends RecyclerViewAdapter.ViewHolder<ProductModel> {

        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.pattern)
        TTLightTextView pattern;
        @BindView(R.id.current_price)
        TTTextView currentPrice;
        @BindView(R.id.original_price)
        TTLightTextView originalPrice;
        @BindView(R.id.onsale_mark)
        TextView onsaleMark;
        @BindView(R.id.acount)
        TTTextView acount;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.btn_onsale_mark)
        TextView btnOnsaleMark;
        /**
         * Image display options are created once per holder and reused on every bind.
         */
        private final DisplayImageOptions options = ImageLoaderOptionFactory.createDefaultOptions();

        public EditMallOrderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(final Context context, ProductModel model, int position) {
            // The divider is hidden above the first row only.
            if (position == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            ImageLoader.getInstance().displayImage(model.cover, cover, options);
            title.setText(model.productName);
            if (TextUtils.isEmpty(model.skuName)) {
                pattern.setVisibility(View.GONE);
            } else {
                pattern.setVisibility(View.VISIBLE);
                pattern.setText("规格: " + model.skuName);
            }
            // The strike-through is set on each bind. The original price shows only for actType 1,
            // with the 直降 mark, and for actType 2, with saleOff passed through formatTenths and
            // followed by 折.
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(model.price)));
            if ("0".equals(model.actType)) {
                originalPrice.setVisibility(View.GONE);
                onsaleMark.setVisibility(View.GONE);
            } else if ("1".equals(model.actType)) {
                originalPrice.setVisibility(View.VISIBLE);
                onsaleMark.setVisibility(View.VISIBLE);
                onsaleMark.setText("直降");
            } else if ("2".equals(model.actType)) {
                originalPrice.setVisibility(View.VISIBLE);
                onsaleMark.setVisibility(View.VISIBLE);
                onsaleMark.setText(StringUtil.formatTenths(model.saleOff) + "折");
            }

            // INVISIBLE keeps the mark's space in the row when nonDiscountMark is 0, unlike GONE.
            if (model.nonDiscountMark == 0) {
                btnOnsaleMark.setVisibility(View.INVISIBLE);
            } else {
                btnOnsaleMark.setVisibility(View.VISIBLE);
            }
            currentPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(model.preferPrice)));
            acount.setText("x" + String.valueOf(model.num));
        }
    }

}
