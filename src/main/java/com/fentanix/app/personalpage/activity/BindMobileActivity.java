/*
 * Screen where the user binds a phone number to the account: the user picks a country code,
 * requests a verification code, then confirms with the code and, for a new user, a password. The
 * verify-code response sets newUser, which decides whether confirm checks and sends a password.
 * While the code is pending, a Timer ticks every second and posts to a weak-referencing Handler
 * that counts the button label down from 60 and then re-enables the button. A successful bind
 * stores the returned bMobile in the saved user info, then posts an event, sets a result or just
 * closes, depending on the "from" extra.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Context;
import android.content.Intent;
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
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.request.BindAccountRequest;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.startup.request.FetchVerifyCodeRequest;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.model.CountryModel;
import com.fentanix.app.v1.common.webview.BaseJSObject;
import com.fentanix.app.v1.dialog.CountryWheelDialog;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/***
 * 绑定手机号界面
 *
 */
public class BindMobileActivity extends TTBaseActivity {

    @BindView(R.id.navigationBar)
    NavigationBar navigationBar;
    @BindView(R.id.mobile)
    TTEditText mobile;
    @BindView(R.id.fetch_verify_code)
    TTButton fetchVerifyCode;
    @BindView(R.id.captcha)
    TTEditText captcha;
    @BindView(R.id.confirm_button)
    TTButton confirmButton;
    @BindView(R.id.password)
    TTEditText password;
    @BindView(R.id.country_number)
    TTTextView countryNumber;
    @BindView(R.id.country_name)
    TTTextView countryName;

    /**
     * Simple class name of the caller, read from the "from" extra; bindAccount compares it to
     * choose what happens after a successful bind.
     */
    private String fromPage;
    //判断是否是新用户的变量
    private boolean newUser;
    /**
     * Posts one tick message per second; replaced on each successful code request and cancelled
     * when the countdown ends or in onDestroy.
     */
    private Timer countdownTimer;
    /**
     * Seconds shown on the verify-code button; counts down from 60 and is set back to 60 when the
     * countdown ends.
     */
    private int countdownSeconds = 60;
    /**
     * Created in initViews, so tick messages are handled on the thread that ran it rather than on
     * the Timer thread.
     */
    private MyHandler handler;
    /**
     * Dialing code sent with both requests; starts as 86 and is replaced by the dialog choice, and
     * validateMobile applies its length check only for 86.
     */
    private String countryCode="86";

    /**
     * fromWhere should be a simple class name, since bindAccount matches it against getSimpleName
     * values.
     */
    public static void start(Context context, String fromWhere) {
        Intent starter = new Intent(context, BindMobileActivity.class);
        starter.putExtra("from", fromWhere);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_mobile;
    }

    @Override
    protected void initViews() {
        navigationBar.setTitle("绑定手机号");
        handler = new MyHandler(BindMobileActivity.this);
        fromPage = getIntent().getStringExtra("from");
    }

