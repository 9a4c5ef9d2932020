/*
 * Shows a centered two-button dialog with a caller-supplied title, message and confirm label. The
 * cancel button keeps the label from its layout. Texts are stored by the constructor and applied
 * in onCreate after ButterKnife binds the views. Either button dismisses first and then reports
 * true for confirm or false for cancel. The window is unpadded and spans the full default display
 * width.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;

public class TwoBtnDialog extends Dialog {

    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.content)
    TTTextView content;
    @BindView(R.id.cancle_btn)
    TTButton cancleBtn;
    @BindView(R.id.confirm_btn)
    TTButton confirmBtn;
    /**
     * May be null; both buttons then only dismiss.
     */
    private OnResultListener resultListener;
    /**
     * There is no cancel text field; only the confirm label is configurable.
     */
    private String contentText, titleText, confirmText;

    public TwoBtnDialog(Context context, String title, String content,
                        String confirmBtnText, OnResultListener resultListener) {
        super(context, R.style.AddressDialogStyle);
        this.resultListener = resultListener;
        this.titleText = title;
        this.contentText = content;
        this.confirmText = confirmBtnText;
    }

    @OnClick({R.id.cancle_btn, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_btn:
                // dismiss comes before the callback, so the listener sees an already-dismissing
                // dialog.
                dismiss();
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
                break;

            case R.id.confirm_btn:
                dismiss();
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a feature cannot be requested after content is
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);   //除去标题
        setContentView(R.layout.dialog_two_btn);

        ButterKnife.bind(this);
        title.setText(titleText);
        content.setText(contentText);
        // cancleBtn is bound, but its text is left as the layout defines it.
        confirmBtn.setText(confirmText);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Clearing the decor padding makes the full display width below apply to the content.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The raw display width in pixels makes the dialog span the whole screen.
        int width = windowManager.getDefaultDisplay().getWidth();
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface OnResultListener {
        void onResult(boolean OK);
    }
}
