/*
 * Connects a HomeArtAdapter.ViewHolder to its inflated row. The constructor finds seven views by
 * id in source and stores each into the matching holder field, and unbind sets those fields back
 * to null. Each binding serves one holder: once unbind has run, the object keeps no target and
 * cannot be unbound again.
 */
package com.fentanix.app.v1.home.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class HomeArtAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeArtAdapter.ViewHolder target;

  @UiThread
  public HomeArtAdapter$ViewHolder_ViewBinding(HomeArtAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field if the id is absent from
    // source or the view found is not of the requested class.
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subTitle'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    target.favour = Utils.findRequiredViewAsType(source, R.id.favour, "field 'favour'", TextView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeArtAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.title = null;
    target.subTitle = null;
    target.name = null;
    target.comment = null;
    target.favour = null;
    target.preview = null;
  }
}
