/*
 * Collects a person's identity details (name, country or region, ID type and number, and front and
 * back document photos) and submits them for real-name verification. On start it fetches an
 * agreement URL for the consent text. Taps on the layout go through onViewClicked to pickers, to
 * the photo album once camera and storage permission is held, or to submission. Submission
 * validates input, then on a pool thread uploads both photos to OSS and waits on a two-count latch
 * for both results. If the shared status flag still reads 200, it posts the form with the
 * generated object names on the UI thread, and the server's verifyStatus decides whether to open
 * the submitted page or post an event back to the deposit page.
 */
package com.fentanix.app.personalpage.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.JsonObject;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ImageFileNameGenerator;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.AgreementTextView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.personalpage.model.UserCarTypeModel;
import com.fentanix.app.thirdparts.easyphotos.Builder.AlbumBuilder;
import com.fentanix.app.thirdparts.easyphotos.EasyPhotos;
import com.fentanix.app.thirdparts.easyphotos.callback.SelectCallback;
import com.fentanix.app.thirdparts.easyphotos.models.album.entity.Photo;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.auction.model.ThreadPoolProxyFactory;
import com.fentanix.app.v1.common.model.CountryModel;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.dialog.CarNumberDialog;
import com.fentanix.app.v1.dialog.ContentAndCofrimDialog;
import com.fentanix.app.v1.dialog.CountryWheelDialog;
import com.fentanix.app.v1.dialog.SelectCarTypeDialog;
import com.fentanix.app.v1.lottery.activity.PayDepositActivity;
import com.fentanix.app.v1.personal.EasyGlideEngine;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @描述 添加证件信息页面
 */
