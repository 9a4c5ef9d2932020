package com.fentanix.app.v1.lottery.fragment

import android.view.View

import com.fentanix.app.R
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.widget.NavigationBar

import java.util.HashMap

class MallActivity : TTBaseActivity() {

    override fun initViews() {
        (findCachedView(R.id.navigationBar) as NavigationBar).setTitle("商城")
        if (supportFragmentManager.findFragmentById(R.id.container) != null) {
            return
        }
        val fragment = MallFragment()
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).commitNow()
        // the page loads when it is shown, as a tab's page does
        fragment.userVisibleHint = true
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_mall
    }


    private var viewCache: HashMap<Int, View>? = null

    // Looks up a view by id once and keeps it for later calls
    fun findCachedView(id:Int): View? {
        // The map is created on the first lookup, not with the activity.
        if (viewCache == null){
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A missing id stores null, so later calls search the layout again.
        if (view == null){
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

}
