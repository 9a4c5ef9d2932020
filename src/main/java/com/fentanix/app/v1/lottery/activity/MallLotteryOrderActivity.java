/*
 * Shows the confirm-order screen for a lottery mall order and submits it. initData reads the order
 * id and source from the intent, creates the presenter and asks it for the pre-order. The
 * presenter then calls back showEditOrder, which stores the order, fills in the default address
 * and fills the product list and prices. Local address broadcasts update the shown address and,
 * for paid orders, ask the presenter to recount. The confirm button checks for a bound mobile
 * number and an address, then builds a JSON body and submits it either as a free or as a paid
 * order. Each result callback opens the next screen and finishes this one.
 */
package com.fentanix.app.v1.lottery.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.dialog.TTRightCloseDialog;
import com.fentanix.app.personalpage.activity.BindMobileActivity;
import com.fentanix.app.v1.mall.activity.LotteryPayResultActivity;
import com.fentanix.app.v1.mall.model.MallSkuActModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.model.SubmitFreeOrderModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.activity.OnlinePayActivity;
import com.fentanix.app.v1.mall.order.model.LotteryEditOrderModel;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of the contract: the presenter drives loading and submission, and this
 * class only renders state and forwards clicks.
 */
public class MallLotteryOrderActivity extends TTBaseActivity implements MallLotteryOrderConstract.View{

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.user_info)
    TTTextView userInfo;
    @BindView(R.id.add_address)
    TTTextView addAddress;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.address_view)
    RelativeLayout addressView;
    @BindView(R.id.confirm_btn)
    TTTextView confirmBtn;
    @BindView(R.id.bottom_bar)
    LinearLayout bottomBar;
    /**
     * The adapter keeps its own data list, and showEditOrder replaces that list's contents on each
     * load.
     */
    private RecyclerViewAdapter<ProductModel, MallLotteryOrderActivity> adapter;
    /**
     * Passed to the presenter's recountOrder when an address broadcast arrives.
     */
    private List<ProductModel> products = new ArrayList<>();

    @BindView(R.id.connect_btn)
    TTTextView connectBtn;
    @BindView(R.id.connect_view)
    RelativeLayout connectView;
    @BindView(R.id.actual_price)
    TTTextView actualPrice;
    @BindView(R.id.freight_price)
    TTTextView freightPrice;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.address_info)
    TTTextView addressInfo;
    @BindView(R.id.recy_view)
    RecyclerView recyView;
    @BindView(R.id.navigation)
    NavigationBar navigation;

    /**
     * Set by showEditOrder; the confirm click, the address receiver and every row read priceDetail
     * or topDiscountPolicy from it, so they assume an order has loaded.
     */
    private LotteryEditOrderModel orderModel;
    /**
     * Null until the order carries a default address or a broadcast supplies one; confirm refuses
     * to submit while it is null.
     */
    private AddressModel address;

    private MallLotteryOrderConstract.Presenter presenter;
    private long orderId;
    private String fromSource;

    @Override
    public void setPresenter(MallLotteryOrderConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_lottery_order;
    }

    @Override
    protected void initData() {
        // Defaults to -1 when the intent has no "data" extra, and that value is still sent to the
        // presenter.
        orderId = getIntent().getLongExtra("data", -1);
        // May be null; the result callbacks fall back to this class's simple name.
        fromSource = getIntent().getStringExtra("from");

        // The presenter is not assigned here; the next line relies on its constructor handing
        // itself back through setPresenter.
        new MallLotteryOrderPresenter(this);
        presenter.loadPreOrder(context, orderId);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("确认订单");
        IntentFilter addressFilter = new IntentFilter();
        addressFilter.addAction("cn.fentanix.action.ACTION_ADDRESS_CHANGED");
        addressFilter.addAction("cn.fentanix.action.ACTION_ADDRESS_EDITED");
        // Registered with the local broadcast manager so the address list can report a new or
        // edited address; it is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(addressReceiver, addressFilter);

        // The adapter builds one EditMallOrderViewHolder per row, and because it is an inner class
        // each row can read this activity's orderModel.
        adapter = new RecyclerViewAdapter<>(context, this, EditMallOrderViewHolder.class);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyView.setLayoutManager(layoutManager);
        recyView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            data.getStringExtra("Msg");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({R.id.address_view, R.id.confirm_btn, R.id.connect_btn})
    public void onClick(View v) {
        // Drops a tap that follows another too quickly, so one order is not submitted twice.
        if (AppUtil.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.address_view:
                Intent intent = new Intent(context, AddressListActivity.class);
                // The chosen address is not read back as a result here; address updates reach this
                // screen through addressReceiver.
                intent.putExtra("mode", 100);
                startActivity(intent);
                break;

            case R.id.confirm_btn:
                // Without a bound mobile number the order is not submitted; the dialog offers
                // either binding a number or contacting customer service.
                if (StringUtil.isNullOrBlank(TTApplication.getUserInfo(context).bMobile)) {
                    TTRightCloseDialog dialog = new TTRightCloseDialog(context, "安全提示", getString(R.string.mall_detail_content), new TTRightCloseDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean val) {
                            if (val) {
                                Intent intent = new Intent(context, BindMobileActivity.class);
                                intent.putExtra("from", MallLotteryOrderActivity.class.getSimpleName());
                                startActivity(intent);
                            }
                        }

                        @Override
                        public void onConnect() {
                            // From the dialog, customer service is opened with no order id and the
                            // "OTHER" type, unlike the contact button, which passes this order's
                            // id.
                            requestCustomerService(null, "OTHER");
                        }
                    });
                    dialog.show();
                    return;
                }
                if (address == null) {
                    DialogUtils.showWarning(this, "请填写地址");
                    return;
                }

                // A lotFreeOrder value of 1 takes the free path; any other value is submitted as a
                // paid order.
                if (orderModel.priceDetail.lotFreeOrder == 1) {
                    submitFreeOrder();
                } else {
                    submitOrder();
                }
                break;

            case R.id.connect_btn:
                requestCustomerService(String.valueOf(orderId), "MARKET_ORDER");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(addressReceiver);
    }

    @Override
    public void showEditOrder(LotteryEditOrderModel orderModel) {
        this.orderModel = orderModel;

        // The default address replaces the current one only when the order carries one; otherwise
        // the address shown before is kept.
        if (orderModel.priceDetail != null) {
            AddressModel addressModel = orderModel.priceDetail.userDefaultAddress;
            if (addressModel != null) {
                address = addressModel;
                showAddress();
            }
        }

        // Clearing before adding replaces the rows instead of appending, so a reload shows each
        // product once.
        adapter.getData().clear();
        adapter.getData().addAll(orderModel.orderProducts);
        adapter.notifyDataSetChanged();

        // An expressPrice of -1 means freight is paid on delivery; for any other value, for
        // example 0, realityExpressPrice is shown with a "+ ¥" prefix.
        if (orderModel.priceDetail.expressPrice == -1) {
            freightPrice.setText("运费到付");
        } else {
            freightPrice.setText("+ ¥" + StringUtil.formatPrice(String.valueOf(orderModel.priceDetail.realityExpressPrice)));
        }

        actualPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(orderModel.priceDetail.currentPriceTotal)));
    }

    @Override
    public void showFreeOrderResult(SubmitFreeOrderModel freeOrderModel) {
        // A missing source is replaced with this class's simple name, so the result screen always
        // gets a non-empty value.
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = MallLotteryOrderActivity.class.getSimpleName();
        }
        // The free order's payAmount and a true flag go to the result screen, which is opened
        // without going through payment.
        LotteryPayResultActivity.startPayResult(context, freeOrderModel.payAmount, true,
                fromSource);
        finish();
    }

    @Override
    public void showSubmitOrderResult(SubmitOrderModel orderModel) {
        Intent intent = new Intent(context, OnlinePayActivity.class);
        // The submitted order goes to the online payment screen as "data", and productOrder marks
        // it as a product order.
        intent.putExtra("data", orderModel);
        if (TextUtils.isEmpty(fromSource)) {
            fromSource = MallLotteryOrderActivity.class.getSimpleName();
        }
        intent.putExtra("from", fromSource);
        intent.putExtra("productOrder", true);
        startActivity(intent);
        // Finishing means that going back from payment does not return to an order that has
        // already been submitted.
        finish();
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
    public void showError(String msg) {
        ToastUtil.showToast(context, msg);
    }

    @Override
    public void onOrderLoadFailed() {
        // A failed load leaves the screen through the normal back handling.
        onBackPressed();
    }

    // Refreshes the shown address and, for paid orders, recalculates the price
    private BroadcastReceiver addressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // CHANGED replaces the address outright. EDITED only applies when the ids match:
            // editing address 7 while 7 is shown refreshes it, and editing 9 is ignored.
            if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_CHANGED")) {
                address = (AddressModel) intent.getSerializableExtra("data");
                if (address != null) {
                    showAddress();
                }
            } else if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_EDITED")) {
                AddressModel model = (AddressModel) intent.getSerializableExtra("data");
                if (model != null && address != null && model.getAddressId() == address.getAddressId()) {
                    address = model;
                    showAddress();
                }
            }

            // The recount runs after either action, even when the address was left unchanged, and
            // sends 0 as the address id when no address is set.
            if (orderModel.priceDetail.lotFreeOrder != 1) {
                presenter.recountOrder(products, address == null ? 0 : address.getAddressId(),
                        orderModel.topDiscountPolicy.discountType, orderModel.topDiscountPolicy.recommendCouponId,
                        orderModel.topDiscountPolicy.recommendPrivateCouponId,
                        orderModel.topDiscountPolicy.recommendSpecialCouponId);
            }
        }
    };

    /**
     * Callers must set address first; the empty "add address" prompt is swapped for the filled
     * address block.
     */
    private void showAddress() {
        addAddress.setVisibility(View.GONE);
        addressLl.setVisibility(View.VISIBLE);

        userInfo.setText(address.getName() + "   " + address.getMobile());
        // The address parts are joined with no separator between them.
        addressInfo.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getStreet() + address.getAddress());
    }

    private void submitFreeOrder() {

        // The free and paid bodies carry the same fields: the address id, an empty remark, source
        // 1 and the recommended discount and coupon ids. They differ only in which presenter call
        // they are sent to.
        JSONObject obejct = new JSONObject();
        try {
            obejct.put("addressId", address == null ? 0 : address.getAddressId());
            obejct.put("remark", "");
            obejct.put("source", 1);
            obejct.put("discountType", orderModel.topDiscountPolicy.discountType);
            obejct.put("selectCouponId", orderModel.topDiscountPolicy.recommendCouponId);
            obejct.put("selectPrivateCouponId", orderModel.topDiscountPolicy.recommendPrivateCouponId);
            obejct.put("selectSpecialCouponId", orderModel.topDiscountPolicy.recommendSpecialCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.logDebug("提交免费订单---", obejct.toString());
        presenter.submitFreeOrder(obejct.toString());
    }

    /**
     * The body is built the same way as in submitFreeOrder but is sent to presenter.submitOrder,
     * whose result goes to showSubmitOrderResult.
     */
    private void submitOrder() {

        JSONObject object = new JSONObject();
        try {
            object.put("addressId", address == null ? 0 : address.getAddressId());
            object.put("remark", "");
            object.put("source", 1);
            object.put("discountType", orderModel.topDiscountPolicy.discountType);
            object.put("selectCouponId", orderModel.topDiscountPolicy.recommendCouponId);
            object.put("selectPrivateCouponId", orderModel.topDiscountPolicy.recommendPrivateCouponId);
            object.put("selectSpecialCouponId", orderModel.topDiscountPolicy.recommendSpecialCouponId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.logDebug("提交订单---", object.toString());
        presenter.submitOrder(object.toString());
    }

    /**
     * The annotation names the row layout that the adapter inflates for this holder.
     */
    @BindLayout(R.layout.item_mall_edit_order)
    public class EditMallOrderViewHolder extends RecyclerViewAdapter.ViewHolder<ProductModel> {

        /**
         * The holder builds its image options once and reuses them for every image it loads.
         */
        private final DisplayImageOptions options = ImageLoaderOptionFactory.getDefaultOptions();
        @BindView(R.id.line)
        View line;
        @BindView(R.id.cover)
        RoundedImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.pattern)
        TTLightTextView pattern;
        @BindView(R.id.cannot_use_act_label1)
        TextView cannotUseActLabel1;
        @BindView(R.id.cannot_use_act_label2)
        TextView cannotUseActLabel2;
        @BindView(R.id.current_price)
        TTTextView currentPrice;
        @BindView(R.id.original_price)
        TTLightTextView originalPrice;
        @BindView(R.id.acount)
        TTTextView acount;
        @BindView(R.id.exchange_tag)
        TTTextView exchangeTag;

        public EditMallOrderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context context, ProductModel bean, int pos) {
            // The first row hides its divider line, so a line only appears between rows.
            if (pos == 0) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            ImageLoader.getInstance().displayImage(bean.cover, cover, options);

            // Any act with type "1001" marks the product as an exchange product. The flag is set
            // on the model itself and is not cleared in this method.
            if (!AppUtil.isListEmpty(bean.skuActs)) {
                for (MallSkuActModel actModel : bean.skuActs) {
                    if (actModel.actType.equals("1001")) {
                        bean.isExchangeProduct = true;
                        break;
                    }
                }
            }
            title.setText(bean.productName);

            if (TextUtils.isEmpty(bean.name)) {
                pattern.setVisibility(View.GONE);
            } else {
                pattern.setVisibility(View.VISIBLE);
                pattern.setText("规格: " + bean.name);
            }

            // When both prices are equal, the original price is set to INVISIBLE so it keeps its
            // space. Otherwise it is drawn struck through.
            if (bean.preferPrice == bean.price) {
                originalPrice.setVisibility(View.INVISIBLE);
            } else {
                originalPrice.setVisibility(View.VISIBLE);
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                originalPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(bean.price)));
            }
            currentPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(bean.preferPrice)));
            acount.setText("x" + bean.num);

            // Exchange products show only the exchange tag and hide both "cannot use" labels.
            if (bean.isExchangeProduct) {
                exchangeTag.setVisibility(View.VISIBLE);
                cannotUseActLabel1.setVisibility(View.GONE);
                cannotUseActLabel2.setVisibility(View.GONE);
            } else {
                exchangeTag.setVisibility(View.GONE);

                // discountType 1, 2 and 3 map to the act codes "101", "102" and "103"; type 4
                // hides the first label.
                if (orderModel.topDiscountPolicy.discountType == 1) {
                    displayDecreaseTip(bean, "101", "此商品不参与全场满减活动");
                } else if (orderModel.topDiscountPolicy.discountType == 2) {
                    displayDecreaseTip(bean, "102", "此商品不可使用优惠券");
                } else if (orderModel.topDiscountPolicy.discountType == 3) {
                    displayDecreaseTip(bean, "103", "此商品不可使用专场优惠券");
                } else if (orderModel.topDiscountPolicy.discountType == 4) {
                    cannotUseActLabel1.setVisibility(View.GONE);
                }

                // The second label appears only for a product that cannot use coupons while the
                // order has special discounts, for example useCoupon 0 with specialDiscounts 2.
                if (bean.useCoupon == 0 && orderModel.topDiscountPolicy.specialDiscounts > 0) {
                    cannotUseActLabel2.setVisibility(View.VISIBLE);
                    cannotUseActLabel2.setText("此商品不可使用同享券");
                } else {
                    cannotUseActLabel2.setVisibility(View.GONE);
                }

            }
        }

        /**
         * For "102", the label is shown when the product cannot use coupons. For the other codes
         * it is shown when the product has no acts or none of its acts has that code. For example,
         * "101" with acts "1001" and "103" finds no match, so the label is shown.
         */
        private void displayDecreaseTip(ProductModel product, String type, String notice) {
            boolean show = false;
            if (type.equals("102")) {
                if (product.useCoupon == 0) {
                    show = true;
                }
            } else {
                if (product.skuActs != null) {
                    boolean flag = false;
                    for (MallSkuActModel actModel : product.skuActs) {
                        if (type.equals(actModel.actType)) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        show = true;
                    }
                } else {
                    show = true;
                }
            }

            if (show) {
                cannotUseActLabel1.setVisibility(View.VISIBLE);
                cannotUseActLabel1.setText(notice);
            } else {
                cannotUseActLabel1.setVisibility(View.GONE);
            }

        }
    }
}