public class AddRealInfoActivity extends TTBaseActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    private static final String[] CAMERA_STORAGE_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.img_positive)
    RatioImageView imgPositive;
    @BindView(R.id.img_negative)
    RatioImageView imgNegative;
    @BindView(R.id.edit_name)
    TTEditText editName;
    @BindView(R.id.edit_area)
    TTEditText editArea;
    @BindView(R.id.edit_info_type)
    EditText editInfoType;
    @BindView(R.id.edit_number_of_info)
    TTEditText editNumberOfInfo;
    @BindView(R.id.confirm_apply)
    TTTextView confirmApply;
    @BindView(R.id.cbx_agree)
    CheckBox cbxAgree;
    @BindView(R.id.rl_info_type)
    RelativeLayout rlInfoType;
    @BindView(R.id.agree_content)
    AgreementTextView agreeContent;
    /**
     * Set by the ID type dialog and null until a type is chosen. validateInput rejects submission
     * while it is null, so requestRealNameAuth can read carType directly.
     */
    private UserCarTypeModel userCarType;
    /**
     * 图片来源，1：证件正面， 2：证件反面
     */
    private int imageSide = 1;
    /**
     * 证件正面照片路径
     */
    private String frontImagePath;
    /**
     * 证件反面照片路径
     */
    private String backImagePath;
    /**
     * Built in initOssClient during initViews and used by every uploadImage call, so uploads rely
     * on initViews having run first.
     */
    private OSS ossClient;
    /**
     * Reset to 200 before each submission. Any upload failure path sets it to 500, and
     * uploadImagesThenSubmit reads it after the latch opens. Both images write it, so one failed
     * image is enough to block submission.
     */
    private int status; // 200: 成功，500: 失败

    /**
     * 来源页面，来自PayDepositActivity且审核通过时发送HAD_REAL_INFO事件
     */
    private String fromSource;

    /**
     * The source is stored as the "from" extra and read back into fromSource in initData. Passing
     * PayDepositActivity's simple name makes an approved result post HAD_REAL_INFO instead of
     * opening the submitted page.
     */
    public static void launchFrom(Context context, String source) {
        Intent intent = new Intent(context, AddRealInfoActivity.class);
        intent.putExtra("from", source);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_real_info;
    }

    @Override
    protected void initData() {
        super.initData();
        fromSource = getIntent().getStringExtra("from");
        // A GET with no body. On status 200 the data string is the agreement URL, which is
        // attached to the consent text with a link movement method so the link can be tapped.
        // Other statuses show the server message.
        TTRequest ttRequest = new TTRequest(context, "https://sapi.service.example/realnameauth/realNameAuthInfo", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject responseData) {
                DialogUtils.dismissProgress();
                TTBaseResponse response = new TTBaseResponse(responseData);
                if (response.getStatusCode() == 200) {
                    String agreeUrl = response.getData();
                    agreeContent.setMovementMethod(LinkMovementMethod.getInstance());
                    agreeContent.setText(getString(R.string.agreement_of_real_info));
                    agreeContent.setLoadUrl(agreeUrl);
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtils.dismissProgress();
                error.printStackTrace();
                ToastUtil.showToastOnUiThread(context, "获取数据失败，请稍后重试");
            }
        });
        ttRequest.send();
    }

    @Override
    protected void initViews() {
        navigation.setTitle("添加身份信息");
        // Only the button background follows the checkbox, and taps on the button are still
        // handled while it is unchecked. validateInput is what actually blocks submission until
        // the user agrees.
        cbxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirmApply.setBackgroundResource(R.drawable.red_btn_shape);
                } else {
                    confirmApply.setBackgroundResource(R.drawable.button_bg_color_cccccc);
                }
            }
        });
        initOssClient();
    }


    @OnClick({R.id.confirm_apply, R.id.ll_positive, R.id.ll_negative, R.id.rl_info_type, R.id.rl_area, R.id.img_of_number_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_of_number_tip:
                new CarNumberDialog(this, null).show();
                break;
            case R.id.confirm_apply:
                // On failure, validation shows its own message. On success the progress dialog
                // appears and status resets to 200, so an earlier failed attempt does not block
                // this one. The upload runs off the UI thread because it blocks on a latch.
                if (validateInput()) {
                    DialogUtils.showProgress(this);
                    status = 200;
                    ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(createUploadTask());
                }
                break;
            case R.id.ll_positive:
                // imageSide records which slot the next picked photo fills. openAlbum's callback
                // reads it, so it must be set before the permission request can open the album.
                imageSide = 1;
                requestCameraStoragePermission();
                break;
            case R.id.rl_info_type:
                showCarTypeDialog();
                break;
            case R.id.rl_area:
                showCountryDialog();
                break;
            case R.id.ll_negative:
                imageSide = 2;
                requestCameraStoragePermission();
                break;
            default:
                break;
        }
    }

    /**
     * 从手机相册选择
     */
    private void openAlbum() {
        // Opens the album for a single photo, with puzzle and clean menus off. The FileProvider
        // authority set here must match the one used to build the preview Uri further down.
        AlbumBuilder albumBuilder = EasyPhotos.createAlbum(AddRealInfoActivity.this, true, EasyGlideEngine.getInstance());
        albumBuilder.setFileProviderAuthority(Utils.getApp().getPackageName() + ".myprovider");
        albumBuilder.setCount(1);
        albumBuilder.setPuzzleMenu(false);
        albumBuilder.setCleanMenu(false);
        albumBuilder.setCameraLocation(0);
        albumBuilder.start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // An empty or null result leaves both stored paths unchanged and only shows a
                // toast.
                if (!AppUtil.isListEmpty(photos)) {
                    File file = null;
                    if (imageSide == 1) {
                        frontImagePath = photos.get(0).path;
                        file = new File(frontImagePath);
                    } else if (imageSide == 2) {
                        backImagePath = photos.get(0).path;
                        file = new File(backImagePath);
                    }
                    // Only the preview uses this Uri. The raw path stored above is what
                    // validateInput checks and what uploadImage later reads.
                    Uri uri;
                    //Android7.0以上不让传file://格式，需用FileProvider 判断当前版本小于7.0用其他方法
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        uri = Uri.fromFile(file);
                    } else {
                        String authority = Utils.getApp().getPackageName() + ".myprovider"; // 与setFileProviderAuthority传入的一致
                        uri = FileProvider.getUriForFile(context, authority, file);
                    }
                    // The preview goes to the view that matches imageSide, with the default option
                    // set applied to the request manager before loading.
                    if (imageSide == 1) {
                        RequestManager rm = Glide.with(AddRealInfoActivity.this);
                        rm.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
                        rm.load(uri)
                                .into(imgPositive);
                    } else if (imageSide == 2) {
                        RequestManager rm = Glide.with(AddRealInfoActivity.this);
                        rm.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
                        rm.load(uri)
                                .into(imgNegative);
                    }

                } else {
                    ToastUtil.showToastOnUiThread(context, "获取头像图片失败");
                }
            }
        });
    }

    /**
     * If permission is already held, the album opens at once. Otherwise, after a grant, the
     * annotation makes EasyPermissions call this method again so the album opens without a second
     * tap.
     */
    @AfterPermissionGranted(1000)
    private void requestCameraStoragePermission() {
        if (hasCameraStoragePermission()) {
            openAlbum();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(AddRealInfoActivity.this, getString(R.string.camera_storage_rationale), 1000, CAMERA_STORAGE_PERMISSIONS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the system result to EasyPermissions is what triggers the callbacks below and
        // the rerun of the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only logs the result, for example "onPermissionsGranted---2---" followed by each name
        // and "---". Opening the album after a grant is left to the annotated method.
        String perStr = "";
        for (int i = 0; i < perms.size(); i++) {
            perStr += perms.get(i) + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + perStr);
    }


    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());
        //用户拒绝权限申请:
        if (EasyPermissions.somePermissionPermanentlyDenied(AddRealInfoActivity.this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this);
            builder.setTitle(R.string.dialog_title);
            builder.setRationale(R.string.setting_camera_storage_rationale);
            builder.setNegativeButton(R.string.per_negative_button);
            builder.setPositiveButton(R.string.per_positive_button);
            builder.build().show();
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

    /**
     * 检查摄像头、读写SD卡是否有权限
     */
    private boolean hasCameraStoragePermission() {
        return EasyPermissions.hasPermissions(context, CAMERA_STORAGE_PERMISSIONS);
    }

    private void initOssClient() {
        // The provider gets upload credentials from the token endpoint when the client needs them,
        // so no keys are held in this class.
        OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider("https://sapi.service.example/realnameauth/certUplouToken");

        ClientConfiguration conf = new ClientConfiguration();
        // Both timeouts are in milliseconds, so 100 * 1000 gives 100 seconds each. Each request is
        // retried at most twice after a failure.
        conf.setConnectionTimeout(100 * 1000); // 连接超时
        conf.setSocketTimeout(100 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        ossClient = new OSSClient(getApplicationContext(), "oss-accelerate.aliyuncs.com", credentialProvider, conf);
        OSSLog.enableLog();
    }

    /**
     * Wraps the upload-and-submit sequence so the normal thread pool can run it away from the UI
     * thread.
     */
    private Runnable createUploadTask() {
        return () -> uploadImagesThenSubmit();
    }

    /**
     * 上传证件正反面
     */
    private void uploadImage(String objectKey, String imagePath, CountDownLatch latch) {
        File file;
        long startTime = System.currentTimeMillis();
        OSSLog.logDebug("upload start");
        // Every exit counts the latch down exactly once: the two early returns here for an empty
        // key or a missing file, or one of the async callbacks. This releases the waiting thread
        // once per image.
        if (objectKey.equals("")) {
            LogUtil.logError("AsyncPutImage", "ObjectNull");
            ToastUtil.showToastOnUiThread(context, "上传失败");
            status = 500;
            latch.countDown();
            return;
        }
        file = new File(imagePath);
        if (!file.exists()) {
            ToastUtil.showToastOnUiThread(context, imagePath + "图片文件不存在");
            status = 500;
            latch.countDown();
            return;
        }
        OSSLog.logDebug("create PutObjectRequest ");
        // The bucket name is fixed. The object key comes from ImageFileNameGenerator and the
        // content is read from the local file path.
        PutObjectRequest put = new PutObjectRequest("example-realname-auth", objectKey, imagePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Logs a whole percentage computed in long arithmetic. For example, 512 of 2048
                // bytes gives 512 * 100 / 2048 = 25.
                LogUtil.logError("上传图片进度：", (int) (currentSize * 100 / totalSize) + "");
            }
        });
        OSSLog.logDebug(" asyncPutObject ");


        // Returns at once, and the result arrives later on a callback thread of the SDK. That is
        // why the caller waits on the latch instead of on this method.
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Success only counts down and logs, leaving status untouched, so it stays 200
                // unless the other image failed. The cost is in seconds, so 2500 ms logs 2.5.
                latch.countDown();
                LogUtil.logError("upload cost: ", (System.currentTimeMillis() - startTime) / 1000f + "");
                LogUtil.logError("RequestId", result.getRequestId());
                LogUtil.logError("上传成功", result.getETag());
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                  ServiceException serviceException) {
                // Status is set before the count-down. Because countDown happens-before await
                // returns, the waiting thread sees 500 when it wakes.
                status = 500;
                latch.countDown();

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    LogUtil.logError("上传失败回调--ClientException", clientExcepion.getMessage());
                    String message = clientExcepion.toString();
                    ToastUtil.showToastOnUiThread(context, message);
                }
                if (serviceException != null) {
                    // 服务异常
                    serviceException.printStackTrace();
                    LogUtil.logError("上传失败回调--ServiceException", serviceException.getMessage());
                    String message = serviceException.toString();
                    ToastUtil.showToastOnUiThread(context, message);
                }
            }
        });
    }

    /**
     * Only delegates, so the request built from the form fields runs on whatever thread calls
     * this, here the UI thread.
     */
    private void submitAuthInfo(String imagePositiveObjectName, String imageNegativeObjectName) {
        requestRealNameAuth(imagePositiveObjectName, imageNegativeObjectName);
    }

    /**
     * 上传证件正反面，统计上传状态
     */
    private void uploadImagesThenSubmit() {
        // A count of two, one for each image. Each uploadImage call counts down once on whichever
        // path it ends.
        CountDownLatch latch = new CountDownLatch(2);
        // The object names are generated before uploading and passed unchanged into the form, so
        // the server receives the same keys the files were stored under. The second argument marks
        // the side, 1 for front and 2 for back.
        String imagePositiveObjectName = ImageFileNameGenerator.buildIdCardImageName(frontImagePath, 1);
        String imageNegativeObjectName = ImageFileNameGenerator.buildIdCardImageName(backImagePath, 2);
        uploadImage(imagePositiveObjectName, frontImagePath, latch);
        uploadImage(imageNegativeObjectName, backImagePath, latch);
        //等待上传结束之后进行下一步
        try {
            // Blocks the pool thread until both images have counted down. If interrupted, it goes
            // on and decides from whatever status holds at that point.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // 停止加载框
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.dismissProgress();
            }
        });
        // A 500 set by any failure path stops submission and shows a retry toast. Otherwise the
        // request is posted to the UI thread, because it reads the input views and shows a dialog.
        if (status == 500) {
            ToastUtil.showToastOnUiThread(context, "上传图片失败，请检查网络后重试");
            LogUtil.logError("上传实名制", "图片失败");
        } else {
            runOnUiThread(() -> submitAuthInfo(imagePositiveObjectName, imageNegativeObjectName));
        }
    }


    private void requestRealNameAuth(String imagePositiveObjectName, String imageNegativeObjectName) {
        JsonObject bodyObject = new JsonObject();

        // Every space is removed from the name, so "A B C" becomes "ABC", while the country and
        // number are only trimmed at the ends. idType is the selected type's carType parsed as an
        // integer.
        bodyObject.addProperty("name", editName.getText().toString().replace(" ", ""));
        bodyObject.addProperty("country", editArea.getText().toString().trim());
        bodyObject.addProperty("idType", Integer.valueOf(userCarType.carType));
        bodyObject.addProperty("idNumber", editNumberOfInfo.getText().toString().trim());
        bodyObject.addProperty("idFrontImg", imagePositiveObjectName);
        bodyObject.addProperty("idBackImg", imageNegativeObjectName);

        String finalStr = bodyObject.toString();
        LogUtil.logError("uploadInfoRequest - body", finalStr);
        DialogUtils.showProgress(this);
        // A POST with the JSON body. On status 200 the data string carries verifyStatus, which
        // chooses where the user goes next.
        TTRequest uploadInfoRequest = new TTRequest(context, "https://sapi.service.example/realnameauth/doAuth", Request.Method.POST, finalStr, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject responseData) {
                DialogUtils.dismissProgress();
                TTBaseResponse response = new TTBaseResponse(responseData);
                if (response.getStatusCode() == 200) {
                    LogUtil.logError("UPLOAD_REAL_NAME_AUTH", responseData.toString());

                    String dataJson = response.getData();
                    // This local status shadows the upload status field. Only 0 and 1 lead
                    // anywhere: 0 always opens the submitted page. Arriving from
                    // PayDepositActivity with 1 posts the event instead, and the page still
                    // finishes.
                    int status = JsonUtil.getInt(dataJson, "verifyStatus");
                    if (status == 0) {
                        RealInfoSubmitActivity.start(context);
                    } else if (status == 1) {
                        if (!TextUtils.isEmpty(fromSource) && fromSource.equals(PayDepositActivity.class.getSimpleName())) {
                            EventBus.getDefault().post(new Event(Event.EventType.HAD_REAL_INFO));
                        } else {
                            RealInfoSubmitActivity.start(context);
                        }
                    }
                    // Any 200 response closes the page, even when verifyStatus is neither 0 nor 1.
                    // A non-200 response keeps the page open with the server message, and a later
                    // tap uploads both images again.
                    finish();
                } else {
                    ToastUtil.showToastOnUiThread(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error only dismisses the progress dialog and logs. The page stays open
                // with all input intact.
                error.printStackTrace();
                DialogUtils.dismissProgress();
            }
        });
        uploadInfoRequest.send();
    }

    /**
     * 展示证件类型弹框
     */
    private void showCarTypeDialog() {
        // The listener may receive null. That clears any earlier choice, and validateInput then
        // asks for a type again.
        SelectCarTypeDialog dialog = new SelectCarTypeDialog(context, R.style.CustomAlertDialogBackground, new SelectCarTypeDialog.onSelectCarTypeListener() {
            @Override
            public void onCarTypeSelected(UserCarTypeModel model) {
                userCarType = model;
                if (model != null) {
                    editInfoType.setText(model.carStr);
                }
            }
        });
        dialog.show();
    }

    /**
     * 展示国家地区选择框
     */
    private void showCountryDialog() {
        CountryWheelDialog countryWheelDialog = new CountryWheelDialog(context, new CountryWheelDialog.OnResultListener() {
            @Override
            public void onResult(CountryModel data) {
                // Only the country name text is kept. That text is what validateInput checks and
                // what the request sends as country.
                editArea.setText(data.countryName);
            }
        });
        countryWheelDialog.show();
    }

    /**
     * 输入内容校验
     */
    private boolean validateInput() {
        String name = editName.getText().toString().trim();
        // The trimmed name must be 2 to 44 characters long. A single character or 45 characters is
        // rejected.
        if (TextUtils.isEmpty(name) || name.length() <= 1 || name.length() >= 45) {
            ToastUtil.showToastOnUiThread(context, "姓名长度不符合，请输入正确的姓名");
            return false;
        }

        String area = editArea.getText().toString().trim();
        if (TextUtils.isEmpty(area)) {
            ToastUtil.showToastOnUiThread(context, "请选择国家/地区");
            return false;
        }

        if (userCarType == null) {
            ToastUtil.showToastOnUiThread(context, "请选择证件类型");
            return false;
        }

        String number = editNumberOfInfo.getText().toString().trim();
        String carType1 = "大陆身份证";
        // Because && binds tighter than ||, this fails on an empty number, on a number longer than
        // 30 characters, or when the type label equals carType1 and the number is not an 18-digit
        // ID. For example, a 12-character number passes for another type, but 17 digits fails for
        // carType1.
        if (TextUtils.isEmpty(number) || TextUtils.equals(carType1, userCarType.carStr) && !RegexUtils.isIDCard18(number) || number.length() > 30) {
            new ContentAndCofrimDialog(this, "提示", getString(R.string.tips_license_number_error), null).show();
            return false;
        }

        // Both photos are required, and their paths are set only by the album callback.
        if (TextUtils.isEmpty(frontImagePath) || TextUtils.isEmpty(backImagePath)) {
            ToastUtil.showToastOnUiThread(context, "请上传证件照");
            return false;
        }

        // The agreement check comes last, so the other errors are reported before this one.
        if (!cbxAgree.isChecked()) {
            ToastUtil.showToastOnUiThread(context, "请先阅读并同意《个人信息使用授权书》");
            return false;
        }

        return true;
    }
}
