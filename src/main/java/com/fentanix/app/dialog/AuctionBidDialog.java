/*
 * Bottom dialog for bidding on an auction lot: it shows the current leader, price step, points and
 * countdown from a LotteryDetailModel, lets the user step the offer up or down by the model's
 * offset, and sends it with OfferPriceRequest. The owner can push a newer model through bindDetail
 * and updateCountdown at any time; each returns early while its check view is null. The offer
 * never drops below getLowestPrice, and a successful bid posts a REFRESH_LOTTERY_PRICE event
 * before closing.
 */
package com.fentanix.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import org.greenrobot.eventbus.EventBus;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.TTBigTextView;
import com.fentanix.app.common.widget.TTButton;
import com.fentanix.app.common.widget.TTLCDTextView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.homepage.request.OfferPriceRequest;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.lottery.activity.AuctionDetailActivity;
import com.fentanix.app.v1.lottery.activity.CreateOrModifyEntrustActivity;
import com.fentanix.app.v1.lottery.model.LastBidUser;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;

import org.json.JSONObject;

/**
 * 出价弹窗：当前价、加价幅度、倒计时与最近出价人，加减一个加价幅度后出价。
 * The lowest offer is the starting price while nobody has bid, and the last price plus one step after that.
 */
public class AuctionBidDialog extends Dialog {
    /**
     * View fields; while priceStep or timeEnd is still null, bindDetail and updateCountdown leave
     * the views untouched.
     */
    TTTextView priceStep;
    ImageView subPriceBtn;
    ImageView addPriceBtn;
    BGABanner banner;
    TTTextView title;
    CircleImageView lastBidUserAvatar;
    TTTextView lastBidUserName;
    TTBigTextView lastBidPrice;
    TTBigTextView timeEnd;
    RelativeLayout bidOldLayout;
    RelativeLayout bidderNewLayout;
    TTTextView offerPrice;
    TTButton offerPriceButton;
    ImageView progressImg;
    TextView myIntegral;
    TextView totleIntegral;
    TextView textNetWork;
    ImageView imgAlarm;
    TTTextView entrustOfferPrice;
    TTTextView entrustPriceText;
    LinearLayout entrustModify;
    TTTextView entrustCancel;
    ImageView lastBidBg;
    CircleImageView lastBidUserAvatarBg;
    TextView myBrand;
    TTBigTextView lastBidBrandPrice;
    TTLCDTextView lastBidBrand;
    TextView lastBidStatus;
    ImageView lastBidCrown;
    TextView myBidBrand;
    TextView myBidBrandPrice;
    RelativeLayout bidderLayoutOfMe;

    private final Context context;
    /**
     * Replaced on each bindDetail call, so getLowestPrice and the click handlers read the newest
     * model.
     */
    private LotteryDetailModel detailModel;
    /**
     * The price the user is about to offer.
     */
    private int price;

