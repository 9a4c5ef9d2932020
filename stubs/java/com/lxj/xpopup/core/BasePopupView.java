// Stand-in for XPopup's BasePopupView: a popup drawn over the activity's content. show() inflates the subclass's
// layout once (then calls onCreate()), lays it over a dimmed backdrop, centred or under the view it was opened at;
// a tap on the backdrop or dismiss() takes it away.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    private View atView;
    private View content;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0x7f, 0, 0, 0));
        setOnClickListener(v -> dismiss());
    }

    public void setAtView(View atView) {
        this.atView = atView;
    }

    /** The popup's own layout. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the layout is inflated, to fill and wire it. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        if (getParent() != null) return this;
        Activity activity = activityOf(getContext());
        if (activity == null) return this;
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (content == null) {
            int layout = getImplLayoutId();
            content = layout != 0 ? LayoutInflater.from(getContext()).inflate(layout, this, false) : new View(getContext());
            content.setClickable(true);
            addView(content);
            onCreate();
        }
        LayoutParams lp = (LayoutParams) content.getLayoutParams();
        if (atView != null) {
            int[] anchor = new int[2];
            int[] origin = new int[2];
            atView.getLocationInWindow(anchor);
            host.getLocationInWindow(origin);
            lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lp.topMargin = anchor[1] - origin[1] + atView.getHeight();
        } else {
            lp.gravity = Gravity.CENTER;
        }
        content.setLayoutParams(lp);
        host.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
