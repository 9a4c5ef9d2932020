/*
 * Binds the play list dialog's list, refresh layout and count label to its fields. A debouncing
 * listener sends taps on the close view to closeClicked. The close view has no field on the
 * dialog, so it is kept here for unbind to detach.
 */
package com.fentanix.app.v1.course.detail.video;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;

public class VideoPlayListDialog_ViewBinding implements Unbinder {
  private VideoPlayListDialog target;

  private View closeView;

  @UiThread
  public VideoPlayListDialog_ViewBinding(final VideoPlayListDialog target, View source) {
    this.target = target;

    View view;
    target.mediaList = Utils.findRequiredViewAsType(source, R.id.media_list, "field 'mediaList'", RecyclerView.class);
    target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bgaRefresh, "field 'bgaRefresh'", BGARefreshLayout.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'closeClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayListDialog target = this.target;
    // A second unbind throws here. Otherwise the three fields are cleared and the close listener
    // is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaList = null;
    target.bgaRefresh = null;
    target.count = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
