/*
 * Shows a pull-to-refresh list of auction search results for the keyword in the launching intent,
 * acting as the view half of a view/presenter pair. initData reads the keyword, builds the
 * presenter, which hands itself back through setPresenter, and starts a search. Pulling down and
 * the error view's refresh button run search again, and reaching the last row asks for the next
 * page. Results replace or extend the adapter's items. The row opened in the detail screen is
 * remembered so that EventBus events from that screen update the same row.
 */
package com.fentanix.app.v1.auction.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.adapter.AuctionSearchAdapter;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuctionSearchResultActivity extends TTBaseActivity implements AuctionSearchResultContract.View,
        PullToRefreshBase.OnLastItemVisibleListener {

  @BindView(R.id.navigation) NavigationBar navigation;
  @BindView(R.id.listview) PullToRefreshListView listview;
  @BindView(R.id.rootView) RootView rootView;

  private AuctionSearchAdapter adapter;
  private AuctionSearchResultContract.Presenter presenter;
  /**
   * Gate for loadMore: set true on each fresh search, then set by the presenter after each page
   * from whether that page was full.
   */
  private boolean canLoadMore = true;
  private String keyword;
  /**
   * Index in the adapter's list of the row last opened; onEvent writes detail-screen updates to
   * whatever item sits at this index when the event arrives.
   */
  private int selectedIndex;

  /**
   * Paging is re-enabled before each new search, so a list whose paging had stopped can page again
   * after a refresh.
   */
  private void refreshResults() {
    canLoadMore = true;
    presenter.search(keyword);
  }

  private void stopRefreshing() {
    listview.onRefreshComplete();
  }

  /**
   * Null or empty results hide the list and show the blank view. Otherwise the adapter's items are
   * cleared and refilled, so a refresh drops every page loaded before it.
   */
  @Override public void showResults(List<AuctionItemModel> results) {
    if (null == results || results.isEmpty()) {
      rootView.setBlankViewWithText(true, "没有任何内容");
      listview.setVisibility(View.GONE);
    } else {
      rootView.setBlankViewWithText(false, "");
      rootView.setErrorViewVisible(false);
      listview.setVisibility(View.VISIBLE);
      adapter.getItems().clear();
      adapter.getItems().addAll(results);
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * The presenter calls this from every callback of both search and loadMore, so it also ends the
   * pull-to-refresh animation that a pull started.
   */
  @Override public void hideLoading() {
    DialogUtils.dismissProgress();
    stopRefreshing();
  }

  /**
   * Used when a request fails; the error view's refresh button then runs a fresh search.
   */
  @Override public void showEmptyState() {
    listview.setVisibility(View.GONE);
    rootView.setErrorViewVisible(true);
  }

  @Override public void showLoadingDialog() {
    DialogUtils.showProgress(this);
  }

  @Override public void showToast(String msg) {
    ToastUtil.showToastOnUiThread(context, msg);
  }

  @Override protected int getLayoutId() {
    return R.layout.pulltorefresh_layout;
  }

  @Override protected void initData() {
    // The keyword comes in the "data" extra and is passed unchanged to every search and loadMore.
    keyword = getIntent().getStringExtra("data");
    // The presenter's constructor calls setPresenter on this activity, so the new instance is
    // reachable through the presenter field without being stored here.
    new AuctionSearchResultPresenter(this, context);
    refreshResults();
  }

  @Override protected void initViews() {
    navigation.setTitle("搜索结果");
    EventBus.getDefault().register(this);
    adapter = new AuctionSearchAdapter(Glide.with(this), context);
    listview.setAdapter(adapter);
    listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      @Override public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshResults();
      }
    });
    listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AuctionItemModel item = (AuctionItemModel) parent.getItemAtPosition(position);
        // The index is looked up by equality in the adapter's own list and kept so that events
        // coming back from the detail screen reach this item.
        selectedIndex = adapter.getItems().indexOf(item);
        Intent intent = new Intent(context, AuctionDetailActivity.class);
        // The detail screen gets the product id and this class's simple name as the screen it was
        // opened from.
        intent.putExtra("data", item.productId);
        intent.putExtra("from", AuctionSearchResultActivity.class.getSimpleName());
        startActivity(intent);
      }
    });
    listview.setOnLastItemVisibleListener(this);
    rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        refreshResults();
      }
    });
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // The adapter's timers are stopped together with the EventBus registration when the activity
    // is destroyed.
    adapter.cancelTimers();
    EventBus.getDefault().unregister(this);
  }

  /**
   * SEARCH_LOTTERY_FINISHED marks the remembered row finished and copies initState and closingCost
   * from the event's detail model. SEARCH_UPDATE_PRICE sets the row's lastPrice from the event's
   * Integer. Both cases then redraw the whole list.
   */
  @Subscribe public void onEvent(Event event) {
    switch (event.getEventType()) {
      case SEARCH_LOTTERY_FINISHED:
        LotteryDetailModel model = (LotteryDetailModel) event.getData();
        AuctionItemModel item = adapter.getItems().get(selectedIndex);
        if (model != null && item != null) {
          item.isFinished = true;
          item.initState = model.initState;
          item.closingCost = model.closingCost;
          adapter.notifyDataSetChanged();
        }
        break;
      case SEARCH_UPDATE_PRICE:
        item = adapter.getItems().get(selectedIndex);
        item.lastPrice = (Integer) event.getData();
        adapter.notifyDataSetChanged();
        break;
    }
  }

  /**
   * The next page is requested only while the presenter's last answer allowed more.
   */
  @Override public void onLastItemVisible() {
    if (canLoadMore) presenter.loadMore(keyword);
  }

  /**
   * An empty page arrives with append false and leaves the list unchanged.
   */
  @Override public void appendResults(List<AuctionItemModel> items, boolean append) {
    if (append) {
      adapter.getItems().addAll(items);
      adapter.notifyDataSetChanged();
    }
  }

  @Override public void setCanLoadMore(boolean canLoadMore) {
    this.canLoadMore = canLoadMore;
  }

  @Override public void setPresenter(AuctionSearchResultContract.Presenter presenter) {
    this.presenter = presenter;
  }
}
