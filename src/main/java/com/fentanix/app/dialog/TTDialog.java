/*
 * Shows a centered confirmation dialog with a caller-supplied title and message and with confirm
 * and cancel buttons. The constructor stores the strings until onCreate inflates tt_dialog, binds
 * the annotated views and copies the strings in. Either button then dismisses the dialog and
 * reports to the optional listener: true for confirm, false for cancel.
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

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;

public class TTDialog extends Dialog {
    private OnResultListener listener;
    /**
     * Held until onCreate, because the views these strings fill don't exist before setContentView.
     */
    private String titleText, contentText;

    public TTDialog(Context context, String title, String content, OnResultListener listener) {
        super(context, R.style.AddressDialogStyle);
        this.listener = listener;
        titleText = title;
        contentText = content;
    }

    public interface OnResultListener {
        void onResult(boolean value);
    }

    /**
     * Clicks reach this method through the binding's listeners; an id outside the two cases does
     * nothing.
     */
    @OnClick({R.id.confirm_btn, R.id.cancle_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancle_btn:
                // dismiss runs before the listener, so the result handler sees a dialog that is
                // already closing.
                dismiss();
                if (listener != null) {
                    listener.onResult(false);
                }
                break;
            case R.id.confirm_btn:
                dismiss();
                if (listener != null) {
                    listener.onResult(true);
                }
                break;
        }
    }

    /**
     * tt_dialog must carry the title and content ids, or binding fails.
     */
    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.content)
    TTTextView content;
    /**
     * Not read in this class, but the binding still requires the view to exist.
     */
    @BindView(R.id.cancle_btn)
    TTButton cancleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tt_dialog);
        // Must follow setContentView, since the binding looks up views in the content just set,
        // and the required ids would not be found earlier.
        ButterKnife.bind(this);
        this.title.setText(titleText);
        this.content.setText(contentText);
        Window window = getWindow();
        // Gravity is changed on the attributes object and written back with setAttributes so that
        // the window applies it.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        Display d = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        int windowWidth = d.getWidth();
        getWindow().setLayout(windowWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
