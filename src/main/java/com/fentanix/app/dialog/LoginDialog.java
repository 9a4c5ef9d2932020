/*
 * Presents a centred, screen-wide login dialog offering phone-and-password login and WeChat login
 * through ShareSDK, plus entry points to registration, password recovery and a country-code
 * picker. Phone login sends LoginRequest; WeChat login authorizes the platform, receives the
 * user's details on the handler thread, then sends ThirdLoginRequest. Either success saves the
 * user and posts a LOGIN event, which this dialog itself receives in onEvent to dismiss and notify
 * the success listener. The dialog registers with EventBus in onCreate and unregisters when
 * detached, and it reports a cancel on dismiss only while no user token is stored.
 */
package com.fentanix.app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.startup.activity.ForgetPasswordActivity;
import com.fentanix.app.startup.activity.MainActivity;
import com.fentanix.app.startup.activity.RegisterActivity;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.LoginRequest;
import com.fentanix.app.startup.request.ThirdLoginRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.model.CountryModel;
import com.fentanix.app.v1.dialog.CountryWheelDialog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * 登录Dialog
 */

public class LoginDialog extends Dialog implements Handler.Callback, PlatformActionListener, DialogInterface.OnDismissListener {

    /**
     * Filled by ButterKnife.bind in onCreate; these fields are null before that call.
     */
    @BindView(R.id.phone_number)
    TTEditText phoneNumber;
    @BindView(R.id.password)
    TTEditText password;
    @BindView(R.id.clear_name)
    ImageView clearName;
    @BindView(R.id.clear_password)
    ImageView clearPassword;
    @BindView(R.id.country_number)
    TTTextView countryNumber;
    @BindView(R.id.country_name)
    TTTextView countryName;

    /**
     * Used to start activities, show toasts and build requests; thirdPartyLogin casts it to
     * Activity, so WeChat login needs an Activity here.
     */
    private Context context;
    /**
     * Created in onCreate on the thread running it, with this dialog as the callback; the ShareSDK
     * callbacks pass their results to it as message codes 1 (cancelled), 2 (error) and 3 (user
     * info ready).
     */
    private Handler handler;
    /**
     * Dialing code without the plus sign, sent with phone login; it stays 86 until a country is
     * picked.
     */
    private String countryCode = "86";

    private UserInfoModel userInfo;//第三方登录返回的userInfoModel数据
    private String userId;//第三方用户id
    private String gender;//第三方登录性别gender参数
    /**
     * Set to 1 when WeChat login is tapped and sent with ThirdLoginRequest.
     */
    private int thirdPartyType;//第三方登录类型
    private onCancleLoginListener cancelListener;
    private LoginSuccessListener successListener;

    /**
     * The listener may be null; onEvent checks it before calling.
     */
    public LoginDialog(Context context,LoginSuccessListener listener){
        super(context, R.style.AddressDialogStyle);
        this.context = context;
        this.successListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login_dialog);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        View decor = window.getDecorView();
        decor.setPadding(0,0,0,0);// 使控件可以和边界接触
        int screenW = ScreenUtil.getScreenWidth();
        getWindow().setLayout(screenW, ViewGroup.LayoutParams.WRAP_CONTENT);// 这句话是控制dialog的大小的，这样就可以控制布局的大小了
        // Binding must happen before the cached phone number and the focus listeners below touch
        // the bound views.
        ButterKnife.bind(this);
        // Registering lets onEvent receive LOGIN events, including the one this dialog posts
        // itself after a successful login; onDetachedFromWindow undoes it.
        EventBus.getDefault().register(this);
        handler = new Handler(this);
        // Pre-fills the phone number saved by the last successful phone login; a null or blank
        // cache leaves the field empty.
        String cacheCellPhone = SharedUtil.getDefaultString(context,"cache_phone_number");
        if (!StringUtil.isNullOrBlank(cacheCellPhone)){
            phoneNumber.setText(cacheCellPhone);
        }

