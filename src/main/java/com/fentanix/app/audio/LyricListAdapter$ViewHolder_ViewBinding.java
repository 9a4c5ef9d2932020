/*
 * Binds a lyric list row holder to its row view. The constructor finds the required TextView with
 * id list_item and stores it in the holder's item field. unbind clears that field and nulls the
 * target, so a second unbind throws IllegalStateException.
 */
package com.fentanix.app.audio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class LyricListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private LyricListAdapter.ViewHolder target;

    @UiThread
    public LyricListAdapter$ViewHolder_ViewBinding(LyricListAdapter.ViewHolder source, View view) {
        this.target = source;

        target.item = Utils.findRequiredViewAsType(view, R.id.list_item, "field 'item'", TextView.class);
    }

    @Override
    @CallSuper
	public void unbind() {
        LyricListAdapter.ViewHolder target = this.target;
        if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

        this.target = null;
        target.item = null;
	}
}
