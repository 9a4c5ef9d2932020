/*
 * Non-cancelable notice that shows a brand name, a rule text whose clickable span opens customer
 * service for the given item, a checkbox and a single confirm button. Confirm saves true under
 * storageKey in shared preferences only when the checkbox is ticked. It then dismisses and reports
 * true whether or not the box was ticked. onCreate binds the views, centers a full-width window
 * and only then fills the texts through setupRuleText.
 */
package com.fentanix.app.v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.request.ContactCustomerService;
import com.fentanix.app.v1.common.widget.SpanTextView;

public class AuctionBrandDialog extends Dialog {

    public interface OnResultListener {
        void onResult(boolean ok);
    }

    @BindView(R.id.brand)
    TextView brand;
    @BindView(R.id.rule3)
    SpanTextView textRule;
    @BindView(R.id.checkbox_agree)
    CheckBox checkboxAgree;
    @BindView(R.id.confirm_btn)
    TTTextView confirmBtn;

    private long itemId;
    private String brandName;
    /**
     * Key under which a ticked checkbox is saved as true; an unticked box writes nothing, so an
     * earlier true is never cleared here.
     */
    private String storageKey;

    private Activity activity;
    private OnResultListener resultListener;

    public AuctionBrandDialog(Activity context, long itemId, String storageKey, String brandName, OnResultListener listener) {
        super(context, R.style.AddressDialogStyle);
        this.activity = context;
        this.resultListener = listener;
        this.brandName = brandName;
        this.itemId = itemId;
        this.storageKey = storageKey;
    }

    private void setupRuleText() {
        brand.setText(brandName);
        // LinkMovementMethod lets the clickable span receive taps, and the transparent highlight
        // color hides the default tap highlight.
        textRule.setMovementMethod(LinkMovementMethod.getInstance());
        textRule.setHighlightColor(Color.TRANSPARENT);
        textRule.setText(AppUtil.getString(R.string.auction_brand_tip3));
        textRule.setOnSpanClickListener(new SpanTextView.OnSpanClickListener() {
            @Override
            public void onSpanClick(int index) {
                // Every span index leads to the same call, which sends the item id as a string
                // along with the fixed type AUCTION_PRODUCT.
                ContactCustomerService.contactCustomerService(activity, String.valueOf(itemId),
                        "AUCTION_PRODUCT");
            }
        });
    }

    @OnClick(R.id.confirm_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.confirm_btn:
                // Only a ticked box is saved; the result passed to the listener is true either
                // way.
                if (checkboxAgree.isChecked()) {
                    SharedUtil.putDefaultBoolean(TTApplication.getAppContext(), storageKey, true);
                }
                dismiss();
                if (resultListener != null)
                    resultListener.onResult(true);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.auction_brand_dialog);
        // Back presses and outside taps do not close the dialog, so within this class only confirm
        // dismisses it, and onResult(true) always follows.
        setCancelable(false);
        ButterKnife.bind(this);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();

        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        setupRuleText();
    }
}