        // Each clear icon is visible only while its own field has focus.
        phoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearName.setVisibility(View.VISIBLE);
                } else {
                    clearName.setVisibility(View.GONE);
                }
            }
        });
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearPassword.setVisibility(View.VISIBLE);
                } else {
                    clearPassword.setVisibility(View.GONE);
                }
            }
        });
        // Every dismissal, whether from the close button or after a login, goes through onDismiss.
        setOnDismissListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.clear_name, R.id.clear_password, R.id.select_country,R.id.regist, R.id.forget_password,R.id.mobile_login,R.id.wx_login,R.id.close_img})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.clear_name:
                phoneNumber.setText("");
                break;
            case R.id.clear_password:
                password.setText("");
                break;
            case R.id.select_country:
                // The picker updates countryCode and both labels only when it returns a result;
                // the label shows "+86" while countryCode holds "86".
                CountryWheelDialog countryDialog = new CountryWheelDialog(context, new CountryWheelDialog.OnResultListener() {
                    @Override
                    public void onResult(CountryModel model) {
                        countryCode = model.countryNumber;
                        countryNumber.setText("+" + model.countryNumber);
                        countryName.setText(model.countryName);
                    }
                });
                countryDialog.show();
                break;
            case R.id.regist:
                context.startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.forget_password:  //忘记密码
                context.startActivity(new Intent(context, ForgetPasswordActivity.class));
                break;
            case R.id.mobile_login:
                // validateInput shows its own toast on failure, and in that case no request is
                // sent.
                if (validateInput()){
                    loginByPhone();
                }
                break;
            case R.id.wx_login:    //微信登录
                IWXAPI api;
                api = WXAPIFactory.createWXAPI(context,"YOUR_WECHAT_APP_ID");
                // Set before the install and version checks, so it is already 1 even when those
                // checks return early.
                thirdPartyType = 1;
                if (!api.isWXAppInstalled()) {
                    Toast.makeText(TTApplication.appContext, "未安装微信客户端!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Rejects a WeChat client whose supported API level is lower than the SDK's own
                // Build.SDK_INT.
                if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.SDK_INT) {
                    Toast.makeText(TTApplication.appContext, "微信客户端版本不支持!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Platform plat = ShareSDK.getPlatform(Wechat.NAME);
                authorizePlatform(plat);
                break;
            case R.id.close_img:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Removes any still-valid authorization first, so each WeChat login is authorized again;
     * showUser(null) then requests the user's info, and the result arrives at onComplete, onCancel
     * or onError with ACTION_USER_INFOR.
     */
    private void authorizePlatform(Platform plat) {
        plat.setPlatformActionListener(this);
        if (plat.isAuthValid()) {
            plat.removeAccount(true);
        }
        plat.SSOSetting(false);  //设置false表示使用SSO授权方式
        plat.showUser(null);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // A missing token means no login finished, so closing counts as a cancel; if a login has
        // stored a token, the cancel callback is skipped.
        if (cancelListener != null && TextUtils.isEmpty(TTApplication.getUserToken(context))){
            cancelListener.onLoginCancelled();
        }
    }

    public interface onCancleLoginListener{
        void onLoginCancelled();
    }

    public void setCancelLoginListener(onCancleLoginListener listener){
        this.cancelListener = listener;
    }


    /**
     * Runs on the handler's thread. Case 3 reads the user's details from the platform's local
     * store rather than from the result map also carried in msg.obj. Returning false lets
     * Handler's own handleMessage run as well.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                ToastUtil.showToastOnUiThread(context, "取消授权");
                break;
            case 2:
                ToastUtil.showToastOnUiThread(context, "授权失败");
                break;
            case 3:
                LogUtil.logError("MSG_AUTH_COMPLETE", "授权成功");
                // objs[0] is the platform name that onComplete put there; objs[1], the result map,
                // is not read.
                Object[] objs = (Object[])msg.obj;
                String account = (String) objs[0];
                Platform platform = ShareSDK.getPlatform(account);
                String platUserIcon = platform.getDb().getUserIcon();//头像
                String platUserName = platform.getDb().getUserName();//用户名
                String platUserGender = platform.getDb().getUserGender();//性别
                userId = platform.getDb().getUserId();//第三方用户id
                String userToken = platform.getDb().getToken();//第三方用户token
                LogUtil.logError("platUserInfo", platUserIcon + "---" + platUserName + "---" + platUserGender + "---" + userId);

                userInfo = new UserInfoModel();
                userInfo.avatar = platUserIcon;
                userInfo.nickName = platUserName;
                // Only "m" and "f" map to "M" and "F"; any other value leaves gender unchanged,
                // which is null the first time.
                if ("m".equals(platUserGender)) {
                    gender = "M";
                } else if ("f".equals(platUserGender)) {
                    gender = "F";
                }
                userInfo.gender = gender;
                userInfo.openId = userId;
                userInfo.token = userToken;
                //根据以上条件进行第三方登录
                thirdPartyLogin();

                break;
            case 4:
                ToastUtil.showToastOnUiThread(context, "用户信息已存在，正在跳转登录操作…");
                goToMain();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCancel(Platform platform, int action) {
        // Only the user-info action is reported; cancellations of other actions are ignored.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        if (action == Platform.ACTION_USER_INFOR) {
            // The platform name is passed rather than the Platform object, and case 3 looks the
            // platform up again by that name.
            Message msg = new Message();
            msg.what = 3;
            msg.obj = new Object[] { platform.getName(), res };
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Errors from any action are logged, but only user-info errors trigger the failure toast.
        if (action == Platform.ACTION_USER_INFOR) {
            handler.sendEmptyMessage(2);
        }
        t.printStackTrace();
        LogUtil.logError("onError", t.toString());
    }

    private void loginByPhone() {
        // The password is sent exactly as typed, while the phone number cached on success is
        // trimmed.
        new LoginRequest(context, countryCode, phoneNumber.getText().toString(), password.getText().toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("LoginRequest", response.toString());
                TTBaseResponse result = new TTBaseResponse(response);
                // Only status 200 counts as success; any other status shows the server's message
                // and leaves the dialog open.
                if (result.getStatusCode() == 200) {
                    UserInfoModel userInfoModel = JsonUtil.fromJson(result.getData(), UserInfoModel.class);
                    LogUtil.logError("userInfoModel", "---" + userInfoModel.id);
                    // Cached so the next LoginDialog can pre-fill the phone field in onCreate.
                    SharedUtil.putDefaultString(context, "cache_phone_number", phoneNumber.getText().toString().trim());
                    userInfoModel.loginType = 0;
                    TTApplication.saveUserInfo(context, userInfoModel);
                    // Posted before dismiss(). An @Subscribe method with no thread mode is called
                    // on the posting thread, so onEvent dismisses the dialog and notifies
                    // successListener before the dismiss() below runs.
                    EventBus.getDefault().post(new Event(Event.EventType.LOGIN));
                    ToastUtil.showToastOnUiThread(context, "登录成功");
                    dismiss();
                } else {
                    ToastUtil.showToastOnUiThread(context, result.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtil.showToastOnUiThread(context, "登录失败");
                LogUtil.logError("TAG", error.getLocalizedMessage() + "");
                error.printStackTrace();
            }
        }).send();
    }

    //第三方登录
    private void thirdPartyLogin() {
        // Requires context to be an Activity; both callbacks close the progress indicator.
        DialogUtils.showProgress((Activity) context);
        new ThirdLoginRequest(context, thirdPartyType, userInfo, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                LogUtil.logError("ThirdLoginRequest", response.toString());
                TTBaseResponse result = new TTBaseResponse(response);
                // The dialog is not dismissed directly on success here; the LOGIN event makes
                // onEvent dismiss it and notify successListener.
                if (result.getStatusCode() == 200) {
                    UserInfoModel userInfoModel = JsonUtil.fromJson(result.getData(), UserInfoModel.class);
                    LogUtil.logError("userInfoModel", "---" + userInfoModel.id);
                    userInfoModel.loginType = 1;
                    TTApplication.saveUserInfo(context, userInfoModel);
                    ToastUtil.showToastOnUiThread(context, "登录成功");
                    EventBus.getDefault().post(new Event(Event.EventType.LOGIN));
                } else {
                    ToastUtil.showToastOnUiThread(context, result.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the progress indicator and the logs react to a transport error; no toast is
                // shown.
                DialogUtils.dismissProgress();
                error.printStackTrace();
                LogUtil.logError("TAG", error.getLocalizedMessage() + "");
            }
        }).send();
    }

    /**
     * Dismisses before starting MainActivity, so onDismiss and its token check run first.
     */
    private void goToMain() {
        dismiss();
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * Checks the phone number first, so when both fields are empty only the phone toast appears;
     * the phone number is trimmed before the blank check and the password is not.
     */
    private boolean validateInput() {
        if (StringUtil.isNullOrBlank(phoneNumber.getText().toString().trim())){
            ToastUtil.showToastOnUiThread(context, "手机号码不能为空");
            return false;
        }else if (StringUtil.isNullOrBlank(password.getText().toString())){
            ToastUtil.showToastOnUiThread(context, "密码不能为空");
            return false;
        }
        return true;
    }

    public interface LoginSuccessListener{
        void onLoginSuccess();
    }

    /**
     * Handles LOGIN from either login path; all other event types are ignored.
     */
    @Subscribe
    public void onEvent(Event event){
        switch (event.getEventType()){
            case LOGIN:
                dismiss();
                if (successListener != null){
                    successListener.onLoginSuccess();
                }
                break;
            default:
                break;
        }
    }
}
