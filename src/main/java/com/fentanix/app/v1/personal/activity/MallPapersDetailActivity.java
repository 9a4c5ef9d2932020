/*
 * Screen that inflates activity_mall_papers_detail and loads no data; initViews is empty.
 */
package com.fentanix.app.v1.personal.activity;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;

public class MallPapersDetailActivity extends TTBaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mall_papers_detail;
    }

    @Override
    protected void initViews() {

    }
}
