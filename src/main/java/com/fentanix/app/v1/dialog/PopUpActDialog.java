/*
 * Shows a full-width, centered dialog with two buttons. close only dismisses it, while go_act
 * dismisses it and then calls the optional listener. The views are bound at the end of onCreate,
 * after the content is set.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;

public class PopUpActDialog extends Dialog {
    /**
     * May stay null, in which case go_act just closes the dialog.
     */
    private PopupActListener listener;

    protected PopUpActDialog() {
        super(null);
    }

    public PopUpActDialog(Context context) {
        super(context);
    }

    /**
     * Can be set at any time before the click, because the listener is read only when go_act is
     * pressed.
     */
    public void setListener(PopupActListener listener) {
        this.listener = listener;
    }

    /**
     * These ids must exist in the bound layout, or binding fails when ButterKnife looks
     * them up.
     */
    @OnClick({ R.id.close, R.id.go_act })
    public void onClick(View v) {
        switch (v.getId()) {
            // 关闭
            case R.id.close:
                dismiss();
                break;
            // 关闭并通知监听者
            case R.id.go_act:
                dismiss();
                // The listener runs after dismiss, so the dialog is already closing when onConfirm
                // is called.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_act_popup);
        Window window = getWindow();

        // 设置居中
        window.setGravity(Gravity.CENTER);

        // 清除padding属性
        window.getDecorView().setPadding(0, 0, 0, 0);

        // dialog宽度满屏
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        // The width is the full display width, and the height follows the content.
        getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Binding runs after setContentView, because the click ids are looked up in the content
        // that was just set.
        ButterKnife.bind(this);
    }

    public interface PopupActListener {
        public void onConfirm();
    }
}
