/*
 * Shows one second-level category in a single MallSecondItemFragment under a navigation bar titled
 * with the category name. The category id and title come as string extras; without an id the
 * screen closes at once.
 */
package com.fentanix.app.v1.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.v1.mall.fragment.MallSecondItemFragment;
import com.fentanix.app.R;

public class MallSecondClassifyActivity extends TTBaseActivity {
    @BindView(com.fentanix.app.R.id.navigation)
    NavigationBar navigationBar;

    @Override
    protected int getLayoutId() {
        return com.fentanix.app.R.layout.activity_mall_second_classify;
    }

    @Override
    protected void initViews() {
        String categoryId = getIntent().getStringExtra("id");
        // The id must be a non-empty string extra, unlike the long id MallSecondCategoryActivity
        // reads.
        if (TextUtils.isEmpty(categoryId)) {
            finish();
            return;
        }
        String title = getIntent().getStringExtra("title");
        navigationBar.setTitle(title);
        // After the activity is recreated, the fragment manager restores the fragment already in
        // the container, so adding another here would stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = new MallSecondItemFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the same id and title under "id" and "title".
        bundle.putString("id", categoryId);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        transaction.add(R.id.container, fragment);
        transaction.commit();
    }
}
