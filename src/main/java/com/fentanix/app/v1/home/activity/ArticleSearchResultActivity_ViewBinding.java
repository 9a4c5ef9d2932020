/*
 * Finds the activity's list, refresh layout, root view and navigation bar in the source view and
 * stores them on the activity's fields. unbind sets them back to null. The fields can be used only
 * after this constructor has run and before unbind.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;

public class ArticleSearchResultActivity_ViewBinding implements Unbinder {
    private ArticleSearchResultActivity target;

    @UiThread
    public ArticleSearchResultActivity_ViewBinding(ArticleSearchResultActivity target, View source) {
        this.target = target;
        // A missing id, or a view of another class, makes the lookup throw with the field's name
        // in the message.
        target.searchResult = Utils.findRequiredViewAsType(source, R.id.search_result, "field 'searchResult'", RecyclerView.class);
        target.swipRef = Utils.findRequiredViewAsType(source, R.id.swip_ref, "field 'swipRef'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleSearchResultActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchResult = null;
        target.swipRef = null;
        target.rootView = null;
        target.navigationBar = null;
    }
}