    public AuctionBidDialog(Context context, LotteryDetailModel detailModel) {
        // Views are not built here; the layout is set and filled in onCreate.
        super(context, R.style.CustomAlertDialogBackground);
        this.context = context;
        this.detailModel = detailModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_auction_bid);
        Window window = getWindow();
        // Anchored to the bottom, full width, with the decor padding removed so the sheet reaches
        // both screen edges.
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        title.setText(detailModel.productName);
        // Seeds the offer at the floor before the first bind; bindDetail only raises it from
        // there.
        price = getLowestPrice();
        bindDetail(detailModel);
        updateCountdown(detailModel);
    }

    /**
     * 最低出价：无人出价时为起拍价，否则为当前价加一个加价幅度。
     */
    int getLowestPrice() {
        // With no bids and startingPrice 100 the floor is 100; after a bid at lastPrice 120 with
        // offset 10 it is 130.
        if (detailModel.lastBidUsers == null || detailModel.lastBidUsers.isEmpty()) {
            return detailModel.startingPrice;
        }
        return detailModel.lastPrice + detailModel.offset;
    }

    public void bindDetail(LotteryDetailModel model) {
        this.detailModel = model;
        // The model is stored even before the views exist, so a later bind or click uses it.
        if (priceStep == null) {
            return;
        }
        priceStep.setText("加价幅度 ¥" + model.offset);
        // Someone else's bid may have passed the chosen price: it rises to the new lowest offer.
        price = Math.max(price, getLowestPrice());
        offerPrice.setText(String.valueOf(price));
        // Disabled exactly at the floor, since one more step down would go below it.
        subPriceBtn.setEnabled(price > getLowestPrice());
        myIntegral.setText(String.valueOf(model.theAuctionMyPoint));
        totleIntegral.setText(String.valueOf(model.raisePricePoint));
        if (model.lastBidUsers == null || model.lastBidUsers.isEmpty()) {
            lastBidUserName.setText("暂无出价");
            lastBidPrice.setText("¥" + model.startingPrice);
            lastBidStatus.setText("起拍价");
        } else {
            // The first entry of lastBidUsers is taken as the leader; mine compares its userId
            // with TTApplication.getUserId.
            LastBidUser leader = model.lastBidUsers.get(0);
            boolean mine = leader.userId == TTApplication.getUserId(context);
            lastBidUserName.setText(leader.nickName);
            lastBidBrand.setText(leader.brand);
            lastBidPrice.setText("¥" + leader.price);
            lastBidBrandPrice.setText("¥" + leader.price);
            lastBidStatus.setText(mine ? "领先" : "出局");
            lastBidCrown.setVisibility(mine ? View.VISIBLE : View.GONE);
        }
        // Only entrustStatus 1 counts as an active entrust: then modify and cancel show and the
        // entrust offer entry hides, otherwise the reverse with an empty price text.
        boolean entrusted = model.entrust != null && model.entrust.entrustStatus == 1;
        entrustOfferPrice.setVisibility(entrusted ? View.GONE : View.VISIBLE);
        entrustModify.setVisibility(entrusted ? View.VISIBLE : View.GONE);
        entrustCancel.setVisibility(entrusted ? View.VISIBLE : View.GONE);
        entrustPriceText.setText(entrusted ? "委托价 ¥" + model.entrust.entrustPrice : "");
    }

    public void updateCountdown(LotteryDetailModel model) {
        if (timeEnd == null) {
            return;
        }
        // Remaining time is dueTime minus sysTime, both from the model; zero or less shows the
        // ended text and blocks offering.
        long remaining = model.dueTime - model.sysTime;
        if (remaining <= 0) {
            timeEnd.setText("已结束");
            offerPriceButton.setEnabled(false);
        } else {
            timeEnd.setText("距结束: " + DateUtil.getInstance().formatDuration(remaining));
            offerPriceButton.setEnabled(true);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sub_price_btn:
                // With floor 130, offset 10 and price 140 the tap lowers it to 130; a further tap
                // leaves it at 130.
                if (price - detailModel.offset >= getLowestPrice()) {
                    price -= detailModel.offset;
                }
                bindDetail(detailModel);
                break;
            case R.id.add_price_btn:
                // No upper limit is applied here; bindDetail then refreshes the shown price and
                // re-enables the minus button.
                price += detailModel.offset;
                bindDetail(detailModel);
                break;
            case R.id.offer_price:
            case R.id.offer_price_button:
                offer();
                break;
            case R.id.entrust_offer_price:
                // The dialog closes before the entrust screen opens; the last argument is 1 from
                // the entrust offer entry and 2 from modify.
                dismiss();
                CreateOrModifyEntrustActivity.start(context, detailModel, 1);
                break;
            case R.id.entrust_modify:
                dismiss();
                CreateOrModifyEntrustActivity.start(context, detailModel, 2);
                break;
            case R.id.entrust_cancel:
                dismiss();
                // the lot page's own cancel (the older lot page that also opens this dialog has none)
                if (context instanceof AuctionDetailActivity) {
                    ((AuctionDetailActivity) context).cancelEntrust();
                }
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }

    private void offer() {
        // Captured so the success toast names the price actually sent, even if the user taps plus
        // or minus while the request runs.
        final int offered = price;
        // Blocks a second offer until a response; both callbacks turn the button back on.
        offerPriceButton.setEnabled(false);
        new OfferPriceRequest(context, detailModel.productId, offered, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                offerPriceButton.setEnabled(true);
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                // Only status 200 counts as success: REFRESH_LOTTERY_PRICE goes to the default
                // EventBus for any subscriber, then the dialog closes; any other status shows the
                // server's message and keeps the dialog open.
                if (response.getStatusCode() == 200) {
                    ToastUtil.showToast(context, "出价成功 ¥" + offered);
                    EventBus.getDefault().post(new Event(Event.EventType.REFRESH_LOTTERY_PRICE));
                    dismiss();
                } else {
                    ToastUtil.showToast(context, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                offerPriceButton.setEnabled(true);
                // A failed request leaves the chosen price in place so the user can send it again.
                ToastUtil.showToast(context, AppUtil.getString(R.string.network_exception_tips));
            }
        }).send();
    }
}
