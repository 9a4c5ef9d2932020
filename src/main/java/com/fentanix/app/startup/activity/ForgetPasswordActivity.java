/*
 * Lets a user reset a forgotten password with a mobile number, a country code, an SMS verification
 * code and a new password. A successful code request disables the fetch button and starts a Timer.
 * Each second the Timer's background thread posts a message to a main-thread handler, which
 * updates the countdown label and re-enables the button at zero. A successful reset saves the
 * returned user info, caches the number for the next visit, posts a LOGIN event and closes the
 * screen. onDestroy stops the timer and clears queued messages so no countdown tick reaches the
 * activity after it is gone.
 */
package com.fentanix.app.startup.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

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
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.FetchVerifyCodeRequest;
import com.fentanix.app.startup.request.ModifyPasswordRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.model.CountryModel;
import com.fentanix.app.v1.dialog.CountryWheelDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ForgetPasswordActivity extends TTBaseActivity {

    /**
     * Held so a new countdown can cancel the previous one and onDestroy can stop it.
     */
    private Timer countdownTimer;
    /**
     * Seconds left before the button unlocks; set back to 60 when it reaches zero.
     */
    private int countdownSeconds = 60;
    private MyHandler handler;
    /**
     * Stored without the plus sign. validateMobile applies its 11-character minimum only while
     * this is "86".
     */
    private String countryCode = "86";

    @BindView(R.id.nav_bar)
    NavigationBar navigationBar;

    @BindView(R.id.mobile)
    TTEditText mobile;
    @BindView(R.id.fetch_verify_code)
    TTButton fetchVerifyCode;
    @BindView(R.id.captcha)
    TTEditText captcha;
    @BindView(R.id.password)
    TTEditText password;
    @BindView(R.id.confirm_button)
    TTButton confirmButton;
    @BindView(R.id.country_number)
    TTTextView countryNumber;
    @BindView(R.id.country_name)
    TTTextView countryName;

    @Override
    protected void initViews() {
        navigationBar.setTitle("找回密码");
        // Built on the main thread, so its messages are handled there and may touch views. It must
        // exist before any timer tick and before onDestroy, which uses it without a null check.
        handler = new MyHandler(this);
        //设置缓存的手机号码
        String phoneNumber = SharedUtil.getDefaultString(context, "cache_phone_number");
        // The cached number is written only after a successful password change, further down in
        // this class.
        if (!StringUtil.isNullOrBlank(phoneNumber)) {
            mobile.setText(phoneNumber);
        }
    }

    @OnClick({R.id.fetch_verify_code, R.id.confirm_button, R.id.select_country})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_country:
                CountryWheelDialog countryWheelDialog = new CountryWheelDialog(context, new CountryWheelDialog.OnResultListener() {
                    @Override
                    public void onResult(CountryModel countryModel) {
                        countryCode = countryModel.countryNumber;
                        // The code is kept bare for requests but shown with a plus sign, e.g.
                        // "+852".
                        countryNumber.setText("+" + countryModel.countryNumber);
                        countryName.setText(countryModel.countryName);
                    }
                });
                countryWheelDialog.show();
                break;
            case R.id.fetch_verify_code:
                if (validateMobile()) {
                    new FetchVerifyCodeRequest(context, countryCode, mobile.getText().toString(), 2, new TTResponseListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            TTBaseResponse baseResponse = new TTSimpleResponse(response);
                            LogUtil.logError("FetchVerifyCodeRequest", response.toString());
                            if (baseResponse.getStatusCode() == 200) {
                                ToastUtil.showToastOnUiThread(context, "验证码已发送到手机,请注意查收");
                                // The button stays disabled until the handler's countdown reaches
                                // zero.
                                fetchVerifyCode.setEnabled(false);
                                //开始无按钮点击时间间隔
                                if (countdownTimer != null) {
                                    // Cancelling first stops two timers from decrementing the same
                                    // counter, which would halve the countdown.
                                    countdownTimer.cancel();
                                }
                                countdownTimer = new Timer();
                                // First tick after one second, then one per second. The label
                                // shows 60, 59, down to 1, and the button unlocks on the 60th
                                // tick, about a minute later.
                                countdownTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.obtainMessage(1).sendToTarget();
                                    }
                                }, 1000, 1000);

                            } else {
                                ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", "" + error.getLocalizedMessage());
                            ToastUtil.showToastOnUiThread(context, "获取验证码失败");
                        }
                    }).send();
                }
                break;
            case R.id.confirm_button:
                if (validateInput()) {
                    new ModifyPasswordRequest(
                            context,
                            countryCode,
                            mobile.getText().toString(),
                            password.getText().toString(),
                            captcha.getText().toString(),
                            new TTResponseListener() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    LogUtil.logError("ModifyPasswordRequest", response.toString());
                                    TTBaseResponse baseResponse = new TTBaseResponse(response);
                                    if (baseResponse.getStatusCode() == 200) {
                                        // The saved phone number comes from the trimmed input, not
                                        // from the response data.
                                        UserInfoModel u = JsonUtil.fromJson(baseResponse.getData(), UserInfoModel.class);
                                        u.bMobile = mobile.getText().toString().trim();
                                        // Makes initViews prefill this number the next time the
                                        // screen opens.
                                        SharedUtil.putDefaultString(context, "cache_phone_number", mobile.getText().toString().trim());
                                        TTApplication.saveUserInfo(context, u);
                                        // Other EventBus subscribers treat the reset as a login,
                                        // since the returned user info has just been saved.
                                        EventBus.getDefault().post(new Event(Event.EventType.LOGIN));
                                        ToastUtil.showToastOnUiThread(context, "密码更改成功");
                                        finish();
                                    } else {
                                        ToastUtil.showToastOnUiThread(context, baseResponse.getStatusMessage());
                                    }
                                }

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // A network failure here is only logged, so the user sees no
                                    // message.
                                    error.printStackTrace();
                                    Log.e("TAG", "" + error.getLocalizedMessage());
                                }
                            }).send();
                }
                break;
        }
    }

    /**
     * Requires a non-blank number and, for code 86 only, at least 11 characters. The input is not
     * trimmed. For example, a 10-character number fails with 86 but passes with 852.
     */
    private boolean validateMobile() {
        //验证
        String mobileString = mobile.getText().toString();
        if (StringUtil.isNullOrBlank(mobileString)) {
            ToastUtil.showToastOnUiThread(context, "请输入手机号码");
            return false;
        }

        if ("86".equals(countryCode) && mobileString.length() < 11) {
            ToastUtil.showToastOnUiThread(context, "手机号码格式不正确");
            return false;
        }

        return true;
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own toast: mobile, then
     * captcha, then a non-blank password of at least 6 characters. For example, "abc12" is
     * rejected as too short.
     */
    private boolean validateInput() {

        if (!validateMobile()) {
            return false;
        }

        if (StringUtil.isNullOrBlank(captcha.getText().toString())) {
            ToastUtil.showToastOnUiThread(context, "请输入验证码");
            return false;
        }

        if (StringUtil.isNullOrBlank(password.getText().toString())) {
            ToastUtil.showToastOnUiThread(context, "请输入新密码");
            return false;
        }
        if (password.getText().toString().length() < 6) {
            ToastUtil.showToastOnUiThread(context, "密码长度不能小于6位");
            return false;
        }

        return true;
    }

    /**
     * Static, with only a weak reference to the activity, so messages still queued do not keep a
     * destroyed activity in memory. If the activity has been collected, the message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ForgetPasswordActivity> activityWeakReference;

        public MyHandler(ForgetPasswordActivity activity) {
            activityWeakReference = new WeakReference<ForgetPasswordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetPasswordActivity activity = activityWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // The label shows the value before the decrement, so the first tick
                        // displays 60.
                        activity.fetchVerifyCode.setText("获取验证码(" + activity.countdownSeconds + ")");
                        activity.countdownSeconds--;
                        if (activity.countdownSeconds == 0) {
                            activity.fetchVerifyCode.setEnabled(true);
                            activity.fetchVerifyCode.setText("获取验证码");
                            // Stops the ticks and resets the counter so the next successful code
                            // request starts again from 60.
                            activity.countdownTimer.cancel();
                            activity.countdownSeconds = 60;
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before queued messages are removed, so no new tick is posted
        // after the queue is cleared.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }
}
