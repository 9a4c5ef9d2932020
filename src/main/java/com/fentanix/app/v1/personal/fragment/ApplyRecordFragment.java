/*
 * Shows the user's after-sale application records in a paged, pull-to-refresh list with a search
 * header, and leaves all network work to an ApplyRecordContract.Presenter. onViewInflated builds
 * the adapter, the header search box, the refresh delegate and the click listeners. initData
 * registers on the EventBus and creates an ApplyRecordPresenter, which hands itself back through
 * setData. Because initData writes into searchInput, it relies on onViewInflated having created
 * the header first. loadData, reloadData, the retry button and events all funnel into
 * submitSearch, and the presenter answers through the View callbacks, whose hasMore value gates
 * paging.
 */
package com.fentanix.app.v1.personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.personal.activity.AddExpressInfoActivity;
import com.fentanix.app.v1.personal.activity.PickUpActivity;
import com.fentanix.app.v1.personal.activity.ServiceDetailActivity;
import com.fentanix.app.v1.personal.adapter.ApplyRecordAdapter;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.model.AfterRecordModel;
import com.fentanix.app.v1.personal.model.ServiceDetailModel;
import com.fentanix.app.v1.personal.model.ServiceDetailSkuModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 售后申请记录
 */
public class ApplyRecordFragment extends TTBaseFragment implements ApplyRecordContract.View {

    /**
     * Filled by ApplyRecordFragment_ViewBinding from the inflated layout and set back to null when
     * it unbinds.
     */
    @BindView(R.id.recy_view)
    RecyclerView recyView;

    @BindView(R.id.bga_refresh)
    BGARefreshLayout bgaRefresh;

    @BindView(R.id.root_view)
    RootView rootView;

    /**
     * Set only through setData, which the ApplyRecordPresenter constructor calls from initData;
     * every search and button path dereferences it.
     */
    private ApplyRecordContract.Presenter presenter;

    private ApplyRecordAdapter adapter;
    /**
     * Written by the presenter after each page: it is true only when that page held at least 15
     * records, and it blocks load-more otherwise.
     */
    private boolean hasMore;

    /**
     * Lives in the adapter header rather than the bound layout, so it is looked up by hand in
     * onViewInflated.
     */
    private EditText searchInput;

    /**
     * Overwritten on every child-button tap; showAddress reads it when the address reply arrives,
     * so the record tapped most recently supplies the SKU data for the pick-up screen.
     */
    private AfterRecordModel selectedRecord;

    /**
     * Trimmed, so input made only of spaces counts as empty everywhere it is checked.
     */
    private String getSearchText() {
        return searchInput.getText().toString().trim();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bga_refresh_recyclerview_layout_no_navibar;
    }

    /**
     * Stores ticketId in the arguments; initData later pre-fills the search box with it unless it
     * equals -1. For example, newInstance(42) leaves "42" in the box, so later searches filter by
     * "42".
     */
    public static ApplyRecordFragment newInstance(long ticketId) {
        ApplyRecordFragment applyRecordFragment = new ApplyRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("ticketId", ticketId);
        applyRecordFragment.setArguments(bundle);
        return applyRecordFragment;
    }

    @Override
    protected void initViews(View view) {

    }

    /**
     * Empty text is passed as null so that the presenter requests the unfiltered history instead
     * of an empty search parameter.
     */
    private void submitSearch() {
        if (TextUtils.isEmpty(getSearchText())) {
            presenter.refresh(null);
        } else {
            presenter.refresh(getSearchText());
        }
    }

    /**
     * Used only for the keyboard search action: unlike submitSearch, it refuses an empty keyword
     * with a toast instead of reloading everything.
     */
    private void onSearchAction() {
        if (TextUtils.isEmpty(getSearchText())) {
            ToastUtil.showToastOnUiThread(context, "请输入关键字");
        } else {
            submitSearch();
        }
    }

    /**
     * Runs after a successful cancel and marks the row at the clicked position with ticketStatus
     * 2; the full notify lets the adapter redraw that row's buttons.
     */
    @Override
    public void showStatus(int position) {
        adapter.getData().get(position).ticketStatus = 2;
        adapter.notifyDataSetChanged();
    }

    /**
     * Combines the address fetched by loadDetail with the cover, SKU name, product name and
     * ticketId of selectedRecord into a ServiceDetailModel for PickUpActivity.
     */
    @Override
    public void showAddress(AddressModel addressModel) {
        ServiceDetailModel serviceDetailModel = new ServiceDetailModel();
        serviceDetailModel.addressDetailView = addressModel;

        ServiceDetailSkuModel serviceDetailSkuModel = new ServiceDetailSkuModel();
        serviceDetailSkuModel.skuCover = selectedRecord.singleSkuCover;
        serviceDetailSkuModel.skuName = selectedRecord.skuName;
        serviceDetailSkuModel.productName = selectedRecord.productName;

        serviceDetailModel.applySku = serviceDetailSkuModel;
        serviceDetailModel.ticketId = selectedRecord.ticketId;

        PickUpActivity.launch(context, serviceDetailModel);
    }

