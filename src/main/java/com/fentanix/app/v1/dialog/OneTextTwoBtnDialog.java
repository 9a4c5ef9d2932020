/*
 * Shows a centered confirm dialog with one message and two buttons, and reports which button was
 * pressed. The constructor only stores the three texts and the listener, and onCreate binds the
 * views and copies the texts into them. Either button click calls the listener with true for
 * confirm or false for cancel, then closes the dialog.
 */
package com.fentanix.app.v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTTextView;

public class OneTextTwoBtnDialog extends Dialog {
    @BindView(R.id.content)
    TTTextView content;
    @BindView(R.id.cancel)
    TTTextView cancel;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.confirm)
    TTTextView confirm;
    /**
     * The texts are held here because the views stay unbound until onCreate runs, so they cannot
     * be set from the constructor.
     */
    private String contentText, cancelText, confirmText;
    private OnResultListener listener;

    public OneTextTwoBtnDialog(Activity context, String content, String cancel, String confirm, final OnResultListener listener) {
        super(context, R.style.AddressDialogStyle);
        this.listener = listener;
        this.contentText = content;
        this.cancelText = cancel;
        this.confirmText = confirm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_one_text_two_btn);
        // Binding must come after setContentView and before the setText calls, because the bound
        // fields are null until then.
        ButterKnife.bind(this);
        content.setText(contentText);
        cancel.setText(cancelText);
        confirm.setText(confirmText);
        // The width set below is three quarters of the screen width, using integer math, so a 1080
        // px screen gives a dialog 810 px wide.
        Window window = getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;// 居中
        window.setAttributes(lp);

        // 清除padding属性
        window.getDecorView().setPadding(0, 0, 0, 0);

        // 设置dialog的宽度
        window.setLayout(ScreenUtil.getScreenWidth() * 3 / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A null listener is allowed, so the click still closes the dialog. The listener is called
     * before dismiss, so it runs while the dialog is still showing.
     */
    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                if (listener != null) {
                    listener.onResult(true);
                }
                dismiss();
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onResult(false);
                }
                dismiss();
                break;
        }
    }

    /**
     * Callers get the result only from this callback: true means confirm was pressed and false
     * means cancel.
     */
    public interface OnResultListener {
        public void onResult(boolean isConfirm);
    }
}
