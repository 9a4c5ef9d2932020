/*
 * Looks up the four views of a search-result row in a source view and stores them on the row
 * holder's fields. unbind later sets those fields back to null. The constructor must run before
 * the holder touches any field, and unbind may run only once for each binding.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class ArticleSearchResultActivity$SearchResultItemViewHolder_ViewBinding implements Unbinder {
    private ArticleSearchResultActivity.SearchResultItemViewHolder target;

    @UiThread
    public ArticleSearchResultActivity$SearchResultItemViewHolder_ViewBinding(ArticleSearchResultActivity.SearchResultItemViewHolder target, View source) {
        this.target = target;
        // Each lookup throws at once if the id is missing from source or the view there has
        // another class, so the row layout must contain all four ids.
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleSearchResultActivity.SearchResultItemViewHolder target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cover = null;
        target.title = null;
        target.subTitle = null;
        target.container = null;
    }
}
