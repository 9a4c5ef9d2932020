/*
 * Shows a centered yes/no dialog with a caller-supplied title and message, using two text views as
 * its buttons. It is constructed from an Activity, and the texts are applied in onCreate after
 * ButterKnife binds the views. Confirm or cancel calls the listener with true or false before
 * dismissing. The window is unpadded and three-quarters of the screen width.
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

public class TwoButtonDialog extends Dialog {

    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.content)
    TTTextView content;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.confirm)
    TTTextView confirm;
    @BindView(R.id.cancel)
    TTTextView cancel;
    private String titleStr;
    private String contentStr;
    /**
     * May be null; clicks then only dismiss.
     */
    private OnResultListener resultListener;

    /**
     * The Activity is used as the dialog's context.
     */
    public TwoButtonDialog(Activity activity, String title, final String content, OnResultListener listener) {
        super(activity, R.style.AddressDialogStyle);
        this.resultListener = listener;
        this.titleStr = title;
        this.contentStr = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);   //除去标题
        setContentView(R.layout.dialog_two_btn_custom);
        // Binding follows setContentView because the views must exist before they can be looked
        // up.
        ButterKnife.bind(this);

        title.setText(titleStr);
        content.setText(contentStr);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        // The multiplication happens before the integer division: a 1080 px screen gives 3240 / 4
        // = 810 px wide.
        dialogWindow.setLayout(ScreenUtil.getScreenWidth() * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @OnClick({R.id.confirm, R.id.cancel})
    public void onViewClicked(View view) {
        // Only the two bound ids reach this method, so no default branch is needed.
        switch (view.getId()) {
            case R.id.confirm:
                // The listener runs before dismiss, while the dialog is still visible.
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                dismiss();
                break;
            case R.id.cancel:
                if (resultListener != null) {
                    resultListener.onResult(false);
                }
                dismiss();
                break;
        }
    }

    public interface OnResultListener {
        void onResult(boolean OK);
    }
}
