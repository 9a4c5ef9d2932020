/*
 * Screen for filing an after-sale request (return, refund only or exchange) for one ordered item,
 * with a reason, a description, up to five photos and one recorded video. initData reads the
 * request type, quantity, refund figures and item from the launching intent, registers
 * addressReceiver, builds the presenter (which reaches this class through setData) and asks it for
 * the apply info that showApplyInfo later renders. Photo and video buttons first pass a permission
 * check, remembering the tapped view in clickedViewId so the action can be replayed once access is
 * granted. On commit, requests with media go through presenter.uploadImages and are submitted from
 * showUploadedMedia; requests without media are submitted straight away, and showApplySuccess then
 * closes the flow.
 */
package com.fentanix.app.v1.personal.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.Utils;
import com.fentanix.app.R;
import com.fentanix.app.common.TTActivityStack;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.thirdparts.easyphotos.Builder.AlbumBuilder;
import com.fentanix.app.thirdparts.easyphotos.EasyPhotos;
import com.fentanix.app.thirdparts.easyphotos.callback.SelectCallback;
import com.fentanix.app.thirdparts.easyphotos.models.album.entity.Photo;
import com.fentanix.app.v1.dialog.SelectApplyCauseDialog;
import com.fentanix.app.v1.personal.EasyGlideEngine;
import com.fentanix.app.v1.personal.address.AddressModel;
import com.fentanix.app.v1.personal.address.list.AddressListActivity;
import com.fentanix.app.v1.personal.model.AfterSaleSkumModel;
import com.fentanix.app.v1.personal.model.ApplyAfterSaleResultModel;
import com.fentanix.app.v1.personal.model.ApplyCauseModel;
import com.fentanix.app.v1.personal.model.ApplyInfoModel;
import com.fentanix.app.v1.personal.model.QiNiuModel;
import com.fentanix.app.v1.personal.model.RefundModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 申请售后
 */
public class ApplySaleServiceActivity extends TTBaseActivity implements ApplySaleServiceContract.View, EasyPermissions.PermissionCallbacks {

