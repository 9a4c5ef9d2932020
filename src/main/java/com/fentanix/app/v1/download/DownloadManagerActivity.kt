/*
 * Hosts a two-page ViewPager, where page 0 lists finished downloads and page 1 lists downloads in
 * progress, with two tab labels above it. Swiping fires onPageSelected and tapping a label calls
 * setCurrentPage, and each path then recolors the tabs through applyTabColors so the pager and the
 * tabs stay in step. The presenter reaches the activity only through setData, which the
 * presenter's constructor calls during initPresenter.
 */
package com.fentanix.app.v1.download

import android.content.Context
import androidx.viewpager.widget.ViewPager
import com.fentanix.app.R
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.v1.course.container.CourseContainerFragmentAdapter
import com.fentanix.app.v1.download.downloaded.DownloadedFragment
import com.fentanix.app.v1.download.downloading.DownloadingFragment
import kotlinx.android.synthetic.main.activity_download_manager.*

class DownloadManagerActivity : TTBaseActivity(), DownloadManagerContract.View {

    override fun initViews() {
        // Runs before the pager is built; the presenter's constructor calls setData, which fills
        // managerPresenter.
        initPresenter()
        pagerAdapter = CourseContainerFragmentAdapter(supportFragmentManager)
        // Insertion order fixes the page indices: the downloaded list is 0 and the downloading
        // list is 1, matching the indices the tab listeners below use.
        pagerAdapter!!.fragments.add(DownloadedFragment())
        pagerAdapter!!.fragments.add(DownloadingFragment())

        container.adapter = pagerAdapter
        container.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                setCurrentPage(position)
                applyTabColors(position)
            }
        })

        // Starts on page 0 with matching tab colors.
        setCurrentPage(0)
        applyTabColors(0)

        downloadingList.setOnClickListener {
            setCurrentPage(1)
            applyTabColors(1)
        }

        downloadedList.setOnClickListener {
            setCurrentPage(0)
            applyTabColors(0)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_download_manager
    }

    override fun getContext(): Context = context

    // Any index other than 0 highlights the downloading tab. The highlighted label gets white text
    // and a left or right pressed drawable, and the other gets dark text on a transparent
    // background.
    private fun applyTabColors(tabIndex: Int) {
        if (tabIndex == 0) {
            downloadedList.setTextColor(resources.getColor(R.color.white))
            downloadedList.setBackgroundResource(R.drawable.segment_tab_left_pressed)
            downloadingList.setTextColor(resources.getColor(R.color.color_333333))
            downloadingList.setBackgroundColor(resources.getColor(R.color.transparent))
        } else {
            downloadingList.setTextColor(resources.getColor(R.color.white))
            downloadingList.setBackgroundResource(R.drawable.segment_tab_right_pressed)
            downloadedList.setTextColor(resources.getColor(R.color.color_333333))
            downloadedList.setBackgroundColor(resources.getColor(R.color.transparent))
        }
    }

    private var pagerAdapter: CourseContainerFragmentAdapter? = null
    private fun setCurrentPage(currentPager: Int) {
        container.currentItem = currentPager
    }

    fun initPresenter() {
        DownloadManagerPresenter(this)
    }

    private var managerPresenter: DownloadManagerContract.Presenter? = null

    override fun setData(presenter: DownloadManagerContract.Presenter) {
        this.managerPresenter = presenter
    }
}
