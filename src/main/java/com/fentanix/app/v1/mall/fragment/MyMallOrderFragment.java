/*
 * Lists the user's mall orders of one type in a pull-to-refresh RecyclerView with a search header,
 * and turns taps on row buttons into presenter calls or navigation. The type comes from the
 * newInstance arguments. initData creates MyMallOrderPresenter, and the presenter field is set
 * only through setData. Every full load goes through loadOrders, which sends the trimmed search
 * text, or null when it is empty. The presenter answers through the View methods: showOrders
 * replaces the list, appendOrders adds a page, removeItem and updateSendState change one row, and
 * setCanLoadMore gates paging. The EventBus registration in onViewInflated is paired with the
 * unregistration in onDestroy.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.v1.dialog.TwoBtnDialog;
import com.fentanix.app.v1.mall.activity.MyMallOrderDetailActivity;
import com.fentanix.app.v1.mall.adapter.MyMallOrderAdapter;
import com.fentanix.app.v1.mall.model.BuyAgainModel;
import com.fentanix.app.v1.mall.model.MallOrderChildModel;
import com.fentanix.app.v1.mall.model.MallOrderItemModel;
import com.fentanix.app.v1.mall.model.SubmitOrderModel;
import com.fentanix.app.v1.mall.model.SubmitPointOrderModel;
import com.fentanix.app.v1.mall.order.activity.AuctionEditOrderActivity;
import com.fentanix.app.v1.mall.order.activity.OnlinePayActivity;
import com.fentanix.app.v1.mall.order.activity.PointOnlinePayActivity;
import com.fentanix.app.v1.personal.activity.AfterSaleActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMallOrderFragment extends TTBaseFragment implements MyMallOrderConstract.View {
    @BindView(R.id.recy_view) RecyclerView recyView;
    @BindView(R.id.bga_refresh) BGARefreshLayout bgaRefresh;
    @BindView(R.id.root_view) RootView rootView;
    private MyMallOrderAdapter adapter;
    /**
     * Filled only by setData; every load and row action goes through it.
     */
    private MyMallOrderConstract.Presenter presenter;

    /**
     * Trimmed, so whitespace-only input counts as empty. searchEdit is created in onViewInflated,
     * so this must not run before then.
     */
    private String getSearchText() {
        return searchEdit.getText().toString().trim();
    }

    private EditText searchEdit;

    /**
     * Factory that stores the order type under "type"; initData reads it back, and it becomes the
     * ticket argument of every loadOrders call.
     */
    public static MyMallOrderFragment newInstance(int type) {
        MyMallOrderFragment fragment = new MyMallOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order type read from the arguments; it stays 0 until initData assigns it.
     */
    private int type;

    /**
     * Sends null rather than an empty keyword: search text "  " trims to "" and loads the
     * unfiltered list.
     */
    private void loadOrders(){
        if (TextUtils.isEmpty(getSearchText())){
            presenter.loadOrders(type,null);
        } else {
            presenter.loadOrders(type,getSearchText());
        }
    }

    /**
     * An explicit search needs a keyword. Empty text only shows a toast and leaves the current
     * list, whereas refresh and retry go through loadOrders and accept an empty box.
     */
    private void searchOrders(){
        if (TextUtils.isEmpty(getSearchText())){
            ToastUtil.showToastOnUiThread(context,"请输入关键字");
        } else {
            loadOrders();
        }
    }

    /**
     * Receives the presenter. initData constructs one with this fragment, and this is the only
     * place the field is assigned.
     */
    @Override public void setData(MyMallOrderConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Position indexes adapter.getData(). A sendedState of 2 also sets canApply to 1, which
     * switches the after-sale button from the timeout dialog to AfterSaleActivity.
     */
    @Override public void updateSendState(int position, int sendedState) {
        adapter.getData().get(position).sendState = sendedState;
        if (sendedState ==2) {
            adapter.getData().get(position).canApply = 1;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the whole list UI: the retry button, the search header, the row listeners, the layout
     * manager and the refresh delegate. loadOrders reads searchEdit, so this must run before any
     * load.
     */
    @Override protected void onViewInflated(View parent) {
        EventBus.getDefault().register(this);
        // The error view's refresh button retries with whatever is currently in the search box.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                loadOrders();
            }
        });
        adapter = new MyMallOrderAdapter(R.layout.my_mall_order_list_item);
        // The header is inflated without a parent and attached through addHeaderView, so the
        // search box scrolls with the orders.
        View header = View.inflate(context, R.layout.header_search_order, null);
        searchEdit = (EditText) header.findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts both to the keyboard's search action and to a hardware Enter key-down.
                // Returning true consumes every editor action, including ones that start no
                // search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (
                        event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                                && KeyEvent.ACTION_DOWN == event.getAction())) {
                    searchOrders();
                }
                return true;
            }
        });
        adapter.addHeaderView(header);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, View childView, final int position) {
                // A position with no item is ignored, so the branches below can read item freely.
                final MallOrderItemModel item = (MallOrderItemModel) adapter.getItem(position);
                if (item == null){
                    return;
                }
                switch (childView.getId()) {
                    case R.id.confirm_receipt_product_btn:
                        // Sends position and ticket type along with the order id, so the presenter
                        // can address this row afterwards.
                        presenter.confirmReceipt(item.orderId,position,item.ticketType);
                        break;
                    case R.id.cancel_order_btn:
                        TTDialog dialog = new TTDialog(context, "提示", "确定取消订单吗？", new TTDialog.OnResultListener() {
                            @Override public void onResult(boolean result) {
                                if (result) {
                                    JSONObject json = new JSONObject();
                                    // The cancel body depends on ticketType: type 1 sends
                                    // applyType 5, orderId and orderType, and every other type
                                    // sends only id. The JSON is serialized to a String before
                                    // being passed on.
                                    if (item.ticketType == 1) {
                                        try {
                                            json.put("applyType", 5);
                                            json.put("orderId", item.orderId);
                                            json.put("orderType", item.ticketType);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            json.put("id", item.orderId);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    presenter.cancelOrder(item.orderId,json.toString(),position,item.ticketType);
                                }
                            }
                        });
                        dialog.show();
                        break;
                    case R.id.show_express_info_btn:
                        // For ticketType 1, an order without an express number gets a warning
                        // naming item.express. Otherwise the tracking page URL is built from
                        // expressLink, the number, the user token and the user id.
                        if (item.ticketType ==1) {
                            if (TextUtils.isEmpty(item.expressNo)) {
                                DialogUtils.showWarning(getActivity(), getString(R.string.express_company_tips,item.express));
                            } else {
                                // key is formatted with %d, so the user id (the "key" header) is an
                                // integer type or String.format throws.
                                String expressUrl = item.expressLink + "?no=%s&token=%s&key=%d";
                                expressUrl = String.format(expressUrl, item.expressNo, TTApplication.getUserToken(context),TTApplication.getUserId(context));
                                WebContainerActivity.openWebContainer(context, expressUrl, MyMallOrderFragment.class.getSimpleName());
                            }
                        }else {
                            // Other ticket types open a fixed point-mall tracking page with the
                            // express number, passed to WebContainerActivity under the "audio"
                            // extra.
                            Intent intent = new Intent(context,WebContainerActivity.class);
                            String url = String.format("https://api.shop.example/pointMall/order/expressPage?no=%s",item.expressNo);
                            intent.putExtra("audio",url);
                            startActivity(intent);
                        }
                        break;
                    case R.id.delete_order:
                        // Deleting needs confirmation: only the positive button calls deleteOrder,
                        // and the negative button has no listener, so it just dismisses.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("提醒");
                        builder.setMessage("确认删除订单吗");
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.deleteOrder(item.orderId,position,item.ticketType);
                            }
                        });
                        builder.setNegativeButton(android.R.string.cancel,null);
                        builder.create().show();
                        break;
                    case R.id.wait_for_pay_btn:
                            // Payment routing: ticketType 1 orders with auction == 1 open
                            // AuctionEditOrderActivity with orderId; other ticketType 1 orders pay
                            // through OnlinePayActivity with a SubmitOrderModel and productOrder
                            // true; all remaining types pay through PointOnlinePayActivity with a
                            // SubmitPointOrderModel.
                            if (item.ticketType==1) {
                                if (item.auction==1) {
                                    Intent auctionIntent = new Intent(context, AuctionEditOrderActivity.class);
                                    auctionIntent.putExtra("orderId",item.orderId);
                                    auctionIntent.putExtra("from",MyMallOrderFragment.class.getSimpleName());
                                    startActivity(auctionIntent);
                                } else {
                                    SubmitOrderModel model = new SubmitOrderModel();
                                    model.payAmount = item.payAmount;
                                    model.id = item.orderId;
                                    Intent intent = new Intent(context, OnlinePayActivity.class);
                                    intent.putExtra("data", model);
                                    intent.putExtra("from", MyMallOrderFragment.class.getSimpleName());
                                    intent.putExtra("productOrder", true);
                                    startActivity(intent);
                                }
                            } else {
                                SubmitPointOrderModel saveOrder = new SubmitPointOrderModel();
                                saveOrder.price = item.payAmount;
                                saveOrder.id = item.orderId;
                                Intent payIntent = new Intent(context, PointOnlinePayActivity.class);
                                payIntent.putExtra("data", saveOrder);
                                startActivity(payIntent);
                            }
                        break;
                    case R.id.apply_after_sale_btn:
                        // canApply 0 shows a timeout dialog whose confirm button calls the
                        // inherited requestCustomerService with "OTHER". Any other value opens
                        // AfterSaleActivity with the orderId under "data".
                        if (item.canApply == 0) {
                            final TwoBtnDialog twoBtnDialog = new TwoBtnDialog(context, "提示",
                                    getString(R.string.after_sale_time_out_tips), "联系客服",
                                    new TwoBtnDialog.OnResultListener() {
                                        @Override public void onResult(boolean result) {
                                            if (result) {
                                                requestCustomerService(null, "OTHER");
                                            }
                                        }
                                    });
                            twoBtnDialog.show();
                        } else {
                            Intent intent = new Intent(context, AfterSaleActivity.class);
                            intent.putExtra("data", item.orderId);
                            startActivity(intent);
                        }
                        break;
                    case R.id.buy_again_btn:
                        List<MallOrderChildModel> childList = item.orderChilds;
                        // An order without child lines cannot be rebought, so the user gets a
                        // toast and nothing is sent.
                        if (AppUtil.isListEmpty(childList)) {
                            showToast("订单参数有误，请退出重试");
                            return;
                        }
                        List<BuyAgainModel> buyAgainList = new ArrayList<>();
                        // Only children with actType 0 are copied; children with actType [0, 1, 0]
                        // give a two-entry list. The list may end up empty and is still sent.
                        for (int i = 0; i < childList.size(); i++) {
                            if (childList.get(i).actType == 0) {
                                BuyAgainModel buyAgainModel = new BuyAgainModel();
                                buyAgainModel.productId = childList.get(i).spuId;
                                buyAgainModel.num = childList.get(i).num;
                                buyAgainModel.skuId = childList.get(i).skuId;
                                buyAgainList.add(buyAgainModel);
                            }
                        }
                        // ticketType 1 goes to buyAgain, and every other type goes to
                        // buyAgainPoints.
                        if (item.ticketType == 1) {
                            presenter.buyAgain(buyAgainList);
                        } else {
                            presenter.buyAgainPoints(buyAgainList);
                        }
                }
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // A tap on the row body opens the order detail, with the ticket type under "type"
                // and the order id under "data".
                MallOrderItemModel item = (MallOrderItemModel) adapter.getItem(i);
                if (item == null){
                    return;
                }
                Intent intent = new Intent(context, MyMallOrderDetailActivity.class);
                intent.putExtra("type", item.ticketType);
                intent.putExtra("data", item.orderId);
                startActivity(intent);
            }
        });
        recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyView.setAdapter(adapter);
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            // Pull-down refresh reloads from the first page with the current search text.
            @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                loadOrders();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Returning true tells BGARefreshLayout that a load began, and false that nothing
                // will load. canLoadMore comes from setCanLoadMore, and the footer is closed by
                // finishRefresh, which dismissLoading calls.
                if (!refreshLayout.isLoadingMore() && canLoadMore) {
                    if (TextUtils.isEmpty(getSearchText())) {
                        presenter.loadMore(null);
                    } else {
                        presenter.loadMore(getSearchText());
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Removes the row by data index; removing the last order leaves size 0 and switches to the
     * empty view.
     */
    @Override public void removeItem(int position) {
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            showEmpty();
        }
    }

    /**
     * Adds a loadOrders call to the base class behaviour; when it runs is decided by
     * TTBaseFragment, the same as loadData below.
     */
    @Override protected void reloadData() {
        super.reloadData();
        loadOrders();
    }

    @Override public void openShopCart(int type) {
        MyShopCartActivity.start(context,type);
    }

    /**
     * Replaces the list completely and hides the blank and error views, undoing an earlier
     * showError or showEmpty.
     */
    @Override public void showOrders(List<MallOrderItemModel> mallOrderItemModels) {
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false,"");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(mallOrderItemModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * Closes the progress dialog and both refresh indicators, so a single call ends whichever kind
     * of load was running.
     */
    @Override public void dismissLoading() {
        DialogUtils.dismissProgress();
        finishRefresh();
    }

    /**
     * Hides the list and shows the error view, whose refresh button retries through loadOrders.
     */
    @Override public void showError() {
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override public void showToast(String message) {
        ToastUtil.showToastOnUiThread(context,message);
    }

    /**
     * Clears the rows but keeps the refresh layout visible, so pull-down still works under the
     * blank text.
     */
    @Override public void showEmpty() {
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(true,"您还没有订单，快去购买商品吧");
    }

    @Override public void appendOrders(List<MallOrderItemModel> data, boolean hasMore) {
        if (hasMore){
            adapter.getData().addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set by setCanLoadMore. It starts false, so load-more is refused until the presenter reports
     * that there are more pages.
     */
    private boolean canLoadMore;

    @Override public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override protected void loadData() {
        super.loadData();
        loadOrders();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Acts only on TO_SCROLL_TOP, and scrolls only when the adapter has items and this fragment is
     * visible to the user.
     */
    @Subscribe public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                if (adapter != null && adapter.getItemCount() != 0) {
                    if (getUserVisibleHint()) {
                        recyView.smoothScrollToPosition(0);
                    }
                }
                break;
        }
    }

    /**
     * Left empty because all view setup happens in onViewInflated.
     */
    @Override protected void initViews(View view) {

    }

    /**
     * Called from dismissLoading; it ends both the pull-down and the load-more indicator,
     * whichever is active.
     */
    public void finishRefresh() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    /**
     * Constructs the presenter with this view and context without keeping the returned instance
     * here, then reads the order type from the arguments.
     */
    @Override protected void initData() {
        new MyMallOrderPresenter(this,context);
        type = getArguments().getInt("type");
    }

    @Override protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }
}
