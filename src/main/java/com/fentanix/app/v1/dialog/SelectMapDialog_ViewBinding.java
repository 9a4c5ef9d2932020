/*
 * Connects a SelectMapDialog to its inflated layout. The default_map, gaode_map, baidu_map and
 * cancel views are each stored as TTTextView fields on the dialog and given a debouncing listener
 * that calls the dialog's onClick with the clicked view. onClick tells the rows apart by view id.
 * unbind clears all four fields and all four listeners, and a second unbind throws.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class SelectMapDialog_ViewBinding implements Unbinder {
  private SelectMapDialog target;

  private View defaultMapView;

  private View gaodeMapView;

  private View baiduMapView;

  private View cancelView;

  @UiThread
  public SelectMapDialog_ViewBinding(final SelectMapDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup both fills the field and registers the click. A missing view throws
    // with this description in the message.
    view = Utils.findRequiredView(source, R.id.default_map, "field 'defaultMap' and method 'onClick'");
    target.defaultMap = Utils.castView(view, R.id.default_map, "field 'defaultMap'", TTTextView.class);
    // The view is also kept here so that unbind can detach its listener later.
    defaultMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gaode_map, "field 'gaodeMap' and method 'onClick'");
    target.gaodeMap = Utils.castView(view, R.id.gaode_map, "field 'gaodeMap'", TTTextView.class);
    gaodeMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.baidu_map, "field 'baiduMap' and method 'onClick'");
    target.baiduMap = Utils.castView(view, R.id.baidu_map, "field 'baiduMap'", TTTextView.class);
    baiduMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TTTextView.class);
    cancelView = view;
    // The cancel view also goes through onClick, where its id leads only to dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectMapDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind hits the check above and throws.
    this.target = null;

    target.defaultMap = null;
    target.gaodeMap = null;
    target.baiduMap = null;
    target.cancel = null;

    // Each listener is detached before its reference is dropped, so none of the four views still
    // holds the dialog.
    defaultMapView.setOnClickListener(null);
    defaultMapView = null;
    gaodeMapView.setOnClickListener(null);
    gaodeMapView = null;
    baiduMapView.setOnClickListener(null);
    baiduMapView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
