/*
 * Shows one points-mall order. The activity reads an order id from its launch intent and creates a
 * presenter. It then asks the presenter to load the order on every resume, on pull-to-refresh and
 * from the error page's refresh button. The presenter answers through the view callbacks.
 * showOrderDetail stores the model, fills the product list plus a header and footer built in
 * initViews, and uses orderStatus to decide which bottom buttons and footer sections show.
 * Bottom-button clicks either open other screens with the order id or call presenter actions for
 * confirming receipt, cancelling and finishing the order.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.mall.adapter.PointOrderDetailAdapter;
import com.fentanix.app.v1.mall.model.PointOrderDetailModel;
import com.fentanix.app.v1.mall.model.PointOrderSkuModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.mall.order.activity.PointOnlinePayActivity;
import com.fentanix.app.v1.mall.order.activity.PointOrderResultActivityNew;
import com.fentanix.app.v1.personal.activity.AfterSaleActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PointOrderDetailActivity extends TTBaseActivity implements  PointOrdeDetailConstract.View {
	@BindView(R.id.root_view)
	RootView rootView;
	@BindView(R.id.navigation)
	NavigationBar navigationBar;
	@BindView(R.id.bga_refresh)
	BGARefreshLayout bgaRefresh;
	@BindView(R.id.recy_view)
	RecyclerView recyView;

	private PointOrdeDetailConstract.Presenter presenter;
	/**
	 * Holds -1 when the intent carried no id; initData then closes the screen and onResume skips
	 * loading.
	 */
	private long orderId;

	/**
	 * The "order_id" extra key must match the one initData reads, or the screen closes at once
	 * with an error toast.
	 */
	public static void start(Context context, long orderId) {
		Intent intent = new Intent(context, PointOrderDetailActivity.class);
		intent.putExtra("order_id", orderId);
		context.startActivity(intent);
	}

	private PointOrderDetailAdapter adapter;
	private TTTextView orderStatusText;
	private TTTextView addressNameText;
	private TTTextView addressDetailText;
	private LinearLayout addressLayout;
	private TTTextView orderNoText;
	private TTTextView orderCreateTimeText;
	private TTTextView payWayText;
	private View payWayLine;
	private TTTextView expressNoText;
	private TTTextView expressTimeText;
	private LinearLayout expressInfoLayout;
	private View expressLine;
	private TTTextView totalAmountText;
	private TTTextView actualPriceText;
	private TTTextView expressPriceText;
	private TTTextView actualPointText;
	/**
	 * Null until the first showOrderDetail; showOrderStatus, setStatusInfo and the express and pay
	 * buttons read it without a check, while the copy button guards it.
	 */
	private PointOrderDetailModel orderDetail;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_mall_order_detail;
	}

	/**
	 * Sets each of the seven bottom buttons to VISIBLE or GONE, so each status branch in
	 * showOrderDetail fully decides the button row rather than adding to the previous state.
	 */
	private void setButtonsVisibility(boolean waitForPay, boolean applyRefund, boolean applyAfterSale, boolean showExpress, boolean confirmReceipt, boolean cancelOrder, boolean deleteOrder) {
		waitForPayBtn.setVisibility(waitForPay ? View.VISIBLE : View.GONE);
		applyRefundBtn.setVisibility(applyRefund ? View.VISIBLE : View.GONE);
		applyAfterSaleBtn.setVisibility(applyAfterSale ? View.VISIBLE : View.GONE);
		showExpressInfoBtn.setVisibility(showExpress ? View.VISIBLE : View.GONE);
		confirmReceiptProductBtn.setVisibility(confirmReceipt ? View.VISIBLE : View.GONE);
		cancelOrderBtn.setVisibility(cancelOrder ? View.VISIBLE : View.GONE);
		deleteOrderBtn.setVisibility(deleteOrder ? View.VISIBLE : View.GONE);
	}

	private TTTextView payAmountLabel;
	private View addressLine;

	/**
	 * Fills the status header and toggles the address, payment and express sections together with
	 * their divider lines. A section's text is set only when it is shown, and that text is read
	 * from orderDetail, so call this only after that field is assigned.
	 */
	private void setStatusInfo(String statusStr, String payAmountLabelStr, boolean showAddressInfo, boolean showPayInfo, boolean showExpress) {
		orderStatusText.setText(getString(R.string.order_status_black_str, statusStr));
		payAmountLabel.setText(payAmountLabelStr);
		addressLayout.setVisibility(showAddressInfo ? View.VISIBLE : View.GONE);
		addressLine.setVisibility(showAddressInfo ? View.VISIBLE : View.GONE);
		payWayLine.setVisibility(showPayInfo ? View.VISIBLE : View.GONE);
		payWayText.setVisibility(showPayInfo ? View.VISIBLE : View.GONE);
		expressInfoLayout.setVisibility(showExpress ? View.VISIBLE : View.GONE);
		expressLine.setVisibility(showExpress ? View.VISIBLE : View.GONE);
		if (showPayInfo) {
			payWayText.setText("支付方式：" + Constants.payTypeShortNames.get(orderDetail.payWay));
		}
		if (showExpress) {
			expressNoText.setText(getString(R.string.express_type, orderDetail.express));
			expressTimeText.setText(getString(R.string.express_time, DateUtil.getInstance().formatWithPattern(orderDetail.expressTime, "yyyy-MM-dd HH:mm:ss")));
		}
		if (showAddressInfo) {
			addressNameText.setText(orderDetail.acceptName + ":  " + orderDetail.acceptMobile);
			addressDetailText.setText(orderDetail.acceptAddress);
		}
	}

	/**
	 * Adds a text button on the right of the navigation bar, sized and coloured from resources at
	 * run time, that calls requestCustomerService with a null first argument and "OTHER".
	 */
	private void initNavigationBar() {
		navigationBar.setTitle("积分订单详情");
		final TTTextView connectServiceBtn = new TTTextView(context);
		connectServiceBtn.setText(AppUtil.getString(R.string.connect_service_str));
		connectServiceBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
		connectServiceBtn.setTextColor(getResources().getColor(R.color.color_red));
		navigationBar.setRightView(connectServiceBtn);
		connectServiceBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				requestCustomerService(null, "OTHER");
			}
		});
	}

	@Override
	public void showOrderStatus(int status) {
		orderDetail.orderStatus = status;
		showOrderDetail(orderDetail);
	}

	@Override
	public void onFinish() {
		finish();
	}

	@Override
	public void showOrderDetail(PointOrderDetailModel data) {
		// Assigned first because setStatusInfo, called below, reads the field rather than the
		// parameter.
		orderDetail = data;
		// Replaces the list contents in place and refreshes the adapter; the header and footer
		// views stay attached.
		adapter.getData().clear();
		adapter.getData().addAll(data.orderSkuCells);
		adapter.notifyDataSetChanged();
		orderNoText.setText(getString(R.string.order_no_str, data.orderNo));
		orderCreateTimeText.setText("下单时间：" + DateUtil.getInstance().formatWithPattern(data.orderTime, "yyyy-MM-dd HH:mm:ss"));
		// A zero money part shows points alone: totalPoint 500 with totalPrice "0.00" gives
		// "500积分", while totalPrice "12.5" appends the formatted price. totalPrice must parse as a
		// double.
		if (Double.parseDouble(data.totalPrice) == 0) {
			totalAmountText.setText(data.totalPoint + "积分");
		}else{
			totalAmountText.setText(data.totalPoint + "积分 + " + getString(R.string.price_dollar, StringUtil.formatAmount(data.totalPrice)));
		}
		// -1 marks freight paid on delivery; any other value is shown as an added fee.
		if (data.expressPrice == -1) {
			expressPriceText.setText("运费到付");
		} else {
			expressPriceText.setText(getString(R.string.add_price_dollar, StringUtil.formatAmount(String.valueOf(data.expressPrice))));
		}
		actualPriceText.setText(getString(R.string.price_dollar, StringUtil.formatAmount(data.payPrice)));
		actualPointText.setText(data.payPoint + "积分");
		// Status 0, and status 1 without an address, show only the shipping-out state. Status 1
		// with an address offers tracking and receipt confirmation, 2 offers after-sale service, 3
		// offers pay and cancel with the payable-points label, and 4 shows cancelled. Other values
		// leave the previous buttons and status text untouched.
		switch (data.orderStatus) {
			case 0:
				setButtonsVisibility(false, false, false, false, false, false, false);
				setStatusInfo("正在出库", "实付积分:", true, true, false);
				break;
			case 1:
				if (TextUtils.isEmpty(data.acceptAddress)) {
					//用户未填地址
					setButtonsVisibility(false, false, false, false, false, false, false);
					setStatusInfo("正在出库", "实付积分:", true, true, false);
				} else {
					setButtonsVisibility(false, false, false, true, true, false, false);
					setStatusInfo("等待收货", "实付积分:", true, true, true);
				}
				break;
			case 2:
				setButtonsVisibility(false, false, true, false, false, false, false);
				setStatusInfo("已完成", "实付积分:", true, true, true);
				break;
			case 3:
				setButtonsVisibility(true, false, false, false, false, true, false);
				setStatusInfo("等待付款", "应付积分:", true, false, false);
				break;
			case 4:
				setButtonsVisibility(false, false, false, false, false, false, false);
				setStatusInfo("已取消", "应付积分:", true, false, false);
				break;
			default:
		}
	}

	@Override
	public void hideLoadingDialog() {

		DialogUtils.dismissProgress();
		stopRefreshing();
	}

	@Override
	public void showErrorView() {
		// The refresh layout is hidden so the root view's error page, whose refresh button is
		// wired in initViews, is what remains visible.
		bgaRefresh.setVisibility(View.GONE);
		rootView.setErrorViewVisible(true);
	}

	@Override
	public void showLoadingDialog() {
		DialogUtils.showProgress(this);
	}

	@Override
	public void showMessage(String message) {
		ToastUtil.showToastOnUiThread(context, message);
	}

	@Override
	public void showEmpty() {
		bgaRefresh.setVisibility(View.GONE);
		rootView.setBlankViewWithText(true, getString(R.string.blank_text));
	}

	@Override
	protected void initData() {
		// -1 is the default when the extra is absent.
		orderId = getIntent().getLongExtra("order_id", -1);
		if (orderId == -1) {
			ToastUtil.showToastOnUiThread(context, getString(R.string.order_id_error_tips));
			finish();
			return;
		}
		// The returned object is not kept; the presenter field is filled only through setData.
		new PointOrderDetailPresenter(this, context);
	}

	@Override
	protected void initViews() {
		initNavigationBar();
		adapter = new PointOrderDetailAdapter(R.layout.item_edit_point_mall_order);
		View headView = View.inflate(context, R.layout.header_my_order_detail, null);
		View footView = View.inflate(context, R.layout.footer_my_point_order_detail, null);

		orderStatusText = headView.findViewById(R.id.order_status);
		addressNameText = footView.findViewById(R.id.address_name);
		addressDetailText = footView.findViewById(R.id.address_detail);
		addressLayout = footView.findViewById(R.id.address_layout);
		orderNoText = footView.findViewById(R.id.order_no);
		orderCreateTimeText = footView.findViewById(R.id.order_create_time);
		payWayText = footView.findViewById(R.id.pay_way);
		payWayLine = footView.findViewById(R.id.pay_way_line);
		expressNoText = footView.findViewById(R.id.express_no);
		expressTimeText = footView.findViewById(R.id.express_time);
		expressInfoLayout = footView.findViewById(R.id.ll_express_info_layout);
		expressLine = footView.findViewById(R.id.express_line);
		totalAmountText = footView.findViewById(R.id.text_total_amount);
		actualPriceText = footView.findViewById(R.id.text_actual_price);
		expressPriceText = footView.findViewById(R.id.text_express_price);
		actualPointText = footView.findViewById(R.id.text_actual_point);
		LinearLayout totalAmountLayout = footView.findViewById(R.id.ll_total_amount);
		payAmountLabel = footView.findViewById(R.id.pay_amount_label);
		addressLine = footView.findViewById(R.id.address_line);

		// Copies the order number only once details have loaded; before that the tap does nothing.
		footView.findViewById(R.id.text_copy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (orderDetail != null) {
					AppUtil.copyToClipboard(orderDetail.orderNo ,context);
					showMessage(getString(R.string.copy_success));
				}
			}
		});

		adapter.addHeaderView(headView);
		adapter.addFooterView(footView);

		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// A null item ends the click without navigation; otherwise the product id is
				// passed as a string under "id".
				PointOrderSkuModel item = (PointOrderSkuModel) adapter.getItem(position);
				if (item == null) {
					return;
				}
				Intent intent = new Intent(context, PointMallDetailActivity.class);
				intent.putExtra("id", String.valueOf(item.productId));
				startActivity(intent);
			}
		});
		recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		recyView.setAdapter(adapter);

		// Pulling down reloads the order; the load-more callback returns false, declining
		// load-more.
		bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
		bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
			@Override
			public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
				presenter.loadOrderDetail(orderId);
			}

			@Override
			public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
				return false;
			}
		});
		// The error page's refresh button reloads the same order id.
		rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.loadOrderDetail(orderId);
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		if (orderId != -1) {
			presenter.loadOrderDetail(orderId);
		}
	}

	/**
	 * Bottom button row, bound by the generated binding class; deleteOrderBtn is not in the click
	 * handler's id list below.
	 */
	@BindView(R.id.delete_order_btn)
	TTTextView deleteOrderBtn;
	@BindView(R.id.apply_refund_btn)
	TTTextView applyRefundBtn;
	@BindView(R.id.show_express_info_btn)
	TTTextView showExpressInfoBtn;
	@BindView(R.id.confirm_receipt_product_btn)
	TTTextView confirmReceiptProductBtn;
	@BindView(R.id.apply_after_sale_btn)
	TTTextView applyAfterSaleBtn;
	@BindView(R.id.cancel_order_btn)
	TTTextView cancelOrderBtn;
	@BindView(R.id.wait_for_pay_btn)
	TTTextView waitForPayBtn;
	@BindView(R.id.bottom_ll)
	LinearLayout bottomLl;
	/**
	 * One handler for six buttons, routed by view id.
	 */
	@OnClick({R.id.apply_refund_btn,  R.id.apply_after_sale_btn,  R.id.cancel_order_btn, R.id.show_express_info_btn,R.id.confirm_receipt_product_btn, R.id.wait_for_pay_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.apply_refund_btn:
				break;
			case R.id.apply_after_sale_btn://售后申请
				Intent intent = new Intent(context, AfterSaleActivity.class);
				// After-sale receives the order id as a long under "data".
				intent.putExtra("data", orderId);
				startActivity(intent);
				break;
			case R.id.show_express_info_btn://查看物流
				Intent intent1 = new Intent(context, WebContainerActivity.class);
				// The express number from the loaded order is inserted into the tracking page
				// address, which is passed to the web container under the "audio" key.
				intent1.putExtra("audio", String.format("https://api.shop.example/pointMall/order/expressPage?no=%s", orderDetail.expressNo));
				startActivity(intent1);
				break;
			case R.id.confirm_receipt_product_btn://确认收货
				// The request body is JSON of the form {"id": orderId}, for example {"id":42}.
				JSONObject object = new JSONObject();
				try {
					object.put("id",orderId) ;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				presenter.confirmOrder(object.toString());
				break;
			case R.id.cancel_order_btn://取消订单
				// Cancellation runs only after the user confirms in the dialog. The presenter then
				// gets both the id and the same JSON body form used for confirming receipt.
				new TTDialog(context, "提示", "确定取消订单吗？", new TTDialog.OnResultListener() {
					@Override
					public void onResult(boolean success) {
						if (success) {
							JSONObject object = new JSONObject();
							try {
								object.put("id",orderId) ;
							} catch (JSONException e) {
								e.printStackTrace();
							}
							presenter.cancelOrder(orderId,object.toString());
						}
					}
				}).show();
				break;
			case R.id.wait_for_pay_btn://等待付款
				// orderType 1 (points only) is finished here by the order's id. Other types go to
				// online payment with payPrice parsed as a double.
				if (orderDetail.orderType == 1) {
					new TTDialog(context, "提示", "确认提交订单吗", new TTDialog.OnResultListener() {
						@Override
						public void onResult(boolean success) {
							if (success) {
								presenter.finishOrder(orderId);
							}
						}
					}).show();
				} else {
					// The model carries the payable amount and order id to the online payment
					// screen; payPrice must parse as a double, for example "12.50" gives 12.5.
					SubmitPointOrderModel model = new SubmitPointOrderModel();
					model.price = Double.parseDouble(orderDetail.payPrice);
					model.id = orderId;
					Intent intent2 = new Intent(context, PointOnlinePayActivity.class);
					intent2.putExtra("data", model);
					startActivity(intent2);
				}
				break;
		}
	}

	@Override
	public void onSubmitSuccess(SubmitPointOrderModel model) {
		PointOrderResultActivityNew.start(context, model.id);
		finish();
	}

	@Override
	public void setData(PointOrdeDetailConstract.Presenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Ends both the refreshing and the loading-more state of the layout, whichever is active.
	 */
	public void stopRefreshing() {
		bgaRefresh.endRefreshing();
		bgaRefresh.endLoadingMore();
	}

}
