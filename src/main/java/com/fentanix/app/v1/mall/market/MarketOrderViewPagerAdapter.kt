/*
 * Supplies a ViewPager with fragments from an internal list and gives fixed titles to the four
 * order tabs. Positions above 3 get an empty title.
 */
package com.fentanix.app.v1.mall.market

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MarketOrderViewPagerAdapter constructor(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private var fragments: ArrayList<Fragment> = ArrayList()

    override fun getCount(): Int {

        return fragments.size
    }

    override fun getItem(position: Int): Fragment {

        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        when (position) {

            0 -> return "全部订单"

            1 -> return "待付款"

            2 -> return "待收货"

            3 -> return "已完成"
        }
        return ""
    }

    override fun getItemPosition(obj: Any): Int {

        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged.
        return POSITION_NONE
    }

    override fun getItemId(position: Int): Long {

        // The ID comes from the fragment's hash code, so a different fragment object at the same
        // position gets a new ID.
        return fragments[position].hashCode().toLong()
    }
}
