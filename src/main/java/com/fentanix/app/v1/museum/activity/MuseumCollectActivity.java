/*
 * Shows every collection item of one museum. The static start helper puts the museum id into the
 * launching intent, and initData reads it back. When the id is missing, initData shows a toast and
 * closes the screen. Otherwise it adds a FaveMuseProFragment in the "all_museum_pro" mode for that
 * id to the collect_container view.
 */
package com.fentanix.app.v1.museum.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.personal.fragment.FaveMuseProFragment;

public class MuseumCollectActivity extends TTBaseActivity {

    @BindView(R.id.navi)
    NavigationBar navi;

    public static void start(Context context, long museumId) {
        Intent intent = new Intent(context, MuseumCollectActivity.class);
        intent.putExtra("museum_id", museumId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_museum_collect;
    }

    @Override
    protected void initViews() {
        navi.setTitle("全部馆藏");
    }

    @Override
    protected void initData() {
        super.initData();
        // -1 marks an absent extra, so an id that really is -1 would also be rejected here.
        long id = getIntent().getLongExtra("museum_id", -1);
        if (id == -1) {
            ToastUtil.showToastOnUiThread(context, "id有误，请重试");
            finish();
            return;
        }
        FaveMuseProFragment fragment = FaveMuseProFragment.newInstance("all_museum_pro", id);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.collect_container, fragment);
        transaction.commit();
    }
}
