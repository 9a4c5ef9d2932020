/*
 * Lists express companies by name, one text view per row.
 */
package com.fentanix.app.v1.personal.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.v1.personal.model.ExpressCompanyModel;

public class SelectExpressCompanyAdapter extends BaseQuickAdapter<ExpressCompanyModel, BaseViewHolder> {

    public SelectExpressCompanyAdapter(int layoutResId) {
        super(layoutResId);
        // Registering the name view makes taps on it reach the host through the child click
        // listener, not only the item click listener.
        addChildClickViewIds(R.id.text_express_company);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ExpressCompanyModel companyModel) {
        baseViewHolder.setText(R.id.text_express_company,companyModel.name);
    }
}
