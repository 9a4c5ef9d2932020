/*
 * Binds the views of ApplySaleServiceActivity from a source view into the activity's fields and
 * attaches debounced click handlers. Five views route clicks to onViewClicked and two route them
 * to onCameraAndMediaClick. A private reference to each clickable view is kept so that unbind can
 * detach its listener after the activity's fields are cleared. All lookups are required, so a
 * layout missing any id fails during construction rather than later with a null field.
 */
package com.fentanix.app.v1.personal.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTLightTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;

public class ApplySaleServiceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ApplySaleServiceActivity target;

    /**
     * These seven references exist only so unbind can remove the click listeners. Each listener
     * captures the activity, so leaving one attached would keep the activity reachable from the
     * view.
     */
    private View viewTextCommit;

    private View viewImgToCamera;

    private View viewImgToVideo;

    private View viewTextCopy;

    private View viewAddressView;

    private View viewRlSelectReason;

    /**
     * The connect view has no field on the activity, so this is the only reference through which
     * its listener can be removed.
     */
    private View viewConnect;

    @UiThread
    public ApplySaleServiceActivity_ViewBinding(final ApplySaleServiceActivity target, View source) {
        this.target = target;

        // Scratch variable reused for every view that needs both a field and a click handler.
        View view;
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", NavigationBar.class);
        // For clickable views the lookup and the cast are separate steps. The description names
        // both the field and the method, so an error for a missing id mentions both.
        view = Utils.findRequiredView(source, R.id.text_commit, "field 'textCommit' and method 'onViewClicked'");
        target.textCommit = Utils.castView(view, R.id.text_commit, "field 'textCommit'", TTTextView.class);
        viewTextCommit = view;
        // Butter Knife's debouncing listener drops a click that arrives before the previous
        // debounced click has been released. A quick double tap on commit therefore reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed along so the shared handler can tell the sources
                // apart by id.
                target.onViewClicked(v);
            }
        });
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", RoundedImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.pattern = Utils.findRequiredViewAsType(source, R.id.pattern, "field 'pattern'", TTLightTextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TTTextView.class);
        target.purchaseNum = Utils.findRequiredViewAsType(source, R.id.purchase_num, "field 'purchaseNum'", TTTextView.class);
        target.applyNum = Utils.findRequiredViewAsType(source, R.id.apply_num, "field 'applyNum'", TTTextView.class);
        target.refundPrice = Utils.findRequiredViewAsType(source, R.id.refund_price, "field 'refundPrice'", TTTextView.class);
        target.refundPriceDesc = Utils.findRequiredViewAsType(source, R.id.refund_price_desc, "field 'refundPriceDesc'", TTTextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", TTEditText.class);
        target.wordNum = Utils.findRequiredViewAsType(source, R.id.word_num, "field 'wordNum'", TTTextView.class);
        // Camera and video share onCameraAndMediaClick, so the handler must branch on the view it
        // receives.
        view = Utils.findRequiredView(source, R.id.img_to_camera, "field 'imgToCamera' and method 'onCameraAndMediaClick'");
        target.imgToCamera = Utils.castView(view, R.id.img_to_camera, "field 'imgToCamera'", ImageView.class);
        viewImgToCamera = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraAndMediaClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_to_video, "field 'imgToVideo' and method 'onCameraAndMediaClick'");
        target.imgToVideo = Utils.castView(view, R.id.img_to_video, "field 'imgToVideo'", ImageView.class);
        viewImgToVideo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCameraAndMediaClick(v);
            }
        });
        target.llImgContainer = Utils.findRequiredViewAsType(source, R.id.ll_img_container, "field 'llImgContainer'", LinearLayout.class);
        target.textReceiverPerson = Utils.findRequiredViewAsType(source, R.id.text_receiver_person, "field 'textReceiverPerson'", TTTextView.class);
        // The copy text shares onViewClicked with commit, address, reason and connect.
        view = Utils.findRequiredView(source, R.id.text_copy, "field 'textCopy' and method 'onViewClicked'");
        target.textCopy = Utils.castView(view, R.id.text_copy, "field 'textCopy'", TTTextView.class);
        viewTextCopy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textReceiverPhone = Utils.findRequiredViewAsType(source, R.id.text_receiver_phone, "field 'textReceiverPhone'", TTTextView.class);
        target.textReceiverAddress = Utils.findRequiredViewAsType(source, R.id.text_receiver_address, "field 'textReceiverAddress'", TTTextView.class);
        target.imgSelectAddress = Utils.findRequiredViewAsType(source, R.id.img_select_address, "field 'imgSelectAddress'", ImageView.class);
        target.addAddress = Utils.findRequiredViewAsType(source, R.id.add_address, "field 'addAddress'", TTTextView.class);
        target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TTTextView.class);
        target.addressInfo = Utils.findRequiredViewAsType(source, R.id.address_info, "field 'addressInfo'", TTTextView.class);
        target.addressLl = Utils.findRequiredViewAsType(source, R.id.address_ll, "field 'addressLl'", LinearLayout.class);
        // Clicks on the whole address row, not only on its child texts, go to onViewClicked.
        view = Utils.findRequiredView(source, R.id.address_view, "field 'addressView' and method 'onViewClicked'");
        target.addressView = Utils.castView(view, R.id.address_view, "field 'addressView'", RelativeLayout.class);
        viewAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llRefund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'llRefund'", LinearLayout.class);
        target.textSelectCause = Utils.findRequiredViewAsType(source, R.id.text_select_cause, "field 'textSelectCause'", TTTextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
        // The reason row is clickable as a whole; the arrow and cause text inside it are bound
        // only as plain fields.
        view = Utils.findRequiredView(source, R.id.rl_select_reason, "field 'rlSelectReason' and method 'onViewClicked'");
        target.rlSelectReason = Utils.castView(view, R.id.rl_select_reason, "field 'rlSelectReason'", RelativeLayout.class);
        viewRlSelectReason = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.businessAddressTitle = Utils.findRequiredViewAsType(source, R.id.business_address_title, "field 'businessAddressTitle'", TTTextView.class);
        target.businessAddressContainer = Utils.findRequiredViewAsType(source, R.id.business_address_container, "field 'businessAddressContainer'", LinearLayout.class);
        target.customerAddressContainer = Utils.findRequiredViewAsType(source, R.id.customer_address_container, "field 'customerAddressContainer'", LinearLayout.class);
        target.llVideoContainer = Utils.findRequiredViewAsType(source, R.id.ll_video_container, "field 'llVideoContainer'", LinearLayout.class);
        // This binding has a method but no field, so the description mentions only the method and
        // no cast is done.
        view = Utils.findRequiredView(source, R.id.connect, "method 'onViewClicked'");
        viewConnect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplySaleServiceActivity target = this.target;
        // A second unbind throws rather than failing later on the nulled listener views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field set in the constructor so the activity stops holding its views.
        target.navigation = null;
        target.textCommit = null;
        target.cover = null;
        target.title = null;
        target.pattern = null;
        target.price = null;
        target.purchaseNum = null;
        target.applyNum = null;
        target.refundPrice = null;
        target.refundPriceDesc = null;
        target.editText = null;
        target.wordNum = null;
        target.imgToCamera = null;
        target.imgToVideo = null;
        target.llImgContainer = null;
        target.textReceiverPerson = null;
        target.textCopy = null;
        target.textReceiverPhone = null;
        target.textReceiverAddress = null;
        target.imgSelectAddress = null;
        target.addAddress = null;
        target.userInfo = null;
        target.addressInfo = null;
        target.addressLl = null;
        target.addressView = null;
        target.llRefund = null;
        target.textSelectCause = null;
        target.arrow = null;
        target.rlSelectReason = null;
        target.businessAddressTitle = null;
        target.businessAddressContainer = null;
        target.customerAddressContainer = null;
        target.llVideoContainer = null;

        // Each listener is removed before its reference is dropped, because the anonymous listener
        // holds the activity through the captured target.
        viewTextCommit.setOnClickListener(null);
        viewTextCommit = null;
        viewImgToCamera.setOnClickListener(null);
        viewImgToCamera = null;
        viewImgToVideo.setOnClickListener(null);
        viewImgToVideo = null;
        viewTextCopy.setOnClickListener(null);
        viewTextCopy = null;
        viewAddressView.setOnClickListener(null);
        viewAddressView = null;
        viewRlSelectReason.setOnClickListener(null);
        viewRlSelectReason = null;
        viewConnect.setOnClickListener(null);
        viewConnect = null;
    }
}
