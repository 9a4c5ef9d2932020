/*
 * Shows finished downloads in a list and lets the user check entries and remove them. When data is
 * initialised, the presenter is asked to load entries from dataDir, and the view methods
 * showDownloadList and showEmptyView present the outcome. Manage mode swaps the normal and
 * management panels and flags every item's article to show its checkbox. Checked state lives on
 * each entry's article, so the select-all box, the row checkboxes and the delete button all read
 * and write the same flags.
 */
package com.fentanix.app.v1.download.downloaded

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fentanix.app.R
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseFragment
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.widget.RootView
import com.fentanix.app.common.widget.TTLightTextView
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.database.entity.DownloadMediaListEntity
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

class DownloadedFragment : TTBaseFragment(), DownloadedContract.View {
    // The base class's context is set once the view is made; the fragment's own host's before that.
    override fun getContext(): Context {
        return context ?: super.getContext()!!
    }

    /**
     * Built on first use, so context is already set when the adapter is created.
     */
    private val adapterLazy = lazy {
        RecyclerViewAdapter<DownloadMediaListEntity, DownloadedFragment>(context,
            this, DownloadListItemViewHolder::class.java)
    }

    /**
     * The presenter is created on first use and kept here; setData ignores its argument, so this
     * field is the only reference the fragment uses.
     */
    private val presenterLazy = lazy { DownloadedPresenter(this) }

    private fun getAdapter() = adapterLazy.value

    private fun getPresenter(): DownloadedContract.Presenter = presenterLazy.value

    override fun setData(presenter: DownloadedContract.Presenter?) {}

    override fun initData() {
        val dir = dataDir
        getPresenter().loadDownloads(dir)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_downloaded_list
    }

    override fun initViews(view: View) {
        val mLayoutManager = LinearLayoutManager(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL

        // Searched from the host activity's view tree rather than the fragment's own view, and
        // activity!! throws if the fragment is not attached.
        val downloadList = activity!!.findViewById<RecyclerView>(R.id.list)
        downloadList.layoutManager = mLayoutManager

        // Dividers use the dark text color and are inset 10 dp on the left, with no right inset.
        val divider = HorizontalDividerItemDecoration.Builder(context)
            .color(resources.getColor(R.color.color_333333))
            .margin(ScreenUtil.dpToPx(10f), 0).build()
        downloadList.addItemDecoration(divider)
        val itemAnimator = DefaultItemAnimator()
        downloadList.itemAnimator = itemAnimator
        downloadList.adapter = getAdapter()

        activity!!.findViewById<TTTextView>(R.id.manageText).setOnClickListener { enterManageMode() }
        activity!!.findViewById<TTTextView>(R.id.cancelText).setOnClickListener { exitManageMode() }

        // Select-all writes every entry's checked flag and redraws, so row checkboxes pick up the
        // new state when rebound.
        activity!!.findViewById<CheckBox>(R.id.checkAll).setOnCheckedChangeListener { _, isChecked ->
            getAdapter().data.forEach {
                it.article!!.checked = isChecked
            }
            getAdapter().notifyDataSetChanged()
        }

        activity!!.findViewById<TTTextView>(R.id.deletePanel).setOnClickListener {
            val downloadMediaListIds = arrayListOf<Long>()
            val pathsToDelete = arrayListOf<String>()
            // remove checked items and collect their ids and file names
            val iterator = getAdapter().data.iterator()
            // Removal goes through the iterator so the list can shrink while it is walked. The two
            // lists stay parallel, so index i of each names the same entry.
            while (iterator.hasNext()) {
                val next = iterator.next()
                if (next.article!!.checked) {
                    iterator.remove()
                    downloadMediaListIds.add(next.id)
                    pathsToDelete.add(next.fileName)
                }
            }

            // The list is redrawn before the presenter runs, so removed rows vanish at once; with
            // nothing checked, the presenter still gets two empty arrays.
            getAdapter().notifyDataSetChanged()
            getPresenter().deleteFiles(downloadMediaListIds.toTypedArray(), dataDir, pathsToDelete.toTypedArray())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showDownloadList(results: List<DownloadMediaListEntity>) {
        // Returns the panels to normal mode before the old entries are replaced with the new
        // results.
        exitManageMode()
        getAdapter().data.clear()
        getAdapter().data.addAll(results)
        getAdapter().notifyDataSetChanged()
    }

    override fun showEmptyView() {
        // All three panels are hidden, so only the root view's blank view with its message
        // remains.
        activity!!.findViewById<TTTextView>(R.id.deletePanel).visibility = View.GONE
        activity!!.findViewById<RelativeLayout>(R.id.managementPanel).visibility = View.GONE
        activity!!.findViewById<RelativeLayout>(R.id.normalPanel).visibility = View.GONE

        activity!!.findViewById<RootView>(R.id.rootView).setErrorViewVisible(false)
        activity!!.findViewById<RootView>(R.id.rootView).setBlankViewWithText(true,
            "暂无下载记录")
    }

    fun enterManageMode() {
        setManageMode(true)
    }

    fun exitManageMode() {
        setManageMode(false)
    }

    /**
     * True shows the delete and management panels and hides the normal one, and false does the
     * reverse. Each current entry's showCheckbox is set to match, and the list is redrawn so the
     * row checkboxes appear or hide.
     */
    fun setManageMode(showCheckbox: Boolean) {
        if (showCheckbox) {
            activity!!.findViewById<TTTextView>(R.id.deletePanel).visibility = View.VISIBLE
            activity!!.findViewById<RelativeLayout>(R.id.managementPanel).visibility = View.VISIBLE
            activity!!.findViewById<RelativeLayout>(R.id.normalPanel).visibility = View.GONE
        } else {
            activity!!.findViewById<TTTextView>(R.id.deletePanel).visibility = View.GONE
            activity!!.findViewById<RelativeLayout>(R.id.managementPanel).visibility = View.GONE
            activity!!.findViewById<RelativeLayout>(R.id.normalPanel).visibility = View.VISIBLE
        }
        getAdapter().data.forEach {
            it.article!!.showCheckbox = showCheckbox
        }
        getAdapter().notifyDataSetChanged()
    }

    /**
     * Binds one entry to a row: the title, the creation time, and a checkbox whose state and
     * visibility come from the entry's article.
     */
    @BindLayout(R.layout.downloaded_list_item)
    class DownloadListItemViewHolder(convertView: View?) : RecyclerViewAdapter.ViewHolder<DownloadMediaListEntity>(convertView) {
        override fun updateItemAtPosition(context: Context, data: DownloadMediaListEntity, position: Int) {
            itemView?.findViewById<TTTextView>(R.id.title)?.text = data.article!!.title
            // The MM-dd pattern keeps only month and day.
            itemView?.findViewById<TTLightTextView>(R.id.time)?.text = DateUtil.getInstance().formatWithPattern(data.article!!.createTime, "MM-dd")
            // detach the listener of a previously bound item before updating the check state
            itemView?.findViewById<CheckBox>(R.id.checkbox)?.setOnCheckedChangeListener(null)
            itemView?.findViewById<CheckBox>(R.id.checkbox)?.isChecked = data.article!!.checked

            // The new listener writes back into this row's entry, which is what select-all and
            // delete later read.
            itemView?.findViewById<CheckBox>(R.id.checkbox)?.setOnCheckedChangeListener { _, isChecked ->
                data.article!!.checked = isChecked
            }
            itemView?.findViewById<CheckBox>(R.id.checkbox)?.visibility = if (data.article!!.showCheckbox) View.VISIBLE else View.GONE
        }
    }
}
