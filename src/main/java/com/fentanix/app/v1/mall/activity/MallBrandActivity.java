/*
 * Opens the brand list by hosting one MallBrandFragment in the container of a plain
 * fragment-container layout, under a navigation bar with a fixed title. initViews adds the
 * fragment only when the container is empty.
 */
package com.fentanix.app.v1.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.mall.fragment.MallBrandFragment;
import com.fentanix.app.R;

/**
 * 品牌馆列表入口
 */
public class MallBrandActivity extends TTBaseActivity {

    @BindView(com.fentanix.app.R.id.navigation)
    NavigationBar navigation;

    @BindView(R.id.container)
    FrameLayout container;

    /**
     * Starts the screen without extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MallBrandActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        navigation.setTitle("品牌");

        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // the container, so returning here avoids stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.container, new MallBrandFragment());
        ft.commit();
    }

    @Override
    protected int getLayoutId() {
        return com.fentanix.app.R.layout.activity_fragment_container;
    }
}
