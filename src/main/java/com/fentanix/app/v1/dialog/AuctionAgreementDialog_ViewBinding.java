/*
 * Connects AuctionAgreementDialog to its layout. The constructor fills the webView, cancel,
 * confirm and checkbox fields, and routes cancel and confirm clicks to onClick through
 * DebouncingOnClickListener. Checkbox changes are forwarded to onCheckedChanged. unbind clears the
 * dialog's four fields and detaches all three listeners, and a second call throws
 * IllegalStateException.
 */
package com.fentanix.app.v1.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.common.widget.ObservableWebview;

public class AuctionAgreementDialog_ViewBinding implements Unbinder {
    private AuctionAgreementDialog target;

    private View cancleBtnView;
    private View confirmBtnView;
    private View checkboxAgreeView;

    @UiThread
    public AuctionAgreementDialog_ViewBinding(AuctionAgreementDialog target, View source) {
        this.target = target;

        View view;
        // The WebView gets no listener, so only the field is set and no view reference is kept for
        // unbind.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ObservableWebview.class);
        view = Utils.findRequiredView(source, R.id.cancle_btn, "field 'cancleBtn' and method 'onClick'");
        target.cancleBtn = Utils.castView(view, R.id.cancle_btn, "field 'cancleBtn'", TTTextView.class);
        cancleBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TTButton.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.checkbox_agree, "field 'checkboxAgree' and method 'onCheckedChanged'");
        target.checkboxAgree = Utils.castView(view, R.id.checkbox_agree, "field 'checkboxAgree'", CheckBox.class);
        checkboxAgreeView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // castParam checks that the CompoundButton is a CheckBox before the dialog's
                // method is called.
                target.onCheckedChanged(Utils.castParam(buttonView, "onCheckedChanged", 0, "onCheckedChanged", 0, CheckBox.class));
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AuctionAgreementDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first lets the null check above catch a repeated unbind.
        this.target = null;

        target.webView = null;
        target.cancleBtn = null;
        target.confirmBtn = null;
        target.checkboxAgree = null;

        cancleBtnView.setOnClickListener(null);
        cancleBtnView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        ((CompoundButton) checkboxAgreeView).setOnCheckedChangeListener(null);
        checkboxAgreeView = null;
    }
}
