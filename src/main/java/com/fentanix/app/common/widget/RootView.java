package com.fentanix.app.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面根布局: holds the page's own views and lays an error view (with a refresh button) or a blank
 * view (image, text and an optional link) over them.
 */
public class RootView extends FrameLayout {

    /** The error view's button; pages reload their data from its click listener. */
    public TextView refreshButton;

    public ImageView blankImageView;

    /** A link under the blank text, hidden until a page shows it. */
    public TextView clickToView;

    private LinearLayout errorView;

    private LinearLayout blankView;

    private TextView blankTextView;

    public RootView(Context context) {
        this(context, null);
    }

    public RootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        errorView = createLayer(context);
        TextView errorText = createText(context, "网络异常，请检查您的网络设置", Color.GRAY);
        errorView.addView(errorText);
        refreshButton = createText(context, "点击刷新", Color.BLACK);
        int padding = dp(10);
        refreshButton.setPadding(padding * 2, padding, padding * 2, padding);
        errorView.addView(refreshButton);

        blankView = createLayer(context);
        blankImageView = new ImageView(context);
        blankView.addView(blankImageView);
        blankTextView = createText(context, "", Color.GRAY);
        blankView.addView(blankTextView);
        clickToView = createText(context, "", Color.BLACK);
        clickToView.setVisibility(View.GONE);
        blankView.addView(clickToView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layers are added after the inflated children so that they lie on top of them.
        addView(blankView);
        addView(errorView);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A RootView built in code has no inflate step.
        if (blankView.getParent() == null) {
            addView(blankView);
            addView(errorView);
        }
    }

    public void setErrorViewVisible(boolean visible) {
        errorView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBlankViewWithText(boolean visible, String text) {
        blankTextView.setText(text);
        blankView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEmptyViewVisible(boolean visible, String text) {
        setBlankViewWithText(visible, text);
    }

    private LinearLayout createLayer(Context context) {
        LinearLayout layer = new LinearLayout(context);
        layer.setOrientation(LinearLayout.VERTICAL);
        layer.setGravity(Gravity.CENTER);
        layer.setBackgroundColor(Color.WHITE);
        // Swallows touches so that the page under the layer can't be used.
        layer.setClickable(true);
        layer.setVisibility(View.GONE);
        layer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return layer;
    }

    private TextView createText(Context context, String text, int color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(8), 0, 0);
        return textView;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
