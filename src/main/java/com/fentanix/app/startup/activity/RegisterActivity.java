/*
 * Runs phone-number registration: a country picker sets the dialling code, one button requests an
 * SMS verification code, and the register button submits the number, password and code. Both
 * requests are built from the current countryCode and text fields and report back through
 * TTResponseListener callbacks. A successful code request starts a Timer that posts a message to
 * MyHandler once a second, and the handler counts the button down from 60 and enables it again at
 * zero. A successful registration saves the returned user info, posts LOGIN and REGISTER events
 * and finishes the screen; onDestroy stops the timer and drops pending handler messages.
 */
package com.fentanix.app.startup.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.base.TTSimpleResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.FetchVerifyCodeRequest;
import com.fentanix.app.startup.request.RegisterRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.model.CountryModel;
import com.fentanix.app.v1.dialog.CountryWheelDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RegisterActivity extends TTBaseActivity {

    @BindView(R.id.captcha)
    TTEditText captcha;
    @BindView(R.id.password) //登录密码
    TTEditText password;
    @BindView(R.id.register_button)
    TTButton registerButton;//注册按钮
    @BindView(R.id.user_agreement)
    TTTextView userAgreement;//用户协议
    @BindView(R.id.checkbox)//勾选
            CheckBox checkbox;
    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.mobile)
    TTEditText mobile;
    @BindView(R.id.fetch_verify_code)
    TTButton fetchVerifyCode;
    @BindView(R.id.country_number)
    TTTextView countryNumber;
    @BindView(R.id.country_name)
    TTTextView countryName;

    /**
     * Replaced on each successful code request; the previous timer is cancelled first, so only one
     * countdown ticks at a time.
     */
    private Timer countdownTimer;
    /**
     * Seconds left on the resend button; MyHandler shows it, decrements it and sets it back to 60
     * when it reaches zero.
     */
    private int countdownSeconds = 60;
    private MyHandler handler;
    /**
     * Dialling code sent with both requests; "86" also turns on the 11-character length check in
     * validatePhone, and the country dialog overwrites it.
     */
    private String countryCode = "86";//国家码

    /**
     * Takes the timer's ticks on the looper of the thread that created it in initViews, so button
     * changes happen there and not on the Timer thread; the activity is held weakly, and ticks
     * that arrive after it is collected are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RegisterActivity> activityRef;

        public MyHandler(RegisterActivity activity) {
            activityRef = new WeakReference<RegisterActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // The text shows the value before the decrement, so the first tick reads
                        // 60 and the sixtieth reads 1; that last tick brings the count to 0 and
                        // restores the button.
                        activity.fetchVerifyCode.setText("获取验证码(" + activity.countdownSeconds + ")");
                        activity.countdownSeconds--;
                        if (activity.countdownSeconds == 0) {
                            activity.fetchVerifyCode.setBackgroundResource(R.drawable.register_btn_bg);
                            activity.fetchVerifyCode.setEnabled(true);
                            activity.fetchVerifyCode.setText("获取验证码");
                            // Stops the ticks and resets the counter, so the next successful
                            // request starts again from 60.
                            activity.countdownTimer.cancel();
                            activity.countdownSeconds = 60;
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Checks the trimmed number: a blank number always fails, and only with countryCode "86" must
     * it have at least 11 characters, so a 10-character number fails for 86 but passes for any
     * other code.
     */
    private boolean validatePhone() {
        String mobileValue = mobile.getText().toString().trim();
        if (StringUtil.isNullOrBlank(mobileValue)) {
            ToastUtil.showToastOnUiThread(context, "请输入手机号码");
            return false;
        }
        if("86".equals(countryCode)) //国内只检测位数，其他国家不检测
        if (mobileValue.length() < 11) {
            ToastUtil.showToastOnUiThread(context, "手机号码格式不正确");
            return false;
        }
        return true;
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with one toast: phone,
     * code, non-blank password, password length from 6 to 20 inclusive, then the agreement
     * checkbox.
     */
    private boolean validateForm() {
        if (!validatePhone()) return false;
        String verifyCodeValue = captcha.getText().toString();
        if (StringUtil.isNullOrBlank(verifyCodeValue)) {
            ToastUtil.showToastOnUiThread(context, "请输入验证码");
            return false;
        }

        String passwordValue = password.getText().toString();
        if (StringUtil.isNullOrBlank(passwordValue)) {
            ToastUtil.showToastOnUiThread(context, "请输入密码");
            return false;
        }

        if (password.getText().toString().length() < 6) {
            ToastUtil.showToastOnUiThread(context, "密码长度不能小于6位");
            return false;
        }

        if (password.getText().toString().length() > 20) {
            ToastUtil.showToastOnUiThread(context, "密码长度不能大于20位");
            return false;
        }

        if (!checkbox.isChecked()) {
            ToastUtil.showToastOnUiThread(context, "请先阅读并同意用户协议");
            return false;
        }
        return true;
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("注册");
        // Created here because the countdown posts to it; onDestroy also uses it, so initViews
        // must have run before the activity is destroyed.
        handler = new MyHandler(this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @OnClick({R.id.select_country, R.id.register_button, R.id.fetch_verify_code, R.id.user_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fetch_verify_code:
                // The number is checked again here, so no code is requested for a blank number,
                // or, with code 86, for one that is too short.
                if (!validatePhone()) break;
                FetchVerifyCodeRequest fetchVerifyCodeRequest = new FetchVerifyCodeRequest(context, countryCode, mobile.getText()
                        .toString(), 1, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonData) {
                        LogUtil.logError("FetchVerifyCodeRequest", jsonData.toString());
                        TTBaseResponse response = new TTSimpleResponse(jsonData);
                        if (response.getStatusCode() == 200) {
                            ToastUtil.showToastOnUiThread(context, "验证码已发送到手机,请注意查收");
                            // The button stays disabled until MyHandler's countdown reaches zero.
                            fetchVerifyCode.setEnabled(false);
                            fetchVerifyCode.setBackgroundResource(R.drawable.register_fetch_verify_code_countdown);
                            if (countdownTimer != null) {
                                countdownTimer.cancel();
                            }
                            countdownTimer = new Timer();
                            // The first tick comes after one second and then one comes every
                            // second; each tick only posts message 1, so all view changes happen
                            // in the handler.
                            countdownTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.obtainMessage(1).sendToTarget();
                                }
                            }, 1000, 1000);
                        } else {
                            ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", "" + error.getLocalizedMessage());
                        ToastUtil.showToastOnUiThread(context, "获取验证码失败");
                    }
                });
                fetchVerifyCodeRequest.send();
                break;
            case R.id.register_button:
                if (!validateForm()) break;
                RegisterRequest registerRequest = new RegisterRequest(context, countryCode, mobile.getText().toString(), password.getText()
                        .toString(), captcha.getText().toString(), new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject jsonData) {
                        LogUtil.logError("RegisterRequest", jsonData.toString());
                        TTBaseResponse response = new TTBaseResponse(jsonData);
                        // Only status 200 counts as success; any other status shows the server's
                        // message and leaves the screen open.
                        if (response.getStatusCode() == 200) {
                            UserInfoModel userInfo = JsonUtil.fromJson(response.getData(), UserInfoModel.class);
                            // The typed number and a loginType of 0 are added to the parsed user
                            // info before it is saved.
                            userInfo.bMobile = mobile.getText().toString();
                            userInfo.loginType = 0;
                            TTApplication.saveUserInfo(context, userInfo);
                            ToastUtil.showToastOnUiThread(context, "注册成功");
                            // LOGIN is posted before REGISTER, and REGISTER carries the inviterAct
                            // from the response.
                            EventBus.getDefault().post(new Event(Event.EventType.LOGIN));
                            Event event = new Event(Event.EventType.REGISTER, userInfo.inviterAct);
                            EventBus.getDefault()
                                    .post(event);
                            finish();
                        } else {
                            ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.logError("RegisterRequest", error.getLocalizedMessage() + "");
                        ToastUtil.showToastOnUiThread(context, "注册失败");
                    }
                });
                registerRequest.send();
                break;
            case R.id.user_agreement:
                // 注册页面协议地址
                WebContainerActivity.fetchAndOpen(activity, "https://sapi.example/sys/h5/agreement", "");
                break;
            case R.id.select_country:
                // Picking a country changes countryCode, which later requests and the length rule
                // use, and updates the shown code and country name.
                new CountryWheelDialog(context,new CountryWheelDialog.OnResultListener() {
                    @Override
                    public void onResult(CountryModel selectedCountry) {
                        countryCode = selectedCountry.countryNumber;
                        countryNumber.setText("+"+ selectedCountry.countryNumber);
                        countryName.setText(selectedCountry.countryName);
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and removing all queued messages keeps ticks from touching this
        // activity's views after it is gone.
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }
}
