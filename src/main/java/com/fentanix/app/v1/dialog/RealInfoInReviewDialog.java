/*
 * Centered dialog showing a tips string in a SpanTextView and a confirm button. Tapping a
 * clickable span in that text contacts customer service. Confirm reports true to the listener and
 * then closes the dialog. onCreate binds the views, allows closing by an outside tap and sets the
 * width to three quarters of the screen. It calls initRule last, because initRule needs the bound
 * rule view.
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
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.v1.common.request.ContactCustomerService;
import com.fentanix.app.v1.common.widget.SpanTextView;

public class RealInfoInReviewDialog extends Dialog {
    private Activity activity;
    private OnResultListener listener;

    @BindView(R.id.rule)
    SpanTextView rule;

    public RealInfoInReviewDialog(Activity context, OnResultListener listener) {
        super(context, R.style.AddressDialogStyle);
        this.activity = context;
        this.listener = listener;

    }

    /**
     * The span index is ignored, so every span click contacts customer service with a null second
     * argument and the fixed AUCTION_PRODUCT tag.
     */
    private void initRule(){
        rule.setMovementMethod(LinkMovementMethod.getInstance());
        rule.setHighlightColor(Color.TRANSPARENT);
        rule.setText(AppUtil.getString(R.string.real_name_in_review_tips));
        rule.setOnSpanClickListener(new SpanTextView.OnSpanClickListener() {
            @Override
            public void onSpanClick(int index) {
                ContactCustomerService.contactCustomerService(activity, null, "AUCTION_PRODUCT");
            }
        });
    }

    @OnClick(R.id.confirm_btn)
    public void onClick(View view) {
        // Calls the listener first and then dismisses, the reverse of PrivacyPolicyDialog, so here
        // the listener runs while the dialog is still showing.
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
        setContentView(R.layout.dialog_real_name_in_review);
        // An outside tap closes the dialog without calling the listener; only confirm reports a
        // result.
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        window.getDecorView().setPadding(0, 0, 0, 0);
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
