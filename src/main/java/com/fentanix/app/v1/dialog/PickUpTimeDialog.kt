/*
 * A bottom-sheet dialog lets the user pick a pick-up day and a two-hour time slot, then hands both
 * choices back through onPickUpListener. On creation it shows a progress indicator and requests
 * the server time. Only a 200 response builds the options, and those options depend on that time
 * plus a 30-minute lead. buildTimeOptions must run before setupLists, because it initialises
 * currentDay and the right adapter is built from it. Tapping a day refreshes the slot list for
 * that day, and tapping a slot that has not expired reports the choice and closes the dialog.
 */
package com.fentanix.app.v1.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.fentanix.app.R
import com.fentanix.app.common.base.TTBaseResponse
import com.fentanix.app.common.http.TTRequest
import com.fentanix.app.common.http.TTResponseListener
import com.fentanix.app.common.utils.DateUtil
import com.fentanix.app.common.utils.DialogUtils
import com.fentanix.app.common.utils.LogUtil
import com.fentanix.app.common.utils.ToastUtil
import com.fentanix.app.databinding.DialogPickUpTimeBinding
import com.android.volley.VolleyError
import com.android.volley.Request
import com.fentanix.app.v1.personal.adapter.PickUpTimeLeftAdapter
import com.fentanix.app.v1.personal.adapter.PickUpTimeRightAdapter
import com.fentanix.app.v1.personal.model.PickUpTimeLeftModel
import com.fentanix.app.v1.personal.model.PickUpTimeRightModel
import org.json.JSONObject
import java.util.Calendar

/**
 * mListener is called at most once per dialog, from the slot list's click handler, right before
 * dismiss.
 */
