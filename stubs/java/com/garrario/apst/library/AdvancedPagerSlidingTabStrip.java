// Stand-in for Advanced PagerSlidingTabStrip (com.garrario.apst): a scrolling strip of the ViewPager's page titles
// that switches the pager; the tab strip of the FlycoTabLayout stand-in does the work.
package com.garrario.apst.library;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

public class AdvancedPagerSlidingTabStrip extends SlidingTabLayout {
    public AdvancedPagerSlidingTabStrip(Context context) {
        super(context);
    }

    public AdvancedPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
