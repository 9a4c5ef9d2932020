/*
 * Renders a mixed museum news feed. Each MuseumNewsMultipleModel holds a payload in model, and the
 * payload's type must match the item type: a List of banners, a BannerV1Model for a recommended
 * article, or a MuseumFallsModel for a news entry. The constructor registers one layout per item
 * type. convert switches on the holder's view type and casts model to the matching class. Images
 * go through the shared Glide manager, whose default options are set in the constructor.
 */
package com.fentanix.app.v1.museum.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.thirdparts.bgabanner.BGABanner;
import com.fentanix.app.v1.common.factory.CommonBannerFactory;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.home.model.BannerV1Model;
import com.fentanix.app.v1.museum.model.MuseumFallsModel;
import com.fentanix.app.v1.museum.model.MuseumNewsMultipleModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MuseumNewsAdapter extends BaseMultiItemQuickAdapter<MuseumNewsMultipleModel, BaseViewHolder> {
    private RequestManager requestManager;
    /**
     * Kept only for binding the banner carousel.
     */
    private Context context;

    public MuseumNewsAdapter(Context context,RequestManager requestManager) {
        this.context = context;
        requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        this.requestManager = requestManager;
        // Each item type is tied to its layout here, and convert handles exactly these three
        // types.
        addItemType(MuseumNewsMultipleModel.TYPE_SMALL_BANNER, R.layout.small_banner_layout);
        addItemType(MuseumNewsMultipleModel.TYPE_NEW_INFO_RCMD, R.layout.rcmd_article);
        addItemType(MuseumNewsMultipleModel.TYPE_NEW_INFO_ITEM, R.layout.item_museum_news);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MuseumNewsMultipleModel item) {
        // Read once here. The banner case still passes item.model directly, which is the same
        // object.
        Object model = item.model;
        switch (helper.getItemViewType()) {
            case MuseumNewsMultipleModel.TYPE_SMALL_BANNER: // banner
                LinearLayout linearLayout = helper.getView(R.id.ll);
                // The outline is computed from the view's current size each time it is requested,
                // so the 5dp rounded corners follow any resize. setClipToOutline then clips the
                // children to that rounded shape.
                linearLayout.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtil.dpToPx(5.0F));
                    }
                });
                linearLayout.setClipToOutline(true);
                BGABanner banner = helper.getView(R.id.banner);
                // A new factory is made on every bind, set to a 3.4 aspect ratio, and given the
                // payload as a raw List.
                CommonBannerFactory factory = new CommonBannerFactory();
                factory.setAspectRatio(3.4f);
                factory.bindBanner(context, banner, (List) item.model);
                break;
            case MuseumNewsMultipleModel.TYPE_NEW_INFO_RCMD: // recommended article
                BannerV1Model bannerV1Model = (BannerV1Model) model;
                RoundedImageView imageView = helper.getView(R.id.cover);
                imageView.setRatio(1.68f);
                requestManager.load(bannerV1Model.cover).into(imageView);
                helper.setText(R.id.title, bannerV1Model.title);
                // An empty tag removes the tag view. Otherwise the view is made visible and its
                // text set, so a recycled row shows the right state either way.
                if (TextUtils.isEmpty(bannerV1Model.tag)) {
                    helper.setGone(R.id.article_tag, true);
                } else {
                    helper.setVisible(R.id.article_tag, true);
                    helper.setText(R.id.article_tag, bannerV1Model.tag);
                }
                break;
            case MuseumNewsMultipleModel.TYPE_NEW_INFO_ITEM: // museum news
                MuseumFallsModel fallsModel = (MuseumFallsModel) model;
                RoundedImageView newsImage = helper.getView(R.id.new_info_img);
                // The width is reset on every bind to a third of the screen width, using integer
                // division (for example 1080 px becomes 360). The 1.68 ratio is applied after
                // that.
                newsImage.getLayoutParams().width = ScreenUtil.getScreenWidth()/3;
                newsImage.setRatio(1.68F);
                requestManager.load(fallsModel.cover).into(newsImage);
                helper.setText(R.id.new_info_title, fallsModel.title);
                // The author_pvnum view shows museumZhName.
                helper.setText(R.id.author_pvnum, fallsModel.museumZhName);
                break;
        }
    }

}
