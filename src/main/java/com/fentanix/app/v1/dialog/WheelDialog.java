/*
 * Shows a bottom-anchored, full-width wheel picker of numbers derived from a start value and a
 * step, and passes the chosen value back as a string. The constructor stores the parameters.
 * onCreate binds the wheel and then builds the item list, so the list exists before any click can
 * read it. Confirm reads the item at the wheel's selected index. Cancel just dismisses.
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
import com.fentanix.app.v1.common.widget.wheel.LoopView;

import java.util.ArrayList;

public class WheelDialog extends Dialog {

    @BindView(R.id.loop_view)
    LoopView loopView;
    private OnResultListener resultListener;
    /**
     * The first item is startValue + step; startValue itself is never offered.
     */
    private int startValue;
    private int step;
    /**
     * When true, the wheel holds only one value instead of one hundred.
     */
    private boolean singleItem;
    /**
     * Null until onCreate runs initItems. The wheel's selected index is used directly as an index
     * into this list.
     */
    private ArrayList<String> items;

    public WheelDialog(Context context, int startValue, int step, boolean singleItem,
                       WheelDialog.OnResultListener resultListener) {
        super(context, R.style.CustomAlertDialogBackground);
        this.resultListener = resultListener;
        this.startValue = startValue;
        this.step = step;
        this.singleItem = singleItem;
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.confirm:
                if (resultListener != null) {
                    // If the listener is null, confirm neither reports nor dismisses, and the
                    // dialog stays open.
                    resultListener.onResult(items.get(loopView.getSelectedItem()));
                    dismiss();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);  //除去标题
        setContentView(R.layout.dialog_wheel);
        ButterKnife.bind(this);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Gravity.BOTTOM anchors the picker to the bottom edge, and the full width below spans it
        // across the screen.
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        // This runs after ButterKnife.bind because it needs loopView to be set.
        initItems();
    }

    private void initItems() {
        // A new list is built on each call, so the items never carry over from a previous build.
        items = new ArrayList<>();
        if (singleItem) {
            // For example, startValue 10 and step 5 give the single item "15".
            items.add(String.valueOf((startValue + 1 * step)));
        } else {
            // With startValue 10 and step 5 this yields "15", "20", up to "510". The int
            // arithmetic wraps silently if i * step or the sum exceeds the int range.
            for (int i = 1; i <= 100; i++) {
                items.add(String.valueOf((startValue + i * step)));
            }
        }

        // The wheel is reset before the new items are set, and then position 0, the first value,
        // is chosen.
        loopView.reset();
        loopView.setItems(items);
        loopView.setInitPosition(0);
    }

    public interface OnResultListener {
        void onResult(String result);
    }
}
