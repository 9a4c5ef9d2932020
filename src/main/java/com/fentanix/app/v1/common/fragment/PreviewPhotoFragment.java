/*
 * Shows one image in a zoomable SketchImageView using CustomSketchTwoLevelScales; its URI arrives
 * in the "data" argument set by newInstance(). A loading indicator shows from the start of display
 * until completion, error or cancel. onViewInflated() configures the view and must run before
 * loadData(), which reads imageUri and the options set there. Resume, pause and visibility-hint
 * changes pause or resume block display, so it runs only while the page is resumed and visible. A
 * long press offers saving, which passes a storage permission check and then copies the displayed
 * image's data source in NewSaveImageAsyncTask.
 */
package com.fentanix.app.v1.common.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseFragment;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.v1.common.util.NewSaveImageAsyncTask;
import com.orhanobut.logger.Logger;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.datasource.DataSource;
import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.decode.ImageType;
import me.panpf.sketch.drawable.SketchDrawable;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.DisplayHelper;
import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;
import me.panpf.sketch.uri.FileUriModel;
import me.panpf.sketch.uri.GetDataSourceException;
import me.panpf.sketch.uri.UriModel;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class PreviewPhotoFragment extends TTBaseFragment implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks{
    /**
     * Write access to external storage is the only permission requested before saving.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.img)
    SketchImageView img;
    @BindView(R.id.indicator)
    AVLoadingIndicatorView indicator;

    String imageUri;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_img;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        // getArguments() is dereferenced directly, so the fragment must be created with arguments,
        // as newInstance() does.
        imageUri = getArguments().getString("data");
        img.setZoomEnabled(true);
        img.getZoomer().setZoomScales(new CustomSketchTwoLevelScales());
        // Starts paused unless the page is already resumed and visible; the lifecycle methods
        // below keep it updated afterwards.
        img.getZoomer().getBlockDisplayer().setPause(!isPageVisible());
        // JPEG is a shared enum constant, so this config applies to every JPEG decode in the
        // process, not just this view.
        ImageType.JPEG.setBestConfig(Bitmap.Config.ARGB_8888);
        img.setClickRetryOnDisplayErrorEnabled(true);

        DisplayOptions options = new DisplayOptions();
        options.setBitmapConfig(Bitmap.Config.ARGB_8888)
                .setErrorImage(R.drawable.default_load_fail);
        img.setOptions(options);

        img.setDisplayListener(new DisplayListener() {
            @Override
            public void onStarted() {
                indicator.show();
            }

            @Override
            public void onCanceled(CancelCause cancelCause) {
                indicator.hide();
            }

            @Override
            public void onError(ErrorCause errorCause) {
                indicator.hide();
            }

            @Override
            public void onCompleted(Drawable drawable, ImageFrom imageFrom, ImageAttrs imageAttrs) {
                indicator.hide();
            }
        });

        img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Item 0 starts the permission check that leads to saving; item 1 only dismisses
                // the dialog.
                builder.setItems(new String[]{"保存", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                requestStoragePermission();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
                Dialog dialog = builder.create();

                // Skips showing when there is no host activity or it is finishing; the long press
                // is still reported as handled.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    dialog.show();
                }

                return true;
            }
        });
    }

    @Override
    protected void loadData() {
        // Changes the options object set in onViewInflated(), so that method must have run first.
        img.getOptions().setDecodeGifImage(true);
        DisplayHelper helper = Sketch.with(context).display(imageUri, img);
        helper.commit();
    }

    public static PreviewPhotoFragment newInstance(String data) {
        PreviewPhotoFragment fragment = new PreviewPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only while resumed; before that, onResume() applies the current hint.
        if (isResumed()) {
            updateZoomState(isVisibleToUser);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Only a resumed page with the visible hint was unpaused, so only such a page is paused
        // again here.
        if (getUserVisibleHint()) {
            updateZoomState(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint()) {
            updateZoomState(true);
        }
    }

    private void updateZoomState(boolean isVisibleToUser) {
        if (img != null && img.isZoomEnabled()) {
            img.getZoomer().getBlockDisplayer().setPause(!isVisibleToUser);
        }
    }

    public boolean isPageVisible() {
        return isResumed() && getUserVisibleHint();
    }

    /**
     * Request code 1000 is shared with the requestPermissions call below, so EasyPermissions
     * invokes this method again once the permission for that code is granted, which then reaches
     * saveImage().
     */
    @AfterPermissionGranted(1000)
    private void requestStoragePermission() {
        if (hasStoragePermission()) {
            saveImage();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.storage_rationale), 1000, STORAGE_PERMISSIONS);
        }
    }

    private boolean hasStoragePermission() {
        return EasyPermissions.hasPermissions(context, STORAGE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which dispatches it to the callbacks
        // below and to the annotated method above.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Appends "---" after each name; one granted permission logs "onPermissionsGranted---1---"
        // followed by its name and "---".
        String c = "";
        for (int i = 0; i < perms.size(); i++) {
            c += perms.get(i) + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + c);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());

        // When EasyPermissions.somePermissionPermanentlyDenied holds for the denied list, offer a dialog leading to the app
        // settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle(R.string.dialog_title);
            builder.setRationale(R.string.setting_storage_rationale);
            builder.setNegativeButton(R.string.per_negative_button);
            builder.setPositiveButton(R.string.per_positive_button);

            AppSettingsDialog appSettingsDialog = builder.build();
            appSettingsDialog.show();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {
        Logger.d("onRationaleAccepted:" + requestCode);
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        Logger.d("onRationaleDenied:" + requestCode);
    }

    private void saveImage() {
        String uri = null;
        // Uses the URI of the drawable actually displayed, not imageUri; a missing drawable or one
        // that is not a SketchDrawable leaves uri null and ends in the failure toast.
        Drawable drawable = img.getDrawable();
        if (drawable != null && drawable instanceof SketchDrawable) {
            uri = ((SketchDrawable)drawable).getUri();
        }
        if (TextUtils.isEmpty(uri)) {
            ToastUtil.showToastOnUiThread(context, "保存图片失败，请重试");
            return;
        }
        UriModel uriModel = UriModel.match(context, uri);
        if (uriModel == null) {
            ToastUtil.showToastOnUiThread(context, "保存图片失败，请重试");
            return;
        }

        // A file URI means the image is already on local storage, so nothing is copied.
        if(uriModel instanceof FileUriModel){
            ToastUtil.showToastOnUiThread(context, "图片已存在");
        }else {
            DataSource dataSource = null;
            try {
                // A failing data-source lookup shows the toast and returns before any task starts.
                dataSource = uriModel.getDataSource(context, uri, null);
            } catch (GetDataSourceException e) {
                e.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "保存图片失败，请重试");
                return;
            }
            // The copy runs in NewSaveImageAsyncTask with the activity, data source and URI;
            // reporting its result is left to that task.
            new NewSaveImageAsyncTask(getActivity(), dataSource, uri).execute();
        }
    }
}
