/*
 * Centered notice, three quarters of the screen width, whose rule text links to customer service
 * and whose confirm button closes it with a true result. onCreate binds the views, sizes the
 * window and then sets up the span text, so setupRuleText relies on content2 already being bound.
 * Cancelability is left unchanged, so a back press closes the dialog without calling onResult.
 */
package com.fentanix.app.v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.request.ContactCustomerService;
import com.fentanix.app.v1.common.widget.SpanTextView;

public class CarNumberDialog extends Dialog {

    public interface OnResultListener {
        void onResult(boolean ok);
    }

    @BindView(R.id.title)
    TTTextView title;

    @BindView(R.id.content2)
    SpanTextView content2;

    private Activity activity;
    private OnResultListener resultListener;

    public CarNumberDialog(Activity context, OnResultListener listener) {
        super(context, R.style.AddressDialogStyle);
        this.activity = context;
        this.resultListener = listener;
    }

    private void setupRuleText() {
        content2.setMovementMethod(LinkMovementMethod.getInstance());
        content2.setHighlightColor(Color.TRANSPARENT);
        content2.setText(AppUtil.getString(R.string.car_number_tips2));
        content2.setOnSpanClickListener(new SpanTextView.OnSpanClickListener() {
            @Override
            public void onSpanClick(int index) {
                // No item id is sent, only the fixed type AUCTION_PRODUCT.
                ContactCustomerService.contactCustomerService(activity, null,
                        "AUCTION_PRODUCT");
            }
        });
    }

    @OnClick({R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The listener is called before dismiss, so it runs while the dialog is still
                // showing; a null listener just closes it.
                if (resultListener != null)
                    resultListener.onResult(true);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_license_number_tips);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        window.getDecorView().setPadding(0, 0, 0, 0);
        // Width is ScreenUtil's screen width times 3, divided by 4; for example, 1080 px gives 810
        // px, and the height follows the content.
        getWindow().setLayout(ScreenUtil.getScreenWidth()*3/4, WindowManager.LayoutParams.WRAP_CONTENT);

        setupRuleText();
    }
}
