/*
 * Builds one text tab per adapter page inside a horizontally scrolling row and keeps it in step
 * with a ViewPager through a page-change listener. Swipe progress updates the stored position and
 * offset that onDraw uses to slide the indicator between two tabs. A page selection restyles the
 * tabs and scrolls the chosen one into view. The tabs are built from the pager's adapter once,
 * inside setViewPager, so an adapter set later shows no tabs. Appearance setters either just
 * redraw or restyle every tab, depending on whether the value is painted or held by the tab views.
 */
package com.fentanix.app.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A tab strip for a ViewPager: one text tab per page title, a click selects the page, an
 * indicator under the current tab follows the swipe, the current tab's text takes the sliding
 * colour. Hairlines: an underline along the bottom and dividers between tabs.
 */
public class PagerSlidingTabSourse extends HorizontalScrollView {

    private final LinearLayout tabsContainer;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager pager;

    /**
     * This is the left page of the swipe as reported by onPageScrolled; together with
     * currentPositionOffset, which runs from 0 to 1, it places the indicator.
     */
    private int currentPosition;

    private float currentPositionOffset;

    /**
     * Holds the page whose tab gets the selected text colour; it can differ from currentPosition
     * during a swipe.
     */
    private int selectedPosition;

    private int indicatorColor = Color.BLACK;

    private int underlineColor = Color.TRANSPARENT;

    private int dividerColor = Color.TRANSPARENT;

    private int indicatorHeight;

    private int underlineHeight;

    private int dividerWidth = 1;

    private int textColor = Color.GRAY;

    private int selectedTextColor = Color.BLACK;

    private int textSize;

    private int tabPadding;

    private int tabMargin;

    public PagerSlidingTabSourse(Context context) {
        this(context, null);
    }

    public PagerSlidingTabSourse(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Filling the viewport makes the tab row at least as wide as the strip, which centres a
        // small number of tabs. setWillNotDraw(false) is needed for onDraw to run on this
        // container.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in pixels, derived from density: at density 3 the indicator is 9px, the
        // underline 3px and the tab padding 36px.
        indicatorHeight = (int) (3 * density);
        underlineHeight = (int) density;
        textSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);
        tabPadding = (int) (12 * density);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                updateTabStyles();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so that the selected tab's left margin sits at the strip's left
                    // edge.
                    smoothScrollTo(tab.getLeft() - tabMargin, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Both positions start at the pager's current page, so the indicator and highlight are
        // right before any swipe.
        currentPosition = selectedPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            // A null page title, which is the PagerAdapter default, shows as an empty tab.
            CharSequence title = adapter.getPageTitle(i);
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks go through the pager, whose listener then updates the selection and
                    // the scroll.
                    pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            // Fresh layout params are made on each pass, so margin changes reach tabs that are
            // already built.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(tabMargin, 0, tabMargin, 0);
            child.setLayoutParams(params);
            child.setPadding(tabPadding, 0, tabPadding, 0);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the whole tab row, which may be wider than the visible strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, paint);

        paint.setColor(dividerColor);
        for (int i = 0; i < tabsContainer.getChildCount() - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            // Each divider sits halfway across the 2 * tabMargin gap after a tab and covers the
            // middle half of the height.
            float x = tab.getRight() + tabMargin;
            canvas.drawRect(x, height / 4f, x + dividerWidth, height * 3 / 4f, paint);
        }

        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // Interpolates linearly toward the next tab: at offset 0.25, moving from a tab at 0–100 to
        // one at 100–260 gives left 25 and right 140.
        if (currentPositionOffset > 0f && next != null) {
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // The indicator is drawn last, so it covers the underline where they overlap.
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    public void setIndicatorColorResource(int resId) {
        // Painted colours only need a redraw, not a restyle of the tabs.
        indicatorColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setUnderlineColorResource(int resId) {
        underlineColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = ContextCompat.getColor(getContext(), resId);
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        // Heights are in pixels and are read only while drawing, so invalidate is enough.
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        underlineHeight = underlineHeightPx;
        invalidate();
    }

    public void setTextColorResource(int resId) {
        textColor = ContextCompat.getColor(getContext(), resId);
        // Text colour, size and tab spacing live on the tab views, so every tab is restyled.
        updateTabStyles();
    }

    /** The text colour of the current tab. */
    public void setSlidingTabTextColorResource(int resId) {
        selectedTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    /** In pixels. */
    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        tabPadding = paddingPx;
        updateTabStyles();
    }

    public void setTabMargin(int marginPx) {
        tabMargin = marginPx;
        updateTabStyles();
    }
}
