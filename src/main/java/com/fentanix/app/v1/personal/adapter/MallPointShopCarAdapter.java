/*
 * Feeds a RecyclerView with a points-shop cart from one list of ProductModel rows, where each
 * row's itemType picks its layout and holder: 1 is a select-all check box, 2 a cart product, 3 a
 * static image header and 4 a recommended product. getItemViewType hands itemType to
 * onCreateViewHolder, and onBindViewHolder dispatches by holder class to that holder's bindData.
 * Cart rows edit their ProductModel in place (sel and num) and report the change through optional
 * listeners. The adapter keeps no copy of the list and never calls notify methods, so whoever
 * changes the list must refresh it.
 */
package com.fentanix.app.v1.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.RatioImageView;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.v1.dialog.EditProductNumDialog;
import com.fentanix.app.v1.mall.model.ProductModel;
import com.fentanix.app.v1.mall.order.activity.PointMallDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 订购车列表的Adapter
 */
public class MallPointShopCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Told after a cart product's quantity changes through minus, plus or the edit dialog; when
     * null, the change still lands in the model.
     */
    onProductChangeValueListener productChangeValueListener;
    /**
     * Used for the quantity dialog, the stock toast and starting the detail activity.
     */
    Context context;
    /**
     * Rows of every itemType in display order; filled only through the list returned by getData.
     */
    private List<ProductModel> data;
    /**
     * Cover image options shared by both product holders.
     */
    private final DisplayImageOptions imageOptions;
    private onItemClickListener itemClickListener;
    private onItemLongClickListener itemLongClickListener;
    private onProductSelectListener productSelectListener;
    private onTopCheckedAllListener topCheckedAllListener;
    /**
     * State of the select-all box; written by setAllChecked and by a tap on that box, and read
     * whenever the select-all row is bound.
     */
    private boolean allChecked;


    public MallPointShopCarAdapter(Context context1) {
        this.context = context1;
        data = new ArrayList<>();

        imageOptions = ImageLoaderOptionFactory.getCoverImageOptions();
    }


    /**
     * Returns the backing list itself, so adding or removing items here changes what the adapter
     * shows once the caller notifies it.
     */
    public List<ProductModel> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * position indexes data directly, so it must be below getItemCount; the itemType value is used
     * unchanged as the view type.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).itemType;
    }

    /**
     * Collects only type 2 rows, the cart products, in list order, leaving out the check box,
     * header and recommended rows. For example, rows of types 1, 3, 2, 2, 4 give the two type 2
     * models, and a cart with no products gives an empty list.
     */
    public List<ProductModel> getProductItems() {
        List<ProductModel> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).itemType == 2) {
                list.add(data.get(i));
            }
        }
        return list;
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnItemLongClickListener(onItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setOnProductChangeValueListener(onProductChangeValueListener listener) {
        productChangeValueListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Without a GridLayoutManager no lookup is set, and each item gets the layout manager's
        // own sizing.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    // only recommended products (type 4) share a row; all other rows take the full width
                    switch (type) {
                        case 1:
                            return manager.getSpanCount();
                        case 2:
                            return manager.getSpanCount();
                        case 3:
                            return manager.getSpanCount();
                        case 4:
                            return 1;
                        default:
                            return manager.getSpanCount();
                    }
                }
            });
        }


    }

    /**
     * Dispatches by holder class rather than by view type; the check box and header holders get
     * only the position, while the product holders also get data.get(position).
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof CheckBoxHolder) {
            CheckBoxHolder checkBoxHolder = (CheckBoxHolder) holder;
            checkBoxHolder.bindData(checkBoxHolder, position);
        } else if (holder instanceof MallHolder) {
            MallHolder mallHolder = (MallHolder) holder;
            mallHolder.bindData(mallHolder, data.get(position), position);
        } else if (holder instanceof ImgHeaderHolder) {
            ImgHeaderHolder imgHeaderHolder = (ImgHeaderHolder) holder;
            imgHeaderHolder.bindData(imgHeaderHolder, position);
        } else if (holder instanceof PointMallHolder) {
            PointMallHolder pointMallHolder = (PointMallHolder) holder;
            pointMallHolder.bindData(pointMallHolder, data.get(position), position);
        }
    }

    /**
     * i is the value from getItemViewType, that is, the row's itemType; each case inflates the
     * matching item layout with no parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 1:
                return new CheckBoxHolder(View.inflate(viewGroup.getContext(), R.layout.item_check_box, null));
            case 2:
                return new MallHolder(View.inflate(viewGroup.getContext(), R.layout.point_shopping_cart_item, null));
            case 3:
                return new ImgHeaderHolder(View.inflate(viewGroup.getContext(), R.layout.header_point_shop_cart, null));
            case 4:
                return new PointMallHolder(View.inflate(viewGroup.getContext(), R.layout.point_shop_recommend_adapter_item, null));
            default:
                LogUtil.logError("MallPointShopCarAdapter---", "ViewHolder is null!");
                return null;

        }
    }

    public void setOnProductSelectListener(onProductSelectListener listener) {
        productSelectListener = listener;
    }

    public void setOnTopCheckedAllListener(onTopCheckedAllListener listener) {
        topCheckedAllListener = listener;
    }


    /**
     * Only stores the flag; the select-all row shows it the next time it is bound, so the caller
     * must refresh that row.
     */
    public void setAllChecked(boolean checked) {
        this.allChecked = checked;
    }

    public interface onItemClickListener {
        void onItemClick(ProductModel product, int position);
    }

    public interface onItemLongClickListener {
        void onItemLongClick(ProductModel product, int position);
    }

    public interface onProductChangeValueListener {
        void onProductValueChanged(ProductModel model);
    }

    /**
     * position is the adapter position at the time the row was bound.
     */
    public interface onProductSelectListener {
        void onProductSelected(ProductModel product, int position);

    }

    public interface onTopCheckedAllListener {
        void onTopCheckedAll(boolean isChecked);
    }

    /**
     * Row type 1: a check box that shows allChecked and updates it when tapped.
     */
    public class CheckBoxHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cbxCheckTop)
        CheckBox cbxCheckTop;

        public CheckBoxHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        private void bindData(CheckBoxHolder holder, int position) {
            // setChecked does not trigger an OnClickListener, so restoring the state on rebind
            // never reports a tap.
            cbxCheckTop.setChecked(allChecked);
            cbxCheckTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box toggles itself before onClick runs, so isChecked is already the new
                    // state. Without a listener the box changes on screen, but allChecked keeps
                    // its old value and the next bind restores that value.
                    if (topCheckedAllListener != null) {
                        allChecked = cbxCheckTop.isChecked();
                        topCheckedAllListener.onTopCheckedAll(cbxCheckTop.isChecked());
                    }
                }
            });
        }
    }

    /**
     * Row type 3: a fixed header layout with nothing to bind.
     */
    public class ImgHeaderHolder extends RecyclerView.ViewHolder {
        public ImgHeaderHolder(View itemView) {
            super(itemView);
        }

        private void bindData(ImgHeaderHolder holder, int position) {
        }
    }

    /**
     * Row type 2: one cart product with a select box and a quantity stepper, shown grey and inert
     * when the product is not on sale.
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
        @BindView(R.id.text_price)
        TTTextView textPrice;
        @BindView(R.id.text_point)
        TTTextView textPoint;
        @BindView(R.id.btnSub)
        TTTextView btnSub;
        @BindView(R.id.btnAdd)
        TTTextView btnAdd;
        @BindView(R.id.num)
        TTTextView num;
        @BindView(R.id.ll)
        RelativeLayout ll;
        @BindView(R.id.text_point_label)
        TTTextView textPointLabel;

        public MallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are recycled, so each branch below sets colors, visibility, enabled state and
         * listeners again rather than relying on the layout's defaults.
         */
        private void bindData(final MallHolder holder, final ProductModel product, final int position) {
            ImageLoader.getInstance().displayImage(product.cover, holder.cover, imageOptions);
            holder.productName.setText(product.productName);
            skuName.setText(product.skuName);

            String point = product.point;
            AppUtil.identity(point);
            textPoint.setText(point);

            // A zero price hides the price line so only points show; otherwise the price is passed
            // as an int into the formatted string and prefixed with a plus.
            if (product.price == 0) {
                textPrice.setVisibility(View.GONE);
            } else {
                textPrice.setVisibility(View.VISIBLE);
                textPrice.setText("+ " + AppUtil.getFormattedString(R.string.price_dollar, (int) product.price));
            }
            // A product shows as checked only when sel and sale are both 1; for example, sel 1
            // with sale 0 shows unchecked.
            cbxCheck.setChecked(product.sel == 1 && product.sale == 1);
            num.setText(String.valueOf(product.num));

            // sale 0 turns every text grey, shows the expired label, disables and unchecks the
            // box, and removes the stepper and number click listeners, so a recycled view keeps
            // none from an earlier product.
            if (product.sale == 0) {

                productName.setTextColor(AppUtil.getColor(R.color.grey_color));
                skuName.setTextColor(AppUtil.getColor(R.color.grey_color));
                textPrice.setTextColor(AppUtil.getColor(R.color.grey_color));
                textPoint.setTextColor(AppUtil.getColor(R.color.grey_color));
                textPointLabel.setTextColor(AppUtil.getColor(R.color.grey_color));
                expiredLabel.setVisibility(View.VISIBLE);

                cbxCheck.setEnabled(false);
                cbxCheck.setChecked(false);

                num.setTextColor(AppUtil.getColor(R.color.grey_color));
                num.setBackgroundResource(R.drawable.gray_btn_rectangle);

                btnAdd.setTextColor(AppUtil.getColor(R.color.grey_color));
                btnAdd.setBackgroundResource(R.drawable.gray_btn_rectangle);
                btnSub.setTextColor(AppUtil.getColor(R.color.grey_color));
                btnSub.setBackgroundResource(R.drawable.gray_btn_rectangle);

                btnSub.setOnClickListener(null);
                btnAdd.setOnClickListener(null);
                num.setOnClickListener(null);

            } else {

                expiredLabel.setVisibility(View.GONE);

                productName.setTextColor(AppUtil.getColor(R.color.title_color));
                skuName.setTextColor(AppUtil.getColor(R.color.sub_title_color));
                textPrice.setTextColor(AppUtil.getColor(R.color.color_red));
                textPoint.setTextColor(AppUtil.getColor(R.color.color_red));
                textPointLabel.setTextColor(AppUtil.getColor(R.color.color_red));
                cbxCheck.setEnabled(true);

                num.setTextColor(AppUtil.getColor(R.color.black));
                num.setBackgroundResource(R.drawable.black_btn_rectangle);

                // The count is read back from num, which was just set from product.num, so this
                // must stay after that setText; minus turns grey at 1 or below.
                if (Integer.parseInt(num.getText().toString().trim()) <= 1) {
                    btnSub.setTextColor(AppUtil.getColor(R.color.grey_color));
                    btnSub.setBackgroundResource(R.drawable.gray_btn_rectangle);
                } else {
                    btnSub.setTextColor(AppUtil.getColor(R.color.black));
                    btnSub.setBackgroundResource(R.drawable.black_btn_rectangle);
                }
                // Plus turns grey once the count reaches skuStock; for example, num 5 with stock 5
                // shows a grey plus.
                if (Integer.parseInt(num.getText().toString().trim()) >= product.skuStock) {
                    btnAdd.setTextColor(AppUtil.getColor(R.color.grey_color));
                    btnAdd.setBackgroundResource(R.drawable.gray_btn_rectangle);
                } else {
                    btnAdd.setTextColor(AppUtil.getColor(R.color.black));
                    btnAdd.setBackgroundResource(R.drawable.black_btn_rectangle);
                }




                // The box has already toggled when onClick runs, so sel becomes 1 for checked or 0
                // for unchecked before the listener is told.
                cbxCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        product.sel = holder.cbxCheck.isChecked() ? 1 : 0;
                        if (productSelectListener != null) {
                            productSelectListener.onProductSelected(product, position);
                        }
                        LogUtil.logError("adapter里的check执行了", "-----" + product.skuName);
                    }
                });

                btnSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int number = Integer.parseInt(num.getText().toString().trim());

                        // Minus never goes below 1: from 3 it writes 2 to both the view and
                        // product.num and notifies, while at 1 it does nothing.
                        if (number > 1) {
                            number--;
                            num.setText(String.valueOf(number));
                            product.num = number;
                            if (productChangeValueListener != null) {
                                productChangeValueListener.onProductValueChanged(product);
                            }
                        }
                    }
                });

                // Opens the quantity dialog for this product; the chosen value is written to both
                // the view and product.num, then reported like a stepper change.
                num.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditProductNumDialog dialog = new EditProductNumDialog(context, product, new EditProductNumDialog.onEditNumListener() {
                            @Override
                            public void onNumberChanged(int nNum) {
                                num.setText(String.valueOf(nNum));
                                product.num = nNum;

                                if (productChangeValueListener != null) {
                                    productChangeValueListener.onProductValueChanged(product);
                                }
                            }
                        });
                        dialog.show();
                    }
                });

                btnAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int number = Integer.parseInt(num.getText().toString().trim());
                        number++;

                        // The check runs after adding one, so with stock 5, num 5 becomes 6 and is
                        // refused with a toast and no change, while num 4 becomes 5.
                        if (number > product.skuStock) {
                            ToastUtil.showToastOnUiThread(context, "数量超出范围");
                            return;
                        }

                        num.setText(String.valueOf(number));
                        product.num = number;
                        if (productChangeValueListener != null) {
                            productChangeValueListener.onProductValueChanged(product);
                        }
                    }
                });
            }

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(product, position);
                    }
                    // Returning true consumes the long press, so the ordinary click does not also
                    // fire.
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
    }

    /**
     * Row type 4: a recommended product that opens its detail page when tapped.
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

        public PointMallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindData(PointMallHolder holder, final ProductModel product, final int position) {
            cover.setRatio(1.0f);
            ImageLoader.getInstance().displayImage(product.cover, cover, imageOptions);
            title.setText(product.title);
            String point = product.point;
            AppUtil.identity(point);
            textPoint.setText(point);
            // Same price rule as cart rows, but with a leading space before the plus.
            if (product.price == 0) {
                textPrice.setVisibility(View.GONE);
            } else {
                textPrice.setVisibility(View.VISIBLE);
                textPrice.setText(" + " + AppUtil.getFormattedString(R.string.price_dollar, (int) product.price));
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PointMallDetailActivity.class);
                    // The detail activity receives the product id as a string extra under the key
                    // id.
                    intent.putExtra("id", String.valueOf(product.productId));
                    context.startActivity(intent);
                }
            });
        }
    }
}
