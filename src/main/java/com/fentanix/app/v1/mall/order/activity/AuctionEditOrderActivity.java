/*
 * Shows an order confirmation screen for either a direct product purchase or an auction order,
 * then hands the submitted order to a payment screen. initData reads the intent, where an orderId
 * of -1 marks a product order, and asks the presenter for pre-order data; that data returns in
 * showPreOrder as the shared editModel. Address broadcasts trigger a freight quote answered by
 * showExpressPrice, and EventBus coupon events replace coupon; both end in updatePrice, which
 * needs editModel already set. Confirm checks for a bound mobile and an address before submitting,
 * and showSubmitOrder opens payment and finishes.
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
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.dialog.TTRightCloseDialog;
import com.fentanix.app.personalpage.activity.BindMobileActivity;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.coupon.DiscountCouponActivity;
import com.fentanix.app.v1.mall.model.EditMallModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionEditOrderActivity extends TTBaseActivity implements AuctionEditOrderConstract.View {

	@BindView(R.id.navigation)
	NavigationBar navigation;
	@BindView(R.id.user_info)
	TTTextView userInfo;
	@BindView(R.id.add_address)
	TTTextView addAddress;
	@BindView(R.id.address_info)
	TTTextView addressInfo;
	@BindView(R.id.address_ll)
	LinearLayout addressLl;
	@BindView(R.id.address_view)
	RelativeLayout addressView;
	@BindView(R.id.recy_view)
	RecyclerView recyView;
	@BindView(R.id.product_price)
	TTTextView productPrice;
	@BindView(R.id.ll_brokerage)
	RelativeLayout llBrokerage;
	@BindView(R.id.line_brokerage)
	View lineBrokerage;
	@BindView(R.id.freight_price)
	TTTextView freightPrice;
	@BindView(R.id.discount_coupon_count)
	TextView discountCouponCnt;
	@BindView(R.id.acquire_point)
	TTTextView acquirePoint;
	@BindView(R.id.actual_price)
	TTTextView actualPrice;
	@BindView(R.id.confirm_btn)
	TTTextView confirmBtn;
	@BindView(R.id.messages)
	TTTextView messages;
	@BindView(R.id.brokerage)
	TTTextView brokerage;
	/* 消息box */
	@BindView(R.id.message_rl)
	RelativeLayout messageRl;
	@BindView(R.id.connect_view)
	RelativeLayout connectView;
	@BindView(R.id.brokerage_note)
	TTTextView brokerageNote;
	@BindView(R.id.connect_btn)
	TTTextView connectBtn;
	@BindView(R.id.arrow)
	ImageView arrow;
	@BindView(R.id.img)
	ImageView img;


	@BindView(R.id.bottom_bar)
	LinearLayout bottomBar;

	/**
	 * Class name of the screen that opened this one. It is passed on to the payment screen, and
	 * this class's simple name is used when it is absent.
	 */
	private String from;

	/**
	 * Delivery address used for submission, taken from the server's default address or from
	 * address broadcasts. It stays null until one of those arrives.
	 */
	private AddressModel address;

	/**
	 * Coupon applied to the total; null means none, which is submitted as userCouponId -1.
	 */
	private CouponModel coupon;

	/**
	 * Pre-order data from showPreOrder; updatePrice, onEvent and showExpressPrice read it, so they
	 * expect it to be set first.
	 */
	private EditMallModel editModel;

	private RecyclerViewAdapter<ProductModel, AuctionEditOrderActivity> adapter;

	/**
	 * Last total computed by updatePrice; both the shown total and the point estimate are derived
	 * from it.
	 */
	private double payPrice;
	private long orderId;

	private MallSkuModel skuModel;

	/**
	 * True when the intent carried no orderId. It picks the customer-service type in onClick and
	 * hides the brokerage row in showPreOrder.
	 */
	private boolean productOrder;

	@OnClick({R.id.address_view, R.id.confirm_btn, R.id.connect_btn, R.id.message_rl, R.id.coupon_more})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.address_view:
				Intent	intent = new Intent(context, AddressListActivity.class);
				// The chosen address comes back through addressReceiver's broadcast, not through
				// onActivityResult.
				intent.putExtra("mode", 100);
				startActivity(intent);
				break;

			case R.id.message_rl:
				intent = new Intent(context, EditMessageActivity.class);
				intent.putExtra("Msg",messages.getText().toString().trim());
				// Request code 1000 is matched in onActivityResult, which copies the edited text
				// back into messages.
				startActivityForResult(intent,1000);
				break;

			case R.id.coupon_more:
				// 跳转到优惠券列表
				if (editModel == null || editModel.couponCount == 0) {
					return;
				}
				// Reached only once pre-order data exists and offers at least one coupon; the
				// choice returns as a SELECT_COUPON event handled by onEvent.
				intent = new Intent(context, DiscountCouponActivity.class);
				intent.putExtra("mode", DiscountCouponActivity.Companion.getModeSelect());
				intent.putExtra("discount", editModel.discount);
				startActivity(intent);
				break;

			case R.id.connect_btn:
				// Product orders refer customer service to the sku id, or to none when no sku was
				// passed; auction orders use the order id.
				if (productOrder) {
					if (skuModel != null) {
						requestCustomerService(String.valueOf(skuModel.skuId), "MARKET_ORDER");
					} else {
						requestCustomerService(null, "MARKET_ORDER");
					}

				} else {
					requestCustomerService(String.valueOf(orderId), "AUCTION_ORDER");
				}
				break;

				case R.id.confirm_btn:
					// A user without a bound mobile number gets a dialog offering to bind one, and
					// the order is not sent in that case.
					if (StringUtil.isNullOrBlank(TTApplication.getUserInfo(context).bMobile)) {
						TTRightCloseDialog dialog = new TTRightCloseDialog(context, "安全提示", getString(R.string.mall_detail_content), new TTRightCloseDialog.OnResultListener() {
							@Override
							public void onResult(boolean edit) {
								if (edit) {
									Intent intent = new Intent(context, BindMobileActivity.class);
									intent.putExtra("from", AuctionEditOrderActivity.class.getSimpleName());
									startActivity(intent);
								}
							}

							@Override
							public void onConnect() {
								requestCustomerService(null, "OTHER");
							}
						});
						dialog.show();

					} else {
						if (address == null) {
							DialogUtils.showWarning(this, "请填写地址");

						} else {

							// Request body: addressId and remark always, and orderId only when the
							// intent carried one. atOnce is 1 when a sku was passed in and 0
							// otherwise, and userCouponId is -1 when no coupon is applied.
							JSONObject object = new JSONObject();
							try {
								object.put("addressId", address.getAddressId());
								object.put("remark", messages.getText().toString().trim());
								Long orderId = getIntent().getLongExtra("orderId", -1);// 订单id
								if (orderId != -1) {
									object.put("orderId", orderId);
								}
								if (skuModel != null) {

									object.put("atOnce", 1);

								} else {
									object.put("atOnce", 0);
								}
								if (coupon != null) {
									object.put("userCouponId", coupon.id);
								} else {
									object.put("userCouponId", -1);
								}

							} catch (JSONException e) {
								// A failed put only prints the trace, and whatever was added
								// before it is still submitted.
								e.printStackTrace();
							}

							LogUtil.logError("提交订单---", object.toString());
							presenter.submitOrder(object.toString());
						}
					}

				break;
		}

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Event event) {
		// Only coupon selection is handled. Null data means the user cleared the coupon, so the
		// count text returns and the total is recomputed without it.
		if (event.getEventType() == Event.EventType.SELECT_COUPON)

		{

			if (event.getData() == null)

			{
				coupon = null;
				discountCouponCnt.setText(editModel.couponCount + "张可用");
				updatePrice();

			} else {
				coupon = (CouponModel) event.getData();
				discountCouponCnt.setText("- ¥" + StringUtil.formatAmount(coupon.reduceAmount));
				updatePrice();
			}
		}
	}

	/**
	 * Receives the local address broadcasts registered in initViews. A changed address replaces
	 * the current one outright, while an edited address is applied only when its id equals the
	 * current one's, so edits to other entries are ignored. Either way the address is shown and
	 * its region is sent to the presenter for a freight quote, which returns through
	 * showExpressPrice.
	 */
	private BroadcastReceiver addressReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context mContext, Intent intent) {
			if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_CHANGED")) {
				address = (AddressModel) intent.getSerializableExtra("data");
				if (address != null) {
					showAddress();
					JSONObject object = new JSONObject();
					try {
						object.put("addressId", address.getAddressId());
						object.put("city", address.getCity());
						object.put("district", address.getDistrict());
						object.put("province", address.getProvince());
						object.put("street", address.getStreet());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					presenter.requestExpressPrice(context, object.toString());
				}
			} else if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_EDITED")) {
				AddressModel address1 = (AddressModel) intent.getSerializableExtra("data");
				if (address1 != null && address != null && address1.getAddressId() == address.getAddressId()) {
					address = address1;
					showAddress();
					JSONObject object = new JSONObject();
					try {
						object.put("addressId", address.getAddressId());
						object.put("city", address.getCity());
						object.put("district", address.getDistrict());
						object.put("province", address.getProvince());
						object.put("street", address.getStreet());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					presenter.requestExpressPrice(context, object.toString());
				}
			}
		}
	};

	/**
	 * Recomputes the payable total after a coupon or freight change. A pre-order expressPrice of
	 * -1 (freight paid on delivery) leaves freight out of the total, so the initial "运费到付" text
	 * stays.
	 */
	private void updatePrice() {
		if (editModel.expressPrice == -1d) {
			// 运费到付时不计运费
			payPrice = editModel.actualProductPrice - (coupon == null ? 0 : Double.valueOf(coupon.reduceAmount));
		} else if (coupon == null) {
			// Example without a coupon: products of 100 against a free-shipping threshold of 99
			// give a total of 100 and zero freight. Products of 50 add realityExpressPrice, so 50
			// + 10 = 60.
			if (editModel.actualProductPrice >= editModel.expressFreePrice) {
				payPrice = editModel.actualProductPrice;
				freightPrice.setText("+ ¥0.00");
			} else {
				payPrice = editModel.actualProductPrice + editModel.realityExpressPrice;
				freightPrice.setText("+ ¥" + StringUtil.formatAmount(String.valueOf(editModel.realityExpressPrice)));
			}
		} else {
			// The coupon comes off before the free-shipping test, and the result is floored at 0.
			// Products of 100 with a 20 coupon and a threshold of 99 give 80, which is below 99,
			// so freight of 10 makes 90. A coupon of 150 leaves 0 plus freight.
			double x = editModel.actualProductPrice - Double.valueOf(coupon.reduceAmount);
			if (x < 0) {
				x = 0;
			}

			if (x >= editModel.expressFreePrice) {
				payPrice = x;
				freightPrice.setText("+ ¥0.00");
			} else {
				payPrice = x + editModel.realityExpressPrice;
				freightPrice.setText("+ ¥" + StringUtil.formatAmount(String.valueOf(editModel.realityExpressPrice)));
			}
		}
		actualPrice.setText("¥" + StringUtil.formatAmount(String.valueOf(payPrice)));
		// From here on the points are computed locally as total times priceConvertPointRate,
		// replacing the server's addPoints shown by showPreOrder.
		String points = String.valueOf(payPrice * editModel.priceConvertPointRate);
		AppUtil.identity(points);
		acquirePoint.setText(points);
	}

	/**
	 * Swaps the add-address prompt for the filled address block; address must be non-null.
	 */
	private void showAddress() {
		addAddress.setVisibility(View.GONE);
		addressLl.setVisibility(View.VISIBLE);
		userInfo.setText(address.getName() + "   " + address.getMobile());
		addressInfo.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getStreet() + address.getAddress());
	}

	@Override
	public void showSubmitOrder(SubmitOrderModel model) {
		// Passes the submitted order, its origin and the order kind to the payment screen and
		// closes this one, so going back from payment skips the confirmation.
		Intent intent = new Intent(context, OnlinePayActivity.class);
		intent.putExtra("data", model);
		if (TextUtils.isEmpty(from)) {
			from = AuctionEditOrderActivity.class.getSimpleName();
		}
		intent.putExtra("from", from);
		intent.putExtra("productOrder", productOrder);
		startActivity(intent);
		finish();
	}

	@Override
	public void showPreOrder(EditMallModel model) {
		editModel = model;
		AddressModel defaultAddress = model.userDefaultAddress;
		if (defaultAddress != null) {
			address = defaultAddress;
			showAddress();
		}
		// Rows are appended to the adapter's list, so each call adds the products again rather
		// than replacing them.
		adapter.getData().addAll(model.orderProducts);
		adapter.notifyDataSetChanged();
		productPrice.setText("¥" + StringUtil.formatAmount(String.valueOf(model.actualProductPrice)));
		// Brokerage applies only to auction orders, and a rate of 0 shows a free note instead of a
		// percentage.
		if (productOrder) {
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
			brokerage.setText("+ ¥" + StringUtil.formatAmount(model.bidderBkge));
		}

		String addPoints = model.addPoints;
		AppUtil.identity(addPoints);
		acquirePoint.setText(addPoints);
		// An expressPrice of -1 means freight paid on delivery, so it is shown as text instead of
		// an amount.
		if (model.expressPrice == -1d) {
			freightPrice.setText("运费到付");
		} else {
			freightPrice.setText("+ ¥" + StringUtil.formatAmount(String.valueOf(model.expressPrice)));
		}
		// The first total is the server's totalPrice; a coupon the server chose is totalled below
		// by updatePrice, as a picked one is.
		actualPrice.setText("¥" + StringUtil.formatAmount(String.valueOf(model.totalPrice)));

		// The count turns grey when no coupon is available and red otherwise.
		if (model.couponCount == 0) {

			discountCouponCnt.setTextColor(AppUtil.getColor(R.color.color_999999));
		} else {

			discountCouponCnt.setTextColor(AppUtil.getColor(R.color.color_red));
		}
		if (model.couponDetail == null) {
			discountCouponCnt.setText(model.couponCount + " 张优惠券可用");
		} else {
			// Storing the preselected coupon means confirm submits its id even if the user never
			// opens the coupon list.
			coupon = model.couponDetail;
			discountCouponCnt.setText("- ¥" + StringUtil.formatAmount(model.couponDetail.reduceAmount));
			updatePrice();
		}

	}

	@Override
	public void hideLoading() {
		DialogUtils.dismissProgress();
	}

	@Override
	public void showOrderError() {
		// Leaves through onBackPressed so the back event is posted just as on a normal back press.
		onBackPressed();
	}

	@Override
	public void showLoading() {
		DialogUtils.showProgress(this);
	}

	@Override
	public void showError(String msg) {
		ToastUtil.showToastOnUiThread(context, msg);
	}

	@Override
	public void showExpressPrice(double price) {
		// Stores the quoted freight on the shared model so later coupon changes reuse it, then
		// recomputes the total.
		editModel.realityExpressPrice = price;
		updatePrice();
	}

	@Override
	protected void initData() {
		skuModel = (MallSkuModel) getIntent().getSerializableExtra("data");
		orderId = getIntent().getLongExtra("orderId", -1);
		// -1 is the default when no orderId extra exists, so a missing extra is what makes this a
		// product order.
		productOrder = orderId == -1;

		from = getIntent().getStringExtra("from");// 页面来源--类名
		// presenter is assigned only in setData, so the request on the next line relies on the
		// presenter handing itself over through setData while it is being built.
		new AuctionEditOrderPresenter(this);
		presenter.requestPreOrder(context, skuModel, orderId);
	}

	@Override
	protected void initViews() {

		navigation.setTitle("确认订单");

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.fentanix.action.ACTION_ADDRESS_CHANGED");
		filter.addAction("cn.fentanix.action.ACTION_ADDRESS_EDITED");
		// Both registrations made here are undone in onDestroy.
		LocalBroadcastManager.getInstance(context).registerReceiver(addressReceiver, filter);

		adapter = new RecyclerViewAdapter<>(context, this, EditMallOrderViewHolder.class);
		LinearLayoutManager layoutMgr = new LinearLayoutManager(context);
		recyView.setLayoutManager(layoutMgr);
		recyView.setAdapter(adapter);

		EventBus.getDefault().register(this);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// Only the message editor's result is handled; its text replaces the shown remark,
			// which confirm later sends as remark.
			case 1000:// 消息请求
				String info = data.getStringExtra("Msg");
				messages.setText(info);
				break;
		}

	}

	/**
	 * Fills one product row of the order list from a ProductModel.
	 */
	@BindLayout(R.layout.item_auciton_edit_order)
	public class EditMallOrderViewHolder extends RecyclerViewAdapter.ViewHolder<ProductModel> {

		@BindView(R.id.line)
		View line;
		@BindView(R.id.cover)
		RoundedImageView cover;
		@BindView(R.id.title)
		TTTextView title;
		@BindView(R.id.pattern)
		TTLightTextView pattern;
		@BindView(R.id.btn_onsale_mark)
		TextView btnOnsaleMark;
		@BindView(R.id.onsale_mark)
		TextView onsaleMark;
		@BindView(R.id.current_price)
		TTTextView currentPrice;
		@BindView(R.id.original_price)
		TTLightTextView originalPrice;
		@BindView(R.id.acount)
		TTTextView acount;

		private final DisplayImageOptions options = ImageLoaderOptionFactory.getCoverOptions();

		public EditMallOrderViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void updateItemAtPosition(Context context, ProductModel item, int position) {
			// The divider is hidden on the first row only, so it separates rows without a line
			// above the list.
			if (position == 0) {
				line.setVisibility(View.GONE);
			} else {
				line.setVisibility(View.VISIBLE);
			}

			ImageLoader.getInstance().displayImage(item.cover, cover, options);
			title.setText(item.productName);
			if (TextUtils.isEmpty(item.skuName)) {
				pattern.setVisibility(View.GONE);
			} else {
				pattern.setVisibility(View.VISIBLE);
				pattern.setText("规格: " + item.skuName);
			}
			/* 划线设置 */
			originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			// The list price is always set with strike-through, and actType below decides whether
			// it is shown.
			originalPrice.setText("¥" + StringUtil.formatAmount(String.valueOf(item.price)));

			// actType 0 hides the list price and label, 1 shows a fixed label, and 2 shows saleOff
			// formatted in tenths with a suffix. Any other value leaves both views as a recycled
			// row last had them.
			if ("0".equals(item.actType)) {
				originalPrice.setVisibility(View.GONE);
				onsaleMark.setVisibility(View.GONE);

			} else if ("1".equals(item.actType)) {
				originalPrice.setVisibility(View.VISIBLE);
				onsaleMark.setVisibility(View.VISIBLE);
				onsaleMark.setText("直降");

			} else if ("2".equals(item.actType)) {
				originalPrice.setVisibility(View.VISIBLE);
				onsaleMark.setVisibility(View.VISIBLE);
				onsaleMark.setText(StringUtil.formatTenths(item.saleOff) + "折");
			}

			/* 独享 */
			if (item.nonDiscountMark == 0) {
				// INVISIBLE keeps the badge's space, so the row layout does not shift.
				btnOnsaleMark.setVisibility(View.INVISIBLE);
			} else {
				btnOnsaleMark.setVisibility(View.VISIBLE);
			}

			currentPrice.setText("¥" + StringUtil.formatAmount(String.valueOf(item.preferPrice)));

			acount.setText("x" + String.valueOf(item.num));

		}
	}

	@Override
	public void onBackPressed() {
		// The back event is posted before the activity finishes.
		EventBus.getDefault().post(new Event(Event.EventType.BACK_TO_SECKILL));
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver and the EventBus subscription registered in initViews.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(addressReceiver);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Set only through setData; every server request from this screen goes through it.
	 */
	private AuctionEditOrderConstract.Presenter presenter;

	@Override
	public void setData(AuctionEditOrderConstract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_auction_edit_order;
	}
}
