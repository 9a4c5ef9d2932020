/*
 * Wires the main screen's views into a MainActivity instance and detaches them again. The
 * constructor looks up each required view under source by id, casts it to the field's type and
 * stores it on the target. The floating audio bar, the play icon and the close icon also get a
 * debouncing click listener that forwards to target.viewClick. Those three views are kept in
 * fields of their own so that unbind can remove their listeners after it has cleared every view
 * field on the target.
 */
package com.fentanix.app.startup.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.HackyViewPager;
import com.fentanix.app.thirdparts.tablayout.TabLayoutBuilder;

public class MainActivity_ViewBinding implements Unbinder {

	/**
	 * Set by the constructor and nulled by unbind; a null value marks the binding as already
	 * released.
	 */
	private MainActivity target;
	private View audioFloatingClickView;
	private View playIconClickView;
	private View closeIconClickView;

	@UiThread
	public MainActivity_ViewBinding(final MainActivity target, View source) {
		this.target = target;

		target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'",
				TabLayoutBuilder.class);
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'",
				HackyViewPager.class);
		View view;
		view = Utils.findRequiredView(source, R.id.audio_floating_view, "field 'audioFloatingView'");
		target.audioFloatingView = Utils.castView(view, R.id.audio_floating_view, "field 'audioFloatingView'",
				RelativeLayout.class);
		// unbind nulls target.audioFloatingView before it removes listeners, so it needs this
		// separate reference to reach the view.
		audioFloatingClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.viewClick(p0);
			}
		});
		target.audioTitle = Utils.findRequiredViewAsType(source, R.id.audio_title, "field 'audioTitle'",
				TextView.class);
		target.audioSubTitle = Utils.findRequiredViewAsType(source, R.id.audio_sub_title, "field 'audioSubTitle'",
				TextView.class);
		view = Utils.findRequiredView(source, R.id.play_icon, "field 'playIcon'");
		target.playIcon = Utils.castView(view, R.id.play_icon, "field 'playIcon'", ImageView.class);
		playIconClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.viewClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.close_icon, "field 'closeIcon'");
		target.closeIcon = Utils.castView(view, R.id.close_icon, "field 'closeIcon'", LinearLayout.class);
		closeIconClickView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.viewClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MainActivity target = this.target;
		// A second unbind call fails here instead of going on to the click-view fields, which the
		// first call has already set to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tabLayout = null;
		target.viewPager = null;
		target.audioFloatingView = null;
		target.audioTitle = null;
		target.audioSubTitle = null;
		target.playIcon = null;
		target.closeIcon = null;

		audioFloatingClickView.setOnClickListener(null);
		audioFloatingClickView = null;
		playIconClickView.setOnClickListener(null);
		playIconClickView = null;
		closeIconClickView.setOnClickListener(null);
		closeIconClickView = null;
	}
}
