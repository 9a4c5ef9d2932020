/*
 * Extends XTabLayout: addItem queues ItemStatus entries, and build pairs them by index with tabs
 * that already exist. Each paired tab gets a vertical icon-and-title view whose tag is its
 * ItemStatus. onTabStateChanged, called by XTabLayout.selectTab on every change and once by build,
 * reads that tag back to recolour the view. Tabs must therefore be added, for example by
 * setupWithViewPager, before build is called.
 */
package com.fentanix.app.thirdparts.tablayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An XTabLayout whose tabs show an icon over a title. Items are added in tab order, then build() puts
 * them on the tabs. The icons are state lists that follow the tab's selected state; the selected tab
 * is drawn in the normal colour with its title in the selected colour, the others the other way round.
 */
public class TabLayoutBuilder extends XTabLayout {

    /**
     * One tab's look: an icon given as either a resource id or a drawable, with the drawable
     * winning; id 0 with a null drawable leaves the icon empty.
     */
    public static class ItemStatus {
        final String title;
        final int iconRes;
        final Drawable icon;
        final int normalColor;
        final int selectedColor;
        final boolean showTitle;

        public ItemStatus(String title, int iconRes, int normalColor, int selectedColor, boolean showTitle) {
            this(title, iconRes, null, normalColor, selectedColor, showTitle);
        }

        public ItemStatus(String title, Drawable icon, int normalColor, int selectedColor, boolean showTitle) {
            this(title, 0, icon, normalColor, selectedColor, showTitle);
        }

        private ItemStatus(String title, int iconRes, Drawable icon, int normalColor, int selectedColor, boolean showTitle) {
            this.title = title;
            this.iconRes = iconRes;
            this.icon = icon;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
            this.showTitle = showTitle;
        }
    }

    private final List<ItemStatus> items = new ArrayList<>();

    public TabLayoutBuilder(Context context) {
        super(context);
    }

    public TabLayoutBuilder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayoutBuilder addItem(ItemStatus item) {
        items.add(item);
        return this;
    }

    public void build() {
        // Stops at the shorter list: with 4 tabs and 3 items, the fourth tab keeps its plain text
        // view.
        for (int i = 0; i < getTabCount() && i < items.size(); i++) {
            ItemStatus item = items.get(i);
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            // The tag is how onTabStateChanged finds the colours; a tab without it is never
            // restyled.
            content.setTag(item);
            ImageView icon = new ImageView(getContext());
            if (item.icon != null) {
                icon.setImageDrawable(item.icon);
            } else if (item.iconRes != 0) {
                icon.setImageResource(item.iconRes);
            }
            // The icon takes its drawable state from the content view, so a state-list icon
            // follows the tab's selected state.
            icon.setDuplicateParentStateEnabled(true);
            // Height 0 with weight 1 gives the icon all the height the title leaves.
            content.addView(icon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            title.setGravity(Gravity.CENTER);
            title.setVisibility(item.showTitle ? View.VISIBLE : View.GONE);
            content.addView(title, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            Tab tab = getTabAt(i);
            // The title is also kept as the tab's text, readable through getText, though the
            // custom view replaces the text view on screen.
            tab.setText(item.title);
            tab.setCustomView(content);
            // Colours the tab once for its present state, since selectTab only restyles tabs on
            // later changes.
            onTabStateChanged(tab, tab.isSelected());
        }
        // Items are consumed; every item is cleared, including any that found no tab, so a second
        // build changes nothing unless new items are added.
        items.clear();
    }

    @Override
    protected void onTabStateChanged(Tab tab, boolean selected) {
        View view = tab.getCustomView();
        // Skips tabs whose view build did not make.
        if (view == null || !(view.getTag() instanceof ItemStatus)) {
            return;
        }
        ItemStatus item = (ItemStatus) view.getTag();
        view.setBackgroundColor(selected ? item.normalColor : item.selectedColor);
        // Child 1 is the title, because build adds the icon first.
        TextView title = (TextView) ((LinearLayout) view).getChildAt(1);
        title.setTextColor(selected ? item.selectedColor : item.normalColor);
    }
}
