/*
 * Shows a centered dialog that collects a phone number, a country code and an SMS verification
 * code, then confirms an account cancellation with the server. The verification-code button sends
 * a code request and then runs a 60-second countdown: a Timer on a background thread posts a
 * message each second to MyHandler, which updates the button on the thread that created the
 * handler. Confirm validates the input and posts mobile, captcha and territory. Only a successful
 * response reports the values through OnResultListener and dismisses the dialog. Cancel reports
 * false with null values. dismiss stops the countdown and clears pending messages.
 */
package com.fentanix.app.v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.base.TTSimpleResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.startup.request.FetchVerifyCodeRequest;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.model.CountryModel;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class LogoutCaptchaDialog extends Dialog {

    /**
     * Dialling code without the "+" prefix. It is sent as the territory and enables the 11-digit
     * length check while it is "86". The country picker replaces it.
     */
    private String countryCode = "86";
    @BindView(R.id.country_number)
    TTTextView countryNumber;
    @BindView(R.id.country_name)
    TTTextView countryName;
    @BindView(R.id.select_country)
    LinearLayout selectCountry;
    @BindView(R.id.mobile)
    TTEditText mobile;
    @BindView(R.id.fetch_verify_code)
    TTTextView fetchVerifyCode;
    @BindView(R.id.captcha)
    TTEditText captcha;
    @BindView(R.id.confirm)
    TTTextView confirm;
    @BindView(R.id.cancel)
    TTTextView cancel;
    private Activity activity;
    private OnResultListener resultListener;
    /**
     * Countdown timer. It is kept so that a new code request or dismiss can cancel the previous
     * timer.
     */
    private Timer timer;
    /**
     * Seconds left on the countdown. MyHandler decrements it once per tick and resets it to 60
     * when the countdown ends or is stopped.
     */
    private int i = 60;

    /**
     * Created in initData during onCreate, so it is bound to the UI thread's Looper. dismiss
     * relies on it being non-null.
     */
    private MyHandler handler;

    /**
     * The activity is used for toasts, the progress indicator, network requests and shared
     * preferences.
     */
    public LogoutCaptchaDialog(Activity activity, OnResultListener resultListener) {
        super(activity, R.style.AddressDialogStyle);
        this.activity = activity;
        this.resultListener = resultListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logout_captcha);
        // Binding must come before initData, which writes to the bound mobile field.
        ButterKnife.bind(this);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        final View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0,0);
        int width = ScreenUtil.getScreenWidth();
        // The window is three quarters of the screen width, for example 810 px on a 1080 px
        // screen, with its height sized to the content.
        window.setLayout(width * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
        initData();
    }

    protected void initData() {
        handler = new MyHandler(this);
        // Pre-fills the number cached under "cache_phone_number" when one is stored. A blank value
        // leaves the field empty.
        String phone = SharedUtil.getDefaultString(activity, "cache_phone_number");
        if (!StringUtil.isNullOrBlank(phone)) {
            this.mobile.setText(phone);
        }
    }

    @OnClick({R.id.select_country, R.id.fetch_verify_code, R.id.confirm, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_country:
                // The picker's callback updates both the stored code and the two labels, so later
                // validation and requests use the chosen country.
                new CountryWheelDialog(activity, new CountryWheelDialog.OnResultListener() {
                    @Override
                    public void onResult(CountryModel countryModel) {
                        countryCode = countryModel.countryNumber;
                        countryNumber.setText("+" + countryModel.countryNumber);
                        countryName.setText(countryModel.countryName);
                    }
                }).show();
                break;
            case R.id.fetch_verify_code:
                if (validateMobile()) {
                    // The number is trimmed before it is sent, while validateMobile checks the
                    // untrimmed text.
                    fetchVerifyCode(countryCode, mobile.getText().toString().trim());
                }
                break;
            case R.id.cancel:
                if (resultListener != null) {
                    // Cancel notifies the listener with confirmed=false and no values before
                    // closing the dialog.
                    resultListener.onResult(false, null, null, null);
                }
                dismiss();
                break;
            case R.id.confirm:
                if (validateInput()) {
                    sendLogoutSms(mobile.getText().toString().trim(), countryCode);
                }
                break;
        }
    }

    /**
     * Sends the cancellation request with the entered captcha. The progress indicator shown here
     * is hidden in both callbacks. On a non-OK body status, the server message is shown as a toast
     * and the dialog stays open so the user can retry.
     */
    private void sendLogoutSms(final String mobile, final String territory) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobile", mobile);
        jsonObject.addProperty("captcha", captcha.getText().toString().trim());
        jsonObject.addProperty("territory", territory);
        LogUtil.logError("USER_LOGOUT_SMS - body", jsonObject.toString());
        DialogUtils.showProgress(activity);
        new TTRequest(activity, "https://sapi.app.example/user/cancellation/sms", Request.Method.POST, jsonObject.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject object) {
                DialogUtils.dismissProgress();
                LogUtil.logError("USER_LOGOUT_SMS", object.toString());
                TTBaseResponse response = new TTBaseResponse(object);
                // Success is judged by the status code inside the response body, not by the HTTP
                // transport alone.
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    if (resultListener != null) {
                        // The captcha is read again from the field at response time, so the
                        // reported value is whatever the field holds at that moment.
                        resultListener.onResult(true, mobile, territory, captcha.getText().toString().trim());
                    }
                    dismiss();
                } else {
                    ToastUtil.showToastOnUiThread(activity, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure hides the progress indicator and shows a message; the dialog
                // stays open.
                DialogUtils.dismissProgress();
                error.printStackTrace();
                ToastUtil.showToastOnUiThread(activity, "网络异常,请稍后重试");
            }
        }).send();
    }

    /**
     * Confirm needs a valid mobile number first, then a non-blank trimmed captcha. Each failure
     * shows its own toast and stops at that check.
     */
    private boolean validateInput() {
        if (!validateMobile()) {
            return false;
        }
        if (StringUtil.isNullOrBlank(captcha.getText().toString().trim())) {
            ToastUtil.showToastOnUiThread(activity, "请输入验证码");
            return false;
        }
        return true;
    }

    private boolean validateMobile() {
        String mobileNumber = mobile.getText().toString();
        if (StringUtil.isNullOrBlank(mobileNumber)) {
            ToastUtil.showToastOnUiThread(activity, "请输入手机号码");
            return false;
        }
        // Only the "86" code has a length rule. For example, "1380013800" (10 characters) is
        // rejected, while any non-blank number passes for other codes.
        if ("86".equals(countryCode) && mobileNumber.length() < 11) {
            ToastUtil.showToastOnUiThread(activity, "手机号码格式不正确");
            return false;
        }
        return true;
    }

    private void fetchVerifyCode(String countryNumber, String mobile) {
        // code type 4 requests a verification code for account cancellation
        new FetchVerifyCodeRequest(activity, countryNumber, mobile, 4, new TTResponseListener() {

            @Override
            public void onSuccess(JSONObject object) {

                TTBaseResponse response = new TTSimpleResponse(object);
                LogUtil.logError("FetchVerifyCodeRequest", object.toString());
                // Only an OK status disables the button and starts the countdown. Any other status
                // leaves the button usable and shows the server message.
                if (response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    ToastUtil.showToastOnUiThread(activity, "验证码已发送到手机,请注意查收");
                    fetchVerifyCode.setEnabled(false);
                    // A running or finished countdown is cancelled and the counter reset, so each
                    // successful request restarts the count at 60.
                    if (timer != null) {
                        timer.cancel();
                        i = 60;
                    }
                    timer = new Timer();
                    // TimerTask runs on the timer's own thread. It therefore only posts message 1,
                    // and the handler changes the view on the UI thread. The first tick comes
                    // after one second, then one every second.
                    timer.schedule(new TimerTask() {
                        public void run() {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }, 1000, 1000);
                } else {
                    ToastUtil.showToastOnUiThread(activity, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getLocalizedMessage() + "");
                ToastUtil.showToastOnUiThread(activity, "获取验证码失败");
            }
        }).send();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the countdown and restores the button so the dialog can be shown again.
        if (timer != null) {
            timer.cancel();
            timer = null;
            i = 60;
            fetchVerifyCode.setEnabled(true);
            fetchVerifyCode.setText("获取验证码");
        }
        // Drops any tick already queued, so a stale message cannot rewrite the restored button
        // label after dismissal.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, and holds the dialog only weakly, so queued messages do not keep a dismissed dialog
     * reachable. Ticks arriving after the dialog is collected are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LogoutCaptchaDialog> dialogWeakReference;

        public MyHandler(LogoutCaptchaDialog dialog) {
            dialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            LogoutCaptchaDialog dialog = dialogWeakReference.get();
            if (dialog == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The label shows the count before decrementing. Ticks display 60 down to 1;
                    // the tick that shows 1 brings i to 0, which re-enables the button, restores
                    // the plain label, stops the timer and resets i to 60.
                    dialog.fetchVerifyCode.setText("获取验证码(" + dialog.i + ")");
                    dialog.i--;
                    if (dialog.i == 0) {
                        dialog.fetchVerifyCode.setEnabled(true);
                        dialog.fetchVerifyCode.setText("获取验证码");
                        dialog.timer.cancel();
                        dialog.i = 60;
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * confirmed is true only after a successful server response, together with the number,
     * territory code and captcha. Cancel passes false and three nulls.
     */
    public interface OnResultListener {
        void onResult(boolean confirmed, String mobile, String territory, String sms);
    }
}
