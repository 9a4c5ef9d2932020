/*
 * Shows a pull-to-refresh list of commentary articles of one type as a child page of an
 * AuctionPageFragment. newInstance stores the type in the arguments. loadData reads the type back,
 * creates the presenter and requests the first page. Refreshes, load-more pulls and the error
 * view's refresh button all call loadCommentary, with true meaning append. The presenter answers
 * through showCommentaries, appendCommentaries, showErrorView and the loading callbacks, which
 * also end the refresh animations. A floating button and a TO_SCROLL_TOP event both scroll the
 * list back to the top.
 */
package com.fentanix.app.v1.auction.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.blankj.utilcode.util.BarUtils;
import com.fentanix.app.R;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.auction.fragment.AuctionPageFragment;
import com.fentanix.app.v1.common.model.ShareModel;
import com.fentanix.app.v1.lottery.activity.CommentaryConstract;
import com.fentanix.app.v1.lottery.activity.CommentaryPresenter;
import com.fentanix.app.v1.lottery.activity.KnowledgeDetailActivity;
import com.fentanix.app.v1.lottery.model.CommentaryModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommentaryAuctionFragment extends TTBaseFragment implements CommentaryConstract.View {

  @BindView(R.id.recyView) RecyclerView recyView;
  @BindView(R.id.bgaRefresh) BGARefreshLayout bgaRefresh;
  @BindView(R.id.rootView) RootView rootView;
  @BindView(R.id.float_up_img) ImageView floatUpImg;

  /**
   * Commentary type taken from the arguments. Missing arguments or a value of -1 stop loadData
   * before any request is made.
   */
  private int type;
  /**
   * Set true by any non-empty result and false by an empty one. Load-more pulls are declined while
   * it is false, so paging stops at the first empty page.
   */
  private boolean hasMore;

  private CommentaryConstract.Presenter presenter;
  private RecyclerViewAdapter<CommentaryModel, CommentaryAuctionFragment> adapter;
  private AuctionPageFragment parentPage;

  /**
   * The type travels in the arguments under "extra_type", so it is still there when the system
   * re-creates the fragment.
   */
  public static CommentaryAuctionFragment newInstance(int type) {
    CommentaryAuctionFragment f = new CommentaryAuctionFragment();

    Bundle bundle = new Bundle();
    bundle.putInt("extra_type", type);
    f.setArguments(bundle);

    return f;
  }

  /**
   * Scrolls only when the list has rows and both this fragment and its parent report themselves
   * visible to the user. A TO_SCROLL_TOP event reaches every registered instance, but only a page
   * that is showing moves.
   */
  private void scrollToTop() {
    if (adapter != null
        && adapter.getItemCount() != 0
        && this.getUserVisibleHint()
        && this.getParentFragment() != null
        && this.getParentFragment().getUserVisibleHint()) {
      recyView.smoothScrollToPosition(0);
    }
  }

  /**
   * Both animations are ended because the same presenter callbacks answer both refresh and
   * load-more requests.
   */
  private void stopRefreshing() {
    bgaRefresh.endRefreshing();
    bgaRefresh.endLoadingMore();
  }

  @Override protected int getLayoutId() {
    return R.layout.bga_refresh_recyclerview_layout_no_navibar;
  }

  @Override protected void onViewInflated(View view) {
    super.onViewInflated(view);

    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bgaRefresh.getLayoutParams();
    // The list is pushed down by the status bar height plus 40 dp converted to pixels.
    layoutParams.setMargins(0, BarUtils.getStatusBarHeight() + ScreenUtil.dpToPx(40.0f), 0, 0);

    // parentPage is null when there is no parent fragment; both calls to resetBarStyle check for
    // that.
    parentPage = (AuctionPageFragment) this.getParentFragment();

    EventBus.getDefault().register(this);
    adapter = new RecyclerViewAdapter<>(context, this, ViewHolder.class);
    recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    recyView.setAdapter(adapter);
    rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        presenter.loadCommentary(false, type);
      }
    });
    bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
    bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
      // Returning true lets the layout show its loading-more state. It returns false, declining
      // the pull, when a load is already running or hasMore is false.
      @Override public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if (!refreshLayout.isLoadingMore() && hasMore) {
          presenter.loadCommentary(true, type);
          return true;
        }
        return false;
      }

      @Override public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.loadCommentary(false, type);
      }
    });
    recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Running sum of vertical scroll since the listener was added. The float-up button shows
      // while the sum is above Constants.screenWidth and hides again once scrolling back brings it
      // down.
      int scrolledDistance = 0;

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        scrolledDistance += dy;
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

  @Override protected void initViews(View view) {

  }

  @Override protected void markInvisible() {
    super.markInvisible();
  }

  /**
   * The parent's bar style is re-applied whenever this page reloads, as loadData also does.
   */
  @Override protected void reloadData() {
    super.reloadData();
    if (parentPage != null) {
      parentPage.resetBarStyle();
    }
  }

  @BindLayout(R.layout.item_commentary_auctions)
  public class ViewHolder extends RecyclerViewAdapter.ViewHolder<CommentaryModel> {
    @BindView(R.id.cover) RoundedImageView cover;
    @BindView(R.id.title) TTTextView title;
    @BindView(R.id.line) View line;

    /**
     * The display options are built once per holder and reused each time it is bound.
     */
    private final DisplayImageOptions options = ImageLoaderOptionFactory.createCoverOptions();

    public ViewHolder(View v) {
      super(v);
    }

    @Override public void updateItemAtPosition(Context context, CommentaryModel item, int pos) {
      cover.setRatio(1.68f);
      ImageLoader.getInstance().displayImage(item.cover, cover, options);
      title.setText(item.title);
      // The click listener is replaced on every bind, so a recycled holder opens the item it
      // currently shows.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          Intent intent = new Intent(CommentaryAuctionFragment.this.context, KnowledgeDetailActivity.class);
          ShareModel shareModel = new ShareModel();
          // The detail screen gets a ShareModel, not the commentary itself. The title and sinaText
          // wrap shareTitle in fixed text, sinaText also carries the url, and the same url is the
          // page to open.
          shareModel.title = "【珍藏·夺宝·评述】-" + item.shareTitle;
          shareModel.cover = item.shareCover;
          shareModel.sinaText = "【分享自@珍藏官方】  【珍藏·夺宝·评述】" + "#" + item.shareTitle + "#" + "  " + item.url;
          shareModel.pageUrl = item.url;
          intent.putExtra("data", shareModel);
          CommentaryAuctionFragment.this.context.startActivity(intent);
        }
      });
    }
  }

  /**
   * An empty page only turns paging off and leaves the current rows in place; a non-empty page is
   * added to the end.
   */
  @Override public void appendCommentaries(List<CommentaryModel> items) {
    if (null == items || items.size() == 0) {
      hasMore = false;
    } else {
      hasMore = true;
      adapter.getData().addAll(items);
      adapter.notifyDataSetChanged();
    }
    stopRefreshing();
  }

  /**
   * Unlike appendCommentaries, a non-empty list here clears the existing rows first. An empty list
   * hides the refresh layout behind the blank view.
   */
  @Override public void showCommentaries(List<CommentaryModel> items) {
    if (null == items || items.size() == 0) {
      hasMore = false;
      bgaRefresh.setVisibility(View.GONE);
      rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
    } else {
      hasMore = true;
      bgaRefresh.setVisibility(View.VISIBLE);
      rootView.setBlankViewWithText(false, "");
      rootView.setErrorViewVisible(false);
      adapter.getData().clear();
      adapter.getData().addAll(items);
      adapter.notifyDataSetChanged();
    }
    stopRefreshing();
  }

  @Override public void hideLoading() {
    DialogUtils.dismissProgress();
  }

  /**
   * The error view replaces the list only when there are no rows yet. If rows are already shown, a
   * failure just ends the animations and keeps them.
   */
  @Override public void showErrorView() {
    stopRefreshing();
    if (null == adapter.getData() || adapter.getData().size() == 0) {
      bgaRefresh.setVisibility(View.GONE);
      rootView.setErrorViewVisible(true);
    }
  }

  @Override public void showLoading() {
    DialogUtils.showProgress(getActivity());
  }

  @Override public void showToast(String msg) {
    ToastUtil.showToastOnUiThread(context, msg);
  }

  @Override protected void loadData() {
    super.loadData();
    if (parentPage != null) {
      parentPage.resetBarStyle();
    }
    // Missing arguments or a type of -1 show a toast and return without creating a presenter or
    // loading anything.
    Bundle bundle = getArguments();
    if (null == bundle) {
      ToastUtil.showToastOnUiThread(context, "参数EXTRA_TYPE有误，请重试");
      return;
    }
    type = bundle.getInt("extra_type", -1);
    if (-1 == type) {
      ToastUtil.showToastOnUiThread(context, "参数EXTRA_TYPE有误，请重试");
      return;
    }
    // presenter must be set through setPresenter before the next line calls it.
    new CommentaryPresenter(this, context);
    presenter.loadCommentary(false, type);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Ends the EventBus subscription made in onViewInflated.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(Event event) {
    switch (event.getEventType()) {
      case TO_SCROLL_TOP:
        scrollToTop();
        break;
    }
  }

  @Override public void setPresenter(CommentaryConstract.Presenter presenter) {
    this.presenter = presenter;
  }
}