    @Override
    protected void onViewInflated(View view) {
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });

        // The search header is added to the adapter, so it scrolls with the records instead of
        // staying pinned.
        adapter = new ApplyRecordAdapter(R.layout.adapter_apply_record_item);

        View header = View.inflate(context, R.layout.header_search_order, null);
        searchInput = header.findViewById(R.id.search_edit);
        adapter.addHeaderView(header);

        recyView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyView.setAdapter(adapter);

        // A pull-down restarts the current search from the first page through submitSearch, which
        // also resets the paging cursor in the presenter.
        bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
            @Override
            public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
                submitSearch();
            }

            @Override
            public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
                // Paging starts only when no load is already running and the last page was full.
                // Returning false tells the layout that no load-more began, so it shows no
                // spinner.
                if (!refreshLayout.isLoadingMore() && hasMore) {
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

        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's ticketId travels under the "data" extra, which ServiceDetailActivity
                // reads to load that record.
                AfterRecordModel afterRecordModel = (AfterRecordModel) adapter.getItem(position);
                if (afterRecordModel == null) {
                    return;
                }
                Intent intent = new Intent(context, ServiceDetailActivity.class);
                intent.putExtra("data", afterRecordModel.ticketId);
                startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Kept in the field rather than a local, because the pick-up branch finishes later
                // in showAddress.
                selectedRecord = (AfterRecordModel) adapter.getItem(position);
                if (selectedRecord == null) {
                    return;
                }
                // Cancel passes the position so that showStatus can patch that row. Pick-up
                // fetches the address first. Adding express info opens a separate screen, and its
                // SUBMIT_EXPRESS_INFO_SUCCESS event later reloads this list.
                switch (view.getId()) {
                    case R.id.cancel_apply_after_sale_btn:
                        presenter.updateStatus(selectedRecord.ticketId, position);
                        break;

                    case R.id.pick_up_btn:
                        presenter.loadDetail(selectedRecord.ticketId);
                        break;

                    case R.id.add_express_btn:
                        Intent intent = new Intent(context, AddExpressInfoActivity.class);
                        intent.putExtra("ticketId", selectedRecord.ticketId);
                        startActivity(intent);
                        break;
                }
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the IME search action or a hardware Enter key-down. Returning
                // true in every case consumes the editor action, so the keyboard's default
                // handling never runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode()
                                == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    onSearchAction();
                }
                return true;
            }
        });
    }


    @Override
    protected void reloadData() {
        super.reloadData();
        // searchInput is null until onViewInflated has run, so a reload that arrives earlier is
        // skipped instead of crashing.
        if (searchInput != null) {
            submitSearch();
        }
    }

    @Override
    public void showList(List<AfterRecordModel> list) {
        // A successful first page replaces the rows outright and clears any blank or error state
        // left by an earlier failure.
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void loadData() {
        super.loadData();
        submitSearch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                // Scrolls only when there is something to scroll and the fragment is the one the
                // user sees, which keeps hidden tabs still.
                if (adapter != null && adapter.getItemCount() != 0 && getUserVisibleHint()) {
                    recyView.smoothScrollToPosition(0);
                }
                break;

            case SUBMIT_EXPRESS_INFO_SUCCESS:
                // Reloads with the current keyword after express info was submitted elsewhere, so
                // the row's state refreshes.
                submitSearch();
                break;
        }
    }

    /**
     * Both indicators are ended, because one presenter callback serves refresh and load-more
     * alike.
     */
    public void finishRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void setData(ApplyRecordContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Every presenter reply calls this first, which closes the progress dialog and any refresh
     * spinner.
     */
    @Override
    public void dismissLoading() {
        DialogUtils.dismissProgress();
        finishRefreshing();
    }

    @Override
    public void showLoadError() {
        // The list is hidden entirely; the error view's refresh button reruns submitSearch.
        bgaRefresh.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @Override
    public void showLoading() {
        DialogUtils.showProgress(getActivity());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    public void showEmpty() {
        // Clears old rows but keeps the refresh layout visible, so the user can still pull to
        // retry under the blank message.
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        bgaRefresh.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(true, "您没有售后申请订单");
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void appendList(List<AfterRecordModel> list) {
        // Adds the new page after the existing rows, in the order the server returned them.
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The constructor result is not stored here, because the presenter registers itself
        // through setData.
        new ApplyRecordPresenter(this, context);

        // -1 marks a missing ticket; newInstance always stores a value, so this fallback applies
        // only to fragments created some other way.
        long orderId = getArguments().getLong("ticketId", -1);
        if (orderId != -1) {
            searchInput.setText(orderId + "");
        }
    }
}
