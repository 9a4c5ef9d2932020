/*
 * Shows a centered message dialog with a single confirm button and no cancel path. Its title and
 * message are stored by the constructor and applied in onCreate after ButterKnife binds the views.
 * A confirm click calls the listener with true and then dismisses. The window is unpadded and
 * spans the full default display width.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTTextView;

public class TTOneButtonDialog extends Dialog {

    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.content)
    TTTextView content;
    /**
     * May be null; a confirm click then only dismisses the dialog.
     */
    private OnResultListener resultListener;
    private String contentText, titleText;

    public TTOneButtonDialog(Context context, String title,
                             String content,
                             OnResultListener resultListener) {
        super(context, R.style.AddressDialogStyle);
        this.resultListener = resultListener;
        this.titleText = title;
        this.contentText = content;
    }

    @OnClick({R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Unlike TTCustomDialog, the listener runs before dismiss, while the dialog is
                // still showing.
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);   //除去標題
        setContentView(R.layout.tt__one_button_dialog);

        // Only the title and message are bound here; the confirm button keeps the label from the
        // layout.
        ButterKnife.bind(this);
        title.setText(titleText);
        content.setText(contentText);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 獲取對話框當前的參數值
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Clearing the decor padding lets the window content reach the full width set below.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Uses the raw display width in pixels, so the dialog is as wide as the screen.
        int width = windowManager.getDefaultDisplay().getWidth();
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnResultListener {
        void onResult(boolean OK);
    }
}
