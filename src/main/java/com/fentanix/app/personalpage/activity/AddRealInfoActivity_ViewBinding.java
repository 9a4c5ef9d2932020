/*
 * Binds the views of AddRealInfoActivity's layout to that activity's fields and sends clicks on
 * six of them to its single onViewClicked method. The constructor looks up each view by id in the
 * source view and assigns the typed ones to target fields. It gives each clickable view a
 * debouncing listener and keeps that view in a private field. unbind reverses this: it nulls each
 * target field, detaches each listener and drops the references, and it can succeed only once per
 * binding.
 */
package com.fentanix.app.personalpage.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.AgreementTextView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;

public class AddRealInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind call is detected.
     */
    private AddRealInfoActivity target;

    /**
     * These six fields hold the clickable views only so unbind can remove their listeners;
     * rl_area, img_of_number_tip, ll_positive and ll_negative have no matching field on the
     * activity.
     */
    private View viewRlInfoType;

    private View viewConfirmApply;

    private View viewRlArea;

    private View viewImgOfNumberTip;

    private View viewLlPositive;

    private View viewLlNegative;

    /**
     * Each lookup is required: if the layout lacks an id the call throws, and the quoted
     * description names the field or method that needed it.
     */
    @UiThread
    public AddRealInfoActivity_ViewBinding(final AddRealInfoActivity target, View source) {
        this.target = target;

        View view;
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TTEditText.class);
        target.editArea = Utils.findRequiredViewAsType(source, R.id.edit_area, "field 'editArea'", TTEditText.class);
        target.editInfoType = Utils.findRequiredViewAsType(source, R.id.edit_info_type, "field 'editInfoType'", EditText.class);
        // For a view that is both a field and a click target, the view is fetched untyped first so
        // one instance can be cast for the field, kept for unbind and given a listener.
        view = Utils.findRequiredView(source, R.id.rl_info_type, "field 'rlInfoType' and method 'onViewClicked'");
        target.rlInfoType = Utils.castView(view, R.id.rl_info_type, "field 'rlInfoType'", RelativeLayout.class);
        viewRlInfoType = view;
        // Debouncing drops repeat clicks that arrive in quick succession; every clickable view
        // calls the same onViewClicked, so the activity must tell them apart by the view passed
        // in, for example by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.editNumberOfInfo = Utils.findRequiredViewAsType(source, R.id.edit_number_of_info, "field 'editNumberOfInfo'", TTEditText.class);
        target.imgPositive = Utils.findRequiredViewAsType(source, R.id.img_positive, "field 'imgPositive'", RatioImageView.class);
        target.imgNegative = Utils.findRequiredViewAsType(source, R.id.img_negative, "field 'imgNegative'", RatioImageView.class);
        view = Utils.findRequiredView(source, R.id.confirm_apply, "field 'confirmApply' and method 'onViewClicked'");
        target.confirmApply = Utils.castView(view, R.id.confirm_apply, "field 'confirmApply'", TTTextView.class);
        viewConfirmApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbxAgree = Utils.findRequiredViewAsType(source, R.id.cbx_agree, "field 'cbxAgree'", CheckBox.class);
        target.agreeContent = Utils.findRequiredViewAsType(source, R.id.agree_content, "field 'agreeContent'", AgreementTextView.class);
        // Bound for click only: the activity gets no field for this view, just the listener.
        view = Utils.findRequiredView(source, R.id.rl_area, "method 'onViewClicked'");
        viewRlArea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_of_number_tip, "method 'onViewClicked'");
        viewImgOfNumberTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_positive, "method 'onViewClicked'");
        viewLlPositive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_negative, "method 'onViewClicked'");
        viewLlNegative = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * After this runs, the activity's bound view fields are null, so code that touches them later
     * sees null.
     */
    @Override
    @CallSuper
    public void unbind() {
        AddRealInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeat call hits the guard above.
        this.target = null;

        target.navigation = null;
        target.editName = null;
        target.editArea = null;
        target.editInfoType = null;
        target.rlInfoType = null;
        target.editNumberOfInfo = null;
        target.imgPositive = null;
        target.imgNegative = null;
        target.confirmApply = null;
        target.cbxAgree = null;
        target.agreeContent = null;

        // Removing the listener stops a later click from reaching the unbound activity, and
        // dropping the reference releases the view.
        viewRlInfoType.setOnClickListener(null);
        viewRlInfoType = null;

        viewConfirmApply.setOnClickListener(null);
        viewConfirmApply = null;

        viewRlArea.setOnClickListener(null);
        viewRlArea = null;

        viewImgOfNumberTip.setOnClickListener(null);
        viewImgOfNumberTip = null;

        viewLlPositive.setOnClickListener(null);
        viewLlPositive = null;

        viewLlNegative.setOnClickListener(null);
        viewLlNegative = null;
    }
}
