/*
 * Shows the user's coupons in a pull-to-refresh list, in one of two modes read from the intent:
 * view mode (the default) or select mode. initData asks the presenter for coupons, and the
 * presenter answers through showCoupons, showErrorView and stopRefreshing. In select mode, picking
 * a usable coupon or pressing the don't-use button posts SELECT_COUPON on EventBus and closes the
 * screen. In view mode, tapping a valid coupon closes the screens above main and posts tab-switch
 * events.
 */
package com.fentanix.app.v1.mall.coupon

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.fentanix.app.R
import com.fentanix.app.common.TTActivityStack
import com.fentanix.app.common.base.RecyclerViewAdapter
import com.fentanix.app.common.base.TTBaseActivity
import com.fentanix.app.common.base.annotation.BindLayout
import com.fentanix.app.common.event.Event
import com.fentanix.app.common.factory.RecyclerViewHolderFactory
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.ScreenUtil
import com.fentanix.app.common.utils.StringUtil
import com.fentanix.app.common.widget.NavigationBar
import com.fentanix.app.common.widget.RootView
import com.fentanix.app.common.widget.TTTextView
import com.fentanix.app.v1.lottery.model.CouponModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import org.greenrobot.eventbus.EventBus

@Deprecated("不用")
class DiscountCouponActivity : TTBaseActivity(), DiscountCouponContract.View,
    BGARefreshLayout.BGARefreshLayoutDelegate {

    private val couponPresenter: DiscountCouponContract.Presenter by lazy { DiscountCouponPresenter(this) }
    /**
     * Falls back to modeView when the intent has no "mode" extra. Only modeSelect changes what
     * initData requests and what a row tap does.
     */
    private val mode: Int by lazy { intent.getIntExtra("mode", modeView) }
    /**
     * Scales the fractional discount by 100 and rounds it to an integer: 0.8 becomes 80 and 0.123
     * becomes 12. A missing extra gives 0.
     */
    private val discount: Int by lazy { Math.round(intent.getDoubleExtra("discount", 0.0) * 100).toInt() }

    /**
     * Rows are bound by CouponViewHolder. showCoupons replaces the adapter's whole data list.
     */
    private val adapter: RecyclerViewAdapter<CouponModel, DiscountCouponActivity> by lazy {
        RecyclerViewAdapter(
            context,
            this,
            CouponViewHolder::class.java
        )
    }

    override fun getLayoutId(): Int = R.layout.activity_discount_coupon_list

    override fun initViews() {
        findViewById<NavigationBar>(R.id.navigation).setTitle("优惠券")

        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recy_view).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.recy_view).adapter = adapter
        findViewById<RecyclerView>(R.id.recy_view).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .size(ScreenUtil.dpToPx(10f))
                .colorResId(R.color.white)
                .build()
        )
        // This activity is the refresh delegate: pulling down calls initData, and load more is
        // refused below.
        findViewById<BGARefreshLayout>(R.id.bga_refresh).setDelegate(this)
        findViewById<BGARefreshLayout>(R.id.bga_refresh).setRefreshViewHolder(
            RecyclerViewHolderFactory.createRefreshViewHolder(context, false)
        )

        // Retry from the error view reloads with the same mode and discount.
        findViewById<RootView>(R.id.root_view).refreshButton.setOnClickListener {
            initData()
        }

        // Posts SELECT_COUPON with no coupon attached, unlike a row tap in select mode, which
        // attaches the chosen one. This button is visible only in select mode with a non-empty
        // list.
        findViewById<TextView>(R.id.dontUseCoupon).setOnClickListener {
            EventBus.getDefault().post(Event(Event.EventType.SELECT_COUPON))
            finish()
        }
    }

    /**
     * Select mode passes the scaled discount. Every other mode passes -1.
     */
    override fun initData() {
        if (mode == modeSelect) {
            couponPresenter.loadCoupons(discount)
        } else {
            couponPresenter.loadCoupons(-1)
        }
    }

    /**
     * Hides the list, the refresh layout and the don't-use button, clears the blank text and shows
     * the error view. Each state method sets the blank view and the error view separately, so
     * these methods never show both at once.
     */
    override fun showErrorView() {
        findViewById<RecyclerView>(R.id.recy_view).visibility = View.GONE
        findViewById<BGARefreshLayout>(R.id.bga_refresh).visibility = View.GONE
        findViewById<RootView>(R.id.root_view).setBlankViewWithText(false, "")
        findViewById<RootView>(R.id.root_view).setErrorViewVisible(true)
        findViewById<TextView>(R.id.dontUseCoupon).visibility = View.GONE
    }

    /**
     * Empty state: hides the same views as the error state, but shows the blank message instead of
     * the error view.
     */
    fun showEmpty() {
        findViewById<RecyclerView>(R.id.recy_view).visibility = View.GONE
        findViewById<BGARefreshLayout>(R.id.bga_refresh).visibility = View.GONE
        findViewById<RootView>(R.id.root_view).setBlankViewWithText(true, "暂无可用优惠券")
        findViewById<RootView>(R.id.root_view).setErrorViewVisible(false)
        findViewById<TextView>(R.id.dontUseCoupon).visibility = View.GONE
    }

    override fun showCoupons(coupons: List<CouponModel>) {
        // An empty list goes to showEmpty without clearing the adapter, so earlier rows stay in
        // the adapter while hidden.
        if (coupons.isEmpty()) {
            showEmpty()
        } else {
            findViewById<RecyclerView>(R.id.recy_view).visibility = View.VISIBLE
            findViewById<BGARefreshLayout>(R.id.bga_refresh).visibility = View.VISIBLE
            findViewById<RootView>(R.id.root_view).setBlankViewWithText(false, "")
            findViewById<RootView>(R.id.root_view).setErrorViewVisible(false)

            // Clearing and then adding replaces the whole list, and notifyDataSetChanged redraws
            // every row.
            adapter.data.clear()
            adapter.data.addAll(coupons)
            adapter.notifyDataSetChanged()
            if (mode == modeSelect) {
                findViewById<TextView>(R.id.dontUseCoupon).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.dontUseCoupon).visibility = View.GONE
            }
        }
    }

    /**
     * Ends both the load-more and the refresh animation, whichever one was running.
     */
    override fun stopRefreshing() {
        findViewById<BGARefreshLayout>(R.id.bga_refresh).endLoadingMore()
        findViewById<BGARefreshLayout>(R.id.bga_refresh).endRefreshing()
    }

    /**
     * Returning false refuses load more, so only pull-to-refresh and retry reload the list.
     */
    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout?): Boolean {
        return false
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout?) {
        initData()
    }

    /**
     * An inner class, so it can read the activity's mode and call finish.
     */
    @BindLayout(R.layout.discount_coupon_list_item)
    inner class CouponViewHolder(itemView: View) : RecyclerViewAdapter.ViewHolder<CouponModel>(itemView) {

        override fun updateItemAtPosition(context: Context?, data: CouponModel, position: Int) {
            // The listener is set again on each bind, so a recycled row acts on the coupon it now
            // shows.
            itemView.setOnClickListener {
                if (mode == modeView) {
                    // 去选购
                    if (data.used != 1 && data.expired != 1) {
                        // Only coupons that are neither used nor expired navigate. The activities
                        // above main are closed first, then the events ask for main tab 3 and mall
                        // tab 1.
                        TTActivityStack.getInstance().finishActivitiesAboveMain()
                        EventBus.getDefault().post(Event(Event.EventType.TO_MAIN_TAB_3))
                        EventBus.getDefault().post(Event(Event.EventType.TO_MALL_TAB_1))
                    }
                } else if (mode == modeSelect) {
                    // 选中优惠券返回
                    if (data.used != 1 && data.canUse == 1) {
                        // Select mode accepts only coupons that are unused and have canUse set.
                        // Expiry is not checked here, only canUse.
                        EventBus.getDefault().post(Event(Event.EventType.SELECT_COUPON, data))
                        finish()
                    }
                }
            }
            itemView.findViewById<TTTextView>(R.id.amount).text = StringUtil.formatPrice(data.reduceAmount.toString())
            itemView.findViewById<TTTextView>(R.id.expireTime).text =
                DateUtil.getInstance().formatWithPattern(data.endTime, "yyyy.MM.dd") + "到期"
            itemView.findViewById<TTTextView>(R.id.rangeLabel).text = data.name
            // The label and background follow a priority: used, then expired, then mode. A coupon
            // that is both used and expired shows the used label.
            if (data.used == 1) {
                itemView.findViewById<TTTextView>(R.id.used).text = "已使用"
                // 失效了
                itemView.findViewById<LinearLayout>(R.id.layout).setBackgroundResource(R.drawable.coupon_expired_bg)
            } else if (data.expired == 1) {
                itemView.findViewById<TTTextView>(R.id.used).text = "已过期"
                // 失效了
                itemView.findViewById<LinearLayout>(R.id.layout).setBackgroundResource(R.drawable.coupon_expired_bg)
            } else {
                if (mode == modeView) {
                    itemView.findViewById<TTTextView>(R.id.used).text = "立即使用"
                    itemView.findViewById<LinearLayout>(R.id.layout).setBackgroundResource(R.drawable.coupon_bg)
                } else if (mode == modeSelect) {
                    // In select mode, canUse picks between the usable look and the unavailable
                    // look, matching which rows a tap accepts.
                    if (data.canUse == 1) {
                        itemView.findViewById<TTTextView>(R.id.used).text = "立即使用"
                        itemView.findViewById<LinearLayout>(R.id.layout).setBackgroundResource(R.drawable.coupon_bg)
                    } else {
                        itemView.findViewById<TTTextView>(R.id.used).text = "不可用"
                        // 失效了
                        itemView.findViewById<LinearLayout>(R.id.layout).setBackgroundResource(R.drawable.coupon_expired_bg)
                    }
                }
            }
        }
    }

    override fun getContext(): Context = this

    /**
     * The intent extra "mode" must hold 1 for select mode or 2 for view mode.
     */
    companion object {

        val modeView
            get() = 2

        val modeSelect
            get() = 1
    }
}
