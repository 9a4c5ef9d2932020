// Stand-in for FlycoTabLayout's CommonTabLayout: a row of equal tabs, each an icon over a title from its
// CustomTabEntity, with a count badge (MsgView) that can be shown or hidden. A tap selects the tab and tells the
// listener; the current tab is drawn in the select colour with its selected icon.
package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

public class CommonTabLayout extends FrameLayout {
    private final LinearLayout tabsContainer;
    private final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private OnTabSelectListener listener;
    private int currentTab;
    /**
     * These fixed colours stand in for the tl_textSelectColor and tl_textUnselectColor attributes.
     * FlycoTabLayout reads those from XML and defaults them to white and translucent white.
     */
    private int textSelectColor = 0xFFBB1D1D;
    private int textUnselectColor = 0xFF666666;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Here attrs only reaches FrameLayout: no tl_ attribute is read and no indicator or divider is
     * drawn, both of which FlycoTabLayout's CommonTabLayout supports. Icon size is fixed at 20 dp.
     */
    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> entities) {
        if (entities == null || entities.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(entities);
        tabsContainer.removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            LinearLayout body = new LinearLayout(getContext());
            body.setOrientation(LinearLayout.VERTICAL);
            body.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(getContext());
            TextView title = new TextView(getContext());
            title.setText(tabEntities.get(i).getTabTitle());
            title.setGravity(Gravity.CENTER);
            body.addView(icon, new LinearLayout.LayoutParams((int) dp(20), (int) dp(20)));
            body.addView(title);
            tab.addView(body, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            MsgView msg = new MsgView(getContext());
            msg.setVisibility(View.GONE);
            tab.addView(msg, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) dp(18), Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            tab.setOnClickListener(v -> {
                if (currentTab != position) {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabSelection();
    }

    /** Shows the badge of a tab with a count; a count of 0 or less shows a plain dot. */
    public void showMsg(int position, int num) {
        MsgView msg = getMsgView(position);
        if (msg == null) return;
        msg.setText(num > 0 ? String.valueOf(num) : "");
        int pad = num > 0 ? (int) dp(5) : 0;
        msg.setPadding(pad, 0, pad, 0);
        msg.setMinWidth((int) dp(num > 0 ? 18 : 8));
        msg.getLayoutParams().height = (int) dp(num > 0 ? 18 : 8);
        msg.setVisibility(View.VISIBLE);
    }

    public void hideMsg(int position) {
        MsgView msg = getMsgView(position);
        if (msg != null) msg.setVisibility(View.GONE);
    }

    /** Moves a tab's badge: leftPadding dp right of the icon, bottomPadding dp down from the tab's top. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        MsgView msg = getMsgView(position);
        if (msg == null) return;
        LayoutParams lp = (LayoutParams) msg.getLayoutParams();
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.leftMargin = 2 * (int) dp(10 + leftPadding);
        lp.topMargin = Math.max(0, (int) dp(bottomPadding));
        msg.setLayoutParams(lp);
    }

    public MsgView getMsgView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) return null;
        return (MsgView) ((ViewGroup) tabsContainer.getChildAt(position)).getChildAt(1);
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            boolean selected = i == currentTab;
            LinearLayout body = (LinearLayout) ((ViewGroup) tabsContainer.getChildAt(i)).getChildAt(0);
            CustomTabEntity entity = tabEntities.get(i);
            ((ImageView) body.getChildAt(0)).setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) body.getChildAt(1)).setTextColor(selected ? textSelectColor : textUnselectColor);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
