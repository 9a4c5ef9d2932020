/*
 * Runs the screen where a user reviews one purchased item: it shows the item passed in the
 * launching intent and collects a star rating, optional text, an anonymous flag, up to five album
 * photos and one recorded video. The two media buttons record which picker to open in fromCamera,
 * then go through the permission check to openMediaPicker; chosen media comes back through the
 * album callback, onActivityResult or an EventBus event and is placed into the image container.
 * Publishing asks for confirmation, then submitEval either uploads media through the presenter
 * first, with onMediaUploaded building and publishing the review, or publishes it directly.
 * onEvalSubmitted opens the success screen and closes this one.
 */
package com.fentanix.app.v1.personal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.thirdparts.easyphotos.Builder.AlbumBuilder;
import com.fentanix.app.thirdparts.easyphotos.EasyPhotos;
import com.fentanix.app.thirdparts.easyphotos.callback.SelectCallback;
import com.fentanix.app.thirdparts.easyphotos.models.album.entity.Photo;
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.common.widget.PublishImageLayout;
import com.fentanix.app.v1.dialog.TTCustomDialog;
import com.fentanix.app.v1.home.activity.VideoDirectPlayActivity;
import com.fentanix.app.v1.home.model.PhotoAlbumItemModel;
import com.fentanix.app.v1.personal.EasyGlideEngine;
import com.fentanix.app.v1.personal.model.PublishEvalModel;
import com.fentanix.app.v1.personal.model.PublishEvalResultModel;
import com.fentanix.app.v1.personal.model.QiNiuModel;
import com.fentanix.app.v1.personal.model.WaitEvalItemModel;
import com.orhanobut.logger.Logger;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PublishEvalActivity extends TTBaseActivity implements PublishEvalContract.View, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private PublishEvalPresenter presenter;

    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.cover)
    RoundedImageView cover;
    @BindView(R.id.spu_name)
    TTTextView spuName;
    @BindView(R.id.sku_name)
    TTTextView skuName;
    @BindView(R.id.eval_star)
    ScaleRatingBar evalStar;
    @BindView(R.id.star_desc)
    TTTextView starDesc;
    @BindView(R.id.edit_eval)
    TTEditText editEval;
    @BindView(R.id.img_container)
    PublishImageLayout imgContainer;
    @BindView(R.id.cbx_annoymous)
    CheckBox cbxAnnoymous;

    /**
     * Read from the intent in initData; it supplies the displayed cover and names and the order,
     * SKU and SPU ids copied into every request body.
     */
    private WaitEvalItemModel waitEvalItem;
    /**
     * Set by the record and camera buttons before the permission request and read again when
     * permission arrives, possibly after returning from settings; true opens the photo album,
     * false opens the video recorder.
     */
    private boolean fromCamera;
    /**
     * Whole-star rating sent as the review's star value; it changes only through the rating
     * listener.
     */
    private int starRating;
    /**
     * Last album selection, handed back to the picker so earlier picks show as already selected;
     * the delete listener removes entries by the same position the container reports.
     */
    private ArrayList<Photo> selectedPhotos = new ArrayList<>();

    /**
     * One set covers both the album and the video recorder paths, so either button needs all four
     * granted before a picker opens.
     */
    private static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_eval;
    }

    @Override
    protected void initData() {
        super.initData();
        presenter = new PublishEvalPresenter(context, this);
        // The extra must be present: the next lines read its fields with no null check, so launch
        // it through launch().
        waitEvalItem = (WaitEvalItemModel) getIntent().getSerializableExtra("extra_data");
        Glide.with(this)
                .applyDefaultRequestOptions(GlideUtils.goodsBannerOptions())
                .load(waitEvalItem.skuCover)
                .into(cover);

        spuName.setText(waitEvalItem.spuName);
        skuName.setText(getString(R.string.pattern_prefix, waitEvalItem.skuName));

        // Same description the rating listener shows for case 5.
        starDesc.setText("非常好");
        editEval.setHint(waitEvalItem.bagInfo);
    }

    @Override
    protected void initViews() {
        // Registration here is paired with unregister in onDestroy; CHECK_OUT_PHOTOS events can
        // only arrive while registered.
        EventBus.getDefault().register(this);

        setupNavigation();
        // Starts at the bar's star count rather than its current rating, so an untouched bar
        // submits that count.
        starRating = evalStar.getNumStars();
        evalStar.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar baseRatingBar, float v, boolean b) {
                baseRatingBar.setRating(v);
                // The float rating is truncated, so 3.5 gives 3 and the description for 3; a value
                // outside 1 to 5 leaves the current description unchanged.
                starRating = (int) v;
                switch (starRating) {
                    case 1:
                        starDesc.setText("差");
                        break;
                    case 2:
                        starDesc.setText("一般");
                        break;
                    case 3:
                        starDesc.setText("满意");
                        break;
                    case 4:
                        starDesc.setText("好");
                        break;
                    case 5:
                        starDesc.setText("非常好");
                        break;
                }
            }
        });
        editEval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and only shows a toast once the text is 500 characters or
                // longer; nothing here shortens the text.
                if (s.toString().length() >= 500) {
                    ToastUtil.showToastOnUiThread(context, "最够可输入500个字符");
                }
            }
        });
        editEval.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.edit_eval) {
                    // Stops the parent from taking over the gesture so the text box can scroll its
                    // own content; on ACTION_UP the parent gets touch handling back.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                // Returning false lets the edit text still handle the touch normally, such as
                // placing the cursor.
                return false;
            }
        });

        imgContainer.reset();
        imgContainer.setOnRecordClickListener(new PublishImageLayout.onRecordClickListener() {
            @Override
            public void onRecordClick() {
                //视频 start
                fromCamera = false;
                requestCameraStoragePermission();
            }
        });
        imgContainer.setOnCameraClickListener(new PublishImageLayout.onCameraClickListener() {
            @Override
            public void onCameraClick() {
                //图片 start
                fromCamera = true;
                requestCameraStoragePermission();
            }
        });
        imgContainer.setOnVideoClickListener(new PublishImageLayout.onVideoClickListener() {
            @Override
            public void onVideoClick(String videoUrl, String coverUrl) {
                VideoDirectPlayActivity.start(context, videoUrl, "", coverUrl);
            }
        });
        imgContainer.setOnImageClickListener(new PublishImageLayout.onImageClickListener() {
            @Override
            public void onImageClick(int selectedPosition) {
                ArrayList<String> imgs = new ArrayList<>();
                // Builds the preview list from the container's items, which are expected to be
                // PhotoAlbumItemModel, so selectedPosition indexes the same order the container
                // shows.
                for (int i = 0; i < imgContainer.getImageUrls().size(); i++) {
                    imgs.add(((PhotoAlbumItemModel) imgContainer.getImageUrls().get(i)).absolutePath);
                }
                PreviewPhotoActivity.launch(context, imgs, selectedPosition, null);
            }
        });
        imgContainer.setOnImgDeleteListener(new PublishImageLayout.onImgDeleteListener() {
            @Override
            public void onImageDelete(int position) {
                // Keeps selectedPhotos in step with the container so the next album launch
                // preselects only the photos still shown.
                selectedPhotos.remove(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code for returning from the app settings screen that onPermissionsDenied opens;
        // permissions are checked again and the picker chosen earlier opens only if all are now
        // granted.
        if (requestCode == 16061) {
            if (hasCameraStoragePermissions()) {
                openMediaPicker(fromCamera);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 3000) {
            // Result of the recorder started with code 3000 in openMediaPicker; a non-OK result
            // leaves the container unchanged.
            String videoUrl = data.getStringExtra("videoUrl");
            String firstFrame = data.getStringExtra("firstFrame");
            imgContainer.setVideo(Glide.with(this), videoUrl, firstFrame);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only CHECK_OUT_PHOTOS is handled; any other event type is ignored.
     */
    @Subscribe
    public void onEvent(Event event) {
        switch (event.getEventType()) {
            case CHECK_OUT_PHOTOS:
                List selectedPhotos = (List) event.getData();
                LogUtil.logDebug("收到选择的图片：", selectedPhotos.size() + "");
                // Replaces rather than appends, so the container shows exactly the photos carried
                // by the event.
                imgContainer.clearImages();
                imgContainer.addImages(Glide.with(this), selectedPhotos);
                break;
        }
    }

    private void setupNavigation() {
        navigation.setTitle("发表评价");
        TTTextView rightView = new TTTextView(context);
        rightView.setText("发布");
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        rightView.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(rightView);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission happens only when the user confirms; cancelling leaves the form as it
                // is.
                TTCustomDialog dialog = new TTCustomDialog(context, "温馨提示", "提交后无法修改，请确认不含隐私信息后再提交哦", "取消", "确认", new TTCustomDialog.OnResultListener() {
                    @Override
                    public void onResult(boolean isSelected) {
                        if (isSelected) {
                            submitEval();
                        }
                    }
                });
                dialog.show();
            }
        });
    }

    private void submitEval() {
        final ArrayList<QiNiuModel> medias = new ArrayList<>();
        // 先上传图片、视频
        if (imgContainer.hasVideo()) {
            // Order in medias: the video, then its cover frame, then each image, so one video and
            // two images give four entries.
            QiNiuModel video = new QiNiuModel();
            video.absolutePath = imgContainer.getVideoUrl();
            video.isVideo = true;
            medias.add(video);

            QiNiuModel firstFrame = new QiNiuModel();
            firstFrame.absolutePath = imgContainer.getVideoCover();
            firstFrame.isFirstFrame = true;
            medias.add(firstFrame);
        }
        if (imgContainer.getImageSize() > 0) {
            for (int i = 0; i < imgContainer.getImageSize(); i++) {
                QiNiuModel image = new QiNiuModel();
                image.absolutePath = ((PhotoAlbumItemModel) imgContainer.getImageUrls().get(i)).absolutePath;
                image.isImage = true;
                medias.add(image);
            }
        }
        // With any media the body is built only after upload through onMediaUploaded; with none
        // the review is published at once as text only.
        if (medias.size() > 0) {
            presenter.uploadMedia(medias);
        } else {
            PublishEvalModel body = buildEvalModel();
            presenter.publishEval(body);
        }
    }

    private boolean hasEvalContent() {
        Editable content = editEval.getText();
        // Null and empty text both count as no content.
        return content != null && !TextUtils.isEmpty(content.toString());
    }

    private PublishEvalModel buildEvalModel() {
        final PublishEvalModel body = new PublishEvalModel();
        body.anonymous = cbxAnnoymous.isChecked() ? 1 : 0;
        // With no text the model's content field is left at its default.
        if (hasEvalContent())
            body.content = editEval.getText().toString();
        // Marked text-only when the container holds neither images nor a video.
        body.onlyText = imgContainer.isEmpty() ? 1 : 0;
        body.orderId = waitEvalItem.orderId;
        body.skuId = waitEvalItem.skuId;
        body.skuName = waitEvalItem.skuName;
        body.spuId = waitEvalItem.spuId;
        body.star = starRating;

        return body;
    }

    // 打开相册
    private void openPhotoAlbum() {
        AlbumBuilder builder = EasyPhotos.createAlbum(PublishEvalActivity.this, true, EasyGlideEngine.getInstance());
        builder.setFileProviderAuthority(Utils.getApp().getPackageName() + ".myprovider");
        // At most five photos per selection.
        builder.setCount(5);
        builder.setPuzzleMenu(false);
        builder.setCleanMenu(false);
        builder.setCameraLocation(0);
        // Passes the previous selection back so it can be adjusted instead of starting over.
        builder.setSelectedPhotos(selectedPhotos);
        builder.start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // The album result replaces the whole selection, and the container is rebuilt from
                // it.
                PublishEvalActivity.this.selectedPhotos = photos;
                ArrayList<PhotoAlbumItemModel> imgs = new ArrayList<>();
                for (int i = 0; i < photos.size(); i++) {
                    // Each item's index in the result becomes its position id.
                    imgs.add(new PhotoAlbumItemModel(i, photos.get(i).path, true));
                }
                // 把图片列表提交到表单组建
                imgContainer.clearImages();
                imgContainer.addImages(Glide.with(PublishEvalActivity.this), imgs);
            }
        });
    }

    private boolean hasCameraStoragePermissions() {
        return EasyPermissions.hasPermissions(context, REQUIRED_PERMISSIONS);
    }

    private void openMediaPicker(boolean isCameraOpen) {
        if (isCameraOpen) {
            openPhotoAlbum();
        } else {
            Intent videoIntent = new Intent(context, RecordVideoActivity.class);
            // Code 3000 ties the recorder's result to the branch in onActivityResult.
            startActivityForResult(videoIntent, 3000);
        }
    }

    /**
     * EasyPermissions calls this method again when every permission asked for with code 1000 is
     * granted, so the picker opens without another tap.
     */
    @AfterPermissionGranted(1000)
    private void requestCameraStoragePermission() {
        if (hasCameraStoragePermissions()) {
            openMediaPicker(fromCamera);
        } else {
            // Asks for all four permissions under code 1000, using the string resource as the
            // rationale.
            EasyPermissions.requestPermissions(PublishEvalActivity.this, getString(R.string.camera_recorder_storage_rationale), 1000, REQUIRED_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call the grant and deny callbacks below and rerun the
        // method annotated with code 1000.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, PublishEvalActivity.this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + list.size());
        // A settings prompt appears only when a permission can no longer be requested; a plain
        // denial just logs.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setRationale(R.string.setting_camera_recorder_storage_rationale)
                    .setNegativeButton(R.string.per_negative_button)
                    .setPositiveButton(R.string.per_positive_button)
                    .build()
                    .show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        // Builds a log line only; opening the picker is left to the annotated method.
        String permissions = "";
        for (int i = 0; i < list.size(); i++) {
            permissions = permissions + list.get(i) + "---";
        }
        Logger.d("onPermissionsGranted---" + list.size() + "---" + permissions);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Logger.d("onRationaleDenied:" + requestCode);
    }

    @Override
    public void onRationaleAccepted(final int requestCode) {
        Logger.d("onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onMediaUploaded(final String imgs, final String videoCover, final String video) {
        // Moves to the UI thread because the body is built from view state such as the checkbox
        // and the text box.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PublishEvalModel body = buildEvalModel();
                if (!TextUtils.isEmpty(imgs))
                    body.imgs = imgs;
                // The video is attached only when both the video and its cover are non-empty;
                // images are attached independently.
                if (!TextUtils.isEmpty(videoCover) && !TextUtils.isEmpty(video)) {
                    body.video = video;
                    body.videoCover = videoCover;
                }
                presenter.publishEval(body);
            }
        });
    }

    @Override
    public void onEvalSubmitted(PublishEvalResultModel evalResult) {
        // Finishing removes this screen from the back stack, so back from the success screen does
        // not reopen the submitted form.
        EvalSuccessActivity.start(context, evalResult);
        finish();
    }

    @Override
    public void showMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastOnUiThread(context, msg);
            }
        });
    }

    @Override
    public void showError() {
        super.showError();
    }

    @Override
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showProgress(PublishEvalActivity.this);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgress();
            }
        });
    }

    /**
     * Sends the item under the same key initData reads.
     */
    public static void launch(Context context, WaitEvalItemModel waitEvalItem) {
        Intent launcher = new Intent(context, PublishEvalActivity.class);
        launcher.putExtra("extra_data", waitEvalItem);
        context.startActivity(launcher);
    }
}
