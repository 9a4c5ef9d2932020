/*
 * Shows each search keyword as the text of one row.
 */
package com.fentanix.app.v1.auction.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.v1.auction.model.KeyWordModel;

public class AuctionSearchAdapter extends BaseQuickAdapter<KeyWordModel, BaseViewHolder> {

    public AuctionSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordModel item) {
        // Sets only the keyword text; the row layout comes from the id given to the constructor.
        helper.setText(R.id.text, item.keyWords);
    }
}
