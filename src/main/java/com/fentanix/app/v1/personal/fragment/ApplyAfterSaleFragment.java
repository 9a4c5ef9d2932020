/*
 * Shows a searchable, pull-to-refresh list of orders whose skus can be sent to after-sale service.
 * Creating the presenter in initData hands it to this view through setData. Refresh, load-more,
 * the retry button and the search box all ask it for a page, passing null when the box is empty,
 * and it calls back into the show, append and hasMore methods. Tapping a sku's apply button
 * refuses, offers customer service, or opens the service-selection screen.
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

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.dialog.TwoBtnDialog;
import com.fentanix.app.v1.personal.activity.SelectAfterSaleSerciceActivity;
import com.fentanix.app.v1.personal.adapter.ApplyAfterSaleAdapter;
import com.fentanix.app.v1.personal.model.AfterSaleSectionModel;
import com.fentanix.app.v1.personal.model.AfterSaleSkumModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ApplyAfterSaleFragment extends TTBaseFragment implements ApplyAfterSaleContract.View {

  @BindView(R.id.recy_view)        RecyclerView                      recyView;
  @BindView(R.id.bga_refresh)      BGARefreshLayout                  bgaRefresh;

  @BindView(R.id.refresh_view)
  RootView rootView;

  private ApplyAfterSaleAdapter adapter;

  /**
   * Lives in the list header and stays null until onViewInflated runs, which is why reloadData
   * checks it.
   */
  private EditText searchEdit;

  /**
   * Set by the presenter after each page; while false, a load-more gesture sends no request.
   */
  private boolean hasMore;
  private ApplyAfterSaleContract.Presenter presenter;

  private String getSearchText() {
    return searchEdit.getText().toString().trim();
  }


  /**
   * The order id is optional downstream: initData reads it with a default of -1 and only pre-fills
   * the search box when it differs.
   */
  public static ApplyAfterSaleFragment newInstance(long orderId) {

    ApplyAfterSaleFragment fragment = new ApplyAfterSaleFragment();
    Bundle bundle = new Bundle();
    bundle.putLong("orderId",orderId);
    fragment.setArguments(bundle);

    return fragment;
  }


  /**
   * An empty or blank box becomes null, so the presenter leaves the search parameter off the
   * request.
   */
  private void refreshList(){
    if (TextUtils.isEmpty(getSearchText())){
      presenter.refresh(null);
    }else{
      presenter.refresh(getSearchText());
    }
  }


  /**
   * An explicit search with an empty box only shows a toast and keeps the current list.
   */
  private void  search(){
    if (TextUtils.isEmpty(getSearchText())){
      ToastUtil.showToastOnUiThread(context,"请输入关键字");
    }else{
      refreshList();
    }

  }

  @Override protected void initViews(View view) {

  }

  @Override
  protected void onViewInflated(View view) {
    // Paired with the unregister in onDestroy; it lets onEvent receive scroll-to-top events.
    EventBus.getDefault().register(this);
    rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        refreshList();
      }
    });
    // Starts with no data; rows arrive later through showList or appendList.
    adapter = new ApplyAfterSaleAdapter(R.layout.adapter_apply_after_sale_header,R.layout.adapter_apply_after_sale_item, null);
    View headerView = View.inflate(context, R.layout.header_search_order, null);
    searchEdit = headerView.findViewById(R.id.search_edit);
    adapter.addHeaderView(headerView);
      recyView.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
      recyView.setAdapter(adapter);
      bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
    bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
      // Returning true keeps the layout in its loading-more state until hideLoading ends it.
      // Returning false, whether a load is already running or no more pages exist, ends the
      // gesture at once.
      @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (refreshLayout.isLoadingMore()) {
          return false;
        }
        if (hasMore) {
          if (TextUtils.isEmpty(getSearchText())){
            presenter.loadMore(null);
          }else{
            presenter.loadMore(getSearchText());
          }
          return true;
        }
        return false;
      }

      @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        refreshList();
      }
    });

    rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        refreshList();
      }
    });


    adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Handling is wrapped in a 1000 ms debouncing listener that is invoked immediately for
        // this view, so repeated taps within that window are dropped.
        new ClickUtils.OnDebouncingClickListener(false, 1000) {
          @Override public void onDebouncingClick(View view) {
            final AfterSaleSectionModel item = (AfterSaleSectionModel) adapter.getItem(position);
            // Rows with no object, such as section headers, are ignored.
            if( item == null || item.object == null){
              return ;
            }
            if(view.getId() == R.id.apply_after_sale_btn){
              // Items flagged huangou get only a toast and never reach the service screen.
              if (((AfterSaleSkumModel) item.object).huangou) {
                ToastUtil.showToast(context, "换购商品暂不支持售后服务");
                return;
              }


              // A canApply of 0 shows a dialog instead of the service screen; confirming it
              // requests customer service with the "OTHER" type.
              if(((AfterSaleSkumModel) item.object).canApply == 0){
                new TwoBtnDialog(context, "提示", getString(R.string.after_sale_time_out_tips), "联系客服", new TwoBtnDialog.OnResultListener() {
                  @Override
                  public void onResult(boolean isOK) {
                    if(isOK){
                      ApplyAfterSaleFragment.this.requestCustomerService(null,"OTHER");
                    }
                  }
                }).show();
                return;
              }

              Intent intent = new Intent(context, SelectAfterSaleSerciceActivity.class);
              // The sku model is passed under the "data" extra for the selection screen to read.
              intent.putExtra("data",(AfterSaleSkumModel) item.object);
              startActivity(intent);
            }
          }
        }.onClick(view);

      }
    });

    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's search action or on an Enter key-down. Returning true consumes
        // every editor action, including ones that do not trigger a search.
        if (   (actionId == EditorInfo.IME_ACTION_SEARCH)
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
            && event.getAction() == KeyEvent.ACTION_DOWN )
            ) {
          search();
        }
        return true;
      }
    });
  }

  @Override
  protected void reloadData() {
    super.reloadData();
    // This guard skips reloads that arrive before the header has been inflated.
    if(searchEdit != null){
      refreshList();
    }
  }

  /**
   * Replaces all rows and clears both the blank and error views left by an earlier empty or failed
   * result.
   */
  @Override public void showList(List<AfterSaleSectionModel> list) {
    bgaRefresh.setVisibility(View.VISIBLE);
    rootView.setBlankViewWithText(false, "");
    rootView.setErrorViewVisible(false);
    adapter.getData().clear();
    adapter.getData().addAll(list);
    adapter.notifyDataSetChanged();
  }

  @Override public void hideLoading() {
    // Ends the progress dialog and both refresh gestures, so one call covers refresh and
    // load-more.
    DialogUtils.dismissProgress();
    stopRefreshing();
  }

  @Override public void showError() {
    // Hides the whole list so the error view with its retry button is all that shows.
    bgaRefresh.setVisibility(View.GONE);
    rootView.setErrorViewVisible(true);
  }

  @Override public void showLoading() {
    DialogUtils.showProgress(getActivity());
  }

  @Override public void showMessage(String msg) {
    ToastUtil.showToastOnUiThread(context, msg);
  }

  @Override public void showEmpty() {
    // Clears rows first so no stale data remains behind the blank view.
    adapter.getData().clear();
    adapter.notifyDataSetChanged();
    bgaRefresh.setVisibility(View.VISIBLE);
    rootView.setErrorViewVisible(false);
    rootView.setBlankViewWithText(true, "您没有售后申请订单");
  }

  @Override public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  @Override public void appendList(List<AfterSaleSectionModel> list) {
    // Adds to the existing rows; the presenter calls this only for a non-empty next page.
    adapter.getData().addAll(list);
    adapter.notifyDataSetChanged();
  }

  @Override protected int getLayoutId() {
    return R.layout.bga_refresh_recyclerview_layout_no_navibar;
  }

  @Override protected void loadData() {
    super.loadData();
    refreshList();
  }



  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(Event event) {
    switch (event.getEventType()) {
      case TO_SCROLL_TOP:
        // Scrolls only when the list has rows and this fragment is the visible page.
        if (adapter != null && adapter.getItemCount() != 0 && getUserVisibleHint()) {
          recyView.smoothScrollToPosition(0);
        }
        break;
      default:
        break;
    }
  }

  @Override public void setData(ApplyAfterSaleContract.Presenter presenter) {
    this.presenter = presenter;
  }

  public void stopRefreshing() {
    // Both are ended because the caller does not track which gesture was running.
    bgaRefresh.endRefreshing();
    bgaRefresh.endLoadingMore();
  }

  @Override
  protected void initData() {
    // the presenter registers itself with this view
    new ApplyAfterSalePresenter(this, context);
    // searchEdit must already be set here. A pre-filled order id is then used as the search text
    // by loadData's refresh.
    long orderId = getArguments().getLong("orderId",-1);
    if(orderId != -1){
      searchEdit.setText(orderId+"");
    }
  }

}
