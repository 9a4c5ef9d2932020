/*
 * Shows a notice dialog laid out from dialog_logistics_notice, centred and as wide as the display.
 * Its close view calls the listener's onConfirm, if a listener was given, and then dismisses the
 * dialog.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;

/**
 * Centred notice about the logistics of an auction item; closing it reports onConfirm.
 */
public class LogisticsNoticeDialog extends Dialog {

    private OnResultListener resultListener;

    public LogisticsNoticeDialog(Context context, OnResultListener resultListener) {
        super(context, R.style.AddressDialogStyle);
        this.resultListener = resultListener;
    }

    /**
     * Wired by ButterKnife.bind in onCreate; the listener may be null.
     */
    @OnClick(R.id.text_close)
    public void onViewClicked() {
        if (resultListener != null) {
            resultListener.onConfirm();
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_logistics_notice);
        // Binding has to follow setContentView so the close view can be found for its click.
        ButterKnife.bind(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Clearing the decor padding lets the content span the full width set below.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Full display width in pixels; the height follows the content.
        int width = windowManager.getDefaultDisplay().getWidth();
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnResultListener {
        void onConfirm();
    }
}
