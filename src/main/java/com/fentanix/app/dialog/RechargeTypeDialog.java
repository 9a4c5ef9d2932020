/*
 * Shows a bottom-anchored sheet that offers two payment choices and a cancel button. onCreate
 * sizes the window to the display width minus 20dp. Each choice dismisses the dialog and then
 * reports a fixed index to the listener given to the constructor: 0 for wx_pay and 1 for ali_pay.
 * Cancel only dismisses, so the listener hears nothing.
 */
package com.fentanix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;

public class RechargeTypeDialog extends Dialog {
    /**
     * May be null; each click handler checks it before calling.
     */
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public RechargeTypeDialog(Context context, OnItemClickListener listener) {
        super(context, R.style.CustomAlertDialogBackground);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window's features are fixed once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recharge_type);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        // Replaces the theme's window background with an empty drawable, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new BitmapDrawable());
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        Display d = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        // For example, if dpToPx returns 60 for 20dp, a 1080px-wide display gives a window 1020px
        // wide.
        int windowWidth = d.getWidth() - ScreenUtil.dpToPx(20.0F);
        getWindow().setLayout(windowWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.wx_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can safely
                // open another dialog or screen.
                dismiss();
                if (listener != null) {
                    listener.onItemClick(0);
                }
            }
        });
        findViewById(R.id.ali_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(1);
                }
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
