/*
 * Centered dialog with a rule text and a confirm button, laid out like RealInfoInReviewDialog. A
 * tap on any clickable span fetches an address from the server and opens it in
 * WebContainerActivity. The request shows a progress dialog first, and both the success and error
 * callbacks dismiss it. Confirm reports true to the listener and closes; an outside tap closes
 * without a result.
 */
package com.fentanix.app.v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.homepage.activity.WebContainerActivity;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.widget.SpanTextView;

import org.json.JSONObject;

public class RealInfoVerifyDialog extends Dialog {
    private Activity activity;
    private OnResultListener listener;

    @BindView(R.id.rule)
    SpanTextView rule;

    public RealInfoVerifyDialog(Activity context, OnResultListener listener) {
        super(context, R.style.AddressDialogStyle);
        this.activity = context;
        this.listener = listener;

    }

    /**
     * Runs from onCreate after binding, because rule must already be set.
     */
    private void initRule() {
        rule.setMovementMethod(LinkMovementMethod.getInstance());
        rule.setHighlightColor(Color.TRANSPARENT);
        rule.setText(AppUtil.getString(R.string.real_name_verify_tips));
        rule.setOnSpanClickListener(new SpanTextView.OnSpanClickListener() {
            @Override
            public void onSpanClick(int index) {
                // Shown before the request is sent so it covers the whole request; each callback
                // below dismisses it.
                DialogUtils.showProgress(activity);
                // GET request with no body. The reply is wrapped in TTBaseResponse, whose status
                // code decides the branch.
                new TTRequest(activity, "https://sapi.app.example/realnameauth/realNameAuthInfo", Request.Method.GET, null, new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        DialogUtils.dismissProgress();
                        TTBaseResponse ttBaseResponse = new TTBaseResponse(response);
                        // Status 200 means the data value is opened as the page address, with this
                        // class's simple name as the third argument. Any other status shows the
                        // server's status message as a toast.
                        if (ttBaseResponse.getStatusCode() == 200) {
                            WebContainerActivity.openWebContainer(activity, ttBaseResponse.getData(), RealInfoVerifyDialog.class.getSimpleName());
                        }else {
                            ToastUtil.showToast(activity, ttBaseResponse.getStatusMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network error closes the progress dialog and tells the user.
                        DialogUtils.dismissProgress();
                        error.printStackTrace();
                        ToastUtil.showToast(activity, "获取数据失败，请稍后重试");
                    }
                }).send();

            }
        });
    }

    /**
     * Same confirm handling as RealInfoInReviewDialog: the listener runs first, then the dialog is
     * dismissed.
     */
    @OnClick(R.id.confirm_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.confirm_btn) {
            if (listener != null) {
                listener.onResult(true);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_real_name_verify);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Example: a 720-pixel-wide screen gives a 540-pixel-wide dialog, and the height follows
        // the content.
        window.setLayout(ScreenUtil.getScreenWidth() * 3 / 4, ViewGroup.LayoutParams.WRAP_CONTENT);

        initRule();

    }

    /**
     * The shown code only ever passes true, from confirm.
     */
    public interface OnResultListener {
        void onResult(boolean result);
    }


}
