/*
 * Shows a two-pane category browser. initViews wires the left list, and loadData asks a new
 * MallCategoryPresenter for the top-level categories. The presenter answers through
 * showCategories, showEmpty or showError. showCategories fills the list and selects the first row,
 * and every tap also goes through show. show records the position in selected, redraws the rows
 * and swaps in a new right-hand fragment carrying that category. The selected index is shared
 * between show and the adapter's convert, which reads it on every redraw.
 */
package com.fentanix.app.v1.mall.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.mall.fragment.MallCategoryContract;
import com.fentanix.app.v1.mall.fragment.MallCategoryPresenter;
import com.fentanix.app.v1.mall.fragment.MallTopLevelRightFragment;
import com.fentanix.app.v1.mall.model.MallModel;

import java.util.List;

/**
 * The classify screen's first page (品类), written from MallClassifyActivity and MallTopLevelRightFragment: the
 * top-level categories (loaded by MallCategoryPresenter) on the left; the chosen one's cover and child categories on
 * the right, in a MallTopLevelRightFragment.
 */
public class MallTopLevelFragment extends TTBaseFragment implements MallCategoryContract.View {
    private View container;
    private RootView rootView;
    /**
     * Position of the highlighted row. It starts at 0, and every show call sets it before the list
     * is redrawn.
     */
    private int selected;
    private final BaseQuickAdapter<MallModel, BaseViewHolder> adapter =
            new BaseQuickAdapter<MallModel, BaseViewHolder>(R.layout.item_mall_category_left) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, MallModel item) {
                    // A row is drawn as chosen when its position equals selected. For example,
                    // after show(2) only row 2 gets red text and a visible tag, and every other
                    // row is grey.
                    boolean chosen = getItemPosition(item) == selected;
                    holder.setText(R.id.name, item.title)
                            .setTextColorRes(R.id.name, chosen ? R.color.color_red : R.color.color_666666)
                            .setVisible(R.id.tag, chosen);
                }
            };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall_category;
    }

    @Override
    protected void initViews(View view) {
        container = view.findViewById(R.id.container);
        rootView = view.findViewById(R.id.root_view);
        RecyclerView list = view.findViewById(R.id.recy_type);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, row, position) -> show(position));
        // The retry button reruns the same load, which builds another presenter each time.
        rootView.refreshButton.setOnClickListener(v -> loadData());
    }

    @Override
    protected void loadData() {
        // Each call builds a new presenter bound to this view, and its results come back through
        // the show methods below.
        new MallCategoryPresenter(this, context).loadCategories();
    }

    @Override
    public void showCategories(List<MallModel> categories) {
        container.setVisibility(View.VISIBLE);
        rootView.setErrorViewVisible(false);
        adapter.setList(categories);
        // Every successful load resets the selection to the first category and rebuilds the right
        // pane.
        show(0);
    }

    @Override
    public void showEmpty() {
        container.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, "还没有任何内容，敬请期待");
    }

    @Override
    public void showError() {
        super.showError();
        container.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    /** Marks the category at the position and shows it on the right. */
    private void show(int position) {
        selected = position;
        // The whole list is refreshed so both the old and the new selected rows are redrawn.
        adapter.notifyDataSetChanged();
        MallTopLevelRightFragment right = new MallTopLevelRightFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", adapter.getItem(position));
        right.setArguments(args);
        // replace drops the previous fragment in fragment_container, so only one category's pane
        // exists at a time. The model travels to it as a Serializable under "data".
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, right).commit();
    }
}
