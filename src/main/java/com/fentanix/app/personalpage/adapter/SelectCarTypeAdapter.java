/*
 * Shows selectable car types. Each row's checkbox mirrors the item's isChecked flag and its text
 * shows carStr. Taps on the ll container are reported as child clicks, and the adapter never
 * changes isChecked itself.
 */
package com.fentanix.app.personalpage.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.personalpage.model.UserCarTypeModel;

public class SelectCarTypeAdapter extends BaseQuickAdapter<UserCarTypeModel, BaseViewHolder> {


    public SelectCarTypeAdapter(int layoutResId) {
        super(layoutResId);
        addChildClickViewIds(R.id.ll);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCarTypeModel item) {
        CheckBox cheBox = helper.getView(R.id.cbx_check);
        cheBox.setChecked(item.isChecked);
        helper.setText(R.id.text_cause, item.carStr);
    }

}
