/*
 * Lets a signed-in user request deletion of their account. On start it fetches the cancellation
 * terms, puts their link into the agreement text and shows a first confirmation dialog. A negative
 * answer to that dialog closes the screen. The submit button needs a non-empty reason of at most
 * 200 characters and a checked agreement box. It then requires a captcha dialog to pass once per
 * screen instance before POSTing the reason and user id, and a successful POST opens the result
 * screen and finishes this one.
 */
package com.fentanix.app.personalpage.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.AgreementTextView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.TTTextView2;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.dialog.LogoutCaptchaDialog;
import com.fentanix.app.v1.dialog.TwoButtonDialog;

import org.json.JSONObject;

public class LogoutAccountActivity extends TTBaseActivity {

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.text1)
    TTTextView2 text1;
    @BindView(R.id.text2)
    TTTextView2 text2;
    @BindView(R.id.text3)
    TTTextView2 text3;
    @BindView(R.id.text4)
    TTTextView2 text4;
    @BindView(R.id.edit_text)
    TTEditText editText;
    @BindView(R.id.word_num)
    TTTextView wordNum;
    @BindView(R.id.cbx_agree)
    CheckBox cbxAgree;
    @BindView(R.id.agree_content)
    AgreementTextView agreeContent;
    @BindView(R.id.confirm_logout)
    TTTextView confirmLogout;

    /**
     * Set from the captcha dialog's result. Once true, later taps on the confirm button submit
     * directly without the captcha; a failed captcha sets it back to false, so the dialog comes
     * back on the next tap.
     */
    private boolean captchaPassed;

    /**
     * Starts the screen from any Context with no extras; all data comes from the terms request in
     * initData.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LogoutAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        // Both callbacks dismiss the progress dialog, so any response or transport error removes
        // it.
        DialogUtils.showProgress(this);
        new TTRequest(context, "https://api.shop.example/user/cancellation/terms", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                TTBaseResponse response1 = new TTBaseResponse(response);
                // Only status 200 sets up the agreement link and the confirm dialog; any other
                // code just shows the server's message and leaves the agreement text without a
                // link.
                if (response1.getStatusCode() == 200) {
                    String link = JsonUtil.getString(response1.getData(), "link");
                    // LinkMovementMethod makes link spans in the text respond to taps; setLoadUrl
                    // receives the address read from the data's "link" key.
                    agreeContent.setMovementMethod(LinkMovementMethod.getInstance());
                    agreeContent.setText(getString(R.string.agreement_of_logout));
                    agreeContent.setLoadUrl(link);

                    TwoButtonDialog dialog = new TwoButtonDialog(LogoutAccountActivity.this,
                            "确认注销账号吗", "注销的账号将无法恢复", new TwoButtonDialog.OnResultListener() {
                        @Override
                        public void onResult(boolean isCleared) {
                            // A false result closes the screen, so the user only reaches the form
                            // by answering true.
                            if (!isCleared) {
                                finish();
                            }
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtil.showToastOnUiThread(context, response1.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                // A transport error is only logged; the screen stays open without the agreement
                // link or the confirm dialog.
                error.printStackTrace();
            }
        }).send();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("注销账号");
        // The counter starts at 0, and afterTextChanged rewrites it with the raw length, including
        // leading and trailing spaces.
        wordNum.setText("0");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint fires at 200 or more, so typing the 200th character already shows it
                // while the counter reads 200. Nothing here stops further typing; the hard limit
                // is checked in onViewClicked.
                if (s.toString().length() >= 200)
                    ToastUtil.showToastOnUiThread(context, "最多可输入200个字符");
                wordNum.setText("" + s.toString().length());
            }
        });

        cbxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox only recolours the button. The button stays clickable either way,
                // and onViewClicked checks isChecked itself.
                if (isChecked) {
                    confirmLogout.setBackgroundResource(R.drawable.red_btn_shape);
                } else {
                    confirmLogout.setBackgroundResource(R.drawable.button_bg_color_cccccc);
                }
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure: empty reason, trimmed length over 200,
     * then unchecked agreement. The length test uses the trimmed text, so 200 characters plus a
     * trailing space pass even though the counter shows 201.
     */
    @OnClick(R.id.confirm_logout)
    public void onViewClicked() {
        String s = editText.getText().toString().trim();
        if (TextUtils.isEmpty(s)) {
            ToastUtil.showToastOnUiThread(context, "请填写注销原因");
            return;
        }

        if (s.length() > 200) {
            ToastUtil.showToastOnUiThread(context, "最多可输入200个字符");
            return;
        }

        if (!cbxAgree.isChecked()) {
            ToastUtil.showToastOnUiThread(context, "请先阅读并同意示例注销条款");
            return;
        }

        // True only after an earlier captcha in this screen instance succeeded, for example when a
        // submit returned a non-200 status and the user taps again.
        if (captchaPassed) {
            submitCancellation();
        } else {
            LogoutCaptchaDialog dialog = new LogoutCaptchaDialog(this, new LogoutCaptchaDialog.OnResultListener() {
                @Override
                public void onResult(boolean passed, String mobile, String areaCode, String code) {
                    captchaPassed = passed;
                    if (passed)
                        submitCancellation();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_account;
    }

    /**
     * Reads the reason again at send time, trimmed the same way as in the checks, and adds the
     * stored user id.
     */
    private void submitCancellation() {
        JsonObject obj = new JsonObject();
        obj.addProperty("reason", editText.getText().toString().trim());
        obj.addProperty("userId", TTApplication.getUserId(context));

        DialogUtils.showProgress(this);
        new TTRequest(context, "https://api.shop.example/user/cancellation", Request.Method.POST, obj.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                DialogUtils.dismissProgress();
                TTBaseResponse response1 = new TTBaseResponse(response);
                // Starting the result screen and then calling finish() keeps Back from returning
                // to this form. A non-200 status leaves the form filled in so the user can retry,
                // and the retry skips the captcha because captchaPassed stays true.
                if (response1.getStatusCode() == 200) {
                    LogoutSubmitResultActivity.launch(activity);
                    finish();
                } else {
                    ToastUtil.showToastOnUiThread(context, response1.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                // Unlike the terms request, a failed submit also tells the user, because the form
                // is still filled in and can be sent again.
                ToastUtil.showToastOnUiThread(context, "网络异常，请稍后重试");
                error.printStackTrace();
            }
        }).send();
    }
}
