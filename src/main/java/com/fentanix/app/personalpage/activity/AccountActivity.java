/*
 * Shows the account-binding screen: whether a mobile number and WeChat are bound, the real-name
 * verification state, and an entry to account cancellation. Each onResume fetches real-name info,
 * and the rows are only filled once both that result and the user model from the intent are
 * present. Binding WeChat runs a ShareSDK authorization whose callbacks post numbered messages to
 * handler; handleMessage turns a success into authUserInfo and sends it with BindAccountRequest,
 * then redraws. Binding a mobile number goes through BindMobileActivity and comes back via
 * onActivityResult with request code 1000.
 */
package com.fentanix.app.personalpage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.base.TTSimpleResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.TTDialog;
import com.fentanix.app.personalpage.model.RealInfoModel;
import com.fentanix.app.personalpage.request.BindAccountRequest;
import com.fentanix.app.startup.model.UserInfoModel;
import com.android.volley.VolleyError;
import com.android.volley.Request;

import java.util.HashMap;

import org.json.JSONObject;

public class AccountActivity extends TTBaseActivity implements Handler.Callback, PlatformActionListener, View.OnClickListener {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.mobile_label)
    TextView mobileLabel;
    @BindView(R.id.mobile_name)
    TTTextView mobileName;
    @BindView(R.id.wx_name)
    TTTextView wxName;
    @BindView(R.id.mobile_bind)
    RelativeLayout mobileBind;
    @BindView(R.id.wx_bind)
    RelativeLayout wxBind;
    @BindView(R.id.mobile_arrow)
    ImageView mobileArrow;
    @BindView(R.id.wx_arrow)
    ImageView wxArrow;
    @BindView(R.id.wx_label)
    TextView wxLabel;
    @BindView(R.id.real_info_name)
    TextView realInfoName;
    @BindView(R.id.real_info_success)
    ImageView realInfoSuccess;
    @BindView(R.id.real_info_bind)
    RelativeLayout realInfoBind;
    @BindView(R.id.logout)
    RelativeLayout logout;

    /**
     * User model from the intent or from the mobile-binding result; while it is null,
     * refreshBindInfo draws nothing.
     */
    private UserInfoModel userInfo;
    /**
     * Set only by the mobile-binding result and passed as is to BindAccountRequest, so it stays
     * null until that screen returns OK.
     */
    private String countryNumber;
    /**
     * Created in initViews with this activity as callback; carries ShareSDK outcomes to
     * handleMessage.
     */
    private Handler handler;
    private String openId;
    /**
     * Last mapped gender, M or F; an unrecognized platform value leaves the previous one in place.
     */
    private String gender;
    /**
     * Built from platform data on authorization success and sent by bindWx.
     */
    private UserInfoModel authUserInfo;

    /**
     * Null until loadRealInfo succeeds; both refreshBindInfo and the real-name row click do
     * nothing while it is null.
     */
    private RealInfoModel realInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initData() {
        // May be null when the launching intent carries no such extra.
        userInfo = (UserInfoModel) getIntent().getSerializableExtra("UserInfoModel");
    }

    @Override
    protected void initViews() {
        navigation.setTitle("\u8d26\u53f7\u7ed1\u5b9a");
        // A Handler made with only a callback delivers messages on the looper of the thread that
        // creates it.
        handler = new Handler(this);
        // Only these two rows get listeners here; the mobile and WeChat rows get theirs in
        // refreshBindInfo, depending on bind state.
        logout.setOnClickListener(this);
        realInfoBind.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when launching BindMobileActivity from onClick.
        if (Activity.RESULT_OK == resultCode && requestCode == 1000) {
            // The returned user model replaces the current one entirely before the rows are
            // redrawn.
            userInfo = (UserInfoModel) data.getSerializableExtra("UserInfoModel");
            countryNumber = data.getStringExtra("CountryNumber");
            refreshBindInfo();
        }
    }

    /**
     * Starts a fresh ShareSDK authorization: any still-valid account is removed first so its
     * credentials are not reused, then showUser(null) asks for the user's info, whose outcome
     * arrives in the callbacks below.
     */
    private void removeAuth(Platform platform) {
        // The listener must be set before showUser so its result reaches this activity.
        platform.setPlatformActionListener(this);
        if (platform.isAuthValid()) {
            // 移除授权
            platform.removeAccount(true);
        }
        platform.SSOSetting(false);
        platform.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // Only the user-info action is forwarded, with the platform name and data packed into
        // msg.obj as a two-element array; handing it to handler moves the view work onto the
        // handler's thread.
        if (action == Platform.ACTION_USER_INFOR) {
            // 成功，发送用户信息
            Message msg = new Message();
            msg.what = 3;
            msg.obj = new Object[]{platform.getName(), hashMap};
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Code 2 is posted only for the user-info action, but every error is logged.
        if (action == Platform.ACTION_USER_INFOR) {
            // 错误
            handler.sendEmptyMessage(2);
        }
        throwable.printStackTrace();
        LogUtil.logError("onError", throwable.toString());
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            // 取消
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // user already exists
            case 4: {
                ToastUtil.showToastOnUiThread(context, "\u7528\u6237\u4fe1\u606f\u5df2\u5b58\u5728\uff0c\u6b63\u5728\u8df3\u8f6c\u767b\u5f55\u64cd\u4f5c\u2026");
            }
            break;
            // authorization complete
            case 3: {
                LogUtil.logError("MSG_AUTH_COMPLETE", "\u6388\u6743\u6210\u529f");

                Object[] objs = (Object[]) msg.obj;
                // The platform is looked up again by name, and its stored data supplies icon,
                // name, gender, open id and token.
                Platform platform = ShareSDK.getPlatform((String) objs[0]);
                String icon = platform.getDb().getUserIcon();
                String name = platform.getDb().getUserName();
                // This local shadows the gender field; the mapped value is written to this.gender
                // below.
                String gender = platform.getDb().getUserGender();
                openId = platform.getDb().getUserId();
                String token = platform.getDb().getToken();
                LogUtil.logError("platUserInfo", icon + "---" + name + "---" + gender + "---" + openId);


                authUserInfo = new UserInfoModel();
                authUserInfo.avatar = icon;
                authUserInfo.nickName = name;
                // Example: platform gender m gives M and f gives F; any other value, such as
                // empty, keeps the field's previous value, which is null before the first mapping.
                if ("m".equals(gender)) {
                    this.gender = "M";
                } else if ("f".equals(gender)) {
                    this.gender = "F";
                }
                authUserInfo.gender = this.gender;
                authUserInfo.openId = openId;
                authUserInfo.token = token;

                // Type 1 is the only value passed from this class.
                bindWx(1);

            }
            break;
            // authorization failed
            case 2: {
                ToastUtil.showToastOnUiThread(context, "\u6388\u6743\u5931\u8d25");
            }
            break;
            // authorization cancelled
            case 1: {
                ToastUtil.showToastOnUiThread(context, "\u53d6\u6d88\u6388\u6743");
            }
            break;
        }
        return false;
    }


    /**
     * Sends authUserInfo together with countryNumber and wxType through BindAccountRequest; the
     * other arguments are passed false or null.
     */
    private void bindWx(int wxType) {
        new BindAccountRequest(context, countryNumber, wxType, false, null, null, null, authUserInfo, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                LogUtil.logError("BindAccountRequest-BindWx", json.toString());
                TTBaseResponse response = new TTSimpleResponse(json);
                // On success userInfo.bWx is updated and the rows are redrawn.
                if (response.getStatusCode() == 200) {
                    ToastUtil.showToastOnUiThread(context, "\u7ed1\u5b9a\u6210\u529f");
                    // A non-blank bWx makes the redraw show the bound state and drop the WeChat
                    // row's click listener.
                    String bWx = JsonUtil.getString(response.getData(), "bWx");
                    userInfo.bWx = bWx;
                    refreshBindInfo();
                } else {
                    // Non-200 statuses show the server message; the empty-string prefix turns a
                    // null message into the text null.
                    ToastUtil.showToastOnUiThread(context, "" + response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "" + error.getLocalizedMessage());
                ToastUtil.showToastOnUiThread(context, "绑定失败");
            }
        }).send();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the real-name row after returning from the
        // verification screens.
        loadRealInfo();
    }

    private void refreshBindInfo() {
        // Both models are required; until each is present, the rows keep their layout defaults.
        if (userInfo == null){
            return;
        }
        if (realInfo == null){
            return;
        }
        // A blank or null bMobile means unbound: the row invites binding and is clickable; once
        // bound it shows the number and stops responding to taps.
        if (StringUtil.isNullOrBlank(userInfo.bMobile)) {
            mobileLabel.setText("\u7ed1\u5b9a\u624b\u673a\u53f7");
            mobileName.setText("\u5c1a\u672a\u7ed1\u5b9a");
            mobileArrow.setVisibility(View.VISIBLE);
            mobileBind.setOnClickListener(this);
        } else {
            mobileLabel.setText("\u624b\u673a");
            mobileName.setText(userInfo.bMobile);
            mobileArrow.setVisibility(View.INVISIBLE);
            mobileBind.setOnClickListener(null);
        }
        // Same rule for WeChat, keyed on bWx.
        if (StringUtil.isNullOrBlank(userInfo.bWx)) {
            wxLabel.setText("\u7ed1\u5b9a\u5fae\u4fe1");
            wxName.setText("\u5c1a\u672a\u7ed1\u5b9a");
            wxArrow.setVisibility(View.VISIBLE);
            wxBind.setOnClickListener(this);
        } else {
            wxLabel.setText("\u5fae\u4fe1");
            wxName.setText(userInfo.bWx);
            wxArrow.setVisibility(View.INVISIBLE);
            wxBind.setOnClickListener(null);
        }

        // Status 2 shows the verified name in black with the success icon, 1 shows a pending
        // notice, and any other value, including 0, shows the prompt to verify.
        if (realInfo.status == 2){
            realInfoName.setText(realInfo.name);
            realInfoName.setTextColor(getResources().getColor(R.color.black));
            realInfoSuccess.setVisibility(View.VISIBLE);
        }else if (realInfo.status == 1){
            realInfoName.setText("审核中");
            realInfoName.setTextColor(getResources().getColor(R.color.color_red));
            realInfoSuccess.setVisibility(View.GONE);
        }else {
            realInfoName.setText("未实名认证，去实名");
            realInfoName.setTextColor(getResources().getColor(R.color.color_red));
            realInfoSuccess.setVisibility(View.GONE);
        }
    }

    private void loadRealInfo() {
        // The progress dialog is dismissed on both success and network error.
        DialogUtils.showProgress(this);
        new TTRequest(context, "https://api.service.example/realnameauth/user", Request.Method.POST, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                DialogUtils.dismissProgress();
                LogUtil.logError("LOAD_REAL_INFO", json.toString());
                TTBaseResponse response = new TTSimpleResponse(json);
                if (response.getStatusCode() == 200) {
                    // The data object is parsed into RealInfoModel; a non-200 status leaves
                    // realInfo unchanged, so on first load the rows stay empty.
                    realInfo = JsonUtil.fromJson(response.getData(), RealInfoModel.class);
                    refreshBindInfo();
                } else {
                    ToastUtil.showToastOnUiThread(context, "" + response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                DialogUtils.dismissProgress();
            }
        }).send();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_bind: {
                Intent intent = new Intent(context, BindMobileActivity.class);
                // Request code 1000 is what onActivityResult checks to take the new user model and
                // country number.
                startActivityForResult(intent, 1000);
            }
            break;
            case R.id.wx_bind: {
                // With no WeChat bound, authorization starts at once; otherwise a confirmation
                // dialog must be accepted first.
                if (StringUtil.isNullOrBlank(userInfo.bWx)) {
                    removeAuth(ShareSDK.getPlatform(Wechat.NAME));
                } else {
                    TTDialog dialog = new TTDialog(context, "\u91cd\u8981\u63d0\u793a", getString(R.string.wx_change_content), new TTDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isOk) {
                            if (isOk) {
                                Platform platform = ShareSDK.getPlatform(Wechat.NAME);
                                removeAuth(platform);
                            }
                        }
                    });
                    dialog.show();
                }
            }
            break;
            case R.id.real_info_bind: {
                // real-name info not loaded yet
                if (realInfo == null){
                    break;
                }
                // Status picks the screen: 0 opens the form, 1 the submitted view and 2 the
                // verified details; any other status opens nothing.
                if (realInfo.status == 0){
                    AddRealInfoActivity.launchFrom(context, null);
                }else if (realInfo.status == 1){
                    RealInfoSubmitActivity.start(context);
                }else if (realInfo.status == 2){
                    MyRealInfoActivity.start(context, realInfo);
                }
            }
            break;
            case R.id.logout: {
                requestCancelRecord();
            }
            break;
        }
    }

    /**
     * Asks the cancellation-record endpoint first: a 200 opens LogoutAccountActivity, any other
     * status shows the server message as a warning, and a network error only closes the progress
     * dialog.
     */
    private void requestCancelRecord() {
        DialogUtils.showProgress(this);
        new TTRequest(context, "https://api.service.example/user/cancellation/record", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                DialogUtils.dismissProgress();
                // Unlike the other handlers, this one reads the reply as a plain TTBaseResponse.
                TTBaseResponse response = new TTBaseResponse(json);
                if (response.getStatusCode() == 200) {
                    LogoutAccountActivity.launch(context);
                } else {
                    DialogUtils.showWarning(activity, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                error.printStackTrace();
            }
        }).send();
    }

}
