/*
 * Shows the discover feed in a pull-to-refresh list driven by a DiscoverV1Presenter. initViews
 * applies the stored theme, sets up the list and registers the refresh callbacks. loadData then
 * creates the presenter, which hands itself back through setPresenter, and asks for the first
 * page. The presenter's replies arrive in showDiscover, appendDiscoverList or showError. These
 * share the model and hasMore fields, and each one ends any running refresh or load-more
 * animation. Scroll-to-top events arrive over the default EventBus between initViews and
 * onDestroy.
 */
package com.fentanix.app.v1.discover.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.RecyclerViewHolderFactory;
import com.fentanix.app.common.utils.FilePathUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.discover.adapter.DiscoverAdapter;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;
import com.fentanix.app.v1.home.model.ThemeResourseModel;
import com.fentanix.app.v1.home.model.ThemeVersionModel;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DiscoverV1Fragment extends TTBaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate ,DiscoverV1Constract.View {

    @BindView(R.id.rootView)
    RootView rootView;
	@BindView(R.id.recy_view)
	RecyclerView recyView;
	@BindView(R.id.bga_refresh)
	BGARefreshLayout bgaRefresh;

    @BindView(R.id.img_logo)
    ImageView imgLogo;

    @BindView(R.id.rl)
    RelativeLayout rl;


	/**
	 * Set only through setPresenter, and null until loadData runs.
	 */
	private DiscoverV1Constract.Presenter presenter;

    /**
     * The feed last shown, and appendDiscoverList adds later pages to its acts list in place.
     */
    private DiscoverModel model;
    private DiscoverAdapter adapter;
	/**
	 * Whether the last reply was a full page, and load-more requests are sent only while it is
	 * true.
	 */
	private boolean hasMore;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover_v1;
    }

    @Override
    protected void initViews(View view) {
        // Registered here and unregistered in onDestroy, so onEvent receives events in between.
        EventBus.getDefault().register(this);

        String imagePath = FilePathUtil.getThemeDir();
        if (imagePath != null) {

            File file = new File(imagePath);
            ThemeVersionModel model = TTApplication.getThemeVersion(context);
            ThemeResourseModel resourseModel = TTApplication.getThemeResourse(context);
            // The themed logo and bar colour apply only when all of these hold: a theme with a
            // non-zero id and its resources are stored, and the theme directory exists.
            if (model != null && model.themeId != 0 && resourseModel != null && file.exists()) {

                final  String  logoPath = imagePath + File.separator + "nav_gfLogo@2x.png";

                // The logo file is decoded off the main thread and the bitmap is posted back to
                // the UI thread. Nothing is posted if the fragment has no activity by then.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        final Bitmap bitmap = BitmapFactory.decodeFile(logoPath);
                        FragmentActivity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgLogo.setImageBitmap(bitmap);
                            }
                        });
                    }
                }).start();

                // navBar_bgr must be a colour string that Color.parseColor accepts, such as
                // "#RRGGBB", or it throws IllegalArgumentException.
                rl.setBackgroundColor(Color.parseColor(resourseModel.colors.navBar_bgr));
            }
        }

        adapter = new DiscoverAdapter();
		recyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		recyView.setAdapter(adapter);
		bgaRefresh.setDelegate(this);
		bgaRefresh.setRefreshViewHolder(RecyclerViewHolderFactory.createRefreshViewHolder(context, true));
        // The error view's refresh button reloads the first page, the same as a pull-down.
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.refresh();
            }
        });
    }

    @Override
    protected void loadData() {
        super.loadData();
        // The presenter's constructor calls setPresenter, so presenter is set before the next line
        // uses it.
        new DiscoverV1Presenter(this);
        presenter.refresh();
    }


    @Override
    public void setPresenter(DiscoverV1Constract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showDiscover(DiscoverModel model, boolean hasMore) {
        this.model = model;
        // A null model means there is nothing to show, so the list is hidden in favour of the
        // empty message.
        if (model == null){
            this.hasMore = hasMore;
            bgaRefresh.setVisibility(View.GONE);
            rootView.setEmptyViewVisible(true, "还没有任何内容，敬请期待");
        }else {
            this.hasMore = hasMore;
            bgaRefresh.setVisibility(View.VISIBLE);
            rootView.setEmptyViewVisible(false,"");
            rootView.setErrorViewVisible(false);
            adapter.setModel(model);
        }
        stopRefreshing();
    }

    @Override
    public void appendDiscoverList(List<DiscoverListModel> data, boolean hasMore) {
		this.hasMore = hasMore;
		// A null or empty page changes only hasMore and stops the animations. Otherwise the rows
		// are added to the model from the earlier showDiscover.
		if (data != null && data.size() > 0) {
		    model.acts.addAll(data);
		    adapter.setModel(model);
		}
        stopRefreshing();
    }

    @Override
    public void showError() {
		stopRefreshing();
		bgaRefresh.setVisibility(View.GONE);
		rootView.setErrorViewVisible(true);
	}

    /**
     * Both are ended because any reply can follow either a pull-down refresh or a load-more.
     */
    private void stopRefreshing() {
        bgaRefresh.endRefreshing();
        bgaRefresh.endLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.refresh();
	}

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning true puts the layout into its load-more state. Returning false leaves it idle
        // when no request goes out, for example after a short page.
        if (!refreshLayout.isLoadingMore() && hasMore){
            presenter.loadMore();
            return true;
        }
        return false;
    }

    /**
     * 收到回到顶部事件且当前可见时，列表滚动到顶部
     * @param event 事件
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case TO_SCROLL_TOP:
                // getUserVisibleHint limits the scroll to the fragment on screen, because every
                // registered instance receives the same event.
                if (adapter != null && adapter.getItemCount() != 0 && getUserVisibleHint()) {
                    recyView.scrollToPosition(0);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
