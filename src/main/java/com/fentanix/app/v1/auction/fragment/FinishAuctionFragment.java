/*
 * Shows finished auctions as a list grouped either by session or by single auction, with
 * pull-to-refresh, load more and a back-to-top button. sessionType picks the mode (1 sessions, 2
 * auctions); it is read from shared preferences in loadData, flipped by tapping the header label,
 * and saved again when a first page of that mode arrives. loadList sends requests to the
 * presenter, which answers through the show and append callbacks; these set hasSessionData or
 * hasAuctionData, which decide whether further pages are requested. When the parent is an
 * AuctionPageFragment, its bar is reset to the opaque style each time this page loads or reloads.
 */
package com.fentanix.app.v1.auction.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.auction.activity.SessionOfAuctionActivity;
import com.fentanix.app.v1.auction.adapter.FinishAuctionMultipleAdapter;
import com.fentanix.app.v1.auction.model.AuctionItemModel;
import com.fentanix.app.v1.auction.model.FinishMultipleModel;
import com.fentanix.app.v1.auction.model.SessionItemModel;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 拍卖历史最终页面
 */

public class FinishAuctionFragment extends TTBaseFragment implements FinishAuctionsContract.View {
  @BindView(R.id.recy_view)
  RecyclerView recyView;
  @BindView(R.id.bga_refresh)
  BGARefreshLayout bgaRefresh;
  @BindView(R.id.root_view)
  RootView rootView;
  @BindView(R.id.float_up_img)
  ImageView floatUpImg;

  private View headerView;
  private TextView sessionTypeText;
  /**
   * 1 for sessions, 2 for auctions; any other value loads sessions on refresh and stops load more.
   */
  private int sessionType;
  /**
   * Whether another page of sessions may be fetched, as last reported by the presenter; false
   * until a session page arrives.
   */
  private boolean hasSessionData;
  private boolean hasAuctionData;
  private FinishAuctionMultipleAdapter adapter;
  private FinishAuctionsContract.Presenter presenter;
  private AuctionPageFragment pageFragment;

  @Override
  protected int getLayoutId() {
    return R.layout.bga_refresh_recyclerview_layout_no_navibar;
  }

