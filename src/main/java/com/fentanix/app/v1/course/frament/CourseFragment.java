/*
 * Shows a pull-to-refresh course list with a banner header on top. initData creates a
 * CoursePresenter, which registers itself through setPresenter, then asks it to load. The
 * presenter calls back into showLoading, hideLoading, hideRefresh and either showCourses or
 * showError. Pull-to-refresh and a tap on the no-network placeholder both reload. A scroll
 * listener keeps the total vertical scroll in scrollDistance, which drives the back-to-top button
 * and is passed to the home tab's bar styling. The fragment stays registered on EventBus from
 * initViews until onDestroy so it can receive scroll-to-top events.
 */
package com.fentanix.app.v1.course.frament;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.course.activity.CourseWebActivity;
import com.fentanix.app.v1.course.adapter.CourseItemAdapter;
import com.fentanix.app.v1.course.model.CourseFragmentModel;
import com.fentanix.app.v1.course.model.CourseV1Model;
import com.fentanix.app.v1.home.fragment.HomePageFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程Fragment
 */
public class CourseFragment extends TTBaseFragment implements CourseContract.View {

  /**
   * Assigned only when initData builds a CoursePresenter; until then the refresh and retry
   * listeners below would find it null.
   */
  private CourseContract.Presenter presenter;

  @BindView(R.id.root_view)
  RootView rootView;
  @BindView(R.id.recy_view)
  RecyclerView recyView;
  @BindView(R.id.bga_refresh)
  BGARefreshLayout bgaRefresh;
  @BindView(R.id.float_up_img)
  ImageView floatUpImg;

  /**
   * Holds the course rows, with the banner added as its only header view.
   */
  private CourseItemAdapter adapter;
  /**
   * Inflated once here and then re-added as the header on each successful showCourses.
   */
  private View bannerView;
  //传递事件和滑隐Bar的父类
  private HomePageFragment homeFragment;
  //recyView滑动距离
  private int scrollDistance = 0;

  @Override
  protected int getLayoutId() {
    return R.layout.bga_refresh_recyclerview_layout_no_navibar;
  }

