/*
 * Shows a centered dialog with a title and message and three actions: confirm, connect and a close
 * icon. The constructor's strings are applied in onCreate after tt_right_close_dialog is inflated
 * and bound. onClick reports confirm as onResult(true) and connect as onConnect(), reports nothing
 * for close, and dismisses the dialog in every case. This class never sends onResult(false).
 */
package com.fentanix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.R;

public class TTRightCloseDialog extends Dialog {
    private OnResultListener listener;
    private String titleText, contentText;

    public TTRightCloseDialog(Context context, String title, String content, OnResultListener listener) {
        super(context, com.fentanix.app.R.style.AddressDialogStyle);
        this.listener = listener;
        titleText = title;
        contentText = content;
    }

    /**
     * The listener has two callbacks, and implementers must supply both.
     */
    public interface OnResultListener {
        void onResult(boolean value);

        void onConnect();
    }

    @OnClick({com.fentanix.app.R.id.confirm_btn, com.fentanix.app.R.id.connect_btn, com.fentanix.app.R.id.close_img})
    public void onClick(View view) {
        switch (view.getId()) {
            // Unlike TTDialog, the listener runs before dismiss, so it still sees the dialog
            // showing.
            case com.fentanix.app.R.id.confirm_btn:
                if (listener != null) {
                    listener.onResult(true);
                }
                dismiss();
                break;
            case com.fentanix.app.R.id.connect_btn:
                if (listener != null) {
                    listener.onConnect();
                }
                dismiss();
                break;
            // Closing gives no callback, so a caller waiting for onResult or onConnect hears
            // nothing when the user closes the dialog.
            case com.fentanix.app.R.id.close_img:
                dismiss();
                break;
        }
    }

    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.content)
    TTTextView content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(com.fentanix.app.R.layout.tt_right_close_dialog);
        // Must follow setContentView so that the required title and content views can be found.
        ButterKnife.bind(this);
        this.title.setText(titleText);
        this.content.setText(contentText);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        Display d = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The window is as wide as the display, and its height follows the content.
        int windowWidth = d.getWidth();
        getWindow().setLayout(windowWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
