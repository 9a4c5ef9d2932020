/*
 * Builds a fixed title bar in code: a centred single-line title, plus left and right slots that
 * fill the bar's height, with a back glyph placed in the left slot at construction. The whole left
 * slot acts as the back button; its click climbs the context chain to the hosting activity and
 * hands back handling to it. The bar forces a 44dp height unless its parent sets an exact one.
 */
package com.fentanix.app.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 标题栏: back area on the left, title in the middle, right slot. The default back view finishes
 * the page through onBackPressed.
 */
public class NavigationBar extends RelativeLayout {

    private LinearLayout leftItem; //返回区域

    private LinearLayout rightItem; //右边

    private TextView titleView; // 标题

    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // White is filled in only when the layout gave no background, so an XML background wins.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles end in an ellipsis instead of growing wider than 220dp.
        titleView.setMaxWidth(dp(220));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        leftItem = new LinearLayout(context);
        leftItem.setGravity(Gravity.CENTER_VERTICAL);
        leftItem.setPadding(dp(15), 0, dp(15), 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        // The side slots are added after the title, so where they overlap they are drawn above it
        // and receive touches first.
        addView(leftItem, leftParams);

        rightItem = new LinearLayout(context);
        rightItem.setGravity(Gravity.CENTER_VERTICAL);
        rightItem.setPadding(dp(15), 0, dp(15), 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightItem, rightParams);

        TextView backView = new TextView(context);
        backView.setText("‹");
        backView.setTextColor(Color.BLACK);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        backView.setContentDescription("返回");
        setBackView(backView);
    }

    /**
     * 44dp tall unless the layout gives an exact height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Wrap-content or unbounded heights become exactly 44dp, which the MATCH_PARENT side
            // slots then fill.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(44), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 设置返回View: null empties the back area and drops its click handling.
     */
    public void setBackView(View backView) {
        // Any previous back view is removed first, so each call replaces the old one rather than
        // adding to it.
        leftItem.removeAllViews();
        if (backView == null) {
            leftItem.setOnClickListener(null);
            // Clearing the listener leaves the view clickable, so clickable is reset explicitly.
            leftItem.setClickable(false);
            return;
        }
        leftItem.addView(backView);
        leftItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * 设置右侧View: the caller sets its click listener on the view itself.
     */
    public void setRightView(View view) {
        rightItem.removeAllViews();
        if (view != null) {
            rightItem.addView(view);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps theme and other wrappers until an Activity appears. A chain that ends in a
        // non-wrapper, such as the application context, yields null, and the click then does
        // nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 15dp at density 1.5 is 22.5 + 0.5, which gives 23 pixels.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
