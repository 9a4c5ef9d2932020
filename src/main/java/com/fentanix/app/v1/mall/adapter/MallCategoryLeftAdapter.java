/*
 * Left-hand category list that highlights one row. The selected row gets a white background, a
 * visible tag marker and red text; every other row gets the separator background, a hidden marker
 * and grey text. The selection is stored as a position, and setSelectedPosition redraws the whole
 * list.
 */
package com.fentanix.app.v1.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.v1.mall.model.MallModel;

import org.jetbrains.annotations.NotNull;

/**
 * 功能:商城分类左边adapter
 */

public class MallCategoryLeftAdapter extends BaseQuickAdapter<MallModel, BaseViewHolder> {

    /**
     * The row drawn as selected; 0, the first row, until setSelectedPosition moves it.
     */
    private int selectedPosition;

    protected MallCategoryLeftAdapter() {
        super(0);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because the row that was selected before must be redrawn as
        // unselected, not only the new one.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MallModel model) {
        // Both branches set the background, the marker and the text colour, so a recycled row
        // never keeps the highlight of the row it was before.
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundResource(R.id.ll, R.color.white);
            helper.setVisible(R.id.tag, true);
            helper.setTextColorRes(R.id.text, R.color.color_red);
            helper.setText(R.id.text, model.title);
        } else {
            helper.setBackgroundResource(R.id.ll, R.color.separator_color);
            helper.setVisible(R.id.tag, false);
            helper.setTextColorRes(R.id.text, R.color.color_666666);
            helper.setText(R.id.text, model.title);
        }
    }

}
