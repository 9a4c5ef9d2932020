/*
 * Handles the second registration step, where the user sets a nickname, picks a gender and
 * confirms. Butter Knife binds the views in initViews. After that, onClick handles the gender
 * picker and the confirm button, and afterTextChanged on the nickname decides whether confirm is
 * enabled. The avatar view's tag carries the chosen avatar value, and both afterTextChanged and
 * validateInput read it. Confirm runs validateInput before submitRegister.
 */
package com.fentanix.app.startup.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.CameraUtils;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class RegisterInfoActivity extends TTBaseActivity {

    @BindView(R.id.navigation_bar)
    NavigationBar navigationBar;
    @BindView(R.id.avatar)
    RoundedImageView avatar;
    @BindView(R.id.nickname)
    TTEditText nickname;
    @BindView(R.id.gender_text)
    TTTextView genderText;
    @BindView(R.id.confirm_btn)
    TTButton confirmBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_info;
    }

    @Override
    protected void initViews() {
        // Must run before any field is used below, because the bound views stay null until this
        // call assigns them.
        ButterKnife.bind(this);
        ImageLoaderOptionFactory.defaultOptions();
        new CameraUtils(this);
        navigationBar.setTitle("填写资料");
        //初始化性别为男
        genderText.setTag("1");
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.avatar, R.id.gender_text, R.id.confirm_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gender_text:

                // The item index picks the gender: 0 shows 男 with tag "1" and 1 shows 女 with tag
                // "0", so the tag holds the code and the text holds the label.
                new AlertDialog.Builder(context).setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {

                        switch (item) {
                            case 0:
                                genderText.setText("男");
                                genderText.setTag("1");
                                break;
                            case 1:
                                genderText.setText("女");
                                genderText.setTag("0");
                                break;
                        }
                    }
                }).create().show();
                break;
            case R.id.confirm_btn:
                // submitRegister is reached only when both the avatar tag and the nickname pass
                // validateInput; otherwise a toast says which one is missing.
                if (validateInput()) {
                    submitRegister((String) avatar.getTag());
                }
                break;
            // Avatar taps also reach this method through @OnClick and end up in this branch, which
            // does nothing.
            default:
                break;
        }
    }

    @OnTextChanged(value = R.id.nickname, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged(Editable s) {
        // Runs after every nickname edit, so the button state follows the latest trimmed text
        // together with whatever avatar tag is set at that moment.
        if (!StringUtil.isNullOrBlank(s.toString().trim())
                && !StringUtil.isNullOrBlank((String) avatar.getTag())) {

            confirmBtn.setEnabled(true);
        } else {
            confirmBtn.setEnabled(false);
        }

    }


    /**
     * 验证填写的字段属性是否合法
     */
    private boolean validateInput() {

        // A null tag is turned into an empty string before the check, and the avatar is checked
        // before the nickname, so only the first failure is reported.
        if (StringUtil.isNullOrBlank(avatar.getTag() == null ? "" : (String) avatar.getTag())) {
            ToastUtil.showToastOnUiThread(context, "请添加头像");
            return false;
        }
        if (StringUtil.isNullOrBlank(nickname.getText().toString())) {
            ToastUtil.showToastOnUiThread(context, "请填写昵称");
            return false;
        }

        return true;
    }

    private void submitRegister(String avatar) {
        // The parameter shadows the avatar view field, so inside this method avatar is the tag
        // string.
        DialogUtils.showProgress(this);
    }
}
