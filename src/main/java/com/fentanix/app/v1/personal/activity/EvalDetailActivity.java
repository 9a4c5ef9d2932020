/*
 * Shows one product review, loaded by the id in the "extra_data" long extra, with author, rating,
 * time, text, media, store reply and the purchased SKU, and lets the user open the product or add
 * the same item to the cart again. initData checks the id and asks the presenter to load; the
 * presenter answers through showEvaluate, showEmpty or showError, which switch between the scroll
 * view and the root view's blank and error states. The loaded review is kept in evaluation for the
 * click handlers, and the refresh button reloads the same id.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseActivity;
import com.fentanix.app.common.utils.DataFormatUtil;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.widget.CircleImageView;
import com.fentanix.app.common.widget.NavigationBar;
import com.fentanix.app.common.widget.RootView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.dialog.LoginDialog;
import com.fentanix.app.v1.common.activity.PreviewPhotoActivity;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.common.widget.FriendsCircleImageLayout;
import com.fentanix.app.v1.home.activity.VideoDirectPlayActivity;
import com.fentanix.app.v1.mall.model.BuyAgainModel;
import com.fentanix.app.v1.mall.model.MallEvaluateModel;
import com.fentanix.app.v1.mall.order.activity.MallDetailActivity;
import com.willy.ratingbar.BaseRatingBar;

import java.util.ArrayList;

public class EvalDetailActivity extends TTBaseActivity implements EvalDetailConstract.View {

    @BindView(R.id.rootView)
    RootView rootView;

    @BindView(R.id.navigation)
    NavigationBar navigation;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.eval_avatar)
    CircleImageView evalAvatar;
    @BindView(R.id.eval_name)
    TTTextView evalName;
    @BindView(R.id.eval_rating)
    BaseRatingBar evalRating;
    @BindView(R.id.eval_time)
    TTTextView evalTime;
    @BindView(R.id.eval_content)
    TTTextView evalContent;
    @BindView(R.id.eval_img_container)
    FriendsCircleImageLayout evalImgContainer;
    @BindView(R.id.eval_replay_view)
    LinearLayout evalReplayView;
    @BindView(R.id.eval_service_name)
    TTTextView evalServiceName;
    @BindView(R.id.eval_gf_reply)
    TTTextView evalGfReply;
    @BindView(R.id.eval_sku)
    TTTextView evalSku;
    @BindView(R.id.sku_cover)
    ImageView skuCover;
    @BindView(R.id.spu_name)
    TTTextView spuName;
    @BindView(R.id.repurchase)
    TTTextView repurchase;

    /**
     * Avatar defaults set in initViews and applied to both the reviewer avatar and the SKU cover
     * loads.
     */
    private RequestOptions requestOptions;
    /**
     * -1 marks a missing extra, matching the default read in initData.
     */
    private long evalId;
    /**
     * Set by showEvaluate and read by the product and repurchase clicks.
     */
    private MallEvaluateModel evaluation;
    private EvalDetailPresenter presenter;

    /**
     * Uses the same "extra_data" key that initData reads.
     */
    public static void start(Context context, long evalId) {
        Intent starter = new Intent(context, EvalDetailActivity.class);
        starter.putExtra("extra_data", evalId);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eval_detail;
    }

    @Override
    public void showEvaluate(final MallEvaluateModel eval) {
        evaluation = eval;
        scrollView.setVisibility(View.VISIBLE);
        // Hides the blank and error states that an earlier showEmpty or showError may have left
        // visible.
        rootView.setBlankViewWithText(false, "");
        rootView.setErrorViewVisible(false);
        RequestManager manager = Glide.with(this);
        manager.applyDefaultRequestOptions(requestOptions);
        manager.load(eval.userAvatar).into(evalAvatar);
        evalName.setText(eval.userNickname);
        evalRating.setRating(eval.star);
        evalContent.setText(eval.content);
        // The creation time is first formatted to the full date pattern, then passed to
        // DataFormatUtil for the short relative form shown.
        String commentTime = DateUtil.getInstance().formatWithPattern(eval.createTime, "yyyy年MM月dd日 HH:mm:ss");
        evalTime.setText(DataFormatUtil.formatRelativeTimeShort(commentTime));
        // The store reply block appears only when both the service name and its content are
        // non-empty.
        if (!TextUtils.isEmpty(eval.serviceName) && !TextUtils.isEmpty(eval.serviceContent)) {
            evalReplayView.setVisibility(View.VISIBLE);
            evalServiceName.setText(eval.serviceName);
            evalGfReply.setText(eval.serviceContent);
        } else {
            evalReplayView.setVisibility(View.GONE);
        }
        // Media is shown only when onlyText is 0; any other value hides the container.
        if (eval.onlyText == 0) {
            evalImgContainer.setVisibility(View.VISIBLE);
            ArrayList<String> imgs = new ArrayList<>();
            // A video needs both a URL and a cover; its cover goes first in the list, ahead of the
            // photos.
            if (hasVideo(eval)) {
                evalImgContainer.setHasVideo(true);
                imgs.add(eval.videoCover);
            }
            imgs.addAll(eval.imgs);
            evalImgContainer.setOnItemClickListener(new FriendsCircleImageLayout.onItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Photo previews are opened from eval.imgs, the list without the video cover.
                    PreviewPhotoActivity.launch(context, eval.imgs, position, null);
                }

                @Override
                public void onVideoClick() {
                    VideoDirectPlayActivity.start(context, eval.video, eval.skuName, eval.videoCover);
                }
            });
            evalImgContainer.loadImages(Glide.with(this), imgs);
        } else {
            evalImgContainer.setVisibility(View.GONE);
        }
        evalSku.setText("购买了 规格：" + eval.skuName);
        // The SKU cover uses the same avatar defaults as the reviewer image.
        RequestManager manager1 = Glide.with(this);
        manager1.applyDefaultRequestOptions(requestOptions);
        manager1.load(eval.skuCover).into(skuCover);
        spuName.setText(eval.spuName);
    }

    /**
     * Both the video URL and its cover must be non-empty for the video tile to be shown.
     */
    private boolean hasVideo(MallEvaluateModel evalModel) {
        return !TextUtils.isEmpty(evalModel.video) && !TextUtils.isEmpty(evalModel.videoCover);
    }

    @Override
    public void showEmpty() {
        scrollView.setVisibility(View.GONE);
        rootView.setBlankViewWithText(true, getString(R.string.blank_text));
    }

    @Override
    protected void initData() {
        super.initData();
        evalId = getIntent().getLongExtra("extra_data", -1);
        // Without a valid id the screen shows a message and closes before any presenter is
        // created.
        if (evalId == -1) {
            showMessage("评价id有误，请重试");
            finish();
            return;
        }
        // The presenter is created here; the refresh listener set in initViews reads the field
        // only when clicked, so it uses this instance.
        presenter = new EvalDetailPresenter(context, this);
        presenter.loadEvaluate(evalId);
    }

    @Override
    protected void initViews() {
        requestOptions = GlideUtils.defaultAvatarOptions();
        navigation.setTitle("评价详情");
        rootView.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadEvaluate(evalId);
            }
        });
    }

    @Override
    public void showError() {
        // The root view's error state replaces the hidden content so the refresh button can retry.
        super.showError();
        scrollView.setVisibility(View.GONE);
        rootView.setErrorViewVisible(true);
    }

    @OnClick({R.id.ll_product, R.id.repurchase})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_product: {
                Intent intent = new Intent(activity,
                        MallDetailActivity.class);
                // The product screen takes the SPU id as a string under "id".
                intent.putExtra("id", String.valueOf(evaluation.spuId));
                activity.startActivity(intent);
            }
            break;
            case R.id.repurchase: {
                // Builds a one-item cart request from the review's SPU, SKU and purchased
                // quantity.
                BuyAgainModel buyAgainModel = new BuyAgainModel();
                buyAgainModel.productId = evaluation.spuId;
                buyAgainModel.num = evaluation.buyerNumber;
                buyAgainModel.skuId = evaluation.skuId;
                ArrayList<BuyAgainModel> models = new ArrayList<>();
                models.add(buyAgainModel);

                // With no stored user token, a login dialog is shown first and the cart call runs
                // only after login succeeds; otherwise it runs at once.
                if (TextUtils.isEmpty(TTApplication.getUserToken(context))) {
                    new LoginDialog(context, new LoginDialog.LoginSuccessListener() {
                        @Override
                        public void onLoginSuccess() {
                            presenter.addToCart(models);
                        }
                    }).show();
                } else {
                    presenter.addToCart(models);
                }
            }
            break;
        }
    }
}
