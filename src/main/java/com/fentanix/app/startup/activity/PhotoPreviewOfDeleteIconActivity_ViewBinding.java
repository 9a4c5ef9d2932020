/*
 * Binds the photo preview screen's pager, dot container, finish button and back arrow to a
 * PhotoPreviewOfDeleteIconActivity and releases them in unbind. The finish button and the back
 * arrow each get a debouncing listener that calls target.onViewClicked, which tells them apart by
 * view id.
 */
package com.fentanix.app.startup.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.common.widget.TTTextView;

public class PhotoPreviewOfDeleteIconActivity_ViewBinding implements Unbinder {

	private PhotoPreviewOfDeleteIconActivity target;
	/**
	 * Held apart from the target fields because unbind clears those first and still has to remove
	 * the listeners from these views.
	 */
	private View finishBtnClickView;
	private View naviLeftClickView;

	@UiThread
	public PhotoPreviewOfDeleteIconActivity_ViewBinding(
			final PhotoPreviewOfDeleteIconActivity target, View source) {
		this.target = target;

		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'",
				HackyViewPager.class);
		target.dotContainer = Utils.findRequiredViewAsType(source, R.id.dot_container, "field 'dotContainer'",
				LinearLayout.class);
		View view;
		// The description string names both the field and the click method and is used in the
		// failure raised when the id is not found under source.
		view = Utils.findRequiredView(source, R.id.finish_btn, "field 'finishBtn' and method 'onViewClicked'");
		target.finishBtn = Utils.castView(view, R.id.finish_btn, "field 'finishBtn'", TTTextView.class);
		finishBtnClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.navi_left, "field 'naviLeft' and method 'onViewClicked'");
		target.naviLeft = Utils.castView(view, R.id.navi_left, "field 'naviLeft'", ImageView.class);
		naviLeftClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PhotoPreviewOfDeleteIconActivity target = this.target;
		// Calling unbind twice throws here; this.target is nulled before the fields are cleared,
		// so a repeated call also fails at this point.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.viewPager = null;
		target.dotContainer = null;
		target.finishBtn = null;
		target.naviLeft = null;

		finishBtnClickView.setOnClickListener(null);
		finishBtnClickView = null;
		naviLeftClickView.setOnClickListener(null);
		naviLeftClickView = null;
	}
}
