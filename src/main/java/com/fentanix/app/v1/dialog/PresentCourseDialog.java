/*
 * Bottom-anchored dialog for picking a quantity, either from four preset buttons (1 to 4) or from
 * a typed amount, while showing the total as price times quantity. onCreate binds the views, sizes
 * the window, preselects 1 and installs a text watcher. Preset clicks and typed text both go
 * through updateSelection, which clears every selection mark, marks the chosen view and rewrites
 * the total. The shared count field holds the current quantity, and confirm hands it to the
 * listener unless it exceeds 200.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.SoftInputUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;

import java.text.DecimalFormat;

public class PresentCourseDialog extends Dialog {
    private Context context;
    private OnResultListener listener;
    /**
     * Quantity last chosen; preset clicks and the text watcher set it, and confirm reads it.
     */
    private int count;
    /**
     * Unit price, widened from the float passed to the constructor.
     */
    private double price;


    @BindView(R.id.totle_num)
    TTTextView totleNum;
    @BindView(R.id.one_btn)
    TTTextView oneBtn;
    @BindView(R.id.customize_recharge_amount)
    TTEditText customAmount;
    @BindView(R.id.two_btn)
    TTTextView twoBtn;
    @BindView(R.id.thress_btn)
    TTTextView thressBtn;
    @BindView(R.id.four_btn)
    TTTextView fourBtn;

    /**
     * Views are not bound yet at this point; ButterKnife binds them in onCreate, so nothing may
     * touch them before the dialog is created.
     */
    public PresentCourseDialog(Context context, float p, OnResultListener listener) {
        super(context, R.style.CustomAlertDialogBackground);
        this.context = context;
        this.listener = listener;
        this.price = p;
    }

    /**
     * Deselects all five choices before marking v, so only one is shown selected. Example: price
     * 9.9 and num 3 gives 29.700000000000003, which the two-decimal pattern formats as ¥29.70.
     */
    private void updateSelection(int num, View v) {
        oneBtn.setSelected(false);
        twoBtn.setSelected(false);
        thressBtn.setSelected(false);
        fourBtn.setSelected(false);
        customAmount.setSelected(false);
        v.setSelected(true);

        DecimalFormat df = new DecimalFormat("0.00");
        totleNum.setText("¥" + df.format(price * num));

    }

    @OnClick({R.id.confirm_btn, R.id.close_img, R.id.one_btn, R.id.two_btn,
            R.id.thress_btn, R.id.four_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_img:
                dismiss();
                break;

            case R.id.confirm_btn:
                // The limit is checked only on confirm. A larger typed amount still updates the
                // total, but confirm then hides the keyboard, shows a toast and returns without
                // calling the listener or closing.
                if (count > 200) {
                    SoftInputUtils.hideSoftInput(context,  customAmount);
                    ToastUtil.showToast(context, "一次最多只能买200个兑课券哦");
                    return;
                }
                // The listener is optional; with none, confirm just closes the dialog.
                if (listener != null) {
                    listener.onResult(count);
                }

                dismiss();
                break;

            case R.id.one_btn:
                count = 1;
                // Picking a preset hides the keyboard but leaves any typed text in the field;
                // count is overwritten with the preset value.
                SoftInputUtils.hideSoftInput(context, customAmount);
                updateSelection(count, oneBtn);
                break;

            case R.id.two_btn:
                SoftInputUtils.hideSoftInput(context, customAmount);
                count = 2;
                updateSelection(count, twoBtn);
                break;

            case R.id.thress_btn:
                SoftInputUtils.hideSoftInput(context, customAmount);
                count = 3;
                updateSelection(count, thressBtn);
                break;

            case R.id.four_btn:
                SoftInputUtils.hideSoftInput(context, customAmount);
                count = 4;
                updateSelection(count, fourBtn);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_present_course);
        ButterKnife.bind(this);

        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Anchors the window to the bottom. Together with the screen-width layout below and the
        // zero decor padding, it spans the screen edge to edge.
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);
        w.setWindowAnimations(R.style.dialog_anim);
        w.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // 设置宽度和高度
        int width = wm.getDefaultDisplay().getWidth();
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // updateSelection sets the selected state itself and writes the initial total for a
        // quantity of 1.
        oneBtn.setSelected(true);
        updateSelection(1, oneBtn);
        count = 1;
        customAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {

            }

            @Override
            public void afterTextChanged(Editable p0) {
                // Clearing the field falls back to the first preset, quantity 1.
                if (TextUtils.isEmpty(p0)) {
                    count = 1;
                    updateSelection(1, oneBtn);
                }else {
                    // Example: typed text " 12 " is trimmed to 12. The custom field becomes the
                    // selected choice, and the total shows price times 12.
                    count = Integer.parseInt(p0.toString().trim());
                    updateSelection(count, customAmount);
                }
            }
        });


    }

    /**
     * Receives the chosen quantity when confirm passes the 200 limit check.
     */
    public interface OnResultListener {
        void onResult(int result);
    }


}
