/*
 * Binds a sectioned after-sale application list in which header rows show an order number and item
 * rows show one SKU's cover, title, model, price and purchase count. The visible action buttons on
 * each item row are chosen by its ticket status. convert first stores the row's button views in
 * fields and then calls setButtonsVisibility on them, so that helper only works inside convert
 * after those assignments. The constructor registers taps on four of the buttons as child clicks,
 * so the host handles the actions.
 */
package com.fentanix.app.v1.personal.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.fentanix.app.v1.personal.model.AfterSaleSectionModel;
import com.fentanix.app.v1.personal.model.AfterSaleSkumModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 申请售后的适配器
 */
public class ApplyAfterSaleAdapter extends BaseSectionQuickAdapter<AfterSaleSectionModel, BaseViewHolder> {

    /**
     * Cover image options, built once in the constructor and reused for every item image.
     */
    private final DisplayImageOptions imageOptions;
    /**
     * Button views of the row currently being bound; convert reassigns all five on each call, so
     * they only describe the most recently bound row.
     */
    private TTTextView applyAfterSaleButton;
    private TTTextView cancelApplyButton;
    private TTTextView modifyAfterSaleButton;
    private TTTextView addExpressInfoButton;
    private TTTextView ticketInProgressButton;

    /**
     * @param sectionHeadResId 分组头部的layout id
     * @param layoutResId      普通子项的layout id
     * @param data             数据列表
     */
    public ApplyAfterSaleAdapter(int sectionHeadResId, int layoutResId,
                                 @Nullable List<AfterSaleSectionModel> data) {
        // The header layout goes to the superclass, and setNormalLayout registers the layout used
        // for ordinary item rows.
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
        imageOptions = ImageLoaderOptionFactory.getCoverOptions();
        // Only the apply, cancel, modify and add-express buttons report child clicks; the
        // in-progress status label is not registered.
        addChildClickViewIds(R.id.apply_after_sale_btn, R.id.cancel_apply_after_sale_btn, R.id.modify_after_sale_btn, R.id.add_express_info_btn);
    }

    //设置当前看到的按钮是哪一种
    private void setButtonsVisibility(int applyButtonVisible, int cancelButtonVisible, int modifyButtonVisible, int addInfoButtonVisible, int stateVisible) {
        // Each argument is a View visibility constant such as VISIBLE or GONE, applied in order to
        // apply, cancel, modify, add-express and the status label.
        applyAfterSaleButton.setVisibility(applyButtonVisible);
        cancelApplyButton.setVisibility(cancelButtonVisible);
        modifyAfterSaleButton.setVisibility(modifyButtonVisible);
        addExpressInfoButton.setVisibility(addInfoButtonVisible);
        ticketInProgressButton.setVisibility(stateVisible);
    }

    @Override
    protected void convert(BaseViewHolder holder, AfterSaleSectionModel afterSaleSectionModel) {
        RoundedImageView icon = (RoundedImageView) holder.getView(R.id.icon);
        applyAfterSaleButton = (TTTextView) holder.getView(R.id.apply_after_sale_btn);
        cancelApplyButton = (TTTextView) holder.getView(R.id.cancel_apply_after_sale_btn);
        modifyAfterSaleButton = (TTTextView) holder.getView(R.id.modify_after_sale_btn);
        addExpressInfoButton = (TTTextView) holder.getView(R.id.add_express_info_btn);
        ticketInProgressButton = (TTTextView) holder.getView(R.id.ticket_in_progress_btn);

        // Item rows carry an AfterSaleSkumModel in object, while header rows carry the order
        // number String, so this cast relies on convert only receiving item rows.
        AfterSaleSkumModel item = (AfterSaleSkumModel) afterSaleSectionModel.object;

        //根据所选商品的不同状态设置申请售后按钮的样式
        if (!item.huangou && item.canApply != 0) {
            // The black style is used only when huangou is false and canApply is non-zero; for
            // example canApply 0 gives the grey style. Only the look changes here.
            applyAfterSaleButton.setBackgroundResource(R.drawable.black_btn_rectangle);
            applyAfterSaleButton.setTextColor(AppUtil.getColor(R.color.black));
        } else {
            applyAfterSaleButton.setBackgroundResource(R.drawable.grey_btn_rectangle);
            applyAfterSaleButton.setTextColor(AppUtil.getColor(R.color.grey_color));
        }


        //设置商品图片
        ImageLoader.getInstance().displayImage(item.singleSkuCover, icon, imageOptions);

        //设置商品标题
        holder.setText(R.id.title, item.productName);
        //设置型号
        holder.setText(R.id.pattern, AppUtil.getFormattedString(R.string.pattern_prefix, item.skuName));

        //设置价格
        if (item.orderType == 0) {
            // orderType 0 shows a plain cash unit price; any other order type shows points, and
            // adds the cash price only when it is not zero.
            holder.setText(R.id.price, AppUtil.getFormattedString(R.string.unit_price, StringUtil.formatPrice(String.valueOf(item.skuPrice))));
        } else {
            // The zero test compares the formatted price text with "0", so a points-only price is
            // shown only when formatPrice renders the price exactly as "0".
            if (StringUtil.formatPrice(String.valueOf(item.skuPrice)).equals("0")) {
                holder.setText(R.id.price, AppUtil.getFormattedString(R.string.unit_points, StringUtil.formatPrice(String.valueOf(item.points))));
            } else {
                holder.setText(R.id.price, AppUtil.getFormattedString(R.string.unit_points_price, StringUtil.formatPrice(String.valueOf(item.points)), StringUtil.formatPrice(String.valueOf(item.skuPrice))));
            }
        }

        holder.setText(R.id.purchase_num, AppUtil.getFormattedString(R.string.purchase_num, item.buyNum));
        // The apply count is hidden in this list, and only the purchase count stays visible.
        holder.setGone(R.id.apply_num, true);

        // Status 0, 2 and 3 leave only the apply button visible, so a new request can be made.
        // Status 1, 5 and 6 show the status label with the processing text, and status 4 shows it
        // with the completed text. Cancel, modify and add-express stay hidden in every listed
        // case.
        switch (item.ticketStatus) {
            case 0:
                setButtonsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 1://申请中
                setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                ticketInProgressButton.setText("服务单处理中");
                break;
            case 2://取消
                setButtonsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 3://超时关闭
                setButtonsVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
            case 4://完成
                setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                ticketInProgressButton.setText("已完成");
                break;
            case 5://申请成功
                setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                ticketInProgressButton.setText("服务单处理中");
                break;
            case 6://处理中
                setButtonsVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                ticketInProgressButton.setText("服务单处理中");
                break;
        }
    }

    @Override
    protected void convertHeader(@NotNull BaseViewHolder helper, @NotNull AfterSaleSectionModel item) {
        // Only header rows whose object is a String get the order number; any other object leaves
        // the header text unchanged.
        if (item != null) {
            if (item.object instanceof String) {
                String orderNo = (String) item.object;
                helper.setText(R.id.order_no, AppUtil.getFormattedString(R.string.order_no_str, orderNo));
            }
        }
    }
}
