/*
 * Read-only screen showing one entrust from the user's list. start passes a MyEntrustModel as a
 * Serializable extra. initData reads it and bindData fills in the cover thumbnail, title, auction
 * number, status text, price and entrust time. Tapping the offer record or operation record row
 * opens that screen for the entrustId, and tapping the auction row opens the auction detail screen
 * with the auctionId.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.personal.model.MyEntrustModel;

import java.text.MessageFormat;

/**
 * 描述：委托详情
 */
public class EntrustDetailActivity extends TTBaseActivity
{
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.cover)
    RoundedImageView cover;
    @BindView(R.id.text_title)
    TTTextView textTitle;
    @BindView(R.id.text_no)
    TTTextView textNo;
    @BindView(R.id.text_entrust_time)
    TTTextView textEntrustTime;
    @BindView(R.id.rl_auction)
    RelativeLayout rlAuction;
    @BindView(R.id.text_entrust_status)
    TTTextView textEntrustStatus;
    @BindView(R.id.edit_entrust_price)
    TTEditText editEntrustPrice;
    @BindView(R.id.entrust_operate_record)
    RelativeLayout entrustOperateRecord;
    @BindView(R.id.entrust_offer_record)
    RelativeLayout entrustOfferRecord;

    /**
     * Read from the intent in initData; every later method reads it and assumes it is non-null.
     */
    private MyEntrustModel entrustModel;

    public static void start(Context context, MyEntrustModel entrustModel)
    {
        Intent intent = new Intent(context, EntrustDetailActivity.class);
        // The key must match the one read back in initData.
        intent.putExtra("extra_model", entrustModel);
        context.startActivity(intent);
    }

    @Override
    protected void initData()
    {
        super.initData();
        entrustModel = (MyEntrustModel) getIntent().getSerializableExtra("extra_model");
        // Runs after the model is read, because every line of bindData dereferences it.
        bindData();
    }

    private void bindData()
    {
        int defaultWidth = cover.getLayoutParams().width;
        int defaultHeight = cover.getLayoutParams().height;
        RequestOptions requestOptions = GlideUtils.sizedPlaceholderOptions(defaultWidth, defaultHeight, R.drawable.default_avatar);
        // Same sizing as the create/modify screen: for example, a 200 x 200 cover gives
        // ".../thumbnail/200x200>".
        String url = MessageFormat.format("{0}?imageMogr2/thumbnail/{1}x{2}>", entrustModel.auctionCover, String.valueOf(defaultWidth), String.valueOf(defaultHeight));
        RequestManager rm = Glide.with(this);
        rm.applyDefaultRequestOptions(requestOptions);
        rm.load(url).into(cover);

        textTitle.setText(entrustModel.auctionTitle);
        textNo.setText(AppUtil.getFormattedString(R.string.auction_no, entrustModel.auctionNumber));
        // The status text comes ready-made from the model, so no numeric mapping happens here.
        textEntrustStatus.setText(entrustModel.entrustStatusString);
        // Disabled so the price is shown but cannot be edited on this screen.
        editEntrustPrice.setEnabled(false);
        editEntrustPrice.setText(AppUtil.getFormattedString(R.string.price_dollar, String.valueOf(entrustModel.entrustPrice)));
        // The pattern gives year.month.day followed by a 24-hour time with seconds.
        textEntrustTime.setText(DateUtil.getInstance().formatWithPattern(entrustModel.entrustTime, "yyyy.MM.dd HH:mm:ss"));
    }

    @Override
    protected void initViews()
    {
        navigation.setTitle("委托详情");
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_entrust_detail;
    }

    @OnClick({R.id.entrust_offer_record, R.id.entrust_operate_record, R.id.rl_auction})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.entrust_offer_record:
                EntrustOfferPriceActivity.start(context, entrustModel.entrustId);
                break;
            case R.id.entrust_operate_record:
                EntrustOperateActivity.start(context, entrustModel.entrustId);
                break;
            case R.id.rl_auction:
                // The intent is built with the application context but started from this activity,
                // and the auction id goes under the key "data".
                Intent intent = new Intent(TTApplication.getAppContext(), AuctionDetailActivity.class);
                intent.putExtra("data", entrustModel.auctionId);
                startActivity(intent);
                break;
        }
    }
}
