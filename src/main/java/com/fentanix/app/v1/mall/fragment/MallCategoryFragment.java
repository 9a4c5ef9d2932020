/*
 * Shows a two-pane category screen: a vertical list of categories on the left and a
 * MallCategoryRightFragment on the right for the selected category. loadData creates the presenter
 * and requests the categories. showCategories fills the list and, on its first call only, adds the
 * right pane for the first category. Tapping a row changes selectedPosition, which each row reads
 * to draw its highlight, then scrolls to the row and sends its id to the right pane. loadData and
 * reloadData also ask the parent MallFragment to apply its default style.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.fentanix.app.common.base.RecyclerViewAdapter;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.base.annotation.BindLayout;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.CenterLayoutManager;
import com.fentanix.app.v1.mall.model.MallModel;
import com.fentanix.app.R;

import java.util.List;

/**
 * 商城分类
 */
public class MallCategoryFragment extends TTBaseFragment implements MallCategoryContract.View {
    @BindView(com.fentanix.app.R.id.recy_view)
    RecyclerView recyView;
    @BindView(com.fentanix.app.R.id.root_view)
    RootView rootView;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(com.fentanix.app.R.id.fragment_container)
    FrameLayout fragmentContainer;
    private RecyclerViewAdapter adapter;

    private MallCategoryPresenter presenter;

    private List<MallModel> categories;
    private MallCategoryRightFragment rightFragment;

    /**
     * Index of the highlighted row. It starts at 0 to match the right pane, which is first opened
     * with the category at index 0.
     */
    private int selectedPosition = 0;

    private MallFragment parentFragment;

    @Override
    protected int getLayoutId() {
        return com.fentanix.app.R.layout.fragment_mall_category;
    }

    @Override
    protected void initViews(android.view.View view) {
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // Moves the content down by the status bar height plus 35dp. The cast requires the
        // container to sit in a RelativeLayout.
        containerParams.setMargins(0, BarUtils.getStatusBarHeight() + ScreenUtil.dpToPx(35), 0, 0);

        // Holds null when there is no parent fragment, so later calls check it; the cast requires
        // any parent to be a MallFragment.
        parentFragment = (MallFragment) getParentFragment();

        // The next line turns off change animations, so rows do not cross-fade each time
        // notifyDataSetChanged redraws the highlight.
        CenterLayoutManager layoutManager = new CenterLayoutManager(context, RecyclerView.VERTICAL, false);
        ((SimpleItemAnimator) recyView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyView.setLayoutManager(layoutManager);

        // ViewHolder is a non-static inner class, so each instance needs this fragment as its
        // enclosing object; the adapter gets both.
        adapter = new RecyclerViewAdapter(context, this, ViewHolder.class);
        recyView.setAdapter(adapter);

        rootView.refreshButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                presenter.loadCategories();
            }
        });
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        if (null != parentFragment) {
            parentFragment.applyDefaultStyle();
        }
    }

    @Override
    public void showCategories(List<MallModel> categories) {
        this.categories = categories;

        container.setVisibility(android.view.View.VISIBLE);
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        adapter.getData().clear();
        adapter.getData().addAll(categories);
        adapter.notifyDataSetChanged();

        // The right pane is created once. Later calls refresh the left list but keep the pane, its
        // category and selectedPosition as they are.
        if (rightFragment == null) {
            rightFragment = new MallCategoryRightFragment();
            Bundle bundle = new Bundle();
            // The pane reads the first category's id as a string under "id"; an id of 12 is passed
            // as "12".
            bundle.putString("id", String.valueOf(categories.get(0).id));
            rightFragment.setArguments(bundle);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The child fragment manager ties the pane to this fragment's lifecycle rather than
            // the activity's.
            transaction.replace(com.fentanix.app.R.id.fragment_container, rightFragment);
            transaction.commit();
        }
    }

    @Override
    public void showEmpty() {
        container.setVisibility(android.view.View.GONE);
        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (null != parentFragment) {
            parentFragment.applyDefaultStyle();
        }
        // Builds a new presenter on each loadData call; the retry button uses whichever presenter
        // was built last.
        presenter = new MallCategoryPresenter(MallCategoryFragment.this, context);
        presenter.loadCategories();
    }

    @Override
    public void showError() {
        // Hides the whole two-pane container so only the error view with its retry button stays
        // visible.
        super.showError();
        container.setVisibility(android.view.View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @BindLayout(com.fentanix.app.R.layout.item_mall_category_left)
    public class ViewHolder extends RecyclerViewAdapter.ViewHolder<MallModel> {
        @BindView(com.fentanix.app.R.id.name)
        TTTextView name;
        @BindView(com.fentanix.app.R.id.tag)
        android.view.View tag;
        @BindView(com.fentanix.app.R.id.ll)
        LinearLayout ll;

        public ViewHolder(android.view.View itemView) {
            super(itemView);
        }

        @Override
        public void updateItemAtPosition(Context context, MallModel model, int position) {
            name.setText(model.title);

            // The selected row gets a white background, a visible tag and red text. Other rows get
            // the separator colour, grey text and an INVISIBLE tag, which keeps its space, so
            // names do not shift when the selection moves.
            if (selectedPosition == position) {
                ll.setBackgroundColor(getResources().getColor(com.fentanix.app.R.color.white));
                tag.setVisibility(android.view.View.VISIBLE);
                name.setTextColor(getResources().getColor(com.fentanix.app.R.color.color_red));
            } else {
                ll.setBackgroundColor(getResources().getColor(com.fentanix.app.R.color.separator_color));
                tag.setVisibility(android.view.View.INVISIBLE);
                name.setTextColor(getResources().getColor(com.fentanix.app.R.color.color_666666));
            }

            // The listener is set again on each bind, so it always holds this row's latest
            // position and model.
            itemView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    // Tapping the row that is already selected does nothing, so the right pane is
                    // not reloaded.
                    if (selectedPosition == position) {
                        return;
                    }
                    selectedPosition = position;
                    recyView.smoothScrollToPosition(selectedPosition);
                    rightFragment.selectCategory(model.id);
                    // A full refresh redraws both the old and the new selected row, since either
                    // one may be anywhere in the list.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }
}
