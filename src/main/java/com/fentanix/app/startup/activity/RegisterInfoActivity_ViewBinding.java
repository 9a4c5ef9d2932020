/*
 * Binds the profile-details screen's views to RegisterInfoActivity and routes their events to it.
 * The constructor looks up each required view by id and assigns it to the activity field. It
 * attaches debouncing click listeners to avatar, gender and confirm that call onClick. It also
 * adds a text watcher to the nickname that passes only after-change events to afterTextChanged.
 * unbind clears the activity fields, removes each listener from the stored views and throws if it
 * has already run.
 */
package com.fentanix.app.startup.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class RegisterInfoActivity_ViewBinding implements Unbinder {
    private RegisterInfoActivity target;

    private View viewAvatar;
    /**
     * Kept because removeTextChangedListener needs the same watcher instance that was added;
     * removing a new instance would leave the original attached.
     */
    private TextWatcher viewNicknameTextWatcher;
    private View viewNickname;
    private View viewGenderText;
    private View viewConfirmBtn;

    @UiThread
    public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target, View source) {
        this.target = target;

        View view;
        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
        target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundedImageView.class);
        viewAvatar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nickname, "field 'nickname' and method 'afterTextChanged'");
        target.nickname = Utils.castView(view, R.id.nickname, "field 'nickname'", TTEditText.class);
        viewNickname = view;
        // onTextChanged and beforeTextChanged stay empty because the activity binds only the
        // AFTER_TEXT_CHANGED callback.
        viewNicknameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called with the live Editable after every edit, including text set from code,
                // and each call re-checks whether confirm is enabled.
                target.afterTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(viewNicknameTextWatcher);
        view = Utils.findRequiredView(source, R.id.gender_text, "field 'genderText' and method 'onClick'");
        target.genderText = Utils.castView(view, R.id.gender_text, "field 'genderText'", TTTextView.class);
        viewGenderText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
        target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TTButton.class);
        viewConfirmBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterInfoActivity target = this.target;
        // this.target doubles as the bound flag: a second unbind finds it null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.navigationBar = null;
        target.avatar = null;
        target.nickname = null;
        target.genderText = null;
        target.confirmBtn = null;

        // Listeners are removed from the views saved at bind time because the activity fields were
        // just set to null.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        ((TextView) viewNickname).removeTextChangedListener(viewNicknameTextWatcher);
        // The watcher reference is dropped only after it has been removed from the nickname view.
        viewNicknameTextWatcher = null;
        viewNickname = null;
        viewGenderText.setOnClickListener(null);
        viewGenderText = null;
        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
    }
}
