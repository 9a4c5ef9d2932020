/*
 * Connects MallCategoryRightFragment's annotated fields to views in its inflated layout and
 * forwards taps on the four sort controls to onViewClicked. The constructor is marked to run on
 * the UI thread with the fragment's root view, and unbind reverses it. The click views are kept in
 * their own fields because unbind still needs them to detach listeners after the target's fields
 * are cleared.
 */
package com.fentanix.app.v1.mall.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MallCategoryRightFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also marks the bindings as already cleared.
     */
    private MallCategoryRightFragment target;

    private View sortComplexView;
    private View sortSalesView;
    private View sortPriceView;
    private View sortNewView;

    @UiThread
    public MallCategoryRightFragment_ViewBinding(final MallCategoryRightFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view has another type; the
        // quoted text names the field for that error.
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        target.emptyLayout = Utils.findRequiredView(source, R.id.empty, "field 'emptyLayout'");
        // Sort controls are found as plain Views first so the same object can be cast into the
        // field and also receive the click listener.
        View complexView = Utils.findRequiredView(source, R.id.sort_complex, "field 'sortComplex' and method 'onViewClicked'");
        target.sortComplex = Utils.castView(complexView, R.id.sort_complex, "field 'sortComplex'", TTTextView.class);
        sortComplexView = complexView;
        // ButterKnife's debouncing wrapper passes the tapped view to onViewClicked, which switches
        // on its id to pick the sort.
        complexView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View salesView = Utils.findRequiredView(source, R.id.sort_sales, "field 'sortSales' and method 'onViewClicked'");
        target.sortSales = Utils.castView(salesView, R.id.sort_sales, "field 'sortSales'", TTTextView.class);
        sortSalesView = salesView;
        salesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The price text and arrow icon only show state; taps on the price row arrive through the
        // enclosing sort_price layout.
        target.textPrice = Utils.findRequiredViewAsType(source, R.id.text_price, "field 'textPrice'", TTTextView.class);
        target.imgPriceSort = Utils.findRequiredViewAsType(source, R.id.img_price_sort, "field 'imgPriceSort'", ImageView.class);
        View priceView = Utils.findRequiredView(source, R.id.sort_price, "field 'sortPrice' and method 'onViewClicked'");
        target.sortPrice = Utils.castView(priceView, R.id.sort_price, "field 'sortPrice'", LinearLayout.class);
        sortPriceView = priceView;
        priceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View newView = Utils.findRequiredView(source, R.id.sort_new, "field 'sortNew' and method 'onViewClicked'");
        target.sortNew = Utils.castView(newView, R.id.sort_new, "field 'sortNew'", TTTextView.class);
        sortNewView = newView;
        newView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MallCategoryRightFragment target = this.target;
        // A second unbind throws instead of doing nothing, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields drops its references to the old view hierarchy; later
        // reads of them from the fragment see null.
        target.recyView = null;
        target.smartRefresh = null;
        target.rootView = null;
        target.emptyLayout = null;
        target.sortComplex = null;
        target.sortSales = null;
        target.textPrice = null;
        target.imgPriceSort = null;
        target.sortPrice = null;
        target.sortNew = null;

        // Listeners are removed so the views no longer hold the anonymous classes that reference
        // the fragment.
        sortComplexView.setOnClickListener(null);
        sortComplexView = null;
        sortSalesView.setOnClickListener(null);
        sortSalesView = null;
        sortPriceView.setOnClickListener(null);
        sortPriceView = null;
        sortNewView.setOnClickListener(null);
        sortNewView = null;
    }
}
