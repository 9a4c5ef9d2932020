/*
 * Lets the signed-in user edit nickname, gender, introduction and avatar, then saves them to the
 * server. initData loads the cached user model and updateViews fills the form from it. Tapping the
 * avatar checks camera and storage permissions before a one-photo album opens; the picked photo is
 * previewed and its path kept in avatarPath. Save validates the nickname, then either submits at
 * once or first fetches an upload token, uploads the image and submits with the returned key. A
 * successful submit copies the server's values into the cached model, persists it, posts an edit
 * event and finishes the activity.
 */
package com.fentanix.app.personalpage.activity;

import android.Manifest;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.factory.UploadFactory;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ImageFileNameGenerator;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SoftInputUtils;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.utils.ValidateUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.request.EditUserInfoRequest;
import com.fentanix.app.personalpage.request.QiNiuTokenRequest;
import com.fentanix.app.startup.model.UserInfoModel;
import com.fentanix.app.thirdparts.easyphotos.Builder.AlbumBuilder;
import com.fentanix.app.thirdparts.easyphotos.EasyPhotos;
import com.fentanix.app.thirdparts.easyphotos.callback.SelectCallback;
import com.fentanix.app.thirdparts.easyphotos.models.album.entity.Photo;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.personal.EasyGlideEngine;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class EditUserInfoActivity extends TTBaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    /**
     * All three must be held before the album opens; the same array is used for the check in
     * hasCameraStoragePermission and for the request in requestCameraStoragePermission.
     */
    private static final String[] cameraStoragePermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @BindView(R.id.navigation_edit_info)
    NavigationBar navigationBar;
    @BindView(R.id.info_avatar)
    CircleImageView infoAvatar;
    @BindView(R.id.modify_avatar)
    TextView modifyAvatar;
    @BindView(R.id.info_name)
    EditText infoName;
    @BindView(R.id.cbox_man)
    CheckBox cboxMan;
    @BindView(R.id.cbox_woman)
    CheckBox cboxWoman;
    @BindView(R.id.introduction)
    EditText introduction;
    @BindView(R.id.word_num)
    TextView wordNum;
    @BindView(R.id.root_edit)
    LinearLayout rootEdit;
    @BindView(R.id.delete_name)
    ImageView deleteName;

    /**
     * Universal Image Loader display options for the avatar, built in initViews and read by
     * updateViews.
     */
    private DisplayImageOptions avatarOptions;
    /**
     * Local path of the picked photo; stays null until a photo is picked, and whether it is blank
     * decides on save if an upload runs before the submit.
     */
    private String avatarPath;
    /**
     * Holds "M" or "F", starts as "M", is kept in step by the two checkbox listeners and is sent
     * unchanged in EditUserInfoRequest.
     */
    private String gender = "M";


    /**
     * Copies userInfo into the form, so userInfo must be non-null here; it runs after initData
     * loads the model and again after a successful save.
     */
    private void updateViews() {
        ImageLoader.getInstance().displayImage(userInfo.avatar, infoAvatar, avatarOptions);

        // ORs the underline flag into the existing paint flags so the other flags are kept.
        modifyAvatar.getPaint().setFlags(modifyAvatar.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        infoName.setText(userInfo.nickName);
        // Any gender other than "F", null included, checks the man box; the checkbox listeners
        // then set gender to match.
        if ("F".equals(userInfo.gender)) {
            cboxWoman.setChecked(true);
        } else {
            cboxMan.setChecked(true);
        }
        introduction.setText(userInfo.intro);
        // A null introduction shows a count of 0; otherwise the count is its length, so "hello"
        // shows 5.
        if (userInfo.intro == null) {
            wordNum.setText("0");
        } else {
            wordNum.setText(userInfo.intro.length() + "");
        }
    }

    /**
     * Opens the picker limited to one photo with the puzzle and clean menus off, preselecting the
     * previous choice so a second open shows it already checked. The authority must match a
     * FileProvider authority declared for the app.
     */
    private void openAlbum() {
        String authority = Utils.getApp().getPackageName() + ".myprovider";
        AlbumBuilder albumBuilder = EasyPhotos.createAlbum(EditUserInfoActivity.this, true, EasyGlideEngine.getInstance());
        albumBuilder.setFileProviderAuthority(authority);
        albumBuilder.setCount(1);
        albumBuilder.setPuzzleMenu(false);
        albumBuilder.setCleanMenu(false);
        albumBuilder.setCameraLocation(0);
        albumBuilder.setSelectedPhotos(selectedPhotos);
        albumBuilder.start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // Stored even when empty, so the next open starts from the returned selection.
                selectedPhotos = photos;
                // Only the first photo is used. On an empty result avatarPath keeps its earlier
                // value and only a "failed to get avatar image" toast is shown.
                if (!AppUtil.isListEmpty(photos)) {
                    avatarPath = photos.get(0).path;
                    File file = new File(avatarPath);
                    Uri imageUri;
                    // Below Android N a file Uri is built; from N on a content Uri is built
                    // through the FileProvider with the same authority.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        imageUri = Uri.fromFile(file);
                    } else {
                        String authority = Utils.getApp().getPackageName() + ".myprovider";
                        imageUri = FileProvider.getUriForFile(context, authority, file);
                    }
                    // Only a preview; the file is not uploaded until save is tapped.
                    RequestManager requestManager = Glide.with(EditUserInfoActivity.this);
                    requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
                    requestManager.load(imageUri).into(infoAvatar);
                } else {
                    ToastUtil.showToastOnUiThread(context, "获取头像图片失败");
                }
            }
        });

    }

    private boolean hasCameraStoragePermission() {
        return EasyPermissions.hasPermissions(context, cameraStoragePermissions);
    }

    /**
     * Adds a "Save" text view as the bar's right view. Its click trims the nickname, stops with a
     * warning dialog when it is blank or fails ValidateUtil, then submits directly if no photo was
     * picked, keeping the server's avatar, or uploads the photo first.
     */
    private void setupSaveButton() {
        navigationBar.setTitle("编辑资料");
        TTTextView saveView = new TTTextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        saveView.setLayoutParams(layoutParams);
        saveView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        saveView.setText("保存");
        // getDimension already returns pixels, so the PX unit stops the size from being scaled a
        // second time.
        saveView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        saveView.setTextColor(getResources().getColor(R.color.color_red));
        navigationBar.setRightView(saveView);
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = infoName.getText().toString().trim();
                if (StringUtil.isNullOrBlank(name)) {
                    DialogUtils.showWarning(EditUserInfoActivity.this, "昵称不能为空");
                    return;
                }
                if (!ValidateUtil.isValidNickName(name)) {
                    DialogUtils.showWarning(EditUserInfoActivity.this, "昵称不能含有特殊符号");
                    return;
                }
                if (StringUtil.isNullOrBlank(avatarPath)) {
                    submitUserInfo(null);
                } else {
                    uploadAvatar(avatarPath);
                }
            }
        });
    }

    /**
     * Sends the trimmed nickname and introduction, the current gender and the upload key or null,
     * under a progress dialog. On status 200 the data is parsed into UserInfoModel; any other
     * status shows the server's message and the screen stays open.
     */
    private void submitUserInfo(final String avatarName) {
        DialogUtils.showProgress(this);
        new EditUserInfoRequest(context, avatarName, gender, introduction.getText().toString().trim(), infoName.getText().toString().trim(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                DialogUtils.dismissProgress();
                LogUtil.logError("EditUserInfoRequest", jsonObject.toString());
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {
                    UserInfoModel model = JsonUtil.fromJson(response.getData(), UserInfoModel.class);
                    // userInfo is null when initData could not load it; then the cache and form
                    // are left alone, but the event is still posted and the activity still
                    // finishes.
                    if (userInfo != null) {
                        // The avatar is copied only when a key was sent, so a text-only edit keeps
                        // the cached avatar whatever the reply holds for it.
                        if (!StringUtil.isNullOrBlank(avatarName)) {
                            userInfo.avatar = model.avatar;
                        }
                        userInfo.nickName = model.nickName;
                        userInfo.gender = model.gender;
                        userInfo.intro = model.intro;
                        TTApplication.saveUserInfo(context, userInfo); //更新本地的个人资料
                        updateViews();
                    }
                    //更新成功后发送更新个人资料的广播
                    EventBus.getDefault().post(new Event(Event.EventType.EDIT_USER_INFO));
                    ToastUtil.showToastOnUiThread(context, "修改成功");
                    finish();
                } else {
                    DialogUtils.showWarning(EditUserInfoActivity.this, response.getStatusMessage());
                }

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                ToastUtil.showToastOnUiThread(context, "修改失败");
                LogUtil.logError("TAG", "" + error.getLocalizedMessage());
            }
        }).send();
    }

    /**
     * Both rationale callbacks only log the request code; nothing else reacts to the rationale
     * dialog.
     */
    @Override
    public void onRationaleAccepted(int requestCode) {
        Logger.d("onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Logger.d("onRationaleDenied:" + requestCode);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        String tmp = "";
        for (int i = 0; i < perms.size(); i++) {
            tmp += perms.get(i) + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + tmp);
    }

    /**
     * When nothing was permanently denied, no dialog is shown and tapping the avatar asks again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        /**
         * 若是在权限弹窗中，用户勾选了'NEVER ASK AGAIN.'或者'不在提示'，且拒绝权限。
         * 这时候，需要跳转到设置界面去，让用户手动开启。
         */
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // Offers to open the app's system settings page, with the camera and storage rationale
            // as its text.
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setRationale(R.string.setting_camera_storage_rationale)
                    .setNegativeButton(R.string.per_negative_button)
                    .setPositiveButton(R.string.per_positive_button).build().show();
        }

    }

    /**
     * Gets an upload token, uploads the file under a name built from the "avatar" prefix and the
     * path, then passes the returned key, not the local path, to submitUserInfo. A failed upload
     * shows and logs info.error, and nothing is submitted.
     */
    private void uploadAvatar(final String filePath) {
        new QiNiuTokenRequest(context, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("QiNiuTokenRequest", jsonObject.toString());
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {
                    // The upload token is fetched fresh on every save. A non-200 reply ends the
                    // save here and shows the server message.
                    String upToken = JsonUtil.getString(response.getData(), "token");
                    // The upload manager is shared through UploadFactory rather than created for
                    // each save.
                    UploadManager uploadManager = UploadFactory.getInstance().getUploadManager();
                    String filename = ImageFileNameGenerator.buildImageNameWithSize("avatar", filePath);
                    uploadManager.put(filePath, filename, upToken,
                            new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject res) {
                                    // The completion handler receives the stored key; only a
                                    // successful upload leads on to the profile submit.
                                    if (info.isOK()) {
                                        submitUserInfo(key);
                                    } else {
                                        ToastUtil.showToastOnUiThread(context, info.error);
                                        LogUtil.logError("qiniu_UpCompletionHandler", info.error);
                                    }
                                }
                            }, null);
                } else {
                    DialogUtils.showWarning(EditUserInfoActivity.this, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed token request closes the progress dialog and shows an "image upload
                // failed" toast.
                DialogUtils.dismissProgress();
                ToastUtil.showToastOnUiThread(context, "图片上传失败");
                LogUtil.logError("TAG", "" + error.getLocalizedMessage());
            }
        }).send();

    }

    /**
     * The 1000 here must equal the request code below. EasyPermissions reruns this method after
     * every requested permission is granted; the check then passes and the album opens.
     */
    @AfterPermissionGranted(1000)
    private void requestCameraStoragePermission() {
        if (hasCameraStoragePermission()) {
            openAlbum();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.camera_storage_rationale),
                    1000, cameraStoragePermissions);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_user_info;
    }

    /**
     * When nothing is cached, it shows a "failed to get user info, please log in again" toast,
     * leaves the form empty and userInfo null, a case submitUserInfo allows for.
     */
    @Override
    protected void initData() {
        userInfo = TTApplication.getUserInfo(context);
        if (userInfo == null) {
            ToastUtil.showToastOnUiThread(context, "用户信息获取失败，请重新登录");
            return;
        }
        updateViews();

    }

    @Override
    protected void initViews() {
        setupSaveButton();
        avatarOptions = ImageLoaderOptionFactory.avatarOptions();
        // The two listeners make the boxes act as a radio pair. Tapping a checked man box unchecks
        // it, which sets gender to "F" and checks woman; woman's listener sets "F" and unchecks
        // man, which is already unchecked, so no further callback fires.
        cboxMan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = "M";
                    cboxWoman.setChecked(false);
                } else {
                    gender = "F";
                    cboxWoman.setChecked(true);
                }
            }
        });
        cboxWoman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    gender = "F";
                    cboxMan.setChecked(false);
                } else {
                    gender = "M";
                    cboxMan.setChecked(true);
                }
            }
        });
        introduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast appears only when an edit leaves exactly 40 characters; the count is
                // updated on every change.
                if (s.toString().length() == 40) {
                    ToastUtil.showToastOnUiThread(context, "最多可输入40个字符");
                }
                wordNum.setText(s.toString().length() + "");
            }
        });
        // The clear-name icon is visible only while the nickname field has focus.
        infoName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    deleteName.setVisibility(View.VISIBLE);
                } else {
                    deleteName.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A tap on the root hides the keyboard, the avatar and the "modify" link both go through the
     * permission check, and the delete icon clears the nickname.
     */
    @OnClick({R.id.info_avatar, R.id.modify_avatar, R.id.root_edit, R.id.delete_name})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_edit:
                SoftInputUtils.hideSoftInput(context);
                break;
            case R.id.info_avatar:
            case R.id.modify_avatar:
                requestCameraStoragePermission();
                break;
            case R.id.delete_name:
                infoName.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * The last picker result, passed back as the preselection on the next open.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();
    /**
     * Cached user model from TTApplication, edited in place after a successful save; null if
     * loading failed.
     */
    private UserInfoModel userInfo;
}