    /**
     * Checked as a set by hasPermissions, so every one of the four must be held before the album
     * or recorder opens; they are also requested together under request code 1000.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BindView(R.id.cover)
    RoundedImageView cover;
    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.pattern)
    TTLightTextView pattern;
    @BindView(R.id.price)
    TTTextView price;
    @BindView(R.id.purchase_num)
    TTTextView purchaseNum;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.refund_price)
    TTTextView refundPrice;
    @BindView(R.id.refund_price_desc)
    TTTextView refundPriceDesc;
    /**
     * Opens the cause-selection dialog, which only works once applyInfo has arrived.
     */
    @BindView(R.id.rl_select_reason)
    RelativeLayout rlSelectReason;
    @BindView(R.id.text_select_cause)
    TTTextView textSelectCause;
    @BindView(R.id.text_receiver_person)
    TTTextView textReceiverPerson;
    @BindView(R.id.text_receiver_phone)
    TTTextView textReceiverPhone;
    @BindView(R.id.text_receiver_address)
    TTTextView textReceiverAddress;
    @BindView(R.id.text_copy)
    TTTextView textCopy;
    /**
     * Visible only for exchange types 2 and 9, the same types for which commit insists on a
     * delivery address.
     */
    @BindView(R.id.customer_address_container)
    LinearLayout customerAddressContainer;
    @BindView(R.id.business_address_title)
    TTTextView businessAddressTitle;
    @BindView(R.id.business_address_container)
    LinearLayout businessAddressContainer;
    @BindView(R.id.editText)
    TTEditText editText;
    @BindView(R.id.img_to_camera)
    ImageView imgToCamera;
    @BindView(R.id.img_to_video)
    ImageView imgToVideo;
    /**
     * Its child count doubles as the one-video limit: any child blocks another recording.
     */
    @BindView(R.id.ll_video_container)
    LinearLayout llVideoContainer;
    /**
     * Its child count doubles as the five-photo limit in handleMediaClick.
     */
    @BindView(R.id.ll_img_container)
    LinearLayout llImgContainer;
    @BindView(R.id.text_commit)
    TTTextView textCommit;
    @BindView(R.id.ll_refund)
    LinearLayout llRefund;
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.word_num)
    TTTextView wordNum;
    @BindView(R.id.user_info)
    TTTextView userInfo;
    @BindView(R.id.address_info)
    TTTextView addressInfo;
    @BindView(R.id.address_view)
    RelativeLayout addressView;
    @BindView(R.id.apply_num)
    TTTextView applyNum;
    /**
     * Toggled against addAddress by showAddress: once an address is known the prompt hides and
     * this block shows.
     */
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.img_select_address)
    ImageView imgSelectAddress;
    @BindView(R.id.add_address)
    TTTextView addAddress;

    /**
     * Assigned only in setData; initData calls requestApplyInfo on it right after constructing the
     * presenter.
     */
    private ApplySaleServiceContract.Presenter presenter;
    /**
     * Read from the "Type" intent extra; renderSkuInfo maps 1 and 7 to returns, 3 and 8 to refund
     * only, and 2 and 9 to exchanges.
     */
    private int applyType;
    /**
     * Requested quantity from the intent (-1 if absent); shown on screen and sent as applyNum.
     */
    private int applyNumber;
    /**
     * Optional; when null, renderSkuInfo hides the whole refund block.
     */
    private RefundModel refundModel;
    private AfterSaleSkumModel afterSaleSku;
    /**
     * Stays null until a cause is picked in the dialog, and commit refuses to continue while it is
     * null.
     */
    private ApplyCauseModel applyCause;
    private DisplayImageOptions imageOptions;
    /**
     * Shared with the album picker: passed in as the preselection and replaced wholesale by the
     * picker's result, while delete buttons remove single entries.
     */
    private ArrayList<Photo> photos = new ArrayList<>();
    /**
     * A non-empty videoUrl is what makes commit upload the video together with its first frame;
     * firstFrame is a local file also used for the thumbnail.
     */
    private String videoUrl, firstFrame;
    /**
     * Remembers which media button was tapped across a permission request; the default 0 matches
     * the no-op case in handleMediaClick.
     */
    private int clickedViewId;
    /**
     * Filled from the server's default address in showApplyInfo or from addressReceiver; its id is
     * sent as addressId when present.
     */
    private AddressModel addressModel;
    /**
     * Null until showApplyInfo runs; the reason dialog and the copy button both do nothing without
     * it.
     */
    private ApplyInfoModel applyInfo;

    /**
     * Keeps addressModel in step with the address screens while this activity is alive; registered
     * in initData and unregistered in onDestroy.
     */
    private BroadcastReceiver addressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A changed address replaces the current one outright, provided the extra is non-null.
            if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_CHANGED")) {
                addressModel = (AddressModel) intent.getSerializableExtra("data");
                if (addressModel != null) {
                    showAddress(addressModel);
                }
            } else if (intent.getAction().equals("cn.fentanix.action.ACTION_ADDRESS_EDITED")) {
                AddressModel editAddress = (AddressModel) intent.getSerializableExtra("data");
                // An edit is applied only when it is for the address already chosen, so editing
                // some other address in the list leaves the selection alone.
                if (editAddress != null && addressModel != null && editAddress.getAddressId() == addressModel.getAddressId()) {
                    addressModel = editAddress;
                    showAddress(addressModel);
                }
            }
        }
    };

    private void showAddress(AddressModel addressModel) {
        addAddress.setVisibility(View.GONE);
        addressLl.setVisibility(View.VISIBLE);
        // Name and phone share one line, separated by three spaces.
        userInfo.setText(addressModel.getName() + "   " + addressModel.getMobile());
        // Province, city, district, street and detail are joined with no separators.
        addressInfo.setText(addressModel.getProvince() + addressModel.getCity() + addressModel.getDistrict() + addressModel.getStreet() + addressModel.getAddress());
    }


    /**
     * Rebuilds the thumbnail row from scratch each time so the views match photos one to one and
     * in order.
     */
    private void showImages() {
        llImgContainer.removeAllViews();
        // Splits the width left after 60dp of padding into five cells; on a 1080px screen at
        // density 3 this is (1080 - 180) / 5 = 180px per cell.
        int width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(60)) / 5;
        for (int i = 0; i < photos.size(); i++) {
            View view = View.inflate(context, R.layout.layout_after_sale_img, null);
            ImageView ivDelete = view.findViewById(R.id.img_delete);
            RelativeLayout rl = view.findViewById(R.id.rl);
            RelativeLayout rlRoot = view.findViewById(R.id.rl_root);
            ImageView imageView = view.findViewById(R.id.img);
            // The Photo is kept on the delete button so the click can find its current position,
            // which shifts as earlier thumbnails are removed.
            ivDelete.setTag(photos.get(i));
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Photo photo = (Photo) ivDelete.getTag();
                    // Views were added in list order and removals take both at the same index, so
                    // the list index also locates the matching view.
                    int i = photos.indexOf(photo);
                    photos.remove(i);
                    llImgContainer.removeViewAt(i);
                    // Re-enables the camera button after a deletion frees a slot.
                    imgToCamera.setClickable(true);
                }
            });


            ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
            // The inner box is the cell minus 16dp; with the 180px example that is 180 - 48 =
            // 132px square.
            layoutParams.width = layoutParams.height = width - ScreenUtil.dpToPx(16);
            rl.setLayoutParams(layoutParams);
            rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams1.rightMargin = ScreenUtil.dpToPx(10);
            view.setLayoutParams(layoutParams1);
            ImageAware imageAware = new ImageViewAware(imageView);
            ImageLoader.getInstance().displayImage("file://" + photos.get(i).path, imageAware, imageOptions, new ImageSize(layoutParams.width, layoutParams.height), null, null);

            llImgContainer.addView(view);
        }
    }

    /**
     * Shows a single thumbnail for the recorded video, taking the first-frame image path from the
     * recorder.
     */
    private void showVideo(String path) {
        llVideoContainer.removeAllViews();
        int width = (ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(60)) / 5;

        View view = View.inflate(context, R.layout.layout_after_sale_img, null);
        ImageView ivDelete = view.findViewById(R.id.img_delete);
        RelativeLayout rl = view.findViewById(R.id.rl);
        RelativeLayout rlRoot = view.findViewById(R.id.rl_root);
        ImageView imageView = view.findViewById(R.id.img);

        // Clearing videoUrl is enough to drop the video from the next commit, since firstFrame is
        // only uploaded when videoUrl is non-empty.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llVideoContainer.removeAllViews();
                videoUrl = null;
                imgToCamera.setClickable(true);
            }
        });
        ViewGroup.LayoutParams layoutParams = rl.getLayoutParams();
        layoutParams.width = layoutParams.height = width - ScreenUtil.dpToPx(16);
        rl.setLayoutParams(layoutParams);
        rlRoot.setLayoutParams(new RelativeLayout.LayoutParams(width, width));

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.rightMargin = ScreenUtil.dpToPx(10);
        view.setLayoutParams(layoutParams1);

        // The first-frame file is decoded at full size, unlike the photo thumbnails, which go
        // through ImageLoader with a target size.
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        imageView.setImageBitmap(bitmap);

        llVideoContainer.addView(view);

    }

    @Override
    public void setData(ApplySaleServiceContract.Presenter presenter) {
        // Called by the presenter to attach itself; every later presenter call goes through this
        // field.
        this.presenter = presenter;
    }

    @Override
    public void showNetworkError() {
    }


    /**
     * Second half of the media path: after the presenter uploads the files it passes back their
     * remote references, and this builds the same request body as the no-media branch of
     * onViewClicked plus the media fields.
     */
    @Override
    public void showUploadedMedia(String imgs, String videoImg, String video) {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("applyType", applyType);
            if (addressModel != null) {
                jsonObject.put("addressId", addressModel.getAddressId());
            }
            // applyCause cannot be null here because commit only starts the upload after a cause
            // was chosen.
            jsonObject.put("applyCause", applyCause.causeNo);
            jsonObject.put("orderId", afterSaleSku.orderId);
            jsonObject.put("mosId", afterSaleSku.skuOrderId);
            jsonObject.put("applyNum", applyNumber);
            jsonObject.put("applyContent", editText.getText().toString().trim());
            if (!TextUtils.isEmpty(imgs)) {
                jsonObject.put("imgs", imgs);
            }
            // Video fields go in only as a pair; if either reference is empty both are left out.
            if (!TextUtils.isEmpty(videoImg) && !TextUtils.isEmpty(video)) {
                jsonObject.put("videoImg", videoImg);
                jsonObject.put("video", video);
            }
            LogUtil.logError("有图有视频提交售后单--", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        presenter.submitApply(jsonObject.toString());
    }


    @Override
    public void showApplySuccess(ApplyAfterSaleResultModel applyAfterSaleResultModel) {
        // Closes every screen stacked above AfterSaleActivity, this one included, then posts an
        // event, presumably so that screen switches tabs.
        TTActivityStack.getInstance().finishActivitiesAbove(AfterSaleActivity.class);
        EventBus.getDefault().post(new Event(Event.EventType.TO_AFTER_SALE_TAB_2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_sale_service;
    }

    @Override
    public void showLoading() {
        // Wrapped in runOnUiThread so the presenter may call it from a background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showProgress(ApplySaleServiceActivity.this);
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

    @Override
    public void showToast(String msg) {
        // Uses the on-UI-thread toast helper, so presenter callbacks can call it from any thread.
        ToastUtil.showToastOnUiThread(context, msg);
    }

    @Override
    protected void initData() {
        // Both address actions are needed: AddressListActivity sends the changed or edited address
        // back only through this local broadcast.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.fentanix.action.ACTION_ADDRESS_CHANGED");
        intentFilter.addAction("cn.fentanix.action.ACTION_ADDRESS_EDITED");
        LocalBroadcastManager.getInstance(context).registerReceiver(addressReceiver, intentFilter);
        // The constructor is expected to hand itself back through setData, which the presenter
        // calls below depend on.
        new ApplySaleServicePresenter(this, context);
        applyType = getIntent().getIntExtra("Type", -1);
        if (applyType == -1) {
            ToastUtil.showToastOnUiThread(context, "申请退货类型有误，请联系客服");
            this.finish();
        }
        applyNumber = getIntent().getIntExtra("applyNumber", -1);
        refundModel = (RefundModel) getIntent().getSerializableExtra("refundModel");
        afterSaleSku = (AfterSaleSkumModel) getIntent().getSerializableExtra("skuModel");

        // The presenter receives orderType shifted up by one, alongside the type and the item's
        // order id.
        presenter.requestApplyInfo(applyType, afterSaleSku.skuOrderId, afterSaleSku.orderType + 1);
        renderSkuInfo();
    }

    /**
     * Fills the header and item card; the title and the address blocks depend on applyType, and
     * the price line on the order type.
     */
    private void renderSkuInfo() {
        switch (applyType) {
            case 1:
                navigation.setTitle("申请退货");
                businessAddressTitle.setText(getString(R.string.address_refund_goods_title));
                // The business address block starts hidden for every handled type; only the
                // customer address block differs between them.
                businessAddressContainer.setVisibility(View.GONE);
                customerAddressContainer.setVisibility(View.GONE);
                break;
            case 3:
                navigation.setTitle("申请仅退款");
                businessAddressContainer.setVisibility(View.GONE);
                customerAddressContainer.setVisibility(View.GONE);
                break;
            case 2:
                navigation.setTitle("申请换货");
                businessAddressTitle.setText(getString(R.string.address_exchange_goods_title));
                businessAddressContainer.setVisibility(View.GONE);
                // Exchanges need somewhere to send the replacement, so only types 2 and 9 show the
                // customer address block.
                customerAddressContainer.setVisibility(View.VISIBLE);
                break;

            case 7:
                navigation.setTitle("申请退货");
                businessAddressTitle.setText(getString(R.string.address_refund_goods_title));
                businessAddressContainer.setVisibility(View.GONE);
                customerAddressContainer.setVisibility(View.GONE);
                break;
            case 8:
                navigation.setTitle("申请仅退款");
                businessAddressContainer.setVisibility(View.GONE);
                customerAddressContainer.setVisibility(View.GONE);
                break;
            case 9:
                navigation.setTitle("申请换货");
                businessAddressTitle.setText(getString(R.string.address_exchange_goods_title));
                businessAddressContainer.setVisibility(View.GONE);
                customerAddressContainer.setVisibility(View.VISIBLE);
                break;
        }

        ImageLoader.getInstance().displayImage(afterSaleSku.singleSkuCover, cover, imageOptions);
        title.setText(afterSaleSku.productName);
        pattern.setText(getString(R.string.pattern_prefix, afterSaleSku.skuName));
        // orderType 0 shows a money price; any other type shows points, with the cash part added
        // only when the formatted price is not "0".
        if (afterSaleSku.orderType == 0) {
            price.setText(getString(R.string.unit_price, StringUtil.formatAmount(String.valueOf(this.afterSaleSku.skuPrice))));
        } else {
            // For example skuPrice 0 formats to "0" and shows points alone, while a price of 5
            // gives both points and price.
            if(StringUtil.formatPrice(String.valueOf(this.afterSaleSku.skuPrice)).equals("0")){
                price.setText(AppUtil.getFormattedString(R.string.unit_points,StringUtil.formatPrice(String.valueOf(this.afterSaleSku.points))));
            }else{
                price.setText(AppUtil.getFormattedString(R.string.unit_points_price, StringUtil.formatPrice(String.valueOf(this.afterSaleSku.points)), StringUtil.formatPrice(String.valueOf(this.afterSaleSku.skuPrice))));
            }
        }

        purchaseNum.setText(getString(R.string.purchase_num, afterSaleSku.buyNum));
        applyNum.setText(getString(R.string.apply_num, applyNumber));

        if (refundModel == null) {
            llRefund.setVisibility(View.GONE);
        } else {
            llRefund.setVisibility(View.VISIBLE);
            // The refund figure follows the same rule as the price: money for orderType 0,
            // otherwise points plus cash unless the cash part formats to "0".
            if (afterSaleSku.orderType == 0) {
                refundPrice.setText(getString(R.string.price_dollar, StringUtil.formatAmount(refundModel.refundPrice)));
            } else {
                if(StringUtil.formatPrice(String.valueOf(this.refundModel.refundPrice)).equals("0")){
                    refundPrice.setText(AppUtil.getFormattedString(R.string.back_points, StringUtil.formatPrice(String.valueOf(this.refundModel.refundPoints))));
                }else{
                    refundPrice.setText(AppUtil.getFormattedString(R.string.back_unit_points_price, StringUtil.formatPrice(String.valueOf(this.refundModel.refundPoints)), StringUtil.formatPrice(String.valueOf(this.refundModel.refundPrice))));
                }
            }
            // The description uses the raw refundPrice and expressPrice values, not the formatted
            // ones shown above.
            refundPriceDesc.setText(getString(R.string.apply_refund_price_desc, refundModel.refundPrice, refundModel.expressPrice));
        }
    }

    @Override
    public void showApplyInfo(ApplyInfoModel applyInfo) {
        // Kept for later: the reason dialog reads its cause list and the copy button reads its
        // return info.
        this.applyInfo = applyInfo;
        if (applyInfo.returnInfo != null) {
            textReceiverPerson.setText(getString(R.string.receiver_person, applyInfo.returnInfo.returnName));
            textReceiverPhone.setText(getString(R.string.receiver_phone, applyInfo.returnInfo.returnMobile));
            textReceiverAddress.setText(getString(R.string.receiver_address, applyInfo.returnInfo.returnAddress));
        }

        // A default address from the server replaces any address already chosen and switches the
        // block to its filled state.
        if (applyInfo.userAddress != null) {
            addressModel = applyInfo.userAddress;
            showAddress(addressModel);
        }
    }

    @Override
    protected void initViews() {

        // Shared by the product cover and the photo thumbnails.
        imageOptions = ImageLoaderOptionFactory.createDefaultOptions();

        // Builds the contact-support entry in code and places it on the right side of the
        // navigation bar.
        TTTextView tv = new TTTextView(context);
        tv.setText(AppUtil.getString(R.string.connect_service_str));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        tv.setTextColor(getResources().getColor(R.color.color_red));

        navigation.setRightView(tv);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same customer-service call as the connect button in onViewClicked.
                requestCustomerService(null, "OTHER");
            }
        });

        wordNum.setText("0");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int currentNum = s.toString().length();
                // Fires only when the length is exactly 250, so the toast shows on reaching it and
                // not on every later keystroke.
                if (currentNum == 250) {
                    ToastUtil.showToastOnUiThread(context, "最够可输入250个字符");
                }
                // The counter is refreshed on every change, deletions included.
                wordNum.setText(currentNum + "");
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handled before the result code check: whatever the result, permissions are checked
        // again, and if they are now held the remembered media action is replayed.
        if (requestCode == 16061) {
            if (hasPermissions()) {
                handleMediaClick(clickedViewId);
            }
            return;
        }

        if (resultCode != RESULT_OK) {
            return;
        }

        // Matches the request code used to start RecordVideoActivity; the extras hold the video
        // reference and the first-frame image path.
        if (requestCode == 2000) {
            videoUrl = data.getStringExtra("videoUrl");
            firstFrame = data.getStringExtra("firstFrame");
            showVideo(firstFrame);
        }
    }

    @OnClick({R.id.img_to_camera, R.id.img_to_video})
    public void onCameraAndMediaClick(View v) {
        // The id must be saved before the permission request, because the request may finish in a
        // callback after this method has returned.
        clickedViewId = v.getId();
        requestCameraStoragePermission();
    }

    @OnClick({R.id.text_commit, R.id.text_copy, R.id.rl_select_reason, R.id.connect, R.id.address_view})
    public void onViewClicked(View view) {
        // Installs a debounced listener on the view, then performClick runs it for this tap;
        // further taps within 1000 ms are dropped.
        ClickUtils.applySingleDebouncing(view, 1000, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.connect:
                        requestCustomerService(null, "OTHER");
                        break;
                    case R.id.address_view:
                        // No result is requested here; the chosen address comes back to this
                        // screen only through addressReceiver.
                        Intent intent = new Intent(context, AddressListActivity.class);
                        intent.putExtra("mode", 100);
                        startActivity(intent);
                        break;
                    case R.id.rl_select_reason:
                        if (applyInfo == null) {
                            break;
                        }
                        new SelectApplyCauseDialog(context,
                                applyInfo.applyCause,
                                R.style.CustomAlertDialogBackground,
                                new SelectApplyCauseDialog.onSelectCauseListener() {
                                    @Override
                                    public void onCauseSelected(ApplyCauseModel causeModel) {
                                        // The dialog may report null, in which case the field is
                                        // cleared and the label keeps its old text.
                                        applyCause = causeModel;
                                        if (applyCause != null) {
                                            textSelectCause.setText(causeModel.causeInfo);
                                        }
                                    }
                                }).show();
                        break;
                    case R.id.text_commit:
                        // Checks run in order (cause, non-blank description, then an address for
                        // exchanges), and each failure shows a toast and stops the commit.
                        if (applyCause == null) {
                            showToast("请选择申请原因");
                            return;
                        }
                        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                            showToast("问题描述不能为空");
                            return;
                        }
                        if (applyType == 2 || applyType == 9) {
                            if (addressModel == null) {
                                showToast("请填写您的收货信息");
                                return;
                            }
                        }
                        // Upload list order: the video, then its first frame, then each photo,
                        // each tagged with its kind so the presenter can tell them apart.
                        ArrayList<QiNiuModel> paths = new ArrayList<>();
                        if (!TextUtils.isEmpty(videoUrl)) {
                            QiNiuModel videoPath = new QiNiuModel();
                            videoPath.absolutePath = videoUrl;
                            videoPath.isVideo = true;
                            paths.add(videoPath);

                            QiNiuModel firstFramePath = new QiNiuModel();
                            firstFramePath.absolutePath = firstFrame;
                            firstFramePath.isFirstFrame = true;
                            paths.add(firstFramePath);
                        }

                        if (photos != null && photos.size() > 0) {
                            for (int i = 0; i < photos.size(); i++) {
                                QiNiuModel path = new QiNiuModel();
                                path.absolutePath = photos.get(i).path;
                                path.isImage = true;
                                paths.add(path);
                            }
                        }

                        // Any media sends the request through the upload path, which ends in
                        // showUploadedMedia; otherwise the body is built and submitted at once
                        // without imgs or video fields.
                        if (paths.size() > 0) {
                            presenter.uploadImages(paths);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            try {

                                jsonObject.put("applyType", applyType);
                                if (addressModel != null) {
                                    jsonObject.put("addressId", addressModel.getAddressId());
                                }
                                jsonObject.put("applyCause", applyCause.causeNo);
                                jsonObject.put("orderId", afterSaleSku.orderId);
                                jsonObject.put("mosId", afterSaleSku.skuOrderId);
                                jsonObject.put("applyNum", applyNumber);
                                jsonObject.put("applyContent", editText.getText().toString().trim());
                                LogUtil.logError("无图无视频提交售后单--", jsonObject.toString());
                                presenter.submitApply(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;

                    case R.id.text_copy:
                        if (applyInfo != null && applyInfo.returnInfo != null) {
                            // Name, phone and address are copied joined with no separators.
                            AppUtil.copyToClipboard(applyInfo.returnInfo.returnName + applyInfo.returnInfo.returnMobile + applyInfo.returnInfo.returnAddress, context);
                            showToast("已复制");
                        }
                        break;
                }
            }
        });
        view.performClick();
    }

    private void openAlbum() {
        // Opens the picker with the camera enabled and Glide as the image engine; the file
        // provider authority is derived from the app package name.
        AlbumBuilder albumBuilder = EasyPhotos.createAlbum(this, true, EasyGlideEngine.getInstance());
        albumBuilder.setFileProviderAuthority(Utils.getApp().getPackageName() + ".myprovider");
        // The picker is capped at five, matching the five-thumbnail limit in handleMediaClick.
        albumBuilder.setCount(5);
        albumBuilder.setPuzzleMenu(false);
        albumBuilder.setCleanMenu(false);
        albumBuilder.setCameraLocation(0);
        // Preselecting the current photos lets the picker edit the existing set instead of adding
        // to it, which is why the callback can replace the list.
        albumBuilder.setSelectedPhotos(photos);
        albumBuilder.start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean selectedOriginal) {
                // Replaces the list rather than appending, then rebuilds every thumbnail.
                ApplySaleServiceActivity.this.photos = photos;
                showImages();
            }
        });
    }

    /**
     * 检查权限
     */
    private boolean hasPermissions() {

        // True only when all four entries of PERMISSIONS are granted.
        return EasyPermissions.hasPermissions(context, PERMISSIONS);
    }

    /**
     * Runs the media action for the remembered button once permissions are held, enforcing the
     * per-kind limits first.
     */
    private void handleMediaClick(int id) {
        switch (id) {
            case 0:
                break;
            case R.id.img_to_camera:
                // Counting child views works because showImages keeps one thumbnail per photo; at
                // five the album is not opened.
                if (llImgContainer.getChildCount() >= 5) {
                    showToast("做多选择5张照片");
                    return;
                }
                openAlbum();
                break;
            case R.id.img_to_video:
                // A shown thumbnail means a video is already attached, so recording is refused
                // until it is deleted.
                if (llVideoContainer.getChildCount() > 0) {
                    showToast("做多上传一个视频哦");
                    return;
                }
                // The result arrives in onActivityResult under the same request code.
                startActivityForResult(new Intent(context, RecordVideoActivity.class), 2000);
                break;
            default:
                break;
        }
    }

    //申请权限的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passing the result to EasyPermissions lets it call onPermissionsGranted or
        // onPermissionsDenied and rerun the method annotated for request code 1000.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * The annotation makes EasyPermissions call this again once every permission for code 1000 is
     * granted, which then finds hasPermissions true.
     */
    @AfterPermissionGranted(1000)
    private void requestCameraStoragePermission() {
        if (hasPermissions()) {
            // Have permission, do the thing!
            handleMediaClick(clickedViewId);
        } else {
            // The rationale text is shown before the system prompt; the outcome comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, getString(R.string.camera_audio_storage_rationale),
                    1000, PERMISSIONS);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only builds a log line; the actual media action runs through the annotated
        // requestCameraStoragePermission.
        String temp = null;
        for (int i = 0; i < perms.size(); i++) {
            temp += perms.get(i) + "---";
        }
        Logger.d("onPermissionsGranted---" + perms.size() + "---" + temp);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        Logger.d("onPermissionsDenied:" + requestCode + ":" + perms.size());

        // When a permission can no longer be asked for, this points the user to the app settings;
        // coming back from there is handled in onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setTitle(R.string.dialog_title)
                    .setRationale(R.string.setting_camera_audio_storage_rationale)
                    .setNegativeButton(R.string.per_negative_button)
                    .setPositiveButton(R.string.per_positive_button)
                    .build().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(addressReceiver);
    }

}
