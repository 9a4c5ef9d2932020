/*
 * Shows a centered confirm/cancel dialog whose title, message and both button labels come from the
 * caller, and reports the choice back as a boolean through OnResultListener. The constructor only
 * stores the texts. onCreate inflates the layout, binds the views through ButterKnife, and then
 * applies the texts, so they take effect when the dialog is first shown. Either button dismisses
 * the dialog and then notifies the listener. The window is centered, unpadded and two-thirds of
 * the screen wide.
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
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;

public class TTCustomDialog extends Dialog {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that.
     */
    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.content)
    TTTextView content;
    @BindView(R.id.cancle_btn)
    TTButton cancleBtn;
    @BindView(R.id.confirm_btn)
    TTButton confirmBtn;
    /**
     * May be null; the buttons then only dismiss the dialog.
     */
    private OnResultListener resultListener;
    private String contentText, titleText, cancelText, confirmText;

    public TTCustomDialog(Context context, String title,
                          String content, String cancelBtnText,
                          String confirmBtnText,
                          OnResultListener resultListener) {
        super(context, R.style.AddressDialogStyle);
        this.resultListener = resultListener;
        this.titleText = title;
        this.contentText = content;
        this.cancelText = cancelBtnText;
        this.confirmText = confirmBtnText;
    }

    @OnClick({R.id.cancle_btn, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_btn:
                // dismiss runs before the callback, so the dialog is already closing when the
                // listener receives false.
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
        // A window feature must be requested before setContentView adds content, otherwise Android
        // throws, so this order matters.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);   //除去标题
        setContentView(R.layout.dialog_tt_custom);

        // Binding has to follow setContentView, because the views it looks up only exist once the
        // layout is inflated.
        ButterKnife.bind(this);
        title.setText(titleText);
        content.setText(contentText);
        cancleBtn.setText(cancelText);
        confirmBtn.setText(confirmText);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // The decor padding is cleared so the width set below is not reduced by any padding that
        // comes from the window style.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        // The multiplication comes before the integer division, so a 1080 px screen gives 2160 / 3
        // = 720 px. A 1081 px screen gives 2162 / 3, which truncates to 720.
        int dialogWidth = ScreenUtil.getScreenWidth() * 2 / 3;
        getWindow().setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface OnResultListener {
        void onResult(boolean OK);
    }
}
