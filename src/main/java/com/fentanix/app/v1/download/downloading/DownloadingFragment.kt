/*
 * Fragment for the downloading list that supplies its layout id and declares its presenter lazily,
 * so the presenter is built only on first access.
 */
package com.fentanix.app.v1.download.downloading

import com.fentanix.app.R
import com.fentanix.app.common.base.TTBaseFragment

class DownloadingFragment : TTBaseFragment(), DownloadingContract.View {

    private val downloadingPresenter by lazy { DownloadingPresenter(this) }

    override fun getLayoutId(): Int {
        return R.layout.fragment_downloading_list
    }

    override fun initViews(rootView: android.view.View?) {

    }

    /**
     * Optional map that is emptied when the view is destroyed; while it is still null, clearing
     * does nothing.
     */
    private var cache: HashMap<Any, Any>? = null

    fun clearCache() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
