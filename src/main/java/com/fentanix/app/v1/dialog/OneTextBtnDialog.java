/*
 * Centered dialog with one text and one button: the strings given to the constructor are applied
 * in onCreate, and a tap on the button reports true to the listener before the dialog closes.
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
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.TTTextView;

public class OneTextBtnDialog extends Dialog {

    @BindView(R.id.confirm)
    TTTextView confirm;
    @BindView(R.id.content)
    TTTextView content;
    private String contentText;
    private OnResultListener resultListener;
    private String confirmText;

    /**
     * onResult is called only with true, and only from the confirm button.
     */
    public interface OnResultListener {
        void onResult(boolean result);
    }

    @OnClick({R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                // The listener is optional; the dialog closes either way.
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_one_text_btn);
        ButterKnife.bind(this);

        // The texts are applied here and not in the constructor, because the views exist only
        // after setContentView and binding.
        content.setText(contentText);
        confirm.setText(confirmText);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // The width is three quarters of the screen, for example 810px on a screen 1080px wide.
        dialogWindow.setLayout(ScreenUtil.getScreenWidth()*3/4, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The constructor only stores its arguments; the views are built when show() triggers
     * onCreate.
     */
    public OneTextBtnDialog(Context context, String content, String confirm, OnResultListener resultListener) {
        super(context);
        this.contentText = content;
        this.confirmText = confirm;
        this.resultListener = resultListener;
    }
}
