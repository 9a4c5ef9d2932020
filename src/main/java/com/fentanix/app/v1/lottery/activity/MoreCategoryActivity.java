/*
 * Shows the mall categories in a grid and opens MallSecondClassifyActivity for a tapped one. It is
 * the view of a presenter that loads the categories and calls back through showCategories,
 * showErrorView and the loading methods. The refresh button in the error view asks the presenter
 * to load again.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Intent;
import android.widget.GridView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.lottery.adapter.CategoryGridAdapter;
import com.fentanix.app.v1.lottery.model.CategoryModel;
import com.fentanix.app.v1.mall.activity.MallSecondClassifyActivity;

import java.util.List;

/**
 * 全部分类: every mall category in a grid; a category opens its products.
 */
public class MoreCategoryActivity extends TTBaseActivity implements MoreCategoryConstract.View {
    /**
     * Set only through setData, never by the constructor call below.
     */
    private MoreCategoryConstract.Presenter presenter;
    private CategoryGridAdapter adapter;
    private RootView rootView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_category;
    }

    @Override
    protected void initViews() {
        ((NavigationBar) findViewById(R.id.navigation)).setTitle("全部分类");
        rootView = findViewById(R.id.root_view);
        GridView grid = findViewById(R.id.grid_view_category);
        adapter = new CategoryGridAdapter(context);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter item at the tapped position; its id goes as a string under "id" and its
            // name under "title".
            CategoryModel model = (CategoryModel) parent.getItemAtPosition(position);
            Intent intent = new Intent(context, MallSecondClassifyActivity.class);
            intent.putExtra("id", String.valueOf(model.categoryId));
            intent.putExtra("title", model.categoryName);
            startActivity(intent);
        });
        // Retries the load from the error view.
        rootView.refreshButton.setOnClickListener(v -> presenter.loadCategories());
        // The new presenter is not kept here. The next line needs its constructor to have passed
        // itself to setData, or presenter is still null.
        new MoreCategoryPresenter(this, context);
        presenter.loadCategories();
    }

    @Override
    public void setData(MoreCategoryConstract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showCategories(List<CategoryModel> models) {
        // A successful load hides the error view and replaces all items; a null list leaves the
        // grid empty.
        rootView.setErrorViewVisible(false);
        adapter.getItems().clear();
        if (models != null) {
            adapter.getItems().addAll(models);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(context, message);
    }

    @Override
    public void showLoadingView() {
        DialogUtils.showProgress(this);
    }

    @Override
    public void hideLoadingView() {
        DialogUtils.dismissProgress();
    }

    @Override
    public void showErrorView() {
        rootView.setErrorViewVisible(true);
    }
}
