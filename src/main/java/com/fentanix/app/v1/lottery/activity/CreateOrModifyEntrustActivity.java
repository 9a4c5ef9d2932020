/*
 * Screen for creating a new entrust on an auction item or modifying an existing one, selected by
 * an int mode passed at launch. initData builds the presenter, reads the detail model and mode
 * from the intent extras, and then binds the header and the rows for that mode. A text watcher
 * parses the price field into the price field on every edit and recolours the confirm button based
 * on isPriceValid. The confirm click checks validity again before submit sends a create or modify
 * request through the presenter. The success callbacks show a toast and close the screen.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.TTEditText;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.lottery.model.LotteryDetailModel;
import com.fentanix.app.v1.personal.activity.MyEntrustActivity;

import java.text.MessageFormat;

/**
 * 描述：创建或修改委托
 */
public class CreateOrModifyEntrustActivity extends TTBaseActivity implements CreateOrModifyEntrustContract.View
{
    @BindView(R.id.navigation)
    NavigationBar navigation;
    @BindView(R.id.cover)
    RoundedImageView cover;
    @BindView(R.id.text_title)
    TTTextView textTitle;
    @BindView(R.id.text_no)
    TTTextView textNo;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.rl_auction)
    RelativeLayout rlAuction;
    @BindView(R.id.text_entrust_status)
    TTTextView textEntrustStatus;
    @BindView(R.id.edit_entrust_price)
    TTEditText editEntrustPrice;
    @BindView(R.id.line_footer)
    View lineFooter;
    @BindView(R.id.line_big_footer)
    View lineBigFooter;
    @BindView(R.id.entrust_operate_record)
    RelativeLayout entrustOperateRecord;
    @BindView(R.id.entrust_offer_record)
    RelativeLayout entrustOfferRecord;
    @BindView(R.id.confirm_btn)
    TTTextView confirmBtn;

    private CreateOrModifyEntrustContract.Presenter presenter;

    private LotteryDetailModel lotteryDetailModel;

    /**
     * A missing extra gives -1; any value other than 1 or 2 hides no rows and makes submit do
     * nothing.
     */
    private int mode;// 1-创建  2-修改

    /**
     * Kept in step with the edit field by the text watcher, and set to 0 when the field is empty.
     */
    private long price;// 委托金额

    /**
     * The extra keys must match the ones initData reads back, and the model is read with
     * getSerializableExtra, so it must be Serializable.
     */
    public static void start(Context context, LotteryDetailModel detailModel, int mode)
    {
        Intent intent = new Intent(context, CreateOrModifyEntrustActivity.class);
        intent.putExtra("auction_model", detailModel);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    @Override
    protected void initViews()
    {
        // Besides the title bar, initNavigation also attaches the price watcher.
        initNavigation();
    }

    @Override
    protected void initData()
    {
        super.initData();
        // The presenter registers itself through setPresenter, so the presenter field is the only
        // reference kept to it.
        new CreateOrModifyPresenter(this, context);
        lotteryDetailModel = (LotteryDetailModel) getIntent().getSerializableExtra("auction_model");
        mode = getIntent().getIntExtra("extra_mode", -1);
        // Runs after both extras are read, because bindData depends on the model and the mode.
        bindData();
    }

    private void bindData()
    {
        // The thumbnail size comes from the cover's layout params; String.valueOf keeps
        // MessageFormat from adding separators, so for example 1080 x 720 gives
        // ".../thumbnail/1080x720>".
        int defaultWidth = cover.getLayoutParams().width;
        int defaultHeight = cover.getLayoutParams().height;
        RequestOptions requestOptions = GlideUtils.sizedPlaceholderOptions(defaultWidth, defaultHeight, R.drawable.default_avatar);
        String url = MessageFormat.format("{0}?imageMogr2/thumbnail/{1}x{2}>", lotteryDetailModel.cover, String.valueOf(defaultWidth), String.valueOf(defaultHeight));
        RequestManager rm = Glide.with(this);
        // The default options are applied before load, so the sized placeholder applies to this
        // request.
        rm.applyDefaultRequestOptions(requestOptions);
        rm.load(url).into(cover);
        textTitle.setText(lotteryDetailModel.productName);
        textNo.setText("拍品编号：" + lotteryDetailModel.number);
        // In mode 1 the operation and offer record rows and their footers are hidden; in mode 2
        // they are shown and the status label is filled.
        if (mode == 1)
        {
            textEntrustStatus.setText("创建委托");
            entrustOperateRecord.setVisibility(View.GONE);
            lineFooter.setVisibility(View.GONE);
            lineBigFooter.setVisibility(View.GONE);
            entrustOfferRecord.setVisibility(View.GONE);
        }
        else if (mode == 2)
        {
            // Status values 1 to 4 map to labels, and any other value leaves the label as it is in
            // the layout; this branch needs entrust to be non-null.
            switch (lotteryDetailModel.entrust.entrustStatus)
            {
                case 1:
                    textEntrustStatus.setText("委托中");
                    break;
                case 2:
                    textEntrustStatus.setText("已完成");
                    break;
                case 3:
                    textEntrustStatus.setText("已失效");
                    break;
                case 4:
                    textEntrustStatus.setText("已取消");
                    break;
            }
            entrustOperateRecord.setVisibility(View.VISIBLE);
            lineFooter.setVisibility(View.VISIBLE);
            lineBigFooter.setVisibility(View.VISIBLE);
            entrustOfferRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_create_or_modify_entrust;
    }

    private void initNavigation()
    {
        navigation.setTitle("委托出价");
        arrow.setVisibility(View.GONE);
        TTTextView rightTextView = new TTTextView(context);
        rightTextView.setText("我的委托");
        // getDimension returns pixels, so the size is set in px units to avoid scaling it a second
        // time.
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size_middle));
        rightTextView.setTextColor(getResources().getColor(R.color.color_red));
        navigation.setRightView(rightTextView);
        rightTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                MyEntrustActivity.start(context);
            }
        });
        editEntrustPrice.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            // Reads the whole field on every edit: an empty field resets price to 0 and greys the
            // button, otherwise the parsed number sets yellow or grey based on isPriceValid.
            @Override
            public void afterTextChanged(Editable s)
            {
                String price = s.toString();
                if (TextUtils.isEmpty(price))
                {
                    confirmBtn.setBackgroundColor(AppUtil.getColor(R.color.grey_color));
                    CreateOrModifyEntrustActivity.this.price = 0;
                }
                else
                {
                    CreateOrModifyEntrustActivity.this.price = Long.valueOf(price);
                    if (isPriceValid())
                    {
                        confirmBtn.setBackgroundColor(AppUtil.getColor(R.color.color_yellow));
                    }
                    else
                    {
                        confirmBtn.setBackgroundColor(AppUtil.getColor(R.color.grey_color));
                    }
                }
            }
        });
    }

    @Override
    public void setPresenter(CreateOrModifyEntrustContract.Presenter presenter)
    {
        this.presenter = presenter;
    }

    /**
     * The record rows read lotteryDetailModel.entrust, and they are only shown in mode 2.
     */
    @OnClick({R.id.entrust_operate_record, R.id.entrust_offer_record, R.id.confirm_btn})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.entrust_operate_record:
                EntrustOperateActivity.start(context, lotteryDetailModel.entrust.entrustId);
                break;
            case R.id.entrust_offer_record:
                EntrustOfferPriceActivity.start(context, lotteryDetailModel.entrust.entrustId);
                break;
            case R.id.confirm_btn:
                // The button is only recoloured and never disabled, so validity is checked again
                // here after the double-click guard.
                if (AppUtil.isDoubleClick()) return;

                if (isPriceValid())
                {
                    submit();
                }
                else
                {
                    showToast("委托金额须为100的倍数，且大于拍品当前价+竞价阶梯");
                }
                break;
        }
    }

    /**
     * Mode 1 sends the productId and mode 2 sends the existing entrustId, each together with the
     * current price.
     */
    private void submit()
    {
        if (mode == 1)
        {
            presenter.createEntrust(lotteryDetailModel.productId, price);
        }
        else if (mode == 2)
        {
            presenter.modifyEntrust(lotteryDetailModel.entrust.entrustId, price);
        }
    }

    /**
     * The price must be a positive multiple of 100 and strictly above lastPrice plus offset. For
     * example, with 1000 and 100, a price of 1100 fails, 1150 fails and 1200 passes.
     */
    private boolean isPriceValid()
    {
        if (price <= 0 || price % 100 != 0 ) return false;
        if (price <= lotteryDetailModel.lastPrice + lotteryDetailModel.offset) return false;
        return true;
    }

    @Override
    public void showLoading()
    {
        DialogUtils.showProgress(this);
    }

    @Override
    public void dismissLoading()
    {
        DialogUtils.dismissProgress();
    }

    /**
     * Shows a toast and then finishes, which returns to the previous screen.
     */
    @Override
    public void showCreateSuccess()
    {
        showToast("创建委托成功");
        finish();
    }

    @Override
    public void showModifySuccess()
    {
        showToast("修改委托成功");
        finish();
    }

    @Override
    public void showToast(final String message)
    {
        ToastUtil.showToastOnUiThread(context, message);
    }
}
