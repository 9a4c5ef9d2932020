/*
 * Butter Knife view binding for SuggestionViewHolder. The constructor finds the suggestion text
 * view in the row and assigns it to the holder. unbind clears it and throws IllegalStateException
 * when called a second time.
 */
package com.fentanix.app.v1.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class SuggestionViewHolder_ViewBinding implements Unbinder {
  private SuggestionViewHolder target;

  @UiThread
  public SuggestionViewHolder_ViewBinding(SuggestionViewHolder target, View source) {
    this.target = target;

    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuggestionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestion = null;
  }
}
