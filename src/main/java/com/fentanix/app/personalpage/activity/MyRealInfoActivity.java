/*
 * Displays a RealInfoModel's name and idNumber, which arrive in the launching Intent. start stores
 * the model under "extra_data" and initData reads it back with the same key, so both must change
 * together.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.personalpage.model.RealInfoModel;

public class MyRealInfoActivity extends TTBaseActivity {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.car_number)
    TextView carNumber;

    public static void start(Context context, RealInfoModel model) {
        Intent intent = new Intent(context, MyRealInfoActivity.class);
        intent.putExtra("extra_data", model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_real_info;
    }

    @Override
    protected void initData() {
        super.initData();
        // The cast relies on start having put a RealInfoModel under this key.
        RealInfoModel model = (RealInfoModel) getIntent().getSerializableExtra("extra_data");
        userName.setText(model.name);
        // The view bound as carNumber is filled from idNumber.
        carNumber.setText(model.idNumber);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("查看身份信息");
    }
}
