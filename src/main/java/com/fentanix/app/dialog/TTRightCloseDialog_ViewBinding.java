/*
 * Attaches a TTRightCloseDialog to its views and detaches it later. The constructor fills the
 * title and content fields. It then gives confirm_btn, connect_btn and close_img each a debounced
 * listener that calls the dialog's onClick, where the view id picks the action. unbind clears the
 * two fields, removes all three listeners and refuses to run twice.
 */
package com.fentanix.app.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.fentanix.app.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.common.widget.TTTextView;

public class TTRightCloseDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check on it is the only guard against a
   * double unbind.
   */
  private TTRightCloseDialog target;

  private View confirmBtnView;

  private View connectBtnView;

  private View closeImgView;

  @UiThread
  public TTRightCloseDialog_ViewBinding(TTRightCloseDialog target, View source) {
    this.target = target;

    View view;
    // If either id is missing or has the wrong type, construction throws and the message names the
    // field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TTTextView.class);
    // The dialog has no fields for any of the three buttons, so these View references are all
    // unbind has to detach them.
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.confirm_btn, "method 'onClick'");
    confirmBtnView = view;
    // A repeat click made before the main loop has handled the previous one is dropped, so one tap
    // cannot fire onConnect twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.connect_btn, "method 'onClick'");
    connectBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.fentanix.app.R.id.close_img, "method 'onClick'");
    closeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TTRightCloseDialog target = this.target;
    // The check comes before any clearing, so a rejected second call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;

    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    connectBtnView.setOnClickListener(null);
    connectBtnView = null;
    closeImgView.setOnClickListener(null);
    closeImgView = null;
  }
}
