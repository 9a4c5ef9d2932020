/*
 * A WebView that passes each scroll change's new vertical offset to one optional Callback, and can
 * jump to the bottom of its content.
 */
package com.fentanix.app.v1.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebview extends WebView {

	public static interface Callback {
		void onScrolled(int scrollY);
	}

	private Callback callback;

	public ObservableWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void scrollToBottom() {
		int bottom = computeVerticalScrollRange();
		scrollTo(0, bottom);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (callback != null) {
			// Only t, the new vertical offset, is passed on; a purely horizontal scroll still
			// calls back with an unchanged t.
			callback.onScrolled(t);
		}
	}
}
