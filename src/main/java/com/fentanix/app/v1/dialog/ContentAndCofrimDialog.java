/*
 * Shows a centered, titleless dialog with a title, a message and a single confirm button. The
 * constructor only stores the texts and the listener. They are applied in onCreate, which runs
 * when the dialog is first shown, after setContentView and ButterKnife.bind have filled the view
 * fields. Tapping confirm reports true to the listener, if one was given, and then dismisses;
 * nothing in this class ever reports false.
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

public class ContentAndCofrimDialog extends Dialog {


    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.content)
    TTTextView content;
    @BindView(R.id.confirm)
    TTTextView confirm;
    @BindView(R.id.line)
    View line;
    private OnResultListener resultListener;
    private String contentText;
    private String titleText;

    public ContentAndCofrimDialog(Activity activity, String titleText, String contentText, OnResultListener listener) {
        super(activity, R.style.AddressDialogStyle);
        this.resultListener = listener;
        this.titleText = titleText;
        this.contentText = contentText;
    }


    @OnClick(R.id.confirm)
    public void onClick(View view) {

        switch (view.getId()) {


            case R.id.confirm:
                if (resultListener != null) {
                    resultListener.onResult(true);
                }
                // Dismissal happens whether or not a listener was supplied.
                dismiss();

                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_content_and_confirm);
        ButterKnife.bind(this);
        title.setText(titleText);
        content.setText(contentText);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        window.getDecorView().setPadding(0, 0, 0, 0);

        // Width is three quarters of the screen in integer math, multiplied before dividing: a
        // 1080-pixel screen gives 3240 / 4 = 810, and height wraps the content.
        window.setLayout(ScreenUtil.getScreenWidth() * 3 / 4, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    public interface OnResultListener {
        void onResult(boolean confirmed);
    }
}
