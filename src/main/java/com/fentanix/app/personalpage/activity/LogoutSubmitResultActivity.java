/*
 * Shows the confirmation screen after a cancellation request is accepted. It only sets the title;
 * on Back it finishes itself and then calls TTActivityStack's finishActivitiesAboveMain.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;

public class LogoutSubmitResultActivity extends TTBaseActivity {

    @BindView(R.id.navigation)
    NavigationBar navigation;

    public static void launch(Context context) {
        Intent intent = new Intent(context, LogoutSubmitResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("申请注销");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_submit_result;
    }

    @Override
    public void onBackPressed() {
        // super runs first, so this activity is already finishing when the stack call runs.
        super.onBackPressed();
        TTActivityStack.getInstance().finishActivitiesAboveMain();
    }
}
