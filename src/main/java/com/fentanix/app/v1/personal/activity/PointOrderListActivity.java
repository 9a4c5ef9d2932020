/*
 * Shows the user's point-mall orders in a pull-to-refresh list and turns row buttons into
 * presenter calls or new screens. initData creates a PointOrderListPresenter, whose constructor
 * hands itself back through setData. From then on the activity forwards user actions to the
 * presenter and applies the View callbacks it gets back. Resume and pull-down fetch the first
 * page, while pull-up fetches the next page only while hasMore is true. The adapter's backing list
 * is the only list state: showOrders replaces it, appendOrders grows it, removeOrder and
 * updateOrderStatus edit it in place, and each one redraws the whole list.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.mall.activity.PointOrderDetailActivity;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.mall.order.activity.PointOnlinePayActivity;
import com.fentanix.app.v1.mall.order.activity.PointOrderResultActivityNew;
import com.fentanix.app.v1.personal.adapter.PointOrderListAdapter;
import com.fentanix.app.v1.personal.model.PointOrderModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PointOrderListActivity extends TTBaseActivity implements PointOrderListConstract.View {

    @BindView(R.id.recyView)
    RecyclerView recyView;
    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view)
    RootView rootView;
    @BindView(R.id.navigation)
    NavigationBar navigation;

    /**
     * Assigned only through setData, which the presenter's constructor calls from initData; every
     * listener below goes through it.
     */
    private PointOrderListConstract.Presenter presenter;
    private PointOrderListAdapter adapter;
    /**
     * Whether the last fetched page was full, as reported by the presenter through setHasMore;
     * while it is false, pull-up loading is refused.
     */
    private boolean hasMore;

    private void initNavigation() {
        navigation.setTitle("我的积分订单");
        // The right-side button is built in code, sized in pixels from a dimension resource and
        // coloured red, then handed to the navigation bar.
        TTTextView rightTextView = new TTTextView(context);
        rightTextView.setText(AppUtil.getString(R.string.connect_service_str));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        rightTextView.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(rightTextView);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null and the fixed value "OTHER", so this request is not tied to any
                // order in the list.
                requestCustomerService(null, "OTHER");
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout;
    }

    @Override
    public void setData(PointOrderListConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initData() {
        // The new instance is not stored here: its constructor calls setData(this), which fills
        // the presenter field.
        new PointOrderListPresenter(this, context);
    }

    @Override
    protected void initViews() {
        initNavigation();
        // Retry on the error view reloads the first page; showOrders hides the error view again
        // once data arrives.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadOrders();
            }
        });
        adapter = new PointOrderListAdapter(R.layout.adapter_point_mall_order_list_item);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // BaseQuickAdapter.getItem returns null for a position outside its data, so a
                // click on a row that no longer exists is dropped here.
                final PointOrderModel order = (PointOrderModel) adapter.getItem(position);
                if (order == null) {
                    return;
                }
                switch (view.getId()) {
                    case R.id.cancel_order_btn:
                        // Cancelling asks for confirmation first; the order and position are final
                        // so that the dialog callback can use them.
                        new TTDialog(context, "提示", "确定取消订单吗？", new TTDialog.OnResultListener() {
                            @Override
                            public void onResult(boolean isConfirm) {
                                if(isConfirm){
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("id", order.orderId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    // The body is {"id": orderId}; the position goes along so that
                                    // a successful reply can mark this row through
                                    // updateOrderStatus.
                                    presenter.cancelOrder(jsonObject.toString(), position);
                                }
                            }
                        }).show();
                        break;
                    case R.id.confirm_receipt_product_btn:
                        // Confirming receipt has no dialog: the same {"id": orderId} body is
                        // posted at once, and on success the presenter sets this row's status to
                        // 2.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", order.orderId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        presenter.confirmReceipt(jsonObject.toString(), position);
                        break;
                    case R.id.show_express_info_btn:
                        Intent intent = new Intent(context, WebContainerActivity.class);
                        // Opens the web container with the express page URL, filled in with this
                        // order's expressNo, under the "audio" extra key.
                        intent.putExtra("audio",
                                String.format("https://api.mall.example/pointMall/order/expressPage?no=%s",order.expressNo));
                        startActivity(intent);
                        break;
                    case R.id.wait_for_pay_btn:
                        // An order of type 1 is completed through finishOrder after a
                        // confirmation; any other type goes to online payment.
                        if (order.orderType == 1) {
                            new TTDialog(context, "提示", "确认提交订单吗", new TTDialog.OnResultListener() {
                                @Override
                                public void onResult(boolean isConfirm) {
                                    if (isConfirm)
                                        presenter.finishOrder(order.orderId);
                                }
                            }).show();
                        } else {
                            SubmitPointOrderModel submitModel = new SubmitPointOrderModel();
                            // payPrice is held as a string and parsed here, so "12.50" becomes
                            // 12.5 on the model sent in the "data" extra together with the order
                            // id.
                            submitModel.price = Double.parseDouble(order.payPrice);
                            submitModel.id = order.orderId;
                            Intent intent2 = new Intent(context, PointOnlinePayActivity.class);
                            intent2.putExtra("data", submitModel);
                            startActivity(intent2);
                        }
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the row body, not one of its buttons, opens the detail screen for that
                // orderId.
                PointOrderModel order = (PointOrderModel) adapter.getItem(position);
                if(order == null){
                    return;
                }
                PointOrderDetailActivity.start(context, order.orderId);
            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Light grey dividers are inset 10dp on the left only, converted to pixels for the margin
        // call.
        recyView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.parseColor("#f7f7f7"))
                .margin(ScreenUtil.dpToPx(10.0F), 0).build());
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                presenter.loadOrders();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning false declines the load-more, so no second request starts while one is
                // running and none starts after a short page; for example, a first page of 9
                // orders sets hasMore false, and pulling up then does nothing.
                if (refreshLayout.isLoadingMore() || !hasMore) {
                    return false;
                }
                presenter.loadMoreOrders();
                return true;
            }
        });
    }

    /**
     * Ends both indicators, because the same hideLoading follows both first-page and next-page
     * requests.
     */
    public void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page on every resume. That covers the first display and each return
        // from the detail, payment, result or tracking screens started here.
        presenter.loadOrders();
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoading() {
        DialogUtils.dismissProgress();
        // Also stops the refresh animations, so every presenter reply, success or failure, ends a
        // pull gesture through this one call.
        stopRefreshing();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void removeOrder(int position) {
        // Removes the row by index and redraws; when the last row goes, the empty view replaces
        // the list.
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            showEmptyView();
        }
    }

    @Override
    public void showOrders(List<PointOrderModel> models) {
        // Reverses what showEmptyView and showErrorView did, since either may have hidden the list
        // before; the adapter's list is then replaced, not appended to.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(models);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void appendOrders(List<PointOrderModel> models, boolean auto) {
        // When auto is false nothing is added; the presenter passes false only for a null or empty
        // page, so the list stays as it is.
        if (auto) {
            adapter.getData().addAll(models);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateOrderStatus(int pos, int status) {
        // Changes the status on the existing model, then redraws; pos must still be a valid index
        // into the current list, or get throws.
        PointOrderModel order = (PointOrderModel) adapter.getData().get(pos);
        order.orderStatus = status;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showOrderResult(SubmitPointOrderModel model) {
        PointOrderResultActivityNew.start(context, model.id);
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void showEmptyView() {
        // Hides the whole refresh layout, so pull gestures are unavailable until a later
        // showOrders, such as the one after a reload on resume, shows it again.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    public void showErrorView() {
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showRemindSuccess() {
        // A message dialog with only an OK button; the button has no listener, so it just closes
        // the dialog.
        new AlertDialog.Builder(context)
                .setMessage("已提醒商家发货")
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show();
    }
}
