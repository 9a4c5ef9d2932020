/*
 * Binds each day row: the model marked current gets a white background, all others the separator
 * colour, and every row shows its day text.
 */
package com.fentanix.app.v1.personal.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fentanix.app.R
import com.fentanix.app.v1.personal.model.PickUpTimeLeftModel

/**
 * 时间选择adapter
 */
class PickUpTimeLeftAdapter(layoutResId: Int) : BaseQuickAdapter<PickUpTimeLeftModel, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: PickUpTimeLeftModel) {
        // Both branches set a colour because recycled views keep the last one.
        if (item.isCurrent) {
            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.white))
        } else {
            holder.itemView.setBackgroundColor(context.resources.getColor(R.color.separator_color))
        }
        holder.setText(R.id.day, item.day)
    }
}
