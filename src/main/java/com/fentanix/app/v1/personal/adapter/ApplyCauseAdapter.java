/*
 * Fills each apply-cause row, with the checkbox mirroring isChecked and the text showing
 * causeInfo.
 */
package com.fentanix.app.v1.personal.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.v1.personal.model.ApplyCauseModel;

//申请售后当中的申请原因
public class ApplyCauseAdapter extends BaseQuickAdapter<ApplyCauseModel, BaseViewHolder> {



    public ApplyCauseAdapter(int layoutResId) {
        super(layoutResId);
        // Taps anywhere on the ll container are reported as child clicks, not just taps on the
        // checkbox.
        addChildClickViewIds(R.id.ll);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ApplyCauseModel applyCauseModel) {
        CheckBox checkBox = baseViewHolder.getView(R.id.cbx_check);
        checkBox.setChecked(applyCauseModel.isChecked);
        baseViewHolder.setText(R.id.text_cause, applyCauseModel.causeInfo);
    }
}
