/*
 * Binds a coupon list with two row kinds, coupon cards and a static title row, each mapped to its
 * own layout in the constructor. For each coupon card, convert sets amount, expiry, name and type,
 * and shows why an unusable coupon can't be used. It then tints the content area and picks the
 * card background and action text from mode, canUse and sourceName. In mode 1 every card keeps its
 * type background; in other modes unusable cards switch to an expired look.
 */
package com.fentanix.app.v1.personal.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.R;
import com.fentanix.app.common.constants.Constants;
import com.fentanix.app.common.utils.DateUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.v1.lottery.model.CouponModel;
import com.fentanix.app.v1.mall.order.model.CouponMultiModel;
import com.fentanix.app.v1.personal.activity.MyCouponsActivity;

import org.jetbrains.annotations.NotNull;

/**
 * 我的优惠券列表Adapter
 */
public class MyCouponsAdapter extends BaseMultiItemQuickAdapter<CouponMultiModel, BaseViewHolder> {
    private int mode;
    /**
     * Compared with MyCouponsActivity's simple class name to choose the text shown on unusable
     * cards outside mode 1.
     */
    private String sourceName;

    public MyCouponsAdapter(int mode, String sourceName) {
        this.mode = mode;
        this.sourceName = sourceName;
        addItemType(CouponMultiModel.TYPE_COUPON, R.layout.discount_coupon_list_item);
        addItemType(CouponMultiModel.TYPE_NOT_USE_TITLE, R.layout.adapter_order_not_use_title);
    }

    private void setCouponBackground(@NotNull BaseViewHolder holder, CouponModel couponModel) {
        // Types 3 and 4 get their own backgrounds and label sets; every other type uses the
        // default background.
        switch (couponModel.type) {
            case 3: //专享
                holder.setBackgroundResource(R.id.layout, R.drawable.bg_special_coupon);
                setLabelVisibility(holder, false, false, true);
                break;
            case 4: //私有
                holder.setBackgroundResource(R.id.layout, R.drawable.bg_private_coupon);
                setLabelVisibility(holder, true, true, false);
                break;

            default:
                holder.setBackgroundResource(R.id.layout, R.drawable.coupon_bg);
                setLabelVisibility(holder, true, false, true);
        }
    }

    private void bindCouponItem(@NotNull BaseViewHolder holder, CouponMultiModel multiModel) {
        CouponModel couponModel = multiModel.getModel();

        holder.setText(R.id.value, StringUtil.formatPrice(couponModel.reduceAmount));
        holder.setText(R.id.valid_date, DateUtil.getInstance().formatWithPattern(couponModel.endTime, "yyyy.MM.dd") + "到期");
        holder.setText(R.id.name, couponModel.name);

        holder.setText(R.id.coupon_type, Constants.couponTypeNames.get(couponModel.type));

        // A usable coupon hides all three cause views. Otherwise each cause shows only when its
        // flag is nonzero, and the cause header shows when at least one flag is. For example,
        // orderAmountNotReach 1 with spuOutOfUse 0 shows the header and the amount note but hides
        // the product note.
        if (couponModel.canUse == 1) {
            holder.setGone(R.id.not_use_cause, true);
            holder.setGone(R.id.amount_not_reach, true);
            holder.setGone(R.id.product_not_in_use, true);
        } else {
            boolean b = couponModel.orderAmountNotReach == 0 && couponModel.spuOutOfUse == 0;
            holder.setGone(R.id.not_use_cause, b);
            holder.setGone(R.id.amount_not_reach, couponModel.orderAmountNotReach == 0);
            holder.setGone(R.id.product_not_in_use, couponModel.spuOutOfUse == 0);
        }

        // Rows that fail either condition get a gray content area; the last adapter row uses the
        // variant with rounded bottom corners.
        if (couponModel.orderAmountNotReach == 1 || couponModel.spuOutOfUse == 1) {
            if (holder.getAdapterPosition() == getItemCount() - 1) {
                holder.setBackgroundResource(R.id.content_shape, R.drawable.shape_bottom_corner10_gray);
            } else {
                holder.setBackgroundResource(R.id.content_shape, R.drawable.shape_coupon_gray_bg);
            }
        } else {
            holder.setBackgroundResource(R.id.content_shape, R.drawable.shape_coupon_white_bg);
        }


        // In mode 1 the type background is kept even for unusable coupons, and only the button
        // text changes.
        if (mode == 1) {
            setCouponBackground(holder, couponModel);
            if (couponModel.canUse == 1) {
                holder.setText(R.id.use_now, "立即使用");
            } else {
                holder.setText(R.id.use_now, "无法使用");
            }
        } else {
            if (couponModel.canUse == 1) {
                holder.setText(R.id.use_now, "立即使用");
                setCouponBackground(holder, couponModel);

            } else {
                holder.setBackgroundResource(R.id.layout, R.drawable.coupon_expired_bg);

                // Outside mode 1, unusable coupons show 不可使用 when the adapter was created for
                // MyCouponsActivity; otherwise the used flag chooses between the used text and the
                // expired text.
                if (MyCouponsActivity.class.getSimpleName().equals(sourceName)) {
                    holder.setText(R.id.use_now, "不可使用");
                } else {
                    if (couponModel.used == 1) {
                        holder.setText(R.id.use_now, "已使用");
                    } else {
                        //无效优惠券没使用
                        holder.setText(R.id.use_now, "已过期");
                    }
                }

            }
        }

    }

    /**
     * Each flag goes straight to setGone, so true hides that label. Type 3 shows the overlay and
     * goods labels, type 4 shows only the limited label, and other types show only the goods
     * label.
     */
    private void setLabelVisibility(@NotNull BaseViewHolder holder, boolean labelOverlay, boolean labGoods, boolean limitedLabGoods) {
        holder.setGone(R.id.label_overlay, labelOverlay);
        holder.setGone(R.id.goods_label, labGoods);
        holder.setGone(R.id.limited_goods_label, limitedLabGoods);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder holder, CouponMultiModel couponMultiModel) {
        // Title rows are static, so only coupon rows are bound.
        switch (holder.getItemViewType()) {
            case CouponMultiModel.TYPE_COUPON:
                bindCouponItem(holder, couponMultiModel);
                break;
            case CouponMultiModel.TYPE_NOT_USE_TITLE:
                break;
        }
    }
}
