/*
 * Order-confirmation screen for mall products: it lists the products and shows the address,
 * discounts, freight, payable total and points that a presenter returns, then submits the order.
 * initData reads the SKU from the intent, creates the presenter and asks it for the pre-order.
 * showEditOrder then stores the EditOrderModel that every later recount and the submit read.
 * Address broadcasts, coupon events arriving through EventBus and the exchange dialog each call
 * presenter.recountOrder with the current address id plus the discount type and coupon ids held in
 * editOrder.topDiscountPolicy. The receiver and EventBus registrations made in initViews are
 * released in onDestroy.
 */
package com.fentanix.app.v1.mall.order.activity;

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
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.NumberUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.dialog.TTRightCloseDialog;
import com.fentanix.app.personalpage.activity.BindMobileActivity;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.dialog.MallExchangeDialog;
import com.fentanix.app.v1.mall.model.ExchangeProductModel;
import com.fentanix.app.v1.mall.model.MallSkuActModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.order.model.CouponMultiModel;
import com.fentanix.app.v1.mall.order.model.EditOrderModel;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MallEditOrderActivity extends TTBaseActivity
		implements MallEditOrderConstract.View {
	@BindView(R.id.navigation)
	NavigationBar navigation;
	@BindView(R.id.recy_view)
	RecyclerView recyView;
	@BindView(R.id.user_info)
	TTTextView userInfo;
	@BindView(R.id.address_info)
	TTTextView addressInfo;
	@BindView(R.id.decrement_line)
	View decrementLine;
	@BindView(R.id.product_price)
	TTTextView productPrice;
	@BindView(R.id.message_rl)
	RelativeLayout messageRl;
	@BindView(R.id.decrement_price)
	TTTextView decrementPrice;
	@BindView(R.id.plummet_line)
	View plummetLine;
	@BindView(R.id.plummet_price)
	TTTextView plummetPrice;
	@BindView(R.id.freight_price)
	TTTextView freightPrice;
	@BindView(R.id.messages)
	TTTextView messages;
	@BindView(R.id.actual_price)
	TTTextView actualPrice;
	@BindView(R.id.acquire_point)
	TTTextView acquirePoint;
	@BindView(R.id.confirm_btn)
	TTTextView confirmBtn;
	@BindView(R.id.bottom_bar)
	LinearLayout bottomBar;
	@BindView(R.id.decrement_rule)
	TTTextView decrementRule;
	@BindView(R.id.plummet_rl)
	RelativeLayout plummetRl;
	@BindView(R.id.decrement_rl)
	RelativeLayout decrementRl;
	@BindView(R.id.add_address)
	TTTextView addAddress;
	@BindView(R.id.arrow)
	ImageView arrow;
	@BindView(R.id.discount_coupon_count)
	TextView discountCouponCnt;
	@BindView(R.id.connect_btn)
	TTTextView connectBtn;
	@BindView(R.id.connect_view)
	RelativeLayout connectView;
	@BindView(R.id.address_ll)
	LinearLayout addressLl;
	@BindView(R.id.tongxiang_coupon_count)
	TTTextView tongxiangCouponCount;
	@BindView(R.id.address_view)
	RelativeLayout addressView; // 地址跳转选择
	@BindView(R.id.img)
	ImageView img;
	@BindView(R.id.brokerage)  // 预计奖励
			TTTextView brokerage;
	@BindView(R.id.brokerage_note)  // 预计奖励提示
			TTTextView brokerageNote;
	@BindView(R.id.ll_brokerage)   // 预计奖励整栏
			RelativeLayout llBrokerage;
	@BindView(R.id.line_brokerage)  // 预计奖励下方分割线
			View       lineBrokerage;

	/**
	 * Assigned only through setData; loading, recounting, price refresh and submit all go through
	 * it.
	 */
	private MallEditOrderConstract.Presenter presenter;
	/**
	 * Delivery address, taken from the default in showEditOrder or from address broadcasts; while
	 * it is null, address id 0 is sent and confirm stops at a warning.
	 */
	private AddressModel address;
	/**
	 * SKU from the "data" extra; when present, submitOrder sends source 1 and customer service
	 * gets its skuId, and when null, source 2 is sent.
	 */
	private MallSkuModel sku;
	/**
	 * Latest order returned by the presenter; coupon handlers change its topDiscountPolicy in
	 * place, and recounts, submit and row binding read it, so they assume showEditOrder has run.
	 */
	private EditOrderModel editOrder;
	private RecyclerViewAdapter<ProductModel, MallEditOrderActivity> productAdapter;

	/**
	 * Starts true; cleared when no common coupon is picked and set again when one is;
	 * showEditOrder uses it for types 2 and 3 to choose between the discount amount and the
	 * usable-coupon count.
	 */
	private boolean couponSelected = true;
	/**
	 * Last coupon chosen from a coupon event, or null when the user chose none.
	 */
	private CouponModel selectedCoupon;
	/**
	 * Starts empty and is replaced only by a non-empty pick from the exchange dialog; it is the
	 * product list passed to every recountOrder.
	 */
	private List<ProductModel> selectedProducts = new ArrayList<>();
	/**
	 * Origin page from the "from" extra, forwarded to the payment screen; it falls back to this
	 * class's simple name when empty.
	 */
	private String fromPage;
	/**
	 * Becomes true only in onAdditionalRequestEnd and is never reset; until then confirm refreshes
	 * the price instead of submitting.
	 */
	private boolean priceLoaded = false;

	@Override
	protected void initViews() {
		navigation.setTitle("确认订单");
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.fentanix.action.ACTION_ADDRESS_CHANGED");
		filter.addAction("cn.fentanix.action.ACTION_ADDRESS_EDITED");
		LocalBroadcastManager.getInstance(context).registerReceiver(addressReceiver, filter);
		productAdapter = new RecyclerViewAdapter<>(context, this, EditMallOrderViewHolder.class);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		recyView.setLayoutManager(linearLayoutManager);
		recyView.setAdapter(productAdapter);
		EventBus.getDefault().register(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mall_edit_order;
	}

	@Override
	protected void initData() {
		// May be null; submitOrder and the customer-service button both branch on this.
		sku = (MallSkuModel)getIntent().getSerializableExtra("data");
		fromPage = getIntent().getStringExtra("from");
		// presenter is only assigned in setData, and loadPreOrder below needs it set by now.
		new MallEditOrderPresenter(this);
		presenter.loadPreOrder(context, sku);
	}

	@Override
	public void setData(MallEditOrderConstract.Presenter presenter) {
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
	public void onLoadFailed() {
		onBackPressed();
	}

	@Override
	public void showError(String error) {
		ToastUtil.showToastOnUiThread(context, error);
	}

	/**
	 * Renders a priced order. The default address is applied only when the price detail carries
	 * one, and then it replaces any address picked earlier. The rows are replaced with
	 * orderProducts, and the discount, plummet, freight, special-coupon and total rows are filled
	 * from the model.
	 */
	@Override
	public void showEditOrder(EditOrderModel editOrder) {
		this.editOrder = editOrder;
		//给个默认地址
		if (editOrder.priceDetail != null && editOrder.priceDetail.userDefaultAddress != null) {
			address = editOrder.priceDetail.userDefaultAddress;
			updateAddressView();
		}

		productAdapter.getData().clear();
		productAdapter.getData().addAll(editOrder.orderProducts);
		productAdapter.notifyDataSetChanged();

		productPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(editOrder.priceDetail.originalPriceTotal)));

		// Counts common and private usable coupons together; for example, 2 common and 1 private
		// give "3 张优惠券可选". Both lists are read without an empty check, so the model has to supply
		// them.
		int couponCount = editOrder.topDiscountPolicy.couponUsable.size()
				+ editOrder.topDiscountPolicy.privateCouponUsable.size();
		// The decrement row and the coupon label are reset first so that a previous render's state
		// does not remain when the discount type changes.
		decrementLine.setVisibility(View.GONE);
		decrementRl.setVisibility(View.GONE);
		discountCouponCnt.setTextColor(getResources().getColor(R.color.color_999999));
		discountCouponCnt.setText(couponCount + " 张优惠券可选");

		// Type 1 shows the applied full-reduction rule, for example every 100 and subtract 10
		// giving "每满100减10", with its amount in red.
		if (editOrder.topDiscountPolicy.discountType == 1) {
			decrementLine.setVisibility(View.VISIBLE);
			decrementRl.setVisibility(View.VISIBLE);
			decrementPrice.setTextColor(getResources().getColor(R.color.color_red));
			decrementRule.setText(
					"每满" + editOrder.topDiscountPolicy.decrementRule.every + "减" + editOrder.topDiscountPolicy.decrementRule.subtract);
			decrementPrice.setText("- ¥" + StringUtil.formatPrice(String.valueOf(editOrder.topDiscountPolicy.decrementDiscounts)));
		} else if (editOrder.topDiscountPolicy.discountType == 2) {
			if (couponSelected && editOrder.topDiscountPolicy.couponDiscounts > 0) {
				discountCouponCnt.setTextColor(getResources().getColor(R.color.color_red));
				discountCouponCnt.setText("- ¥" + StringUtil.formatPrice(String.valueOf(editOrder.topDiscountPolicy.couponDiscounts)));
			} else {
				discountCouponCnt.setTextColor(getResources().getColor(R.color.color_999999));
				discountCouponCnt.setText(couponCount + " 张优惠券可选");
			}
			if (editOrder.topDiscountPolicy.decrementRule != null
					&& !TextUtils.isEmpty(editOrder.topDiscountPolicy.decrementRule.subtract)) {
				decrementLine.setVisibility(View.VISIBLE);
				decrementRl.setVisibility(View.VISIBLE);
				decrementPrice.setTextColor(getResources().getColor(R.color.color_999999));
				decrementRule.setText(
						"每满" + editOrder.topDiscountPolicy.decrementRule.every + "减" + editOrder.topDiscountPolicy.decrementRule.subtract);
				decrementPrice.setText("- ¥0");
			}
		} else if (editOrder.topDiscountPolicy.discountType == 3) {
			// Unlike type 2, the private-coupon amount is shown whenever couponSelected is true,
			// even when it is zero.
			if (couponSelected) {
				discountCouponCnt.setTextColor(getResources().getColor(R.color.color_red));
				discountCouponCnt.setText("- ¥" + StringUtil.formatPrice(String.valueOf(editOrder.topDiscountPolicy.privateCouponDiscounts)));
			} else {
				discountCouponCnt.setTextColor(getResources().getColor(R.color.color_999999));
				discountCouponCnt.setText(couponCount + " 张优惠券可选");
			}
		}

		// Zero or negative plummet totals hide the row and its divider.
		if (editOrder.priceDetail.usablePlummetTotal <= 0) {
			plummetLine.setVisibility(View.GONE);
			plummetRl.setVisibility(View.GONE);
		} else {
			plummetLine.setVisibility(View.VISIBLE);
			plummetRl.setVisibility(View.VISIBLE);
			plummetPrice.setText("- ¥" + StringUtil.formatPrice(String.valueOf(editOrder.priceDetail.usablePlummetTotal)));
		}

		// An expressPrice of -1 marks freight paid on delivery; otherwise the shown amount is
		// realityExpressPrice, not expressPrice.
		if (editOrder.priceDetail.expressPrice == -1) {
			freightPrice.setText("运费到付");
		} else {
			freightPrice.setText("+ ¥" + StringUtil.formatPrice(String.valueOf(editOrder.priceDetail.realityExpressPrice)));
		}

		// With a positive special discount, the amount is shown in red; otherwise the number of
		// usable special coupons is shown, with 0 when AppUtil.isListEmpty reports the list empty.
		if (editOrder.topDiscountPolicy.specialDiscounts > 0) {
			tongxiangCouponCount.setTextColor(getResources().getColor(R.color.color_red));
			tongxiangCouponCount.setText("- ¥" + StringUtil.formatPrice(String.valueOf(editOrder.topDiscountPolicy.specialDiscounts)));
		} else {
			tongxiangCouponCount.setTextColor(getResources().getColor(R.color.color_999999));
			if (AppUtil.isListEmpty(editOrder.topDiscountPolicy.specialCouponUsable)) {
				tongxiangCouponCount.setText("0" + "张优惠券可选");
			} else {
				tongxiangCouponCount.setText(editOrder.topDiscountPolicy.specialCouponUsable.size() + "张优惠券可选");
			}
		}

		actualPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(editOrder.priceDetail.currentPriceTotal)));
		acquirePoint.setText(editOrder.priceDetail.addPoints);
	}

	@Override
	public void showExchangeResult(ExchangeProductModel exchangeProduct) {
		if (exchangeProduct != null && !AppUtil.isListEmpty(exchangeProduct.skus)) {
			// 这里也设置一下标记, 不然recyView会显示成一个普通订单
			for (ProductModel productModel : exchangeProduct.skus) {
				productModel.isExchangeProduct = true;
			}
			MallExchangeDialog dialog = new MallExchangeDialog(context, exchangeProduct);
			dialog.setListener(new MallExchangeDialog.onSelectExChageProductListener() {
				@Override
				public void onProductsSelected(List<ProductModel> selectedProducts) {
					if (!AppUtil.isListEmpty(selectedProducts)) {
						MallEditOrderActivity.this.selectedProducts = selectedProducts;
						presenter.recountOrder(MallEditOrderActivity.this.selectedProducts, address == null ? 0 : address.getAddressId(),
								editOrder.topDiscountPolicy.discountType, editOrder.topDiscountPolicy.recommendCouponId,
								editOrder.topDiscountPolicy.recommendPrivateCouponId, editOrder.topDiscountPolicy.recommendSpecialCouponId);
					}
				}
			});
			dialog.show();
		} else {
			submitOrder();
		}
	}

	/**
	 * 地址改变,或新增的时候刷新视图
	 */
	private void updateAddressView() {
		addAddress.setVisibility(View.GONE);
		addressLl.setVisibility(View.VISIBLE);
		userInfo.setText(address.getName() + "   " + address.getMobile());
		addressInfo
				.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getStreet() + address.getAddress());
	}

	/**
	 * Payable goods amount is currentPriceTotal minus realityExpressPrice, computed by
	 * NumberUtil.subtract on their string forms and floored at 0. For example, 58.5 and 8 give
	 * 50.5, while 5 and 8 give 0.
	 */
	private void refreshPayPrice() {
		double payPrice = NumberUtil.subtract(String.valueOf(editOrder.priceDetail.currentPriceTotal),
				String.valueOf(editOrder.priceDetail.realityExpressPrice)).doubleValue();
		double currentPrice = payPrice < 0 ? 0 : payPrice;
		presenter.updateCurrentPrice(currentPrice);
	}

	/**
	 * Builds the submit body: addressId (0 with no address), the trimmed remark, orderId only when
	 * the intent carried one, source 1 or 2 by whether sku is set, and the discount type and three
	 * coupon ids from editOrder. A JSONException is only printed, and whatever was put so far is
	 * still submitted.
	 */
	private void submitOrder() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("addressId", address == null ? 0 : address.getAddressId());
			jsonObject.put("remark", messages.getText().toString().trim());
			// -1 is the default when the extra is absent, and in that case no orderId key is
			// written.
			Long orderId = getIntent().getLongExtra("orderId", -1);
			if (orderId != -1) {
				jsonObject.put("orderId", orderId);
			}
			if (sku != null) {
				jsonObject.put("source", 1);
			} else {
				jsonObject.put("source", 2);
			}
			jsonObject.put("discountType", editOrder.topDiscountPolicy.discountType);
			jsonObject.put("selectCouponId", editOrder.topDiscountPolicy.recommendCouponId);
			jsonObject.put("selectPrivateCouponId", editOrder.topDiscountPolicy.recommendPrivateCouponId);
			jsonObject.put("selectSpecialCouponId", editOrder.topDiscountPolicy.recommendSpecialCouponId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		LogUtil.logError("提交订单---", jsonObject.toString());
		presenter.submitOrder(jsonObject.toString());
	}

	@Override
	public void onOrderSubmitted(SubmitOrderModel data) {
		Intent intent = new Intent(context, OnlinePayActivity.class);
		intent.putExtra("data", data);
		if (TextUtils.isEmpty(fromPage)) {
			fromPage = MallEditOrderActivity.class.getSimpleName();
		}
		intent.putExtra("from", fromPage);
		intent.putExtra("productOrder", true);
		startActivity(intent);
		finish();
	}

	@Override
	public void onAdditionalRequestEnd() {
		priceLoaded = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1000:
					String msg = data.getStringExtra("Msg");
					messages.setText(msg);
					break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		EventBus.getDefault().postSticky(new Event(Event.EventType.BACK_TO_SECKILL));
		super.onBackPressed();
	}

	/**
	 * CHANGED replaces the current address with the broadcast one. EDITED applies only when the
	 * edited address has the current address's id. In both cases, and for an edit of any other
	 * address, a recount follows, which reads editOrder.
	 */
	private BroadcastReceiver addressReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_CHANGED")) {
				address = (AddressModel)intent.getSerializableExtra("data");
				if (address != null) {
					updateAddressView();
				}
			} else if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_EDITED")) {
				// This local shadows the field inside this branch; the field is reached as
				// MallEditOrderActivity.this.address.
				AddressModel address = (AddressModel)intent.getSerializableExtra("data");
				// 只有编辑的是当前的地址, 才会更新
				if (address != null && MallEditOrderActivity.this.address != null
						&& address.getAddressId() == MallEditOrderActivity.this.address.getAddressId()) {
					MallEditOrderActivity.this.address = address;
					updateAddressView();
				}
			}
			// Outside the branch blocks, address is the field again, so the recount uses the
			// current address id, or 0.
			presenter.recountOrder(selectedProducts, address == null ? 0 : address.getAddressId(), editOrder.topDiscountPolicy.discountType,
					editOrder.topDiscountPolicy.recommendCouponId, editOrder.topDiscountPolicy.recommendPrivateCouponId,
					editOrder.topDiscountPolicy.recommendSpecialCouponId);
		}
	};

	@OnClick({
			R.id.address_view, R.id.coupon_more, R.id.tongxiang_more, R.id.message_rl, R.id.confirm_btn, R.id.connect_btn
	})
	public void onClick(View view) {
		// Rapid repeated taps are dropped before any branch runs.
		if (AppUtil.isDoubleClick()) {
			return;
		}
		Intent intent = null;
		switch (view.getId()) {
			case R.id.address_view:
				// Started without a result request; this screen learns of the chosen address only
				// through addressReceiver.
				intent = new Intent(context, AddressListActivity.class);
				intent.putExtra("mode", 100);
				startActivity(intent);
				break;
			case R.id.coupon_more:
				// Picker list order: usable common coupons (type 0), then usable private ones
				// (type 4), then a not-usable title only if some unusable coupon exists, then
				// unusable common and private ones. For example, 2 usable common and 1 unusable
				// private give [common, common, title, private]. The type set here is what
				// handleCouponEvent reads back.
				ArrayList<CouponMultiModel> couponModels = new ArrayList<>();
				if (!AppUtil.isListEmpty(editOrder.topDiscountPolicy.couponUsable)) {
					for (CouponModel coupon : editOrder.topDiscountPolicy.couponUsable) {
						coupon.type = 0;
						couponModels.add(new CouponMultiModel(CouponMultiModel.TYPE_COUPON, coupon));
					}
				}
				if (!AppUtil.isListEmpty(editOrder.topDiscountPolicy.privateCouponUsable)) {
					for (CouponModel coupon : editOrder.topDiscountPolicy.privateCouponUsable) {
						coupon.type = 4;
						couponModels.add(new CouponMultiModel(CouponMultiModel.TYPE_COUPON, coupon));
					}
				}
				if (!AppUtil.isListEmpty(editOrder.topDiscountPolicy.couponUnusable) || !AppUtil
						.isListEmpty(editOrder.topDiscountPolicy.privateCouponUnusable)) {
					couponModels.add(new CouponMultiModel(CouponMultiModel.TYPE_NOT_USE_TITLE));
				}
				if (!AppUtil.isListEmpty(editOrder.topDiscountPolicy.couponUnusable)) {
					for (CouponModel coupon : editOrder.topDiscountPolicy.couponUnusable) {
						coupon.type = 0;
						couponModels.add(new CouponMultiModel(CouponMultiModel.TYPE_COUPON, coupon));
					}
				}
				if (!AppUtil.isListEmpty(editOrder.topDiscountPolicy.privateCouponUnusable)) {
					for (CouponModel coupon : editOrder.topDiscountPolicy.privateCouponUnusable) {
						coupon.type = 4;
						couponModels.add(new CouponMultiModel(CouponMultiModel.TYPE_COUPON, coupon));
					}
				}
				MyCouponsActivity.startWithCoupons(context, 1, "common_coupon", couponModels);
				break;
			case R.id.tongxiang_more:
				// Same layout for special coupons (type 3), but both lists are iterated directly,
				// so they have to be non-null; only the title depends on an emptiness check.
				ArrayList<CouponMultiModel> specialCouponModels = new ArrayList<>();
				for (CouponModel coupon : editOrder.topDiscountPolicy.specialCouponUsable) {
					coupon.type = 3;
					specialCouponModels.add(new CouponMultiModel(CouponMultiModel.TYPE_COUPON, coupon));
				}
				if (!AppUtil.isListEmpty(editOrder.topDiscountPolicy.specialCouponUnusable)) {
					specialCouponModels.add(new CouponMultiModel(CouponMultiModel.TYPE_NOT_USE_TITLE));
				}
				for (CouponModel coupon : editOrder.topDiscountPolicy.specialCouponUnusable) {
					coupon.type = 3;
					specialCouponModels.add(new CouponMultiModel(CouponMultiModel.TYPE_COUPON, coupon));
				}
				MyCouponsActivity.startWithCoupons(context, 1, "special_coupon", specialCouponModels);
				break;
			case R.id.message_rl:
				Intent intent2 = new Intent(context, EditMessageActivity.class);
				intent2.putExtra("Msg", messages.getText().toString().trim());
				startActivityForResult(intent2, 1000);
				break;
			case R.id.confirm_btn:
				// True when the stored bMobile is null or blank; the dialog then offers to bind a
				// phone or to contact customer service instead of submitting.
				boolean isBindPhone = StringUtil.isNullOrBlank(TTApplication.getUserInfo(context).bMobile);
				if (isBindPhone) {
					TTRightCloseDialog dialog = new TTRightCloseDialog(context, "安全提示", getString(R.string.mall_detail_content),
							new TTRightCloseDialog.OnResultListener() {
								@Override
								public void onResult(boolean bindPhone) {
									if (bindPhone) {
										Intent intent = new Intent(MallEditOrderActivity.this.context, BindMobileActivity.class);
										intent.putExtra("from", MallEditOrderActivity.class.getSimpleName());
										MallEditOrderActivity.this.startActivity(intent);
									}
								}

								@Override
								public void onConnect() {
									MallEditOrderActivity.this.requestCustomerService(null, "OTHER");
								}
							});
					dialog.show();
				} else {
					// The address is checked before the price: the first tap before the price has
					// loaded only calls refreshPayPrice, and a later tap submits once
					// onAdditionalRequestEnd has set priceLoaded.
					if (null == address) {
						DialogUtils.showWarning(this, "请填写地址");
						return;
					}
					if (!priceLoaded) {
						refreshPayPrice();
						return;
					}
					submitOrder();
				}
				break;
			case R.id.connect_btn:
				// The SKU id is attached to the customer-service request only when this screen was
				// opened with a SKU.
				if (sku != null) {
					requestCustomerService(String.valueOf(sku.skuId), "MARKET_ORDER");
				} else {
					requestCustomerService(null, "MARKET_ORDER");
				}
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(context).unregisterReceiver(addressReceiver);
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Event event) {
		switch (event.getEventType()) {
			case SELECT_COUPON:
			case SELECT_SPECIAL_COUPON:
				handleCouponEvent(event, event.getEventType());
				break;
		}
	}

	/**
	 * Null event data means the user chose no coupon. For common coupons, a recount with type 5
	 * and zero common and private ids is used when a decrement rule exists; otherwise
	 * recommendCouponId is cleared and type 4 is used. For special coupons, the special id is
	 * cleared. A chosen coupon is routed by its discountType string.
	 */
	private void handleCouponEvent(Event event, Event.EventType type) {
		if (event.getData() == null) {
			//什么都不选
			selectedCoupon = null;

			switch (type) {
				case SELECT_COUPON:
					couponSelected = false;
					if (editOrder.topDiscountPolicy.decrementRule != null
							&& !TextUtils.isEmpty(editOrder.topDiscountPolicy.decrementRule.subtract)) {
						presenter.recountOrder(selectedProducts, address == null ? 0 : address.getAddressId(), 5, 0, 0,
								editOrder.topDiscountPolicy.recommendSpecialCouponId);
					} else {
						editOrder.topDiscountPolicy.recommendCouponId = 0;
						// 不选优惠券
						presenter.recountOrder(selectedProducts, address == null ? 0 : address.getAddressId(), 4,
								editOrder.topDiscountPolicy.recommendCouponId, editOrder.topDiscountPolicy.recommendPrivateCouponId,
								editOrder.topDiscountPolicy.recommendSpecialCouponId);
					}
					break;
				case SELECT_SPECIAL_COUPON:
					// 不选同享卷
					editOrder.topDiscountPolicy.recommendSpecialCouponId = 0;
					presenter.recountOrder(selectedProducts, address == null ? 0 : address.getAddressId(),
							editOrder.topDiscountPolicy.discountType, editOrder.topDiscountPolicy.recommendCouponId,
							editOrder.topDiscountPolicy.recommendPrivateCouponId, editOrder.topDiscountPolicy.recommendSpecialCouponId);
					break;
			}

		} else { //选了一个优惠券
			selectedCoupon = (CouponModel)event.getData();

			switch (selectedCoupon.discountType) {
				case "special_coupon":// 如果是同享卷, 就选择同享券  因为现在同享卷只有这种情况 由事件产生
					// The chosen special id is passed only to this recount;
					// editOrder.topDiscountPolicy is not updated here.
					presenter.recountOrder(selectedProducts, address == null ? 0 : address.getAddressId(),
							editOrder.topDiscountPolicy.discountType, editOrder.topDiscountPolicy.recommendCouponId,
							editOrder.topDiscountPolicy.recommendPrivateCouponId, selectedCoupon.id);
					break;
				case "common_coupon":
					couponSelected = true;
					// The type set in the coupon_more list decides the fields: picking private
					// coupon 77 (type 4) sets discountType 3 and recommendPrivateCouponId 77. Any
					// other type leaves the policy unchanged but still recounts.
					if (selectedCoupon.type == 0) { // 普通原有优惠券
						editOrder.topDiscountPolicy.discountType = 2;
						editOrder.topDiscountPolicy.recommendCouponId = selectedCoupon.id;
					} else if (selectedCoupon.type == 4) { // 私有新增优惠券
						editOrder.topDiscountPolicy.discountType = 3;
						editOrder.topDiscountPolicy.recommendPrivateCouponId = selectedCoupon.id;
					}
					presenter.recountOrder(selectedProducts, address == null ? 0 : address.getAddressId(),
							editOrder.topDiscountPolicy.discountType, editOrder.topDiscountPolicy.recommendCouponId,
							editOrder.topDiscountPolicy.recommendPrivateCouponId, editOrder.topDiscountPolicy.recommendSpecialCouponId);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Inner, non-static holder so it can read the activity's editOrder; rows are bound only after
	 * showEditOrder has filled the adapter.
	 */
	@BindLayout(R.layout.item_mall_edit_order)
	public class EditMallOrderViewHolder extends RecyclerViewAdapter.ViewHolder<ProductModel> {
		@BindView(R.id.line)
		View                                  line;
		@BindView(R.id.cover)
		RoundedImageView                      cover;
		@BindView(R.id.title)
		TTTextView                            title;
		@BindView(R.id.pattern)
		TTLightTextView                       pattern;  // 规格
		@BindView(R.id.cannot_use_act_label1)
		TextView                              cannotUseActLabel1;
		@BindView(R.id.cannot_use_act_label2)
		TextView                              cannotUseActLabel2;  // 不参与同享卷
		@BindView(R.id.current_price)
		TTTextView                            currentPrice;
		@BindView(R.id.original_price)
		TTLightTextView                       originalPrice;
		@BindView(R.id.acount)
		TTTextView                            acount;
		@BindView(R.id.exchange_tag)
		TTTextView                            exchangeTag;
		/**
		 * Created for each holder, so every row reuses its own default image options.
		 */
		private final DisplayImageOptions options = ImageLoaderOptionFactory.createDefaultOptions();

		public EditMallOrderViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * For "102" the label depends only on useCoupon being 0. For other act types, it is shown
		 * unless one of the product's skuActs has that actType. For example, with type "101" and
		 * an act "101", it is hidden. Only cannotUseActLabel1 is changed.
		 */
		private void displayDecreaseTip(ProductModel productModel, String actType, String msg) {
			boolean shouldDisplay = actType.equals("102") ? productModel.useCoupon == 0 : true;
			// 优惠券只看 useCoupon, 其他活动看商品是否参与了该活动
			if (!actType.equals("102") && productModel.skuActs != null) {
				for (MallSkuActModel act : productModel.skuActs) {
					if (actType.equals(act.actType)) {
						shouldDisplay = false;
						break;
					}
				}
			}
			if (shouldDisplay) {
				cannotUseActLabel1.setVisibility(View.VISIBLE);
				cannotUseActLabel1.setText(msg);
			} else {
				cannotUseActLabel1.setVisibility(View.GONE);
			}
		}

		@Override
		public void updateItemAtPosition(Context context, ProductModel data, int position) {
			// The first row hides its divider, and every other row shows one.
			if (position == 0) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}
			ImageLoader.getInstance().displayImage(data.cover, cover, options);
			// 兑换商品的处理
			if (!AppUtil.isListEmpty(data.skuActs)) {
				for (MallSkuActModel skuAct : data.skuActs) {
					if (skuAct.actType.equals("1001")) {
						data.isExchangeProduct = true;
						break;
					}
				}
			}
			title.setText(data.productName);
			if (TextUtils.isEmpty(data.name)) {
				pattern.setVisibility(View.GONE);
			} else {
				pattern.setVisibility(View.VISIBLE);
				pattern.setText("规格: " + data.name);
			}
			// Equal prices hide the struck-through original price with INVISIBLE, which keeps its
			// space in the layout.
			if (data.preferPrice == data.price) {
				originalPrice.setVisibility(View.INVISIBLE);
			} else {
				originalPrice.setVisibility(View.VISIBLE);
				// setFlags replaces the paint flags with strike-through plus anti-aliasing.
				originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
				originalPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(data.price)));
			}
			currentPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(data.preferPrice)));
			acount.setText("x" + data.num);

			// Exchange items show only their tag, and both discount labels are hidden.
			if (data.isExchangeProduct) {
				exchangeTag.setVisibility(View.VISIBLE);
				cannotUseActLabel1.setVisibility(View.GONE);
				cannotUseActLabel2.setVisibility(View.GONE);
			} else {
				exchangeTag.setVisibility(View.GONE);
				// The first label follows the order's current discount type: 1 full reduction, 2
				// coupon, 3 private coupon, and 4 hides it.
				if (editOrder.topDiscountPolicy.discountType == 1) {
					this.displayDecreaseTip(data, "101", "此商品不参与全场满减活动");
				} else if (editOrder.topDiscountPolicy.discountType == 2) {
					this.displayDecreaseTip(data, "102", "此商品不可使用优惠券");
				} else if (editOrder.topDiscountPolicy.discountType == 3) {
					this.displayDecreaseTip(data, "103", "此商品不可使用专场优惠券");
				} else if (editOrder.topDiscountPolicy.discountType == 4) {
					cannotUseActLabel1.setVisibility(View.GONE);
				}
				// The second label appears when the product excludes coupons and a special
				// discount is applied to the order.
				if (data.useCoupon == 0 && editOrder.topDiscountPolicy.specialDiscounts > 0) {
					cannotUseActLabel2.setVisibility(View.VISIBLE);
					cannotUseActLabel2.setText("此商品不可使用同享卷");
				} else {
					cannotUseActLabel2.setVisibility(View.GONE);
				}
			}
		}
	}
}
