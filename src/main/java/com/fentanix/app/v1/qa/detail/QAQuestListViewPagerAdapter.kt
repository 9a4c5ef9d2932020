/*
 * Serves a fixed list of fragments as ViewPager pages titled newest and hot, and forces pages to
 * be rebuilt whenever the data set changes.
 */
package com.fentanix.app.v1.qa.detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter

class QAQuestListViewPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<Fragment>) : FragmentPagerAdapter(fm) {

	override fun getCount(): Int {
		return fragments.size
	}

	override fun getItemPosition(`object`: Any): Int {
		return PagerAdapter.POSITION_NONE
	}

	override fun getItem(position: Int): Fragment {
		return fragments[position]
	}

	override fun getItemId(position: Int): Long {
		// FragmentPagerAdapter tags fragments by this id, so a different fragment instance at the
		// same position gets its own tag.
		return fragments[position].hashCode().toLong()
	}

	override fun getPageTitle(position: Int): CharSequence {
		when (position) {
			0 -> return "最新"
			1 -> return "热门"
		}
		return ""
	}

}
