/*
 * Holds its tabs in a list and adds each tab's FrameLayout as a child of this horizontal layout.
 * selectedTab marks the one selected tab. Taps through Tab.select, addTab and the pager's page
 * changes all go through selectTab, which updates view state, calls the onTabStateChanged hook,
 * moves the pager and notifies listeners. While tied to a pager, the two follow each other, and
 * checks on both sides stop the echo from looping.
 */
package com.fentanix.app.thirdparts.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs tied to a ViewPager: one tab per page, titled by the adapter's page titles. Tapping a
 * tab shows its page, paging selects its tab, and the listeners hear of each change.
 */
public class XTabLayout extends LinearLayout {
    /**
     * Fixed mode gives every tab an equal share of the width; scrollable mode lets each tab take
     * its content's width.
     */
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final XTabLayout parent;
        private final FrameLayout view;
        private final TextView textView;
        private CharSequence text;
        private View customView;
        /**
         * The index addTab gave the tab; selectTab moves the pager to it.
         */
        private int position;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            textView = new TextView(parent.getContext());
            textView.setGravity(Gravity.CENTER);
            view.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public int getPosition() {
            return position;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            textView.setText(text);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setCustomView(View customView) {
            this.customView = customView;
            // Only one child shows at a time; a null custom view brings back the text view.
            view.removeAllViews();
            view.addView(customView == null ? textView : customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Reapplies the selected state, so a view added after the tab was selected shows that
            // state too.
            view.setSelected(isSelected());
            return this;
        }

        public View getView() {
            return view;
        }

        public boolean isSelected() {
            // Selection is held by the parent, so at most one tab reports true.
            return parent.selectedTab == this;
        }

        public void select() {
            parent.selectTab(this);
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selectedTab;
    private ViewPager viewPager;
    private int tabMode = MODE_FIXED;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabMode(int mode) {
        tabMode = mode;
        for (Tab tab : tabs) {
            // Existing tabs get new layout params here; tabs added later get them in addTab.
            tab.view.setLayoutParams(tabParams());
        }
    }

    public void setTabBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // A listener added twice is kept once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        // Returns null for an out-of-range index instead of throwing.
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public Tab getSelectedTab() {
        return selectedTab;
    }

    public Tab newTab() {
        // The new tab shows nothing until it is passed to addTab.
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, tabParams());
        // The first tab added becomes selected, and listeners hear of it.
        if (selectedTab == null) {
            selectTab(tab);
        }
    }

    /**
     * Clears the selection without onTabUnselected or the state hook.
     */
    public void removeAllTabs() {
        tabs.clear();
        removeAllViews();
        selectedTab = null;
    }

    /** One tab per page of the pager's adapter; the pager and the tabs follow each other from now on. */
    public void setupWithViewPager(ViewPager pager) {
        // Cleared first, so the selections addTab makes while the tabs are rebuilt don't move the
        // pager.
        viewPager = null;
        removeAllTabs();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter gets no tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(newTab().setText(adapter.getPageTitle(i)));
        }
        viewPager = pager;
        // For example, with the pager on page 2, addTab has selected tab 0, so tab 2 is selected
        // here and the pager, already on 2, stays put.
        Tab current = getTabAt(pager.getCurrentItem());
        if (current != null) {
            selectTab(current);
        }
        // The check against selectedTab keeps a page change that selectTab itself caused from
        // firing a reselect.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && tab != selectedTab) {
                    selectTab(tab);
                }
            }
        });
    }

    /**
     * Reselecting the current tab only fires onTabReselected. Otherwise the old tab is unselected
     * first, then the new one is selected, the pager is moved and onTabSelected fires. Listeners
     * are called from the last added to the first.
     */
    void selectTab(Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (previous != null) {
            previous.view.setSelected(false);
            onTabStateChanged(previous, false);
            for (int i = listeners.size() - 1; i >= 0; i--) {
                listeners.get(i).onTabUnselected(previous);
            }
        }
        tab.view.setSelected(true);
        onTabStateChanged(tab, true);
        // Moves the pager only when it is on another page; its onPageSelected then finds this tab
        // already selected and stops.
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onTabSelected(tab);
        }
    }

    /** For subclasses that restyle a tab as it is selected or left. */
    protected void onTabStateChanged(Tab tab, boolean selected) {
    }

    private LayoutParams tabParams() {
        // Fixed mode uses width 0 with weight 1, so 3 tabs in 900 px get 300 px each.
        return tabMode == MODE_FIXED
                ? new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
