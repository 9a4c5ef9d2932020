/*
 * A screen reached through start that only sets its navigation bar title to the identity-submitted
 * message; it holds no data and reads no extras.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;

public class RealInfoSubmitActivity extends TTBaseActivity {

    @BindView(R.id.navigation)
    NavigationBar navigation;

    /**
     * Launches with a bare Intent, so nothing is passed in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RealInfoSubmitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real_info_submit;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("身份信息提交成功");
    }

}
