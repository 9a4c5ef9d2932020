/*
 * Connects an AudioPlayerActivity to its inflated layout. The constructor looks up each required
 * view by id in the source view and stores it in the activity's matching field. Taps on eight
 * clickable views are routed to the activity's single onClick method through debouncing listeners.
 * unbind undoes this by nulling the activity's view fields and detaching every listener, and it
 * may run only once per binding. The constructor must run on the UI thread once the layout holding
 * all these ids exists, because each lookup is required and throws if the id is missing or the
 * view has another type.
 */
package com.fentanix.app.audio;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.v1.common.widget.NavigationFloat;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class AudioPlayerActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields receive the views. unbind sets this to null, and that is how a
     * repeated unbind is detected.
     */
    private AudioPlayerActivity target;
    /**
     * These references are kept so that unbind() can detach the click listeners. The views without
     * a field (list_img, previous_item, next_item, option, comment) can be reached only
     * through them.
     */
    private View onOffView;
    private View downloadLayout;
    private View articleItemView;
    private View listImageView;
    private View previousItemView;
    private View nextItemView;
    private View optionButton;
    private View extraButton;

    @UiThread
    public AudioPlayerActivity_ViewBinding(final AudioPlayerActivity target, View source) {
        this.target = target;

        // Display-only views are looked up and type-checked in one step, so a missing id or a view
        // of the wrong class fails here rather than later when the field is used.
        target.position = Utils.findRequiredViewAsType(source, R.id.current_position, "field 'position'", TextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
        View view;
        // A clickable view with a field is first found as a plain View and then cast for the
        // field, so one instance gets both the field and the listener.
        view = Utils.findRequiredView(source, R.id.on_off, "field 'onOff' and method 'onClick'");
        target.onOff = Utils.castView(view, R.id.on_off, "field 'onOff'", ImageView.class);
        onOffView = view;
        // DebouncingOnClickListener drops a click that comes right after an accepted one, so a
        // double tap calls target.onClick once. Every listener passes the tapped view on, so
        // onClick can tell the buttons apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.downloadImageIcon = Utils.findRequiredViewAsType(source, R.id.download_img, "field 'downloadImageIcon'", ImageView.class);
        target.downloadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downloadText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.download_ll, "field 'downloadLL' and method 'onClick'");
        target.downloadLL = Utils.castView(view, R.id.download_ll, "field 'downloadLL'", LinearLayout.class);
        downloadLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.article_item, "field 'articleItem' and method 'onClick'");
        target.articleItem = Utils.castView(view, R.id.article_item, "field 'articleItem'", LinearLayout.class);
        articleItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ObservableWebview.class);
        target.navi = Utils.findRequiredViewAsType(source, R.id.navi, "field 'navi'", NavigationFloat.class);
        target.bgaRefresh = Utils.findRequiredViewAsType(source, R.id.bga_refresh, "field 'bgaRefresh'", BGARefreshLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RootView.class);
        // From here on the views are found only to receive clicks, so the description string names
        // just the method.
        view = Utils.findRequiredView(source, R.id.list_img, "method 'onClick'");
        listImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.previous_item, "method 'onClick'");
        previousItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_item, "method 'onClick'");
        nextItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.option, "method 'onClick'");
        optionButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.comment, "method 'onClick'");
        extraButton = view;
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
        // The local copy lets the field be cleared before the activity's fields are, so the null
        // check marks the binding as spent.
        AudioPlayerActivity target = this.target;
        if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}

        this.target = null;
        target.position = null;
        target.duration = null;
        target.onOff = null;
        target.downloadImageIcon = null;
        target.downloadText = null;
        target.downloadLL = null;
        target.seekBar = null;
        target.articleItem = null;
        target.webView = null;
        target.navi = null;
        target.bgaRefresh = null;
        target.rootView = null;
        // Each anonymous listener holds the activity through the captured target parameter.
        // Detaching them stops the released views from pointing back to the activity.
        onOffView.setOnClickListener(null);
        onOffView = null;
        downloadLayout.setOnClickListener(null);
        downloadLayout = null;
        articleItemView.setOnClickListener(null);
        articleItemView = null;
        listImageView.setOnClickListener(null);
        listImageView = null;
        previousItemView.setOnClickListener(null);
        previousItemView = null;
        nextItemView.setOnClickListener(null);
        nextItemView = null;
        optionButton.setOnClickListener(null);
        optionButton = null;
        extraButton.setOnClickListener(null);
        extraButton = null;
	}
}
