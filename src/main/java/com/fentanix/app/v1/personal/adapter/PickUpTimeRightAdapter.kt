/*
 * Binds hourly slots for one day held in currentDay. Each bind builds the slot's start time on
 * that day and compares it with currentMillis: earlier slots are marked expired and greyed, others
 * turn red with a marker only when col equals row and the item is current. The setters change
 * state without notifying the list, so new values appear only on later binds.
 */
package com.fentanix.app.v1.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fentanix.app.R
import com.fentanix.app.v1.personal.model.PickUpTimeLeftModel
import com.fentanix.app.v1.personal.model.PickUpTimeRightModel
import java.util.Calendar

/**
 * 时间选择adapter
 */
class PickUpTimeRightAdapter(private var currentDay: PickUpTimeLeftModel, private var currentMillis: Long, layoutResId: Int) : BaseQuickAdapter<PickUpTimeRightModel, BaseViewHolder>(layoutResId) {

    private var col: Int = 0
    private var row: Int = 0

    fun setCurrentDay(currentDay: PickUpTimeLeftModel, currentMillis: Long) {
        this.currentDay = currentDay
        this.currentMillis = currentMillis

    }

    /**
     * Read only through the col == row test in convert.
     */
    fun setSelection(col: Int, row: Int) {
        this.col = col
        this.row = row
    }


    override fun convert(holder: BaseViewHolder, item: PickUpTimeRightModel) {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentDay.timeInMillis
        // timeStart must parse as an integer hour: "9" gives 09:00:00 on currentDay, anything
        // non-numeric throws NumberFormatException.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(item.timeStart))
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        if (calendar.timeInMillis < currentMillis) {
            //过期了
            item.hasExpired = true
            holder.setVisible(R.id.expired, true)
            //代表隐藏时间前面的红点
            holder.setGone(R.id.img_select, true)
            //代表字体颜色为灰色
            holder.setTextColor(R.id.time, context.resources.getColor(R.color.color_666666))
        } else {
            //没有过期
            item.hasExpired = false
            holder.setVisible(R.id.expired, false)
            //代表选中并是今天
            if (col == row && item.isCurrent) {
                //显示选中
                holder.setVisible(R.id.img_select, true)
                holder.setTextColor(R.id.time, context.resources.getColor(R.color.color_red))
            } else {
                //代表隐藏选中
                holder.setGone(R.id.img_select, true)
                holder.setTextColor(R.id.time, context.resources.getColor(R.color.black))
            }
        }
        // For example timeStart "9" and timeEnd "10" show "9:00 - 10:00".
        holder.setText(R.id.time, item.timeStart + ":00 - " + item.timeEnd + ":00")
    }
}
