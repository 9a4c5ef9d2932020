/*
 * Shows a centred dialog listing the exchange product's SKUs and keeps the exchange button's label
 * equal to the sum of the selected items' prefer prices. onCreate inflates the binding and sizes
 * the window, then initViews builds the adapter and wires the buttons, then bindData fills the
 * title and list. That order matters because bindData and updatePriceText read the binding and
 * adapter made before them. Confirming passes the adapter's current selection to the listener, if
 * one is set, and the dialog is dismissed either way.
 */
package com.fentanix.app.v1.mall.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.widget.FentaNixItemDecotation;
import com.fentanix.app.databinding.DialogMallExchangeBinding;
import com.fentanix.app.v1.mall.adapter.MallExchangeDialogAdapter;
import com.fentanix.app.v1.mall.model.ExchangeProductModel;
import com.fentanix.app.v1.mall.model.ProductModel;

import java.math.BigDecimal;
import java.util.List;

public class MallExchangeDialog extends Dialog {

    /**
     * Supplies the commonPs text for the title and the skus list for the adapter; set by the
     * constructor and read in onCreate.
     */
    private ExchangeProductModel product;

    private MallExchangeDialogAdapter adapter;

    private DialogMallExchangeBinding binding;

    private onSelectExChageProductListener listener;

    public MallExchangeDialog(@NonNull Context context, ExchangeProductModel product) {
        super(context, R.style.AddressDialogStyle);
        this.product = product;
    }

    /**
     * Each price enters as a BigDecimal built from its string form, so a value such as 0.1 is
     * added as exactly 0.1 (0.1 plus 0.2 gives 0.3). An empty selection leaves the sum at 0.
     * toPlainString keeps exponent notation out of the label.
     */
    private void updatePriceText(List<ProductModel> selects) {
        BigDecimal price = new BigDecimal("0");
        for (ProductModel select : selects) {
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(select.preferPrice));
            price = price.add(bigDecimal);
        }
        binding.exchangeBtn.setText(getContext().getString(R.string.btn_exchange_product, StringUtil.formatPrice(price.toPlainString())));
    }

    private void bindData() {
        binding.titleView.setTypeface(binding.titleView.getTypeface(), Typeface.BOLD);
        binding.titleView.setText(getContext().getString(R.string.dialog_exchange_title, product.commonPs));

        adapter.getData().addAll(product.skus);
        adapter.notifyDataSetChanged();

        // Sets the first label from whatever the adapter already reports as selected, before any
        // tap.
        updatePriceText(adapter.getSelectedProducts());
    }

    private void initViews() {
        // Fixes the list height at a third of the screen, so a 1920px tall screen gives a 640px
        // list that scrolls.
        binding.recyclerView.getLayoutParams().height = ScreenUtil.getScreenHeight() / 3;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Draws white dividers 10dp thick between rows.
        FentaNixItemDecotation decoration = new FentaNixItemDecotation(getContext(), DividerItemDecoration.VERTICAL, new ColorDrawable(Color.WHITE));
        decoration.setDividerWidth(ScreenUtil.dpToPx(10));
        binding.recyclerView.addItemDecoration(decoration);

        adapter = new MallExchangeDialogAdapter(Glide.with(getContext()), R.layout.adapter_mall_exchange_dialog, product.skus);
        // The adapter passes the whole current selection on each change, so the price is
        // recomputed from scratch rather than adjusted.
        adapter.setOnProductSelectListener(new MallExchangeDialogAdapter.onProductSelectListener() {
            @Override
            public void onProductSelected(ProductModel selectProduct, List<ProductModel> selects) {
                updatePriceText(selects);
            }
        });

        binding.recyclerView.setAdapter(adapter);
        binding.giveUpBtn.setOnClickListener(this::onCloseClick);
        binding.exchangeBtn.setOnClickListener(this::onConfirmClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Reads the selection at the moment of the tap, so the listener sees exactly what the price
     * label showed.
     */
    private void onConfirmClick(View view) {
        List<ProductModel> selects = adapter.getSelectedProducts();
        if (listener != null) {
            listener.onProductsSelected(selects);
        }
        dismiss();
    }

    public void setListener(onSelectExChageProductListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; Android throws if a window feature is requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        binding = DialogMallExchangeBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        // With decor padding cleared, the width below is the real dialog width: the screen width
        // minus 50dp, centred, so 25dp stays free on each side.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(50), WindowManager.LayoutParams.WRAP_CONTENT);

        initViews();
        bindData();
    }

    /**
     * 兑换的产品选择监听
     */
    public interface onSelectExChageProductListener {
        /**
         * Called with the selection made when the exchange button is tapped, just before the
         * dialog closes.
         */
        void onProductsSelected(List<ProductModel> products);
    }
}