  @Override
  protected void initViews(View rootView) {
    // The bar to reset is the auction tab's; in the older AuctionContainerFragment (or none) there is none, and
    // later uses check for it.
    pageFragment = getParentFragment() instanceof AuctionPageFragment ? (AuctionPageFragment) getParentFragment() : null;
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgaRefresh.getLayoutParams();
    // The top margin is the status bar height plus 35dp, so the list starts below that space.
    layoutParams.setMargins(0, BarUtils.getStatusBarHeight() + ScreenUtil.dpToPx(35.0F), 0, 0);
    EventBus.getDefault().register(this);
    // Vertical list; the change cross-fade is also turned off so notifyDataSetChanged does not
    // make rows flicker.
    recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
    // Starts with no data; rows arrive through updateList and the append callbacks.
    adapter = new FinishAuctionMultipleAdapter(Glide.with(this), null);
    recyView.setAdapter(adapter);

    // Inflated once and re-added by updateList on every fresh list.
    headerView = View.inflate(context, R.layout.header_finish_auction_fragment_type, null);
    sessionTypeText = headerView.findViewById(R.id.text_auction_session);
    sessionTypeText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Flips between the two modes, clears the rows at once and asks for the first page of the
        // new mode; the label and stored mode change only when that page arrives.
        if (sessionType == 1) {
          sessionType = 2;
        } else if (sessionType == 2) {
          sessionType = 1;
        }
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        loadList(false);
      }
    });
    bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
    bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
      @Override
      public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        loadList(false);
      }

      @Override
      public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The result tells the refresh layout whether a next page is being loaded.
        return loadList(true);
      }
    });

    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Rows wrap either an AuctionItemModel or a SessionItemModel in t; null rows and other
        // contents are ignored.
        FinishMultipleModel finishMultipleModel = (FinishMultipleModel) adapter.getItem(position);
        if (finishMultipleModel == null) {
          return;
        }
        Object object = finishMultipleModel.t;
        if (object instanceof AuctionItemModel) {
          AuctionItemModel model = (AuctionItemModel) object;
          Intent intent = new Intent(context, AuctionDetailActivity.class);
          intent.putExtra("data", model.productId);
          // Tells the detail screen it was opened from this list.
          intent.putExtra("from", FinishAuctionFragment.class.getSimpleName());
          startActivity(intent);
        } else if (object instanceof SessionItemModel) {
          SessionItemModel model = (SessionItemModel) object;
          SessionOfAuctionActivity.start(context, model.id);
        }
      }
    });
    this.rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadList(false);
      }
    });
    recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Running sum of vertical scroll; it is not reset when the list is replaced.
      int scrolledDistance = 0;

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDistance += dy;
        // For example, with screenWidth 1080 the button appears once the list is scrolled 1081 px
        // down and hides again after scrolling back to 1080 or less.
        if (scrolledDistance > Constants.screenWidth) {
          floatUpImg.setVisibility(View.VISIBLE);
        } else {
          floatUpImg.setVisibility(View.GONE);
        }
      }
    });
    floatUpImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        scrollToTop();
      }
    });
  }

  @Override
  protected void reloadData() {
    super.reloadData();
    // Each return to this page sets the parent bar to its opaque style.
    if (pageFragment != null) {
      pageFragment.resetBarStyle();
    }
    // Only a list of 15 items or fewer is fetched again on return; a longer list is kept as it is.
    if (adapter != null && adapter.getData().size() <= 15) {
      loadList(false);
    }
  }

  @Override
  protected void loadData() {
    super.loadData();
    if (pageFragment != null) {
      pageFragment.resetBarStyle();
    }
    // The presenter field is filled through setPresenter; it is created here, before loadList
    // first uses it.
    new FinishAuctionsPresenter(this, context);
    sessionType = SharedUtil.getInt(context, "finish_auction_switch", "finish_auction_switch_key");
    // -1 is treated as no stored mode and falls back to sessions.
    if (sessionType == -1) {
      sessionType = 1;
    }
    loadList(false);
  }

  @Override
  protected void initData() {

  }

  @Override
  public void onDestroy() {
    // Unregisters before the base class tears down.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Subscribe
  public void onEvent(Event event) {
    switch (event.getEventType()) {
      // Sent by the parent when a tab is selected; scrollToTop decides whether this page reacts.
      case TO_SCROLL_TOP:
        scrollToTop();
        break;
      default:
        break;
    }
  }

  /**
   * Removes the header before adding it so only one copy sits above the rows, then replaces the
   * rows in place.
   */
  private void updateList(List<FinishMultipleModel> multipleList) {
    adapter.removeAllHeaderView();
    adapter.addHeaderView(headerView);
    adapter.getData().clear();
    adapter.getData().addAll(multipleList);
    adapter.notifyDataSetChanged();
  }

  /**
   * Refresh (isLoadMore false) always asks for page one of the current mode and returns false.
   * Load more asks only when the mode's has-data flag is true and returns that flag; for example,
   * sessions with hasSessionData false send nothing and return false.
   */
  private boolean loadList(boolean isLoadMore) {
    if (isLoadMore) {
      if (sessionType == 1) {
        if (hasSessionData) {
          presenter.loadSessions(isLoadMore);
        }
        return hasSessionData;
      } else if (sessionType == 2) {
        if (hasAuctionData) {
          presenter.loadAuctions(isLoadMore);
        }
        return hasAuctionData;
      }
      return false;
    } else {
      if (sessionType == 1) {
        presenter.loadSessions(isLoadMore);
      } else if (sessionType == 2) {
        presenter.loadAuctions(isLoadMore);
      } else {
        presenter.loadSessions(isLoadMore);
      }
    }
    return isLoadMore;
  }

  private void scrollToTop() {
    // The event reaches every page, so only a page with items that is visible inside a visible
    // parent scrolls.
    if (adapter != null && adapter.getItemCount() != 0 && getUserVisibleHint()
        && getParentFragment() != null && getParentFragment().getUserVisibleHint()) {
      recyView.smoothScrollToPosition(0);
    }
  }

  private void finishRefreshing() {
    // Both animations are ended because the same callback serves refresh and load more.
    bgaRefresh.endRefreshing();
    bgaRefresh.endLoadingMore();
  }

  @Override
  public void showAuctionList(List<FinishMultipleModel> list, boolean hasData) {
    // Label and icon now match auction mode, and 2 is stored so the next load opens in this mode.
    sessionTypeText.setText("时间");
    sessionTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_time_display, 0, 0, 0);
    SharedUtil.putInt(context, "finish_auction_switch", "finish_auction_switch_key", 2);
    hasAuctionData = hasData;
    bgaRefresh.setVisibility(View.VISIBLE);
    rootView.setBlankViewWithText(false, "");
    rootView.setErrorViewVisible(false);
    updateList(list);
  }

  @Override
  public void showSessionList(List<FinishMultipleModel> list, boolean hasData) {
    sessionTypeText.setText("场次");
    sessionTypeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_session_display, 0, 0, 0);
    SharedUtil.putInt(context, "finish_auction_switch", "finish_auction_switch_key", 1);
    hasSessionData = hasData;
    bgaRefresh.setVisibility(View.VISIBLE);
    rootView.setBlankViewWithText(false, "");
    rootView.setErrorViewVisible(false);
    updateList(list);
  }

  /**
   * Adds the next page after the existing rows; the header and the empty or error views are left
   * untouched.
   */
  @Override
  public void appendSessions(List<FinishMultipleModel> list, boolean hasData) {
    hasSessionData = hasData;
    adapter.getData().addAll(list);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void appendAuctions(List<FinishMultipleModel> list, boolean hasData) {
    hasAuctionData = hasData;
    adapter.getData().addAll(list);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showLoading() {
    DialogUtils.showProgress(getActivity());
  }

  @Override
  public void hideLoading() {
    // Also ends refresh and load-more animations, since requests start from either gesture.
    DialogUtils.dismissProgress();
    finishRefreshing();
  }

  @Override
  public void showError() {
    // With rows already shown, a failed request keeps them and shows nothing else.
    if (adapter != null && adapter.getData().size() > 0) {
      return;
    }
    bgaRefresh.setVisibility(View.GONE);
    rootView.setErrorViewVisible(true);
  }

  @Override
  public void showEmpty() {
    if (adapter != null && adapter.getData().size() > 0) {
      return;
    }
    bgaRefresh.setVisibility(View.GONE);
    rootView.setBlankViewWithText(true, getString(R.string.blank_text));
  }

  @Override
  public void showNetworkError() {
    if (adapter != null && adapter.getData().size() > 0) {
      return;
    }
    bgaRefresh.setVisibility(View.GONE);
    rootView.setErrorViewVisible(true);
  }

  @Override
  public void showToast(String message) {
    ToastUtil.showToast(context, message);
  }

  @Override
  public void setPresenter(FinishAuctionsContract.Presenter presenter) {
    this.presenter = presenter;
  }
}
