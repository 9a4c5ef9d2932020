/*
 * Looks up a dialog's views in a source tree and assigns them to fields of an AuctionBidDialog
 * target. Taps on nine views are all routed to the target's single onClick method. Each lookup
 * fails fast if the id is missing or the view has the wrong type. The clickable views are kept so
 * that unbind can later detach their listeners and null every field. unbind must be called at most
 * once.
 */
package com.fentanix.app.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentanix.app.R;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTLCDTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;

public class AuctionBidDialog_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which uses it to reject a second call.
     */
    private AuctionBidDialog target;

    /**
     * These are the raw views that carry a listener. They are held only so unbind can remove it
     * and are never exposed to the target.
     */
    private View subPriceView;
    private View addPriceView;
    private View offerPriceView;
    private View offerPriceButtonView;
    private View imgAlarmView;
    private View entrustOfferPriceView;
    private View entrustModifyView;
    private View entrustCancelView;
    private View closeView;

    @UiThread
    public AuctionBidDialog_ViewBinding(AuctionBidDialog target, View source) {
        this.target = target;

        // The quoted description is used only to build the exception message when the lookup
        // fails.
        target.priceStep = Utils.findRequiredViewAsType(source, R.id.add_price_step, "field 'priceStep'", TTTextView.class);
        // Views that are both a field and a click target are found once as a plain View and then
        // cast, so one lookup serves both roles.
        View subPriceBtnView = Utils.findRequiredView(source, R.id.sub_price_btn, "field 'subPriceBtn' and method 'onClick'");
        // castView throws IllegalStateException with the description if the view is not an
        // ImageView.
        target.subPriceBtn = Utils.castView(subPriceBtnView, R.id.sub_price_btn, "field 'subPriceBtn'", ImageView.class);
        subPriceView = subPriceBtnView;
        // Every DebouncingOnClickListener shares one enabled flag. After a click it stays disabled
        // until a runnable posted to the view re-enables it, so a double tap, or taps on two of
        // these views before that runnable runs, reach onClick only once.
        subPriceBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All clickable views here call the same onClick, so the target must tell them
                // apart by view id.
                target.onClick(view);
            }
        });
        View addPriceBtnView = Utils.findRequiredView(source, R.id.add_price_btn, "field 'addPriceBtn' and method 'onClick'");
        target.addPriceBtn = Utils.castView(addPriceBtnView, R.id.add_price_btn, "field 'addPriceBtn'", ImageView.class);
        addPriceView = addPriceBtnView;
        addPriceBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The display-only views from here on get no listener and are not tracked, so unbind only
        // nulls their fields.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TTTextView.class);
        target.lastBidUserAvatar = Utils.findRequiredViewAsType(source, R.id.last_bid_user_avatar, "field 'lastBidUserAvatar'", CircleImageView.class);
        target.lastBidUserName = Utils.findRequiredViewAsType(source, R.id.last_bid_user_name, "field 'lastBidUserName'", TTTextView.class);
        target.lastBidPrice = Utils.findRequiredViewAsType(source, R.id.last_bid_price, "field 'lastBidPrice'", TTBigTextView.class);
        target.timeEnd = Utils.findRequiredViewAsType(source, R.id.time_end, "field 'timeEnd'", TTBigTextView.class);
        // This id comes from the ConstraintLayout library's R class, not the app's, so the lookup
        // succeeds only if the layout has a view with that id.
        target.bidOldLayout = Utils.findRequiredViewAsType(source, androidx.constraintlayout.widget.R.id.layout, "field 'bidOldLayout'", RelativeLayout.class);
        target.bidderNewLayout = Utils.findRequiredViewAsType(source, R.id.bidder_new_layout, "field 'bidderNewLayout'", RelativeLayout.class);
        View offerPriceTargetView = Utils.findRequiredView(source, R.id.offer_price, "field 'offerPrice' and method 'onClick'");
        target.offerPrice = Utils.castView(offerPriceTargetView, R.id.offer_price, "field 'offerPrice'", TTTextView.class);
        offerPriceView = offerPriceTargetView;
        offerPriceTargetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // offerPrice and offerPriceButton are separate views with separate listeners, but both end
        // in the same onClick call.
        View offerPriceButtonTargetView = Utils.findRequiredView(source, R.id.offer_price_button, "field 'offerPriceButton' and method 'onClick'");
        target.offerPriceButton = Utils.castView(offerPriceButtonTargetView, R.id.offer_price_button, "field 'offerPriceButton'", TTButton.class);
        offerPriceButtonView = offerPriceButtonTargetView;
        offerPriceButtonTargetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.progressImg = Utils.findRequiredViewAsType(source, R.id.progress_img, "field 'progressImg'", ImageView.class);
        target.myIntegral = Utils.findRequiredViewAsType(source, R.id.my_point, "field 'myIntegral'", TextView.class);
        target.totleIntegral = Utils.findRequiredViewAsType(source, R.id.totle_integral, "field 'totleIntegral'", TextView.class);

        target.textNetWork = Utils.findRequiredViewAsType(source, R.id.text_network, "field 'textNetWork'", TextView.class);
        View imgAlarmTargetView = Utils.findRequiredView(source, R.id.img_alarm, "field 'imgAlarm' and method 'onClick'");
        target.imgAlarm = Utils.castView(imgAlarmTargetView, R.id.img_alarm, "field 'imgAlarm'", ImageView.class);
        imgAlarmView = imgAlarmTargetView;
        imgAlarmTargetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // entrustOfferPrice, entrustModify and entrustCancel each get a listener.
        // entrustPriceText, placed between them, is display-only.
        View entrustOfferPriceTargetView = Utils.findRequiredView(source, R.id.entrust_offer_price, "field 'entrustOfferPrice' and method 'onClick'");
        target.entrustOfferPrice = Utils.castView(entrustOfferPriceTargetView, R.id.entrust_offer_price, "field 'entrustOfferPrice'", TTTextView.class);
        entrustOfferPriceView = entrustOfferPriceTargetView;
        entrustOfferPriceTargetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.entrustPriceText = Utils.findRequiredViewAsType(source, R.id.entrust_price_text, "field 'entrustPriceText'", TTTextView.class);
        View entrustModifyTargetView = Utils.findRequiredView(source, R.id.entrust_modify, "field 'entrustModify' and method 'onClick'");
        // Cast to LinearLayout, so the listener is set on the container view itself.
        target.entrustModify = Utils.castView(entrustModifyTargetView, R.id.entrust_modify, "field 'entrustModify'", LinearLayout.class);
        entrustModifyView = entrustModifyTargetView;
        entrustModifyTargetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View entrustCancelTargetView = Utils.findRequiredView(source, R.id.entrust_cancel, "field 'entrustCancel' and method 'onClick'");
        target.entrustCancel = Utils.castView(entrustCancelTargetView, R.id.entrust_cancel, "field 'entrustCancel'", TTTextView.class);
        entrustCancelView = entrustCancelTargetView;
        entrustCancelTargetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });



        // These lookups are independent of one another, so their order here does not matter. Each
        // still throws if its id is missing.
        target.lastBidBg = Utils.findRequiredViewAsType(source, R.id.last_bid_bg, "field 'lastBidBg'", ImageView.class);
        target.lastBidUserAvatarBg = Utils.findRequiredViewAsType(source, R.id.last_bid_user_avatar_bg, "field 'lastBidUserAvatarBg'", CircleImageView.class);
        target.myBrand = Utils.findRequiredViewAsType(source, R.id.my_brand, "field 'myBrand'", TextView.class);
        target.lastBidBrandPrice = Utils.findRequiredViewAsType(source, R.id.last_bid_brand_price, "field 'lastBidBrandPrice'", TTBigTextView.class);
        target.lastBidBrand = Utils.findRequiredViewAsType(source, R.id.last_bid_brand, "field 'lastBidBrand'", TTLCDTextView.class);
        target.lastBidStatus = Utils.findRequiredViewAsType(source, R.id.last_bid_status, "field 'lastBidStatus'", TextView.class);
        target.lastBidCrown = Utils.findRequiredViewAsType(source, R.id.last_bid_crown, "field 'lastBidCrown'", ImageView.class);
        target.myBidBrand = Utils.findRequiredViewAsType(source, R.id.my_bid_brand, "field 'myBidBrand'", TextView.class);
        target.myBidBrandPrice = Utils.findRequiredViewAsType(source, R.id.my_bid_brand_price, "field 'myBidBrandPrice'", TextView.class);
        target.bidderLayoutOfMe = Utils.findRequiredViewAsType(source, R.id.bidder_layout_of_me, "field 'bidderLayoutOfMe'", RelativeLayout.class);

        // close gets no field on the target. It is looked up only to attach the listener, and
        // closeView is the only reference to it.
        closeView = Utils.findRequiredView(source, R.id.close, "method 'onClick'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuctionBidDialog target = this.target;
        // A second call throws here. Without this check, it would reach the already-nulled held
        // views below and fail with a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so the check above rejects later calls even if a step
        // below throws.
        this.target = null;

        // Nulling the target's fields stops the dialog object from keeping the view tree
        // reachable.
        target.priceStep = null;
        target.subPriceBtn = null;
        target.addPriceBtn = null;
        target.banner = null;
        target.title = null;
        target.lastBidUserAvatar = null;
        target.lastBidUserName = null;
        target.lastBidPrice = null;
        target.timeEnd = null;
        target.bidOldLayout = null;
        target.bidderNewLayout = null;
        target.offerPrice = null;
        target.offerPriceButton = null;
        target.progressImg = null;
        target.myIntegral = null;
        target.totleIntegral = null;
        target.textNetWork = null;
        target.imgAlarm = null;
        target.entrustOfferPrice = null;
        target.entrustPriceText = null;
        target.entrustModify = null;
        target.entrustCancel = null;


        target.lastBidBg = null;
        target.lastBidUserAvatarBg = null;
        target.myBrand = null;
        target.lastBidBrandPrice = null;
        target.lastBidBrand = null;
        target.lastBidStatus = null;
        target.lastBidCrown = null;
        target.myBidBrand = null;
        target.myBidBrandPrice = null;
        target.bidderLayoutOfMe = null;

        // Each anonymous listener captures target. Removing the listeners stops the views from
        // keeping the dialog reachable, and nulling the held views releases them from this binder.
        subPriceView.setOnClickListener(null);
        subPriceView = null;
        addPriceView.setOnClickListener(null);
        addPriceView = null;
        offerPriceView.setOnClickListener(null);
        offerPriceView = null;
        offerPriceButtonView.setOnClickListener(null);
        offerPriceButtonView = null;
        imgAlarmView.setOnClickListener(null);
        imgAlarmView = null;
        entrustOfferPriceView.setOnClickListener(null);
        entrustOfferPriceView = null;
        entrustModifyView.setOnClickListener(null);
        entrustModifyView = null;
        entrustCancelView.setOnClickListener(null);
        entrustCancelView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
