/*
 * Drives the shopping-cart list: each ProductModel row carries an itemType that picks one of five
 * holders, namely a select-all header, a cart product row for types 2, 5 and 7, a point-mall
 * recommendation, an image header and a discount banner. Holders read adapter-wide state:
 * topChecked and the ShopCartModel when they bind, and the listeners when clicked. Selection and
 * quantity edits are written straight into the ProductModel objects and then reported through the
 * listeners; the adapter itself computes no cart totals. Under a GridLayoutManager,
 * recommendations take one column and other rows the full width.
 */
package com.fentanix.app.v1.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.NumberUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.dialog.EditProductNumDialog;
import com.fentanix.app.v1.mall.model.MallSkuActModel;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.fentanix.app.v1.personal.OrderUtils;
import com.fentanix.app.v1.personal.model.ShopCartModel;
import com.fentanix.app.v1.personal.model.ShopCartTopDiscountPolicyModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallShopCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for the quantity dialog, toasts and starting the point-mall detail screen; showing a
     * dialog on Android needs an Activity context.
     */
    Context context;
    /**
     * Mutable backing list, returned as-is by getData. Callers fill it and must notify the adapter
     * after changing it, and every entry's itemType must be one that onCreateViewHolder handles.
     */
    private List<ProductModel> data;
    private onItemClickListener itemClickListener;
    private onItemLongClickListener itemLongClickListener;
    onProductChangeValueListener productChangeValueListener;
    private onProductSelectListener productSelectListener;
    private onFullReductionClickListener fullReductionClickListener;
    private onTopCheckedAllListener topCheckedAllListener;
    /**
     * Source of the discount banner's policy. It must be set before any type 6 row is bound,
     * because FullReductionHolder dereferences its topDiscountPolicy directly.
     */
    private ShopCartModel shopCartModel;
    /**
     * Select-all state shared between setTopChecked and the header checkbox; it is read each time
     * the header row binds.
     */
    private boolean topChecked;
    /**
     * Shared image options from the factory, used for both product and recommendation covers.
     */
    private final DisplayImageOptions displayImageOptions;

    public MallShopCarAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
        displayImageOptions = ImageLoaderOptionFactory.getDefaultOptions();
    }

    public List<ProductModel> getData() {
        return data;
    }

    /**
     * The row's itemType doubles as the view type, so onCreateViewHolder and the span lookup both
     * switch on the same codes.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Collects rows of types 2, 7 and 5, the ones shown with the product layout, in list order;
     * header, banner and recommendation rows are skipped. The list is new on each call, but its
     * entries are the same objects as in data, so changing their sel flag changes the cart rows.
     */
    public List<ProductModel> getProductItems() {
        List<ProductModel> productItems = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).itemType == 2 || data.get(i).itemType == 7 || data.get(i).itemType == 5) {
                productItems.add(data.get(i));
            }
        }
        return productItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2, 5, 6 and 7 inflate against the parent, so their root keeps its XML layout
        // params. Types 1, 3 and 4 inflate with no parent, so the root's layout attributes from
        // XML are not applied.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
            case 5: {
                holder = new MallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_item, parent, false));
                break;
            }
            case 1: {
                holder = new CheckBoxHolder(View.inflate(parent.getContext(), R.layout.item_mall_shop_cart_check_box, null));
                break;
            }
            case 4: {
                holder = new PointMallHolder(View.inflate(parent.getContext(), R.layout.point_shop_recommend_adapter_item, null));
                break;
            }
            case 3: {
                holder = new ImgHeaderHolder(View.inflate(parent.getContext(), R.layout.header_shop_cart, null));
                break;
            }
            case 6: {
                holder = new FullReductionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_full_reduction_item, parent, false));
                break;
            }
            case 7: {
                holder = new MallHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_cart_item, parent, false));
                break;
            }
            // Any other code logs an error and returns null instead of a holder.
            default: {
                holder = null;
                LogUtil.logError("MallShopCarAdapter---", "ViewHolder is null!");
                break;
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch goes by holder class rather than view type, so types 2, 5 and 7 all reach
        // MallHolder.bind, which then tells them apart by itemType.
        if (holder instanceof CheckBoxHolder) {
            CheckBoxHolder ch = (CheckBoxHolder) holder;
            ch.bind(ch, data.get(position), position);
        } else if (holder instanceof MallHolder) {
            MallHolder mh = (MallHolder) holder;
            mh.bind(mh, data.get(position), position);
        } else if (holder instanceof ImgHeaderHolder) {
            ImgHeaderHolder ih = (ImgHeaderHolder) holder;
            ih.bind(ih, position);
        } else if (holder instanceof PointMallHolder) {
            PointMallHolder ph = (PointMallHolder) holder;
            ph.bind(ph, data.get(position), position);
        } else if (holder instanceof FullReductionHolder) {
            FullReductionHolder fr = (FullReductionHolder) holder;
            fr.bind(fr, data.get(position));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Applies only when the list uses a GridLayoutManager. For example, with a span count
            // of 2, recommendation rows (type 4) sit two per line, while headers, banners and
            // products span both columns; types 1 to 3 and the default give the same full-width
            // result.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (getItemViewType(position)) {
                        case 1:
                        case 2:
                        case 3:
                            return gridManager.getSpanCount();
                        case 4:
                            return 1;
                        default:
                            return gridManager.getSpanCount();
                    }
                }
            });
        }
    }

    public void setFullReductionClickListener(onFullReductionClickListener listener) {
        this.fullReductionClickListener = listener;
    }

    /**
     * Cart product row for types 2, 5 and 7. Every bind rewires its listeners and resets its
     * colours, because holders are recycled between products of different states.
     */
    public class MallHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cbxCheck)
        CheckBox cbxCheck;
        @BindView(R.id.cover)
        ImageView cover;
        @BindView(R.id.expiredLabel)
        TTTextView expiredLabel;
        @BindView(R.id.productName)
        TTTextView productName;
        @BindView(R.id.skuName)
        TTTextView skuName;
        @BindView(R.id.price)
        TTTextView price;
        @BindView(R.id.originalPrice)
        TTTextView originalPrice;
        @BindView(R.id.btnSub)
        TTTextView btnSub;
        @BindView(R.id.btnAdd)
        TTTextView btnAdd;
        @BindView(R.id.rl_sub)
        RelativeLayout rlSub;
        @BindView(R.id.rl_add)
        RelativeLayout rlAdd;
        @BindView(R.id.num)
        TTTextView num;
        @BindView(R.id.rl_num)
        RelativeLayout rlNum;
        @BindView(R.id.text_limit)
        TextView textLimit;
        @BindView(R.id.product_item)
        LinearLayout productItem;
        @BindView(R.id.nm_discount)
        LinearLayout nmDiscount;
        @BindView(R.id.nm_discount_desc)
        TTTextView nmDiscountDesc;

        private MallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(MallHolder holder, final ProductModel product, final int position) {
            // Type 5 gets a pale tinted background, type 7 a drawable shape and type 2 plain
            // white. Setting a background in all three branches matters, since a recycled holder
            // may still carry another type's background.
            if (product.itemType == 5) {
                productItem.setBackgroundColor(AppUtil.getColor(R.color.color_faf2f3));
            } else if (product.itemType == 7) {
                productItem.setBackgroundResource(R.drawable.shape_light_red);
            } else {
                productItem.setBackgroundColor(AppUtil.getColor(R.color.white));
            }

            ImageLoader.getInstance().displayImage(product.cover, cover, displayImageOptions);
            productName.setText(product.productName);
            skuName.setText(product.skuName);
            price.setText("¥" + StringUtil.formatPrice(String.valueOf(product.preferPrice)));
            // The struck-through original price appears only when it differs from the price paid.
            // setFlags replaces the paint's flags with strike-through plus anti-alias.
            if (product.preferPrice == product.price) {
                originalPrice.setVisibility(View.GONE);
            } else {
                originalPrice.setVisibility(View.VISIBLE);
                originalPrice.setText("¥" + StringUtil.formatPrice(String.valueOf(product.price)));
                originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
            // A row shows as checked only if it is selected and on sale; unavailable rows (sale 0)
            // are forced unchecked again below.
            cbxCheck.setChecked(product.sel == 1 && product.sale == 1);
            num.setText(String.valueOf(product.num));
            // A limit of 0 means no purchase limit; any other value shows the limit text and also
            // caps the plus button.
            if (product.limit != 0) {
                textLimit.setVisibility(View.VISIBLE);
                textLimit.setText(AppUtil.getFormattedString(R.string.cart_limit_not_enough, product.limit));
            } else {
                textLimit.setVisibility(View.GONE);
            }

            // Unavailable products are greyed out and their checkbox disabled, and the minus, plus
            // and quantity areas lose their click listeners, so the quantity cannot change.
            if (product.sale == 0) {
                productName.setTextColor(AppUtil.getColor(R.color.grey_color));
                skuName.setTextColor(AppUtil.getColor(R.color.grey_color));
                price.setTextColor(AppUtil.getColor(R.color.grey_color));
                originalPrice.setTextColor(AppUtil.getColor(R.color.grey_color));
                expiredLabel.setVisibility(View.VISIBLE);
                cbxCheck.setEnabled(false);
                cbxCheck.setChecked(false);
                num.setTextColor(AppUtil.getColor(R.color.grey_color));
                num.setBackgroundResource(R.drawable.gray_btn_rectangle);
                btnAdd.setTextColor(AppUtil.getColor(R.color.grey_color));
                btnAdd.setBackgroundResource(R.drawable.gray_btn_rectangle);
                btnSub.setTextColor(AppUtil.getColor(R.color.grey_color));
                btnSub.setBackgroundResource(R.drawable.gray_btn_rectangle);
                rlSub.setOnClickListener(null);
                rlAdd.setOnClickListener(null);
                rlNum.setOnClickListener(null);
            } else {
                expiredLabel.setVisibility(View.GONE);
                productName.setTextColor(AppUtil.getColor(R.color.title_color));
                skuName.setTextColor(AppUtil.getColor(R.color.sub_title_color));
                price.setTextColor(AppUtil.getColor(R.color.color_red));
                originalPrice.setTextColor(AppUtil.getColor(R.color.sub_title_color));
                cbxCheck.setEnabled(true);
                num.setTextColor(AppUtil.getColor(R.color.black));
                num.setBackgroundResource(R.drawable.black_btn_rectangle);
                // The quantity is read back from the text just set from product.num. At 1 or below
                // the minus button is greyed, matching the minus handler, which refuses to go
                // under 1.
                if (Integer.parseInt(num.getText().toString().trim()) <= 1) {
                    btnSub.setTextColor(AppUtil.getColor(R.color.grey_color));
                    btnSub.setBackgroundResource(R.drawable.gray_btn_rectangle);
                } else {
                    btnSub.setTextColor(AppUtil.getColor(R.color.black));
                    btnSub.setBackgroundResource(R.drawable.black_btn_rectangle);
                }
                // Plus is greyed once the quantity reaches stock or the limit; for example, with
                // skuStock 5, limit 3 and num 3 it is greyed through the limit.
                if (Integer.parseInt(num.getText().toString().trim()) >= product.skuStock
                        || isLimitReached(product)) {
                    btnAdd.setTextColor(AppUtil.getColor(R.color.grey_color));
                    btnAdd.setBackgroundResource(R.drawable.gray_btn_rectangle);
                } else {
                    btnAdd.setTextColor(AppUtil.getColor(R.color.black));
                    btnAdd.setBackgroundResource(R.drawable.black_btn_rectangle);
                }
                // Writes the selection both to the captured product and to the list entry at the
                // bound position, which are the same object while the list is unchanged since this
                // bind, then notifies the select listener.
                cbxCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        product.sel = cbxCheck.isChecked() ? 1 : 0;
                        getData().get(position).sel = cbxCheck.isChecked() ? 1 : 0;
                        if (productSelectListener != null) {
                            productSelectListener.onProductSelected(product, position);
                        }
                    }
                });
                // Decrements only from 2 upwards, so the quantity never drops below 1 through this
                // control. The text and model are updated in place, and the button colours are
                // recomputed only on the next bind.
                rlSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int n = Integer.parseInt(num.getText().toString().trim());
                        if (n > 1) {
                            n -= 1;
                            num.setText(String.valueOf(n));
                            product.num = n;
                            if (productChangeValueListener != null) {
                                productChangeValueListener.onProductValueChanged(product);
                            }
                        }
                    }
                });
                rlNum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog receives the product; its callback writes newNum into the
                        // text and the model and then notifies the change listener.
                        EditProductNumDialog editProductNumDialog = new EditProductNumDialog(context, product, new EditProductNumDialog.onEditNumListener() {
                            @Override
                            public void onNumberChanged(int newNum) {
                                num.setText(String.valueOf(newNum));
                                product.num = newNum;
                                if (productChangeValueListener != null) {
                                    productChangeValueListener.onProductValueChanged(product);
                                }
                            }
                        });
                        editProductNumDialog.show();
                    }
                });
                rlAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The limit is checked before stock, so when both are exceeded only the
                        // limit toast shows. For example, with num 3 and limit 3, n becomes 4,
                        // exceeds the limit and the handler returns without changing anything.
                        int n = Integer.parseInt(num.getText().toString().trim());
                        n += 1;
                        if (product.limit != 0 && n > product.limit) {
                            ToastUtil.showToastOnUiThread(context, AppUtil.getFormattedString(R.string.limit_not_enough, product.limit));
                            return;
                        }
                        if (n > product.skuStock) {
                            ToastUtil.showToastOnUiThread(context, AppUtil.getString(R.string.stock_not_enough));
                            return;
                        }
                        num.setText(String.valueOf(n));
                        product.num = n;
                        if (productChangeValueListener != null) {
                            productChangeValueListener.onProductValueChanged(product);
                        }
                    }
                });


            }


            // Hidden first so a recycled holder does not keep a discount panel. It reappears for
            // each act of type "3", and with several such acts the last one's text wins.
            nmDiscount.setVisibility(View.GONE);
            List<MallSkuActModel> actList = product.skuActs;
            if (actList != null) {
                for (MallSkuActModel act : actList) {
                    if ("3".equals(act.actType)) {
                        nmDiscount.setVisibility(View.VISIBLE);
                        // The saving is the undiscounted total minus
                        // OrderUtils.calculateTotalPrice. With preferPrice 10 and num 2 the base
                        // is 20, and a computed total of 18 shows 2 saved.
                        BigDecimal oringinPrice = NumberUtil.multiply(String.valueOf(product.preferPrice), String.valueOf(product.num));
                        BigDecimal dealPrice = oringinPrice.subtract(OrderUtils.calculateTotalPrice(product));
                        //第N件M折
                        String[] strings = act.commonPs.split("\\|");
                        String a = strings[0];
                        String b = strings[1];
                        nmDiscountDesc.setText("第" + a + "件" + StringUtil.formatTenths(Integer.valueOf(b)) + "折，" + "已优惠" + StringUtil.formatPrice(dealPrice.toPlainString()) + "元");
                    }
                }
            }


            // A long press always consumes the event by returning true, even without a listener,
            // so it does not also fire the click.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(product, position);
                    }
                    return true;
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(product, position);
                    }
                }
            });
        }

        /**
         * Reads the displayed quantity, not product.num; a limit of 0 never counts as reached.
         */
        private boolean isLimitReached(ProductModel product) {
            return product.limit != 0 && Integer.parseInt(num.getText().toString().trim()) >= product.limit;
        }

    }

    /**
     * Select-all header row (type 1), which also hosts a dismissible reduce-price tip.
     */
    public class CheckBoxHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cbxCheckTop)
        CheckBox cbxCheckTop;
        @BindView(R.id.rl_reduce_tips)
        RelativeLayout rlReduceTips;
        @BindView(R.id.text_dismiss_reduce_tips)
        TTTextView textDismissReduceTips;

        private CheckBoxHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(CheckBoxHolder holder, ProductModel product, int position) {
            // When the flag is false, a tip already visible on this holder stays visible, and
            // otherwise it is set to GONE; only the dismiss tap below hides a shown tip.
            if (product.hasReducePriceProduct) {
                rlReduceTips.setVisibility(View.VISIBLE);
            } else {
                if (rlReduceTips.getVisibility() == View.VISIBLE) {
                    rlReduceTips.setVisibility(View.VISIBLE);
                } else {
                    rlReduceTips.setVisibility(View.GONE);
                }
            }

            textDismissReduceTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rlReduceTips.setVisibility(View.GONE);
                }
            });

            // Restores the shared flag on every bind, so a recycled header shows the current
            // select-all state.
            cbxCheckTop.setChecked(topChecked);
            cbxCheckTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, the tap toggles only the checkbox itself, and
                    // topChecked and the product sel flags stay unchanged. Otherwise every product
                    // row's sel follows the new state before the listener is told.
                    if (topCheckedAllListener != null) {
                        topChecked = cbxCheckTop.isChecked();
                        for (ProductModel product : getProductItems()) {
                            product.sel = topChecked ? 1 : 0;
                        }
                        topCheckedAllListener.onTopCheckedAllChanged(cbxCheckTop.isChecked());
                    }
                }
            });
        }

    }


    /**
     * Point-mall recommendation cell (type 4), laid out one column wide under a grid.
     */
    public class PointMallHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cover)
        RatioImageView cover;
        @BindView(R.id.title)
        TTTextView title;
        @BindView(R.id.text_point)
        TTTextView textPoint;
        @BindView(R.id.text_price)
        TTTextView textPrice;

        private PointMallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(PointMallHolder holder, final ProductModel product, int position) {
            cover.setRatio(1);
            ImageLoader.getInstance().displayImage(product.cover, cover, displayImageOptions);

            title.setText(product.title);
            String point = product.point;
            AppUtil.identity(point);
            textPoint.setText(point);

            // A price of 0 hides the cash part, leaving points only; otherwise the price is cast
            // to int and shown after a plus sign.
            if (product.price == 0) {
                textPrice.setVisibility(View.GONE);
            } else {
                textPrice.setVisibility(View.VISIBLE);
                textPrice.setText(" + " + AppUtil.getFormattedString(R.string.price_dollar, (int) product.price));
            }


            //点击跳转到积分商城的商品界面
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen, passing the product id as a string under the "id"
                    // extra.
                    Intent intent = new Intent(context, PointMallDetailActivity.class);
                    intent.putExtra("id", String.valueOf(product.productId));
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Header row of type 3 with no views to fill; its bind does nothing.
     */
    public class ImgHeaderHolder extends RecyclerView.ViewHolder {

        public ImgHeaderHolder(View itemView) {
            super(itemView);
        }

        private void bind(ImgHeaderHolder holder, int position) {
        }
    }

    /**
     * Discount banner row (type 6). Its text comes from shopCartModel.topDiscountPolicy, not from
     * the bound ProductModel.
     */
    public class FullReductionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_reduction1)
        TTTextView textReduction1;
        @BindView(R.id.text_reduction2)
        TTTextView textReduction2;
        @BindView(R.id.make_up_order)
        TTTextView makeUpOrder;

        private FullReductionHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bind(FullReductionHolder holder, ProductModel product) {
            // The row click goes to notifyFullReductionClick whatever the discount type, including
            // when the banner ends up hidden.
            itemView.setOnClickListener(v -> notifyFullReductionClick(v));
            //展示后台返回的数据
            ShopCartTopDiscountPolicyModel policyModel = shopCartModel.topDiscountPolicy;
            // The make-up-order text is reset to visible on each bind; only the coupon case can
            // hide it again.
            makeUpOrder.setVisibility(View.VISIBLE);
            // discountType 4 hides the row. Any value other than 1 to 4 changes only the
            // make-up-order visibility set above and leaves the rest as the previous bind left it.
            switch (policyModel.discountType) {
                case 1: //满减
                    // Full reduction needs a rule with a non-empty every amount, otherwise the
                    // banner is hidden. With reachAllActFloor, the first line shows the rule and
                    // the current saving and the second the gap to the next tier; without it, only
                    // the rule is shown.
                    if (policyModel.decrementRule != null && !TextUtils.isEmpty(policyModel.decrementRule.every)) {
                        itemView.setVisibility(View.VISIBLE);
                        if (policyModel.reachAllActFloor) { //可以满减
                            textReduction2.setVisibility(View.VISIBLE);
                            textReduction1.setText(AppUtil.getFormattedString(R.string.shop_cart_full_reduction1, StringUtil.formatPrice(policyModel.decrementRule.every), StringUtil.formatPrice(policyModel.decrementRule.subtract), StringUtil.formatPrice(policyModel.decrementDiscounts)));
                            textReduction2.setText(AppUtil.getFormattedString(R.string.shop_cart_full_reduction2, StringUtil.formatPrice(policyModel.decrementNextDiffPrice), StringUtil.formatPrice(policyModel.decrementNextReducePrice)));
                        } else {
                            textReduction2.setVisibility(View.GONE);
                            textReduction1.setText(AppUtil.getFormattedString(R.string.shop_cart_full_reduction, StringUtil.formatPrice(policyModel.decrementRule.every), StringUtil.formatPrice(policyModel.decrementRule.subtract)));
                        }
                    } else {
                        itemView.setVisibility(View.GONE);
                    }
                    break;
                case 2: //优惠券
                    itemView.setVisibility(View.VISIBLE);
                    // The current-saving line hides when couponDiscounts is empty or "0", or the
                    // floor is not reached. For example, couponDiscounts "0" hides the first line
                    // even when reachAllActFloor is true.
                    if (TextUtils.isEmpty(policyModel.couponDiscounts) || ("0").equals(policyModel.couponDiscounts) || !policyModel.reachAllActFloor) {
                        textReduction1.setVisibility(View.GONE);
                    } else {
                        textReduction1.setVisibility(View.VISIBLE);
                        textReduction1.setText(AppUtil.getFormattedString(R.string.shop_cart_coupon_reduction1, StringUtil.formatPrice(policyModel.couponCurrentMinPrice), StringUtil.formatPrice(policyModel.couponDiscounts)));
                    }

                    // No next tier (empty or "0") hides both the second line and the make-up-order
                    // text. Otherwise the line shows the remaining gap when the floor is reached,
                    // or just the next threshold and saving when it is not.
                    if (TextUtils.isEmpty(policyModel.couponNextReducePrice) || ("0").equals(policyModel.couponNextReducePrice)) {
                        textReduction2.setVisibility(View.GONE);
                        makeUpOrder.setVisibility(View.GONE);
                    } else {
                        textReduction2.setVisibility(View.VISIBLE);
                        if (policyModel.reachAllActFloor) {
                            textReduction2.setText(AppUtil.getFormattedString(R.string.shop_cart_coupon_reduction2, StringUtil.formatPrice(policyModel.couponNextDiffPrice), StringUtil.formatPrice(policyModel.couponNextMinPrice), StringUtil.formatPrice(policyModel.couponNextReducePrice)));
                        } else {
                            textReduction2.setText(AppUtil.getFormattedString(R.string.shop_cart_coupon_reduction, StringUtil.formatPrice(policyModel.couponNextMinPrice), StringUtil.formatPrice(policyModel.couponNextReducePrice)));
                        }
                    }
                    break;
                case 3: //私域优惠券
                    itemView.setVisibility(View.VISIBLE);
                    // Follows the coupon case with the private-coupon fields, except that the
                    // current line does not depend on reachAllActFloor and the make-up-order text
                    // stays visible.
                    if (TextUtils.isEmpty(policyModel.privateCouponDiscounts) || ("0").equals(policyModel.privateCouponDiscounts)) {
                        textReduction1.setVisibility(View.GONE);
                    } else {
                        textReduction1.setVisibility(View.VISIBLE);
                        textReduction1.setText(AppUtil.getFormattedString(R.string.shop_cart_coupon_reduction1, StringUtil.formatPrice(policyModel.privateCouponCurrentMinPrice), StringUtil.formatPrice(policyModel.privateCouponDiscounts)));
                    }

                    if (TextUtils.isEmpty(policyModel.privateCouponNextReducePrice) || ("0").equals(policyModel.privateCouponNextReducePrice)) {
                        textReduction2.setVisibility(View.GONE);
                    } else {
                        textReduction2.setVisibility(View.VISIBLE);
                        if (policyModel.reachAllActFloor) {
                            textReduction2.setText(AppUtil.getFormattedString(R.string.shop_cart_coupon_reduction2, StringUtil.formatPrice(policyModel.privateCouponNextDiffPrice), StringUtil.formatPrice(policyModel.privateCouponNextMinPrice), StringUtil.formatPrice(policyModel.privateCouponNextReducePrice)));
                        } else {
                            textReduction2.setText(AppUtil.getFormattedString(R.string.shop_cart_coupon_reduction, StringUtil.formatPrice(policyModel.privateCouponNextMinPrice), StringUtil.formatPrice(policyModel.privateCouponNextReducePrice)));
                        }
                    }
                    break;
                case 4:
                    itemView.setVisibility(View.GONE);
                    break;
            }

        }

        /**
         * Called from the whole-row click set in bind; does nothing if no listener is registered.
         */
        private void notifyFullReductionClick(View v) {
            if (fullReductionClickListener != null) {
                fullReductionClickListener.onFullReductionClick();
            }
        }
    }

    public void setItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(onItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setProductChangeValueListener(onProductChangeValueListener productChangeValueListener) {
        this.productChangeValueListener = productChangeValueListener;
    }

    public void setProductSelectListener(onProductSelectListener productSelectListener) {
        this.productSelectListener = productSelectListener;
    }

    public void setTopCheckedAllListener(onTopCheckedAllListener topCheckedAllListener) {
        this.topCheckedAllListener = topCheckedAllListener;
    }

    public interface onItemClickListener {
        void onItemClick(ProductModel product, int position);
    }

    public interface onItemLongClickListener {
        void onItemLongClick(ProductModel product, int position);
    }

    public interface onProductChangeValueListener {
        void onProductValueChanged(ProductModel product);
    }

    public interface onProductSelectListener {
        void onProductSelected(ProductModel product, int position);
    }

    public void setShopCartModel(ShopCartModel shopCartModel) {
        this.shopCartModel = shopCartModel;
    }

    public interface onTopCheckedAllListener {
        void onTopCheckedAllChanged(boolean checked);
    }

    public interface onFullReductionClickListener {
        void onFullReductionClick();
    }

    /**
     * Only stores the flag; the header shows it on its next bind, so the caller must notify the
     * adapter for the change to appear.
     */
    public void setTopChecked(boolean checked) {
        this.topChecked = checked;
    }

}