  @Override
  protected void initViews(android.view.View view) {
    // Null unless the home tab holds this list (the course container holds it too); the later null
    // checks allow for that.
    homeFragment = getParentFragment() instanceof HomePageFragment ? (HomePageFragment) getParentFragment() : null;
    EventBus.getDefault().register(this);
    ImageLoaderOptionFactory.createDefaultOptions();
    //Banner
    bannerView = View.inflate(context, R.layout.banner_layout, null);
    //RecyclerView
    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
    //关闭item变化动画
    ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
    recyView.setLayoutManager(layoutManager);
    // Passing the fragment to Glide ties the adapter's image loads to this fragment's lifecycle.
    adapter = new CourseItemAdapter(Glide.with(this), R.layout.adapter_course);
    recyView.setAdapter(adapter);

    //BGARefreshLayout的相关
    bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, false));
    bgaRefresh.setDelegate(new BGARefreshLayout.BGARefreshLayoutDelegate() {
      @Override
      public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh reloads the whole list; the presenter ends the refresh state through
        // hideRefresh on both success and failure.
        presenter.loadCourses();
      }

      @Override
      public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns off load-more, so the list is always a single page.
        return false;
      }
    });

    //条目点击监听
    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull android.view.View view,
                              int position) {
        // The row's id is the only data passed on, as the "id" extra that CourseWebActivity reads.
        CourseV1Model model = (CourseV1Model)adapter.getItem(position);
        Intent intent = new Intent(context, CourseWebActivity.class);
        intent.putExtra("id", model.id);
        startActivity(intent);
      }
    });

    //无网络占位图被点击
    rootView.clickToView.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        // Retry from the placeholder uses the same full reload as pull-to-refresh.
        presenter.loadCourses();
      }
    });

    recyView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyView, int dx, int dy) {
        super.onScrolled(recyView, dx, dy);
        // dy is positive when scrolling down, so the sum tracks the offset from the top; for
        // example, scrolling down 1500 and back up 400 gives 1100.
        scrollDistance += dy;
        // The comparison is strict. With a screen width of 1080, a distance of 1100 shows the
        // button, while exactly 1080 keeps it hidden.
        if (scrollDistance > Constants.screenWidth)
          floatUpImg.setVisibility(View.VISIBLE);
        else
          floatUpImg.setVisibility(View.GONE);
        // 首页Bar的变化
        if (null != homeFragment)
          homeFragment.updateBarStyle(scrollDistance);
      }
    });

    floatUpImg.setOnClickListener(new android.view.View.OnClickListener() {
      @Override
      public void onClick(android.view.View v) {
        scrollToTop();
      }
    });
  }

  /**
   * 滑动到顶部
   */
  private void scrollToTop(){
    // Skips the call when the list is empty, since position 0 would not exist.
    if (null != adapter && adapter.getItemCount() != 0)
      recyView.smoothScrollToPosition(0);
  }

  @Override
  public void showCourses(CourseFragmentModel model) {
    // The presenter calls this only on status 200, so a null model means the reply parsed to
    // nothing; the list is then replaced by the empty placeholder.
    if (null == model) {
      bgaRefresh.setVisibility(View.GONE);
      rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
    } else {
      bgaRefresh.setVisibility(View.VISIBLE);
      rootView.setBlankViewWithText(false, "");
      rootView.setErrorViewVisible(false);

      // Clearing the headers and data first makes each load replace the list rather than append to
      // it, so the banner appears only once.
      adapter.removeAllHeaderView();
      adapter.getData().clear();

      //绑定Banner
      new CommonBannerFactory().bindBanner(context,
              bannerView, model.banners);
      adapter.addHeaderView(bannerView);

      adapter.getData().addAll(model.courses);

      // A full refresh is needed because both the header and every row have changed.
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  protected void reloadData() {
    // When the base class reloads this page, the home bar is restyled to match this list's own
    // scroll distance.
    super.reloadData();
    if (null != homeFragment)
      homeFragment.updateBarStyle(scrollDistance);
  }

  @Override
  public void hideLoading() {
    //关闭加载动画
    DialogUtils.dismissProgress();
  }

  @Override
  public void showError() {
    // 有缓存数据，即使加载错误，也只显示缓存
    if(null == adapter.getData() || adapter.getData().size() == 0){
      bgaRefresh.setVisibility(View.GONE);
      rootView.setErrorViewVisible(true);
    }
  }

  @Override
  public void showLoading() {
    DialogUtils.showProgress(getActivity());
  }


  @Override
  protected void loadData() {
    // Same bar update as in reloadData, so the home bar matches this list whenever the base class
    // loads it.
    super.loadData();
    if (null != homeFragment)
      homeFragment.updateBarStyle(scrollDistance);

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Paired with the register call in initViews.
    EventBus.getDefault().unregister(this);
  }

  @Subscribe
  public void onEvent(Event event) {
    switch (event.getEventType()) {
      case TO_SCROLL_TOP: {
        // TO_SCROLL_TOP is delivered to every registered subscriber, so only the list visible
        // inside a visible parent scrolls.
        if (null != adapter && adapter.getItemCount() != 0 &&
                getUserVisibleHint() && null != getParentFragment() &&
              getParentFragment().getUserVisibleHint())
          scrollToTop();
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void setPresenter(CourseContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void hideRefresh() {
    bgaRefresh.endRefreshing();
    bgaRefresh.endLoadingMore();
  }


  @Override
  protected void initData() {
    super.initData();
    // The constructor calls setPresenter on this fragment, so presenter is non-null by the next
    // line.
    new CoursePresenter(this);
    presenter.loadCourses();
  }


}
