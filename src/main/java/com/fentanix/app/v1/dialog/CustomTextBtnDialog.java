/*
 * Shows a centered two-button confirmation dialog; the caller supplies the title, the message and
 * both button labels. The constructor only stores the strings and the listener. onCreate runs on
 * first show: it inflates the layout, binds the views with ButterKnife and then copies the strings
 * in, so binding must come first. Either button reports its choice to the optional listener, false
 * for cancel and true for confirm, and then dismisses.
 */
package com.fentanix.app.v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTTextView;

public class CustomTextBtnDialog extends Dialog {


    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.content)
    TTTextView content;
    @BindView(R.id.confirm)
    TTTextView confirm;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.cancel)
    TTTextView cancel;
    private OnResultListener resultListener;
    private String contentText;
    private String titleText;
    private String cancelText;
    private String confirmText;

    /**
     * The listener may be null; in that case the buttons only dismiss.
     */
    public CustomTextBtnDialog(Activity activity, String titleText, String contentText, String cancelText, String confirmText, OnResultListener listener) {
        super(activity, R.style.AddressDialogStyle);
        this.resultListener = listener;
        this.titleText = titleText;
        this.contentText = contentText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_text_btn);
        ButterKnife.bind(this);
        title.setText(titleText);
        content.setText(contentText);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Three quarters of the screen width in integer math, for example 720 * 3 / 4 = 540, with
        // the height fitted to the content.
        window.setLayout(ScreenUtil.getScreenWidth() * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Closing by back press or outside touch does not pass through this method, so the
            // listener hears only explicit button taps.
            case R.id.cancel:
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
                dismiss();
                break;

            case R.id.confirm:
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                dismiss();

                break;

        }
    }

    public interface OnResultListener {
        void onResult(boolean confirmed);
    }
}
