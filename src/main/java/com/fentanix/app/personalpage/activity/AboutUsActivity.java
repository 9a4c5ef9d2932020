package com.fentanix.app.personalpage.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.TTTextViewWithFangZheng;
import com.fentanix.app.homepage.activity.WebContainerActivity;

import java.util.Calendar;

public class AboutUsActivity extends TTBaseActivity {
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.user_agreement)
    TTTextView userAgreement;
    @BindView(R.id.copyright_text)
    TTTextView copyrightText;
    @BindView(R.id.version)
    TTTextViewWithFangZheng version;
    @BindView(R.id.privacy_policy)
    TTTextView privacyPolcy;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        navigation.setTitle("\u5173\u4e8e\u89c2\u590d");
        try {
            // Looks up this app's own package; flag 0 asks for no extra info, and versionName
            // comes from the installed manifest.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version.setText("Version " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The underline flag is added to the existing paint flags, so any flags the view set
        // earlier are kept.
        userAgreement.getPaint().setFlags(userAgreement.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolcy.getPaint().setFlags(privacyPolcy.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The year comes from the device clock each time the views are built and fills the single
        // format argument of the app_copyright string.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        copyrightText.setText(getResources().getString(R.string.app_copyright, year));
    }

    /**
     * The binding registers this for both link ids, and the switch picks the page URL by id.
     */
    @OnClick({R.id.privacy_policy, R.id.user_agreement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_policy:
                WebContainerActivity.fetchAndOpen(activity, "https://api.service.example/sys/h5/privacy/agreement", "");
                break;
            case R.id.user_agreement:
                WebContainerActivity.fetchAndOpen(activity, "https://api.service.example/sys/h5/agreement", "");
                break;
        }
    }
}