class PickUpTimeDialog(val activity: Activity, val mListener: onPickUpListener) :
    Dialog(activity, R.style.AddressDialogStyle) {

    interface onPickUpListener {
        fun onPickUp(selectedDay: PickUpTimeLeftModel?, selectedTime: PickUpTimeRightModel?)
    }

    private lateinit var mBinding: DialogPickUpTimeBinding

    /**
     * This is the position of the day currently highlighted in the left list. It can differ from
     * selectedDayIndex while the user browses other days.
     */
    private var dayIndex = 0
    /**
     * This is the position of the day on which a slot was last picked. The right adapter gets it
     * alongside dayIndex through setSelection.
     */
    private var selectedDayIndex = 0

    private lateinit var currentDay: PickUpTimeLeftModel
    /**
     * This and selectedTime are set to the first day and first slot by buildTimeOptions.
     */
    private var selectedDay: PickUpTimeLeftModel? = null

    private var selectedTime: PickUpTimeRightModel? = null

    //定义左列表适配器
    private lateinit var leftAdapter: PickUpTimeLeftAdapter
    private lateinit var rightAdapter: PickUpTimeRightAdapter

    private val leftLayoutManager = LinearLayoutManager(context)
    private val rightLayoutManager = LinearLayoutManager(context)

    /**
     * This holds device time until a successful response. After that it holds server time with the
     * 30-minute lead added, and the right adapter receives that value.
     */
    private var serverTimeMillis: Long = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView, so this call has
        // to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        mBinding = DialogPickUpTimeBinding.inflate(LayoutInflater.from(context))
        setContentView(mBinding.root)

        // The next three settings pin the dialog to the bottom of the screen. Clearing the decor
        // padding and using MATCH_PARENT width let it span the full screen width.
        val dialogWindow = window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.setWindowAnimations(R.style.dialog_anim)
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        mBinding.closeBtn.setOnClickListener { dismiss() }

        // Both lists are wired only after a successful time response.
        fetchServerTime()
    }

    /**
     * Precondition: currentDay is already set, which buildTimeOptions guarantees. Otherwise
     * reading the lateinit field on the next lines throws.
     */
    private fun setupLists(dayData: MutableList<PickUpTimeLeftModel>, timeData: MutableList<PickUpTimeRightModel>) {
        leftAdapter = PickUpTimeLeftAdapter(R.layout.adapter_pick_up_time_left)

        rightAdapter = PickUpTimeRightAdapter(currentDay, serverTimeMillis, R.layout.adapter_pick_up_time_right)

        mBinding.leftList.layoutManager = leftLayoutManager
        leftAdapter.data.addAll(dayData)
        mBinding.leftList.adapter = leftAdapter
        leftAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val selDay = adapter.getItem(position) as PickUpTimeLeftModel
                currentDay = selDay
                // Exactly one day is flagged isCurrent, so the left adapter highlights a single
                // row.
                for (i in 0 until adapter.itemCount) {
                    val liveDay = adapter.getItem(i) as PickUpTimeLeftModel
                    liveDay.isCurrent = i == position
                }
                leftAdapter.notifyDataSetChanged()
                dayIndex = position
                // The right adapter gets the new day and the adjusted server time so it can
                // re-evaluate the slots. Only dayIndex changes here, so the picked slot keeps its
                // original day index.
                rightAdapter.setCurrentDay(currentDay, serverTimeMillis)
                rightAdapter.setSelection(dayIndex, selectedDayIndex)
                rightAdapter.notifyDataSetChanged()
            }
        })

        mBinding.rightList.layoutManager = rightLayoutManager
        rightAdapter.data.addAll(timeData)
        mBinding.rightList.adapter = rightAdapter
        rightAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                selectedTime = adapter.getItem(position) as PickUpTimeRightModel
                // expired time slots cannot be picked
                if (selectedTime!!.hasExpired) return
                selectedDay = currentDay
                selectedDayIndex = dayIndex
                // This flags the tapped slot as the only current one before the list redraws.
                for (i in 0 until adapter.itemCount) {
                    val liveTime = adapter.getItem(i) as PickUpTimeRightModel
                    liveTime.isCurrent = i == position
                }
                rightAdapter.setSelection(dayIndex, selectedDayIndex)
                rightAdapter.notifyDataSetChanged()

                // The listener receives the day shown when the slot was tapped, not necessarily
                // the first day.
                mListener.onPickUp(selectedDay, selectedTime)
                dismiss()
            }
        })

        mBinding.closeBtn.setOnClickListener { dismiss() }
    }

    /**
     * A failed request shows a toast and closes the dialog. A non-200 status shows the server
     * message but leaves the dialog open with empty lists.
     */
    private fun fetchServerTime() {
        DialogUtils.showProgress(activity)
        val timeRequest = TTRequest(
            context,
            "https://api.shop.example/sys/time",
            Request.Method.GET,
            null,
            object : TTResponseListener {
                override fun onSuccess(jsonObject: JSONObject?) {
                    DialogUtils.dismissProgress()
                    LogUtil.logError("SYS_TIME", jsonObject.toString())
                    val resp = TTBaseResponse(jsonObject)
                    if (resp.statusCode == 200) {
                        val timeServer: String = resp.data
                        // server time is in seconds; the earliest pick-up is 30 minutes ahead
                        serverTimeMillis = timeServer.toLong() * 1000 + 1000 * 30 * 60
                        // The options are built from the adjusted time, so the 30-minute lead
                        // decides whether today is offered.
                        val (dayData, timeData) = buildTimeOptions(serverTimeMillis)
                        setupLists(dayData, timeData)
                    } else {
                        ToastUtil.showToastOnUiThread(activity, resp.statusMessage)
                    }
                }

                override fun onErrorResponse(volleyError: VolleyError?) {
                    DialogUtils.dismissProgress()
                    if (volleyError != null) {
                        volleyError.printStackTrace()
                    }
                    ToastUtil.showToastOnUiThread(activity, "获取数据失败，请稍后重试")
                    dismiss()
                }
            }
        )
        timeRequest.send()
    }

    private fun buildTimeOptions(nowMillis: Long): Pair<MutableList<PickUpTimeLeftModel>, MutableList<PickUpTimeRightModel>> {
        val dayData = mutableListOf<PickUpTimeLeftModel>()

        // The calendar comes from the device clock and time zone, not from the server. Only the
        // hour and minute are overwritten, so seconds and milliseconds keep their current values.
        val todayCal = Calendar.getInstance()
        todayCal[Calendar.HOUR_OF_DAY] = 16
        todayCal[Calendar.MINUTE] = 30

        // today is only offered before 16:30
        if (nowMillis < todayCal.timeInMillis) {
            val ts = todayCal.timeInMillis
            val formatDate = DateUtil.getInstance().formatWithPattern(ts, "MM月dd日")
            dayData += PickUpTimeLeftModel(
                "今天（$formatDate）",
                ts,
                true
            )
        }

        // add on DAY_OF_YEAR rolls over month and year ends, so the "tomorrow" and "day after"
        // dates stay correct at boundaries.
        todayCal.add(Calendar.DAY_OF_YEAR, 1)
        var ts = todayCal.timeInMillis
        var formatDate = DateUtil.getInstance().formatWithPattern(ts, "MM月dd日")
        dayData += PickUpTimeLeftModel(
            "明天（$formatDate）",
            ts,
            false
        )

        todayCal.add(Calendar.DAY_OF_YEAR, 1)
        ts = todayCal.timeInMillis
        formatDate = DateUtil.getInstance().formatWithPattern(ts, "MM月dd日")
        dayData += PickUpTimeLeftModel(
            "后天（$formatDate）",
            ts,
            false
        )

        val timeData =
            mutableListOf<PickUpTimeRightModel>()
        // These are five fixed two-hour windows covering 09 to 19. Every day shares the same slot
        // objects.
        val m1 = PickUpTimeRightModel("09", "11", false)
        val m2 = PickUpTimeRightModel("11", "13", false)
        val m3 = PickUpTimeRightModel("13", "15", false)
        val m4 = PickUpTimeRightModel("15", "17", false)
        val m5 = PickUpTimeRightModel("17", "19", false)
        timeData += m1
        timeData += m2
        timeData += m3
        timeData += m4
        timeData += m5

        // dayData[0] is today before the cutoff and tomorrow after it. Both indexes therefore
        // start at 0 and refer to whichever day comes first.
        currentDay = dayData[0]
        currentDay.isCurrent = true
        selectedDay = dayData[0]
        selectedTime = timeData[0]

        return Pair(dayData, timeData)
    }
}
