/*
 * Shows the mall's sort types as a vertical list, with a MallCategoryRightFragment beside it that
 * follows the selected type. loadData creates a MallSortPresenter and asks it for the types, and
 * they come back through showSortTypes. Selection changes from the adapter, from reselectCurrent
 * and from bus events are passed on to the right fragment, so that fragment must exist before any
 * of them arrive.
 */
package com.fentanix.app.v1.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.utils.Event;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.CenterLayoutManager;
import com.fentanix.app.v1.mall.adapter.MallSortTypeAdapter;
import com.fentanix.app.v1.mall.model.SortType;
import com.fentanix.app.R;

import java.util.List;

/**
 * 商城分类
 */

public class MallSortFragment extends TTBaseFragment implements MallSortContract.View {
    @BindView(com.fentanix.app.R.id.recy_type)
    RecyclerView recyView;
    @BindView(com.fentanix.app.R.id.root_view)
    RootView rootView;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(com.fentanix.app.R.id.fragment_container)
    FrameLayout fragmentContainer;

    private MallSortTypeAdapter adapter;

    private List<SortType> sortTypes;
    private MallSortPresenter presenter;
    /**
     * Created on the first showSortTypes call and reused after that.
     */
    private MallCategoryRightFragment categoryFragment;
    private MallFragment mallFragment;

    @Override
    protected int getLayoutId() {
        return com.fentanix.app.R.layout.fragment_mall_category;
    }

    /**
     * Places the list container below the status bar plus 35 dp. For example, a 72 px status bar
     * and dpToPx(35) giving 105 px make a top margin of 177 px. Change animations are turned off
     * so selection updates redraw in place. The retry button relies on loadData having created the
     * presenter.
     */
    @Override
    protected void initViews(View view) {
        ((RelativeLayout.LayoutParams) container.getLayoutParams())
                .setMargins(0, BarUtils.getStatusBarHeight() + ScreenUtil.dpToPx(35.0F), 0, 0);
        mallFragment = (MallFragment) getParentFragment();
        CenterLayoutManager layoutManager = new CenterLayoutManager(context, RecyclerView.VERTICAL, false);
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(layoutManager);
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadSortTypes();
            }
        });
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        if (mallFragment != null) {
            mallFragment.applyDefaultStyle();
        }
    }

    /**
     * Each call replaces the adapter with one holding the new list, shows the container, and hides
     * the blank and error views.
     */
    @Override
    public void showSortTypes(List<SortType> sortTypes) {
        this.sortTypes = sortTypes;
        container.setVisibility(View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);

        adapter = new MallSortTypeAdapter(context, sortTypes);
        recyView.setAdapter(adapter);

        if (categoryFragment == null) {
            categoryFragment = new MallCategoryRightFragment();
        }
        // Arguments are set only here, so the child transaction runs only for the first non-empty
        // list, with the id of the first type. commitAllowingStateLoss lets the commit go through
        // even after the state has been saved.
        if (categoryFragment.getArguments() == null && sortTypes != null && sortTypes.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", sortTypes.get(0).id);
            categoryFragment.setArguments(bundle);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(com.fentanix.app.R.id.fragment_container, categoryFragment);
            transaction.commitAllowingStateLoss();
        }

        adapter.moveDown();
        updateSelection();
    }

    /**
     * Syncs the list and the right fragment with the adapter's selected position. At -1 or 0 the
     * first item is marked; at any other position it is unmarked and the list scrolls there.
     * Position 0 selects its category with the header, position 3 passes the id of item 3 to
     * selectCategory, and -1 selects nothing.
     */
    private void updateSelection() {
        if (adapter.getSelectedPos() == -1 || adapter.getSelectedPos() == 0) {
            adapter.markFirstItem();
        } else {
            adapter.unmarkFirstItem();
            recyView.smoothScrollToPosition(adapter.getSelectedPos());
        }
        if (adapter.getSelectedPos() != -1) {
            LogUtil.logError("selectIndex——1", adapter.getSelectedPos() + "");
            if (adapter.getSelectedPos() == 0) {
                LogUtil.logError("selectIndex——2", adapter.getItems().get(0).id + "||");

                categoryFragment.selectCategoryWithHeader(adapter.getItems().get(0).id);
            } else {
                categoryFragment.selectCategory(adapter.getItems().get(adapter.getSelectedPos()).id);
            }
        }
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (mallFragment != null) {
            mallFragment.applyDefaultStyle();
        }
        presenter = new MallSortPresenter(this, context);
        presenter.loadSortTypes();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Events with code 1 carry a SortType and select its category on the right directly, leaving
     * the list selection as it is.
     */
    @Override
    protected void onEventBus(Event event) {
        super.onEventBus(event);
        if (event.getCode() == 1) {
            SortType sortType = (SortType) event.getData();
            categoryFragment.selectCategory(sortType.id);
        }
    }

    public void onSortChanged(long sortTypeId) {
        adapter.moveDown();
        updateSelection();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * At position 0 the first category is selected again with its header. At any other position
     * the adapter steps back with moveUp and the new position is synced.
     */
    public void reselectCurrent() {
        LogUtil.logError("up", "selectIndex" + adapter.getSelectedPos());
        if (adapter.getSelectedPos() == 0) {
            categoryFragment.selectCategoryWithHeader(adapter.getItems().get(adapter.getSelectedPos()).id);
        } else {
            adapter.moveUp();
            updateSelection();
        }
    }

    /**
     * Hides the list container and shows the error view, whose refresh button retries the load.
     */
    @Override
    public void showError() {
        super.showError();
        container.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

}
