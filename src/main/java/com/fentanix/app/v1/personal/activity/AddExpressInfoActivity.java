/*
 * Screen where the user submits a courier company and tracking number for a service ticket.
 * initData reads the ticket id from the intent and loads the list of courier companies. The
 * company row opens a picker over that list and fills selectedCompany. The tracking number can be
 * typed, or scanned after a camera-permission check through EasyPermissions and a capture activity
 * that returns via onActivityResult. Confirm validates both inputs, posts them with the ticket id,
 * then broadcasts a success event over EventBus and closes the screen.
 */
package com.fentanix.app.v1.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.utils.ValidateUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.dialog.SelectExpressCompanyDialog;
import com.fentanix.app.v1.personal.model.ExpressCompanyModel;
import com.orhanobut.logger.Logger;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：提交快递信息
 */

public class AddExpressInfoActivity extends TTBaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.text_company)
    TTTextView textCompany;
    @BindView(R.id.select_express_company)
    RelativeLayout selectExpressCompany;
    @BindView(R.id.edit_express_no)
    TTEditText editExpressNo;
    /**
     * Stays null until the company request succeeds, so the picker opens only after a successful
     * load.
     */
    private List<ExpressCompanyModel> expressCompanies;
    /**
     * Read once in initData; -1 means the intent carried no id.
     */
    private long ticketId;
    /**
     * Set only by the picker dialog; confirm refuses to submit while it is null.
     */
    private ExpressCompanyModel selectedCompany;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_express_info;
    }

    @Override
    protected void initData() {
        // Uses -1 as the default so a missing extra is caught below and the screen closes before
        // any request is sent.
        ticketId = getIntent().getLongExtra("ticketId", -1);
        if (ticketId == -1) {
            ToastUtil.showToastOnUiThread(context, "服务单id为-1，请联系客服");
            finish();
            return;
        }
        // The progress dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        DialogUtils.showProgress(this);
        new TTRequest(context, "https://api.shop.example/workTicket/expressCompany", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUtils.dismissProgress();
                LogUtil.logError("EXPRESS_COMPANY", jsonObject.toString());
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                // A status code other than 200 leaves expressCompanies null and shows the server's
                // message, so the company row stays inert.
                if (response.getStatusCode() == 200) {
                    expressCompanies = (List<ExpressCompanyModel>) JsonUtil.fromJsonList(response.getData(), new TypeToken<List<ExpressCompanyModel>>() {
                    }.getType());
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgress();
                volleyError.printStackTrace();
            }
        }).send();
    }

    @Override
    protected void initViews() {
        // Adds a red text button to the navigation bar that opens customer service, the same
        // action as the connect view.
        TTTextView connectText = new TTTextView(context);
        connectText.setText(AppUtil.getString(R.string.connect_service_str));
        connectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        connectText.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(connectText);
        connectText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                requestCustomerService(null, "OTHER");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 16061 is the request code the EasyPermissions settings dialog uses. It is handled before
        // the result code is checked, because returning from the system settings screen is not
        // tied to RESULT_OK; the permission is checked again there and scanning starts only if it
        // was granted.
        if (requestCode == 16061) {
            // 从应用设置界面返回
            // 验证权限
            if (hasCameraPermission()) {
                startCameraScan();
            }
            return;
        }
        //处理扫描结果（在界面上显示）
        if (resultCode == RESULT_OK && requestCode == 1000) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // 1: 扫码成功 2: 扫码失败
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                if (TextUtils.isEmpty(result)) {
                    DialogUtils.showWarning(this, "二维码无效");
                    return;
                }
                // The scanned text replaces whatever number was typed, and it is validated only
                // when confirm is pressed.
                editExpressNo.setText(result);
            } else if (bundle.getInt("result_type") == 2) {
                ToastUtil.showToastOnUiThread(context, "扫码失败");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @OnClick({R.id.select_express_company, R.id.img_scan, R.id.confirm_btn, R.id.connect})
    public void onViewClicked(android.view.View view) {
        switch (view.getId()) {
            case R.id.select_express_company:
                // 选择快递公司
                if (expressCompanies != null && expressCompanies.size() > 0) {
                    SelectExpressCompanyDialog selectCauseDialog =
                            new SelectExpressCompanyDialog(context, expressCompanies, R.style.CustomAlertDialogBackground, new SelectExpressCompanyDialog.onSelectCauseListener() {
                                @Override
                                public void onCompanySelected(ExpressCompanyModel companyModel) {
                                    if (companyModel != null) {
                                        selectedCompany = companyModel;
                                        textCompany.setText(selectedCompany.name);
                                    }
                                }
                            });
                    selectCauseDialog.show();
                }
                break;
            case R.id.img_scan:
                // 扫一扫
                requestCameraPermission();
                break;
            case R.id.confirm_btn:
                // 确认提交
                if (!TextUtils.isEmpty(textCompany.getText().toString().trim()) && selectedCompany != null) {
                    // validateExpressNo shows its own toast on failure, so nothing more is
                    // reported here.
                    if (validateExpressNo(editExpressNo.getText().toString().trim())) {
                        submitExpressInfo();
                    }
                } else {
                    ToastUtil.showToastOnUiThread(context, "请选择快递公司");
                }
                break;
            case R.id.connect:
                // 联系客服
                requestCustomerService(null, "OTHER");
                break;
            default:
                break;
        }
    }

    /**
     * Rejects an empty number first, then one that fails ValidateUtil.isExpressNo. Each failure
     * shows its own toast and returns false, so callers only need to act on true.
     */
    public boolean validateExpressNo(String expressNo) {
        if (TextUtils.isEmpty(expressNo)) {
            ToastUtil.showToastOnUiThread(context, "请填写快递单号");
            return false;
        } else if (!ValidateUtil.isExpressNo(expressNo)) {
            ToastUtil.showToastOnUiThread(context, "快递单号格式不正确");
            return false;
        } else {
            return true;
        }

    }

    private void submitExpressInfo() {
        // A JSONException is only logged, so the request is still sent with whatever fields were
        // added before it.
        JSONObject postJsonObj = new JSONObject();
        try {
            postJsonObj.put("expressNo", editExpressNo.getText().toString().trim());
            // Safe to read here because the confirm branch checked selectedCompany for null before
            // calling this method.
            postJsonObj.put("expressId", selectedCompany.id);
            postJsonObj.put("ticketId", ticketId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DialogUtils.showProgress(this);
        new TTRequest(context, "https://api.shop.example/workTicket/submitExpressInfo", Request.Method.POST, postJsonObj.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUtils.dismissProgress();
                LogUtil.logError("SUBMIT_EXPRESS_INFO", jsonObject.toString());
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {
                    ToastUtil.showToastOnUiThread(context, "提交成功");
                    // Posted before finish so that listening screens learn of the submission; a
                    // non-200 status keeps this screen open with the server message.
                    EventBus.getDefault().post(new Event(Event.EventType.SUBMIT_EXPRESS_INFO_SUCCESS));
                    finish();
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                DialogUtils.dismissProgress();
                volleyError.printStackTrace();
            }
        }).send();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Each pass overwrites the string, so after the loop it holds only the last permission
        // plus "---", or null for an empty list.
        String mssage = null; //提示语
        for (int i = 0; i < perms.size(); i++) {
            mssage = perms.get(i) + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + mssage);
        //进入到这里代表你已经拥有某权限了
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        //当权限拒绝之后，先判断是否有权限提示狂
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //已经禁止且勾选了不再提示，手动打开权限配置页
            //show dialog 然后打开权限页设置自己app的权限
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title) //可以自定义 dialog 标题
                    .setRationale(R.string.setting_camera_rationale) //可以自定义 dialog 描述
                    .setNegativeButton(R.string.per_negative_button) //可以自定义 dialog 取消按钮的文字
                    .setPositiveButton(R.string.per_positive_button) //可以自定义 dialog 确定按钮的文字
                    .build()
                    .show();
        }
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    private boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA);
    }

    /**
     * Because of this annotation, EasyPermissions calls the method again once request 1001 is
     * granted, and hasCameraPermission then passes and the scan starts.
     */
    @AfterPermissionGranted(1001)
    private void requestCameraPermission() {
        if (hasCameraPermission()) {
            // Already have permission, do the thing
            startCameraScan();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.camera_rationale),
                    1001, Manifest.permission.CAMERA);
        }
    }

    private void startCameraScan() {
        Intent intent = new Intent(context, CaptureActivity.class);
        // The result comes back through onActivityResult under request code 1000.
        startActivityForResult(intent, 1000);
    }
}
