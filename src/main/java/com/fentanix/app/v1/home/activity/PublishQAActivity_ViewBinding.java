/*
 * Butter Knife binding for PublishQAActivity. The constructor looks up the navigation bar and the
 * content editor in the source view and assigns them to the activity's fields;
 * findRequiredViewAsType fails if either is missing or has another type. unbind() clears those
 * fields and the target, and a second call throws IllegalStateException.
 */
package com.fentanix.app.v1.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;

public class PublishQAActivity_ViewBinding implements Unbinder {
	private PublishQAActivity target;

	@UiThread
	public PublishQAActivity_ViewBinding(PublishQAActivity target, View source) {
		this.target = target;

		target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
		target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", TTEditText.class);
	}

	@Override
	@CallSuper public void unbind() {
		PublishQAActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.navigationBar = null;
		target.postContent = null;
	}
}
