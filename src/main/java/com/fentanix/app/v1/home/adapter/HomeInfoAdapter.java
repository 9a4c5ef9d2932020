/*
 * Renders a mixed home feed in which each HotSpotMultipleModel pairs a view type with an untyped
 * payload. The constructor maps seven view types to their layouts and sets Glide defaults. convert
 * then picks a branch by the holder's view type and casts the payload to the class that branch
 * needs. Banner lists go to CommonBannerFactory and products go to bindMallProduct. A payload of
 * the wrong class for its type fails with a ClassCastException.
 */
package com.fentanix.app.v1.home.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.home.model.HomeColumnModel;
import com.fentanix.app.v1.home.model.HotSpotMultipleModel;
import com.fentanix.app.v1.home.model.TodayAuctionsModel;
import com.fentanix.app.v1.mall.model.MallProductItemModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 首页文章推荐 Adapter
 */
public class HomeInfoAdapter extends BaseMultiItemQuickAdapter<HotSpotMultipleModel, BaseViewHolder> {

    /**
     * Used only to hand to the banner factory when a banner row is bound.
     */
    private Context context;
    private RequestManager glide;



    public HomeInfoAdapter(Context context, RequestManager glide) {
        this.context = context;
        // This changes the defaults of the passed manager itself, so other loads through the same
        // manager also pick up these options.
        glide.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        this.glide = glide;
        addItemType(HotSpotMultipleModel.TYPE_TABS, R.layout.auction_tap);
        addItemType(HotSpotMultipleModel.TYPE_SMALL_BANNER, R.layout.small_banner_layout);
        addItemType(HotSpotMultipleModel.TYPE_ARTICLE_AD, R.layout.rcmd_article);
        addItemType(HotSpotMultipleModel.TYPE_SECTION_MORE, R.layout.section_title);
        addItemType(HotSpotMultipleModel.TYPE_AUCTION, R.layout.item_home_rcmd_auctions);
        addItemType(HotSpotMultipleModel.TYPE_MALL_ITEM, R.layout.item_home_mall_recommend);
        addItemType(HotSpotMultipleModel.TYPE_NEW_INFO_ITEM, R.layout.item_new_info_hot_spot);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, HotSpotMultipleModel item) {

        // Every branch below casts this payload without checking, so it must match the view type
        // the item reports.
        Object object = item.model;
        switch (helper.getItemViewType()) {
            case HotSpotMultipleModel.TYPE_TABS: // 分类 tab
                String tabName = (String) object;
                // A switch on a String throws NullPointerException if tabName is null. A name
                // matching none of the four cases leaves img_tab unchanged but still shows the
                // name.
                switch (tabName) {
                    case HotSpotMultipleModel.TAB_INFO:
                        helper.setImageResource(R.id.img_tab, R.drawable.img_hot_info);
                        break;
                    case HotSpotMultipleModel.TAB_DISCOVER:
                        helper.setImageResource(R.id.img_tab, R.drawable.img_hot_discover);
                        break;
                    case HotSpotMultipleModel.TAB_VIDEO:
                        helper.setImageResource(R.id.img_tab, R.drawable.img_hot_video);
                        break;
                    case HotSpotMultipleModel.TAB_COURSE:
                        helper.setImageResource(R.id.img_tab, R.drawable.img_hot_course);
                        break;
                }
                helper.setText(R.id.tab_name, tabName);
                break;
            case HotSpotMultipleModel.TYPE_SMALL_BANNER: // 轮播图
                LinearLayout ll = helper.getView(R.id.ll);
                // A new outline provider is set on every bind. It reads the view's size at the
                // time the outline is computed and rounds the corners by 5 dp. setClipToOutline
                // then clips the children to that shape.
                ll.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtil.dpToPx(5.0f));
                    }
                });
                ll.setClipToOutline(true);
                BGABanner banner = helper.getView(R.id.banner);
                // A new factory is made for each bind, with a 3.4 aspect ratio. The payload must
                // be a List that bindBanner accepts, because the raw cast does not check element
                // types.
                CommonBannerFactory factory = new CommonBannerFactory();
                factory.setAspectRatio(3.4f);
                factory.bindBanner(context, banner, (List) object);
                break;

            case HotSpotMultipleModel.TYPE_NEW_INFO_ITEM: // 专栏封面
                HomeColumnModel articleCoverModel = (HomeColumnModel) object;
                RoundedImageView newInfoImg = helper.getView(R.id.new_info_img);
                ViewGroup.LayoutParams params = newInfoImg.getLayoutParams();
                // The cover takes a third of the screen width, for example 360 px on a 1080 px
                // screen. The integer division drops any remainder, and the existing params object
                // is changed in place.
                params.width = ScreenUtil.getScreenWidth() / 3;
                //文章封面图的宽高比是 1.68
                newInfoImg.setRatio(1.68f);

                glide.load(articleCoverModel.cover).into(newInfoImg);
                helper.setText(R.id.new_info_title, articleCoverModel.title);
                // Puts the author and the view count into the new_info_author_pvnum string
                // resource.
                helper.setText(R.id.author_pvnum, AppUtil.getFormattedString(R.string.new_info_author_pvnum, articleCoverModel.author, articleCoverModel.pvNum));
                break;

            case HotSpotMultipleModel.TYPE_ARTICLE_AD: // 推荐文章
                BannerV1Model model = (BannerV1Model) object;
                RoundedImageView article = helper.getView(R.id.cover);
                article.setRatio(1.68f);
                glide.load(model.cover).into(article);
                helper.setText(R.id.title, model.title);
                // isEmpty is true for both null and an empty tag, and either hides the tag view.
                // Otherwise the view is made visible again, because a recycled row may have hidden
                // it.
                if (TextUtils.isEmpty(model.tag)) {
                    helper.setGone(R.id.article_tag, true);
                } else {
                    helper.setVisible(R.id.article_tag, true);
                    helper.setText(R.id.article_tag, model.tag);
                }
                break;

            case HotSpotMultipleModel.TYPE_SECTION_MORE: // 分组标题
                helper.setText(R.id.section_title, (String) object);
                break;
            case HotSpotMultipleModel.TYPE_AUCTION: // 今日拍卖
                TodayAuctionsModel todayAuction = (TodayAuctionsModel) object;
                RoundedImageView todayImg = helper.getView(R.id.cover);
                // Auction and product covers are square, unlike the 1.68 ratio used for article
                // covers.
                todayImg.setRatio(1.0f);
                glide.load(todayAuction.auctionImg).into(todayImg);
                helper.setText(R.id.title, todayAuction.auctionName);
                break;
            case HotSpotMultipleModel.TYPE_MALL_ITEM: // 推荐商品
                MallProductItemModel product = (MallProductItemModel) object;
                bindMallProduct(product, helper);
                break;
        }
    }

    /**
     * Fills a product row with a square cover and a title. The prefer price is joined after a yen
     * sign by plain string concatenation, so no rounding or formatting is applied.
     */
    private void bindMallProduct(MallProductItemModel item, BaseViewHolder helper) {
        RoundedImageView productImg = helper.getView(R.id.cover);
        productImg.setRatio(1.0f);
        glide.load(item.cover).into(productImg);
        helper.setText(R.id.title, item.title);
        helper.setText(R.id.current_price, "¥" + item.preferPrice);
        // When skus is true, text_start is shown. When it is false, the view is set to GONE, so a
        // recycled row never keeps the previous product's state.
        if (item.skus) {
            helper.setVisible(R.id.text_start, true);
        } else {
            helper.setGone(R.id.text_start, true);
        }

    }


}
