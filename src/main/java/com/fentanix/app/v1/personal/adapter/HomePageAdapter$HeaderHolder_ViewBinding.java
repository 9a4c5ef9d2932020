/*
 * Binds the header row of the personal page adapter: the constructor looks up each header view in
 * the inflated layout by resource id, stores it in the holder's fields, and routes clicks on four
 * of those views to the holder's single onClick. unbind reverses this by nulling every field and
 * detaching the four listeners, and it may run only once per binding.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;

public class HomePageAdapter$HeaderHolder_ViewBinding implements Unbinder {
  /**
   * Set back to null by unbind; a null value is how a second unbind call is detected.
   */
  private HomePageAdapter.HeaderHolder target;

  /**
   * The four clickable views are also kept here, apart from the holder's typed fields, so unbind
   * can still reach them to remove their listeners after the holder fields are nulled.
   */
  private View focusView;

  private View fansView;

  private View addFocusBtnView;

  private View favoriteLayoutView;

  @UiThread
  public HomePageAdapter$HeaderHolder_ViewBinding(HomePageAdapter.HeaderHolder target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class; the quoted text names the field in that error message.
    target.personalAvatar = Utils.findRequiredViewAsType(source, R.id.personal_avatar, "field 'personalAvatar'", CircleImageView.class);
    target.personalName = Utils.findRequiredViewAsType(source, R.id.personal_name, "field 'personalName'", TTTextView.class);
    target.personalFocusNum = Utils.findRequiredViewAsType(source, R.id.personal_focus_num, "field 'personalFocusNum'", TTTextView.class);
    // For clickable views the lookup and the cast are split, so the untyped view can be both
    // stored for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.focus, "field 'focus' and method 'onClick'");
    target.focus = Utils.castView(view, R.id.focus, "field 'focus'", LinearLayout.class);
    focusView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the
    // previous one has been handled. It then forwards to the holder's onClick, which tells the
    // four views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.personalFansNum = Utils.findRequiredViewAsType(source, R.id.personal_fans_num, "field 'personalFansNum'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.fans, "field 'fans' and method 'onClick'");
    target.fans = Utils.castView(view, R.id.fans, "field 'fans'", LinearLayout.class);
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.personalDescription = Utils.findRequiredViewAsType(source, R.id.personal_description, "field 'personalDescription'", TTTextView.class);
    view = Utils.findRequiredView(source, R.id.add_focus_btn, "field 'addFocusBtn' and method 'onClick'");
    target.addFocusBtn = Utils.castView(view, R.id.add_focus_btn, "field 'addFocusBtn'", TTButton.class);
    addFocusBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.articleCount = Utils.findRequiredViewAsType(source, R.id.article_count, "field 'articleCount'", TTTextView.class);
    target.favoriteCount = Utils.findRequiredViewAsType(source, R.id.favorite_count, "field 'favoriteCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.favorite_count_ll, "field 'favoriteLayout' and method 'onClick'");
    target.favoriteLayout = Utils.castView(view, R.id.favorite_count_ll, "field 'favoriteLayout'", LinearLayout.class);
    favoriteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clearing target first makes a second call fail fast with the exception below instead of
   * reaching views that are already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageAdapter.HeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.personalAvatar = null;
    target.personalName = null;
    target.personalFocusNum = null;
    target.focus = null;
    target.personalFansNum = null;
    target.fans = null;
    target.personalDescription = null;
    target.addFocusBtn = null;
    target.articleCount = null;
    target.favoriteCount = null;
    target.favoriteLayout = null;

    // Listeners are removed because each anonymous listener holds a reference to the holder.
    focusView.setOnClickListener(null);
    focusView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    addFocusBtnView.setOnClickListener(null);
    addFocusBtnView = null;
    favoriteLayoutView.setOnClickListener(null);
    favoriteLayoutView = null;
  }
}
