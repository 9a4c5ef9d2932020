/*
 * Binds and unbinds the four row views of a search result item. The constructor looks each one up
 * in the row's root view by id and stores it into the holder's fields, and unbind() clears them
 * again. Each lookup fails with an exception naming the field if the view is missing or has
 * another type. unbind() may run only once per binding.
 */
package com.fentanix.app.v1.searchresult;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.fentanix.app.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class SearchResultActivity$SearchResultItemViewHolder_ViewBinding implements Unbinder {
  private SearchResultActivity.SearchResultItemViewHolder target;

  @UiThread
  public SearchResultActivity$SearchResultItemViewHolder_ViewBinding(SearchResultActivity.SearchResultItemViewHolder target,
      View source) {
    // The holder is kept so unbind() can null the same fields later. Once unbind() clears it, a
    // second unbind() call throws.
    this.target = target;

    target.cover = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.cover, "field 'cover'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.sub_title, "field 'subTitle'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, com.fentanix.app.R.id.container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields turns any later unbind() call into the "already
    // cleared" exception rather than a silent no-op.
    SearchResultActivity.SearchResultItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.subTitle = null;
    target.container = null;
  }
}
