/*
 * Lets the user redeem a course code, typed or scanned with the camera, and lists the codes they
 * already own. The code list is fetched again on every onResume and kept in codeList. Both item
 * clicks and the one-time jump to CourseCodeDetailActivity pass codeList on in full. Verify sends
 * ExchangeCourseCodeRequest and, on status 200, opens ExchangeSuccessActivity and closes this
 * screen. Scanning requires the camera permission through EasyPermissions, and the scanner's
 * result returns in onActivityResult and fills the input field.
 */
package com.fentanix.app.personalpage.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.activity.PresentPayResultActivity;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.homepage.model.CodeOrderModel;
import com.fentanix.app.personalpage.adapter.CourseCodeListAdapter;
import com.fentanix.app.personalpage.model.MyCourseCodeModel;
import com.fentanix.app.personalpage.request.ExchangeCourseCodeRequest;
import com.fentanix.app.personalpage.request.MyCourseCodeListRequest;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MyCourseCodeActivity extends TTBaseActivity implements
        EasyPermissions.PermissionCallbacks {
    @BindView(R.id.listview)
    ListView listView;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;
    @BindView(R.id.navigation)
    NavigationBar navigationBar;
    @BindView(R.id.edittext)
    EditText courseCode;
    private CourseCodeListAdapter adapter;
    private List<MyCourseCodeModel> codeList;
    /**
     * Holds the "From" extra; when it names PresentPayResultActivity, the next successful list
     * load opens the detail screen once and then clears it.
     */
    private String fromActivity;

    /**
     * Identifies the scanner's result in onActivityResult.
     */
    private static final int REQUEST_CODE = 1000;//可自定义

    @OnClick(R.id.verify)
    public void confirmClick() {
        // The trimmed text is both checked and sent, so input made only of spaces is rejected
        // before any request.
        if (StringUtil.isNullOrBlank(courseCode.getText().toString().trim())) {
            ToastUtil.showToastOnUiThread(context, "请输入兑课码");
            return;
        }
        // The progress dialog is dismissed in both callbacks, before the status is inspected.
        DialogUtils.showProgress(activity);
        new ExchangeCourseCodeRequest(context, courseCode.getText().toString().trim(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("ExchangeCourseCodeRequest",response.toString());
                DialogUtils.dismissProgress();
                TTBaseResponse base = new TTBaseResponse(response);
                if (base.getStatusCode() == 200) {
                    CodeOrderModel model = JsonUtil.fromJson(base.getData(), CodeOrderModel.class);
                    Intent intent = new Intent(context, ExchangeSuccessActivity.class);
                    intent.putExtra("data", model);
                    startActivity(intent);
                    // finish removes this screen, so going back from the success screen does not
                    // return here.
                    finish();
                } else {
                    ToastUtil.showToastOnUiThread(context, base.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                error.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "兑换失败");
            }
        }).send();
    }

    /**
     * EasyPermissions calls this method again once request 1001 is granted, so a grant leads
     * straight into the scan; this code must match the one passed to requestPermissions.
     */
    @AfterPermissionGranted(1001)
    private void requestCameraPermission() {
        if (hasCameraPermission()) {
            startCameraScan();
        } else {
            // Shows the system prompt with the rationale string; the outcome arrives through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.camera_rationale),
                    1001, Manifest.permission.CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    private void startCameraScan() {
        Intent intent = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void loadCodeList() {
        new MyCourseCodeListRequest(context, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                TTBaseResponse base = new TTBaseResponse(response);
                LogUtil.logError("MyCourseCodeActivity_MyCourseCodeListRequest", response.toString());
                if (base.getStatusCode() == 200) {
                    codeList = (List<MyCourseCodeModel>) JsonUtil.fromJsonList(base.getData(), new TypeToken<List<MyCourseCodeModel>>() {
                    }.getType());
                    // Each load replaces the adapter contents instead of appending, so repeated
                    // onResume calls never duplicate rows.
                    adapter.getItems().clear();
                    adapter.getItems().addAll(codeList);
                    adapter.notifyDataSetChanged();
                    if (PresentPayResultActivity.class.getSimpleName().equals(fromActivity)) {
                        //从赠课支付结果页来
                        Intent intent = new Intent(context, CourseCodeDetailActivity.class);
                        intent.putExtra("data", (Serializable) codeList);
                        startActivity(intent);
                        // Clearing fromActivity keeps later reloads from opening the detail screen
                        // again.
                        fromActivity = null;
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, base.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "加载失败");
            }
        }).send();
    }

    private void setupNavigationBar() {
        navigationBar.setTitle("兑换券");

        final TextView tip = new TTTextView(context);
        tip.setText("兑换规则");
        tip.setTextColor(getResources().getColor(R.color.blue_color));
        navigationBar.setRightView(tip);
        // The cast assumes setRightView puts tip inside a LinearLayout; the listener goes on that
        // container, so a tap anywhere in it opens the rules page.
        LinearLayout parent = (LinearLayout) tip.getParent();
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebContainerActivity.fetchAndOpen(activity, "https://api.example/sys/h5/exchange", "");
            }
        });
    }


    @Override
    protected void initViews() {
        setupNavigationBar();
        fromActivity = getIntent().getStringExtra("From");
        adapter = new CourseCodeListAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CourseCodeDetailActivity.class);
                // The whole list and the tapped index are both sent, so the detail screen receives
                // every code, not just the tapped one.
                intent.putExtra("data", (Serializable) codeList);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        // The ListView shows emptyView in its place whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the app settings screen
        if (requestCode == 16061) {
            // Permission is checked again because the user may or may not have granted it in
            // settings; the early return keeps this result from being read as a scan result.
            if (hasCameraPermission()) {
                startCameraScan();
            }
            return;
        }

        // Cancelled scans and results for other request codes fall through without any change.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {//RESULT_OK = -1
            if (data == null) {//扫描专用代码
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 puts the decoded text into the input, 2 only shows a failure toast,
            // and any other value is ignored.
            if (bundle.getInt("result_type") == 1) {//扫码成功
                String result = bundle.getString("result_string");
                courseCode.setText(result);
                ToastUtil.showToastOnUiThread(context, "扫码成功");
            } else if (bundle.getInt("result_type") == 2) {//扫码失败
                ToastUtil.showToastOnUiThread(context, "扫码失败");
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_course_code;
    }

    @OnClick(R.id.scan_img)
    public void onClick() {
        // The field is cleared first, so a cancelled or failed scan leaves it empty.
        courseCode.setText("");
        requestCameraPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions passes the result to onPermissionsGranted or onPermissionsDenied and
        // calls the @AfterPermissionGranted method again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume covers the first display and refreshes the list after
        // returning from the detail or success screens.
        loadCodeList();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setRationale(R.string.setting_camera_rationale)
                    .setNegativeButton(R.string.per_negative_button)
                    .setPositiveButton(R.string.per_positive_button)
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        String ss = null;
        for (int i = 0; i < perms.size(); i++) {
            ss = perms.get(i) + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + ss);
    }

}
