/*
 * Binds a play list row holder to its row view. The constructor finds the required TextViews
 * media_name, name and line and stores them in the holder's fields. unbind clears all three
 * fields.
 */
package com.fentanix.app.audio;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentanix.app.R;

public class MediaListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MediaListAdapter.ViewHolder target;

    @UiThread
    public MediaListAdapter$ViewHolder_ViewBinding(MediaListAdapter.ViewHolder source, View view) {
        this.target = source;

        target.mediaName = Utils.findRequiredViewAsType(view, R.id.media_name, "field 'mediaName'", TextView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.line = Utils.findRequiredViewAsType(view, R.id.line, "field 'line'", TextView.class);
    }

    @Override
    @CallSuper
	public void unbind() {
        MediaListAdapter.ViewHolder target = this.target;
        if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

        // Nulling the target first makes any later unbind fail the check above with
        // IllegalStateException.
        this.target = null;
        target.mediaName = null;
        target.name = null;
        target.line = null;
	}
}