    /**
     * One handler for three views, told apart by id; the fetch and confirm cases each re-read and
     * trim the mobile field.
     */
    @OnClick({R.id.fetch_verify_code, R.id.confirm_button,R.id.select_country})
    public void onClick(View view) {
        String mobileNumber;
        switch (view.getId()) {
            case R.id.select_country:
                CountryWheelDialog dialog=new CountryWheelDialog(context, new CountryWheelDialog.OnResultListener() {
                    @Override
                    public void onResult(CountryModel model) {
                        // The code is stored without the plus sign, which is added only for
                        // display.
                        countryCode=model.countryNumber;
                        countryNumber.setText("+"+model.countryNumber);
                        countryName.setText(model.countryName);
                    }
                });
                dialog.show();
                break;
            case R.id.fetch_verify_code:
                if (validateMobile()) {
                    mobileNumber = mobile.getText().toString().trim();
                    FetchVerifyCodeRequest request = new FetchVerifyCodeRequest(context, countryCode,mobileNumber, 3, new TTResponseListener() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            LogUtil.logError("FetchVerifyCodeRequest-BindMobile", response.toString());
                            TTBaseResponse responseWrapper = new TTSimpleResponse(response);
                            if (responseWrapper.getStatusCode() == 200) {
                                String json = responseWrapper.getData();
                                // newUser is set only here, so it stays false until a code request
                                // succeeds; a value of 1 makes confirm require a password.
                                int newUserValue = JsonUtil.getInt(json, "newUser");
                                newUser = newUserValue == 1;

                                if (newUser) {
                                    ToastUtil.showToastOnUiThread(context, "验证码已发送到手机,请注意查收");
                                } else {
                                    ToastUtil.showToastOnUiThread(context, "您的手机号已注册过，请用手机号登录");
                                }

                                fetchVerifyCode.setEnabled(false);
                                // A countdown still running from an earlier request is cancelled
                                // and restarted at 60, so only one timer posts ticks at a time.
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                    countdownSeconds = 60;
                                }
                                countdownTimer = new Timer();
                                // First tick after one second, then every second; the task runs on
                                // the Timer's own thread and only posts message 1, leaving the
                                // view updates to the handler.
                                countdownTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        handler.obtainMessage(1).sendToTarget();
                                    }
                                }, 1000, 1000);
                            } else {
                                ToastUtil.showToastOnUiThread(context, responseWrapper.getStatusMessage());
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", "" + error.getLocalizedMessage());
                            ToastUtil.showToastOnUiThread(context, "获取验证码失败");
                        }
                    });
                    request.send();
                }
                break;
            case R.id.confirm_button:
                String captchaNumber = captcha.getText().toString().trim();
                mobileNumber = mobile.getText().toString().trim();

                // validateCaptcha also re-checks the mobile number, so a blank number is rejected
                // before the code is looked at.
                if (validateCaptcha()) {
                    if (newUser) {
                        if (validatePassword()) {
                            String passwordString = password.getText().toString().trim();
                            bindAccount(captchaNumber, mobileNumber, passwordString);
                        }
                    } else {
                        // Without a password, bindAccount passes null on to the request.
                        bindAccount(captchaNumber, mobileNumber, null);
                    }
                }
        }
    }

    private void bindAccount(String captcha, String mobile, String password) {
        BindAccountRequest request = new BindAccountRequest(context,countryCode,0, newUser, captcha, mobile, password, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        LogUtil.logError("BindAccountRequest-BindMobile", response.toString());

                        TTBaseResponse responseWrapper = new TTSimpleResponse(response);
                        if (responseWrapper.getStatusCode() == 200) {
                            // Only bMobile changes in the locally stored user info; the rest is
                            // written back as loaded.
                            UserInfoModel userInfo = TTApplication.getUserInfo(context);
                            userInfo.bMobile = JsonUtil.getString(responseWrapper.getData(), "bMobile");
                            TTApplication.saveUserInfo(context, userInfo);
                            ToastUtil.showToastOnUiThread(context, "手机号绑定成功");
                            // From AuctionDetailActivity the success is announced on the EventBus;
                            // from TopUpActivity or BaseJSObject the screen just closes; from
                            // anywhere else, including a null extra, the user info and country
                            // code are returned as RESULT_OK data.
                            if(AuctionDetailActivity.class.getSimpleName().equals(fromPage)){
                                EventBus.getDefault().post(new Event(Event.EventType.BIND_MOBILE_SUCCESS));
                            }else if(TopUpActivity.class.getSimpleName().equals(fromPage)){

                            }else if(BaseJSObject.class.getSimpleName().equals(fromPage)){

                            }else{

                                Intent intent = new Intent();
                                intent.putExtra("UserInfoModel", userInfo);
                                intent.putExtra("CountryNumber", countryCode);
                                setResult(RESULT_OK, intent);
                            }
                            // Runs on every successful bind, whichever branch was taken.
                            finish();
                        } else {
                            // A non-200 status keeps the screen open and shows the server message.
                            ToastUtil.showToastOnUiThread(context, responseWrapper.getStatusMessage());
                        }
                    }

                    // Failure is logged and toasted. The screen stays open.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", "" + error.getLocalizedMessage());
                        error.printStackTrace();
                        ToastUtil.showToastOnUiThread(context, "绑定失败");
                    }
                });
        request.send();
    }

    private boolean validateCaptcha() {
        if (!validateMobile()) {
            return false;
        }

        String captchaNumber = captcha.getText().toString();
        if (StringUtil.isNullOrBlank(captchaNumber)) {
            ToastUtil.showToastOnUiThread(context, "请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * Blank input fails for every country; the 11-character minimum applies only when countryCode
     * is 86, so a 10-digit number fails with 86 but passes with any other code.
     */
    private boolean validateMobile() {
        String mobileNumber = mobile.getText().toString().trim();
        if (StringUtil.isNullOrBlank(mobileNumber)) {
            ToastUtil.showToastOnUiThread(context, "请输入手机号码");
            return false;
        }
        if("86".equals(countryCode)) {
            if (mobileNumber.length() < 11) {
                ToastUtil.showToastOnUiThread(context, "手机号码格式不正确");
                return false;
            }
        }
        return true;
    }

    /**
     * Blank check first, then a 6-character minimum counted on the untrimmed text, so "12345"
     * fails and "123456" passes.
     */
    private boolean validatePassword() {
        String passwordString = password.getText().toString();
        if (StringUtil.isNullOrBlank(passwordString)) {
            ToastUtil.showToastOnUiThread(context, "请输入密码");
            return false;
        }
        if (password.getText().toString().length() < 6) {
            ToastUtil.showToastOnUiThread(context, "密码长度不能小于6位");
            return false;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks and cancelling the timer keeps the countdown from updating views
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * Static with a weak reference, so queued tick messages do not keep the activity alive; a tick
     * that arrives after it is collected is ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BindMobileActivity> activityRef;

        public MyHandler(BindMobileActivity activity) {
            activityRef = new WeakReference<BindMobileActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindMobileActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // The label shows the count before decrementing: the first tick shows 60,
                        // and the 60th shows 1, drops the count to 0 and restores the button, so
                        // it stays disabled for about 60 seconds.
                        activity.fetchVerifyCode.setText("获取验证码(" + activity.countdownSeconds + ")");
                        activity.countdownSeconds--;
                        if (activity.countdownSeconds == 0) {
                            activity.fetchVerifyCode.setEnabled(true);
                            activity.fetchVerifyCode.setText("获取验证码");
                            // Stopping the timer here ends the ticks, and the reset count is ready
                            // for the next request.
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
}
