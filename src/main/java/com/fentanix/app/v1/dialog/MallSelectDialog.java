/*
 * Bottom-sheet dialog that lets the user pick one SKU of a mall product, set a quantity, and then
 * either add it to the shopping bag with a POST request or open the order-editing screen with it.
 * onCreate binds the views and lays the SKU chips into rows by estimated text width. renderSkus
 * then preselects the first SKU whose stock and sale flags are non-zero, and selectSku refreshes
 * the cover, prices, title, description and quantity from it. selectedSku and quantity are the
 * state every button handler reads. An EventBus SKU_SELECTED event, received only between onStart
 * and onStop, can replace the selection from outside.
 */
package com.fentanix.app.v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.event.Event;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.activity.PreviewSkuActivity;
import com.fentanix.app.v1.mall.model.MallDetailModel;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.order.activity.MallEditOrderActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class MallSelectDialog extends Dialog {
    @BindView(R.id.title) TTTextView title;

    /**
     * Callbacks to the creator: onSkuAdded gets the SKU name once the server accepts the cart
     * addition, and onContact runs after the connect button has dismissed the dialog.
     */
    public interface OnSelectListener{
        void onSkuAdded(String skuName);
        void onContact();
    }

    @BindView(R.id.cover) RoundedImageView cover;
    @BindView(R.id.current_price) TTTextView currentPrice;
    @BindView(R.id.original_price) TTTextView originalPrice;
    @BindView(R.id.pattern_container) LinearLayout patternContainer;
    @BindView(R.id.sub_btn) TTTextView subBtn;
    @BindView(R.id.total_num) TTTextView totalNum;
    @BindView(R.id.add_btn) TTTextView addBtn;
    @BindView(R.id.desp) TTTextView desp;
    @BindView(R.id.add_car) TTTextView addCar;
    @BindView(R.id.text_limit) TTTextView textLimit;
    /**
     * Chip views in the same order as detail.skus; index i here must match index i there, because
     * the preselect loop and onEvent reach chips by that index.
     */
    private ArrayList<TTTextView> skuViews;
    private Activity activity;
    private MallDetailModel detail;
    /**
     * Selection read by every button handler; null until renderSkus picks one, and it stays null
     * when the SKU list is empty.
     */
    private MallSkuModel selectedSku;
    private DisplayImageOptions imageOptions;
    private OnSelectListener listener;

    /**
     * Chosen amount, never below 1: sub_btn stops at 1 and selectSku resets it to 1 whenever a SKU
     * is applied.
     */
    private int quantity = 1;

    public MallSelectDialog(Activity context, MallDetailModel detail, OnSelectListener listener) {
        super(context, R.style.CustomAlertDialogBackground);
        activity = context;
        this.detail = detail;
        this.listener = listener;
    }

    private void attachView(TTTextView view, LinearLayout row) {
        row.addView(view);
    }

    /**
     * Builds the cart payload from the serialised selectedSku, putting count into num and adding
     * fixed flags, then POSTs it. The listener and success toast fire only when the response
     * body's status code is 200; any other code shows the server's message instead.
     */
    private void addToCart() {
        String json = JsonUtil.toJson(selectedSku);
        JSONObject data = null;
        try {
            data = new JSONObject(json);
            data.put("atOne", 0);
            data.put("del", 0);
            data.put("num", selectedSku.count);
            data.put("sel", 1);
            data.put("skuName", selectedSku.name);
            data.remove("skuActs");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // data is still null only when the serialised JSON cannot be parsed, and in that case
        // nothing is sent.
        if (data == null) {
            ToastUtil.showToastOnUiThread(activity, "添加购物车失败，请联系客服");
            return;
        }
        LogUtil.logError("addToCart: ", data.toString());
        // The progress dialog is closed in both callbacks, so every path out of the request must
        // call dismissProgress.
        DialogUtils.showProgress(activity);
        new TTRequest(activity, "https://api.shop.example/mall/shoppingBag", Request.Method.POST, data.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                DialogUtils.dismissProgress();
                LogUtil.logError("MALL_SHOPPING_BAG-添加购物车", data.toString());
                TTBaseResponse response = new TTBaseResponse(data);
                if (response.getStatusCode() == 200) {
                    MallSelectDialog.this.dismiss();
                    ToastUtil.showToastOnUiThread(activity, "添加购物车成功");
                    if (listener != null) {
                        listener.onSkuAdded(selectedSku.name);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(activity, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                DialogUtils.dismissProgress();
                ToastUtil.showToastOnUiThread(activity, "添加购物车失败");
            }
        }).send();
    }

    /**
     * Estimated on-screen width of a chip: the text's pixel width plus 40dp, which equals the 15dp
     * left and right padding plus the 10dp right margin set in createSkuView. renderSkus relies on
     * this estimate because the new chips have not been laid out.
     */
    private int measureTextWidth(TTTextView view, String text) {
        return (int) view.getPaint().measureText(text) + ScreenUtil.dpToPx(40);
    }

    /**
     * Creates a horizontal row whose top margin is 0 only while patternContainer has no rows, so
     * later rows sit 10dp apart. It checks patternContainer directly, not the container passed to
     * renderSkus.
     */
    private LinearLayout createRow() {
        LinearLayout row = new LinearLayout(activity);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (patternContainer.getChildCount() == 0) {
            params.topMargin = 0;
        } else {
            params.topMargin = ScreenUtil.dpToPx(10);
        }
        row.setLayoutParams(params);
        return row;
    }

    /**
     * Builds one chip tagged with its SKU. A SKU with zero stock or a zero sale flag gets grey
     * styling and no click listener, so tapping can never pick it. Otherwise a tap deselects every
     * chip in skuViews, selects this one and calls selectSku.
     */
    private TTTextView createSkuView(final MallSkuModel sku){
        TTTextView skuView;
            skuView = new TTTextView(activity);
            LinearLayout.LayoutParams params2 =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.rightMargin = ScreenUtil.dpToPx(10);
            skuView.setLayoutParams(params2);
            skuView.setText(sku.name);
            skuView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.default_font_size_middle));
            skuView.setPadding(ScreenUtil.dpToPx(15), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(15), ScreenUtil.dpToPx(5));
            skuView.setGravity(Gravity.CENTER);
            skuView.setTag(sku);
            skuView.setSingleLine();
            skuView.setEllipsize(TextUtils.TruncateAt.END);

            //如果没有库存, 则停用
            if (sku.skuStock == 0 || sku.sale == 0) {
                skuView.setTextColor(activity.getResources().getColor(R.color.grey_color));
                skuView.setBackgroundResource(R.drawable.grey_btn_rectangle);
            } else {
                skuView.setTextColor(activity.getResources().getColorStateList(R.color.selector_jtl_select_text_color));
                skuView.setBackgroundResource(R.drawable.selector_red_black_btn);
                skuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        for (int i = 0; i < skuViews.size(); i++) {
                            skuViews.get(i).setSelected(false);
                        }
                        v.setSelected(true);
                        selectSku(sku);
                    }
                });
            }

        return skuView;
    }

    /**
     * 展示sku数据
     */
    private void renderSkus(LinearLayout container, List<MallSkuModel> data) {
        container.removeAllViews();
        // An empty list leaves the container empty, skuViews unset and selectedSku unchanged.
        if (data.size() > 0){
            skuViews = new ArrayList<>();
            skuViews.clear();
            for (MallSkuModel sku : data) {
                TTTextView skuView=createSkuView(sku);
                skuViews.add(skuView);
                int viewWidth = measureTextWidth(skuView, sku.name);
                LinearLayout row;
                // The first chip always opens the first row.
                if (container.getChildCount() == 0) {
                    row = createRow();
                    container.addView(row);
                    attachView(skuView, row);
                    continue;
                } else {
                    row = (LinearLayout) container.getChildAt(container.getChildCount() - 1);
                }

                int measuredWidth = 0;
                // The row's width is re-estimated from the chips already in it instead of being
                // kept as a running total.
                for (int j = 0; j < row.getChildCount(); j++) {
                    TTTextView tView = (TTTextView) row.getChildAt(j);
                    measuredWidth += measureTextWidth(tView, tView.getText().toString());
                }

                int remainWidth = availableWidth() - measuredWidth;

                if (remainWidth > viewWidth) {
                    attachView(skuView, row);
                    continue;
                } else {
                    row = createRow();
                    container.addView(row);
                    attachView(skuView, row);
                }
            }

            // Preselects the first SKU that passes the same stock and sale test as createSkuView,
            // and marks its chip selected.
            for (int i = 0; i < data.size(); i++) {
                final MallSkuModel model = data.get(i);
                if (model.skuStock != 0 && model.sale != 0) {
                    skuViews.get(i).setSelected(true);
                    selectSku(model);
                    break;
                }
            }

            // When no SKU is available, the first one is still applied so the cover and prices are
            // filled in, but its chip stays unselected and cannot be tapped.
            if(selectedSku == null) {
                selectSku(data.get(0));
            }
        }
    }

    /**
     * Screen width less 20dp; this is the width budget each chip row may fill.
     */
    private int availableWidth() {
        return ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20);
    }

    /**
     * Uses the same availability rule as createSkuView and expects selectedSku to be non-null.
     */
    private boolean isSkuAvailable() {
        return selectedSku.skuStock != 0 && selectedSku.sale != 0;
    }

    /**
     * Makes sku the selection and redraws the header from it; quantity returns to 1 even when the
     * same SKU is applied again. A limit of 0 means no purchase limit, so the label then shows the
     * plain quantity text.
     */
    private void selectSku(final MallSkuModel sku) {
        selectedSku = sku;
        quantity = 1;

        if (sku.limit != 0) {
            textLimit.setText(AppUtil.getFormattedString(R.string.mall_select_dialog_limit_num, sku.limit));
        } else {
            textLimit.setText("数量");
        }

        ImageLoader.getInstance().displayImage(sku.cover, cover, imageOptions);
        currentPrice.setText("¥ " + sku.preferPrice);

        // The struck-through original price appears only when preferPrice and price differ as
        // strings; preferPrice must be non-null for this call.
        if (!sku.preferPrice.equals(sku.price)) {
            originalPrice.setVisibility(View.VISIBLE);
            originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPrice.setText("¥" + sku.price);
        } else {
            originalPrice.setVisibility(View.GONE);
        }

        title.setText(sku.name);
        totalNum.setText(String.valueOf(quantity));
        if (TextUtils.isEmpty(selectedSku.ps)) {
            desp.setVisibility(View.GONE);
        } else {
            desp.setVisibility(View.VISIBLE);
            desp.setText(selectedSku.ps);
        }
    }

    /**
     * One handler serves every bound button. Both purchase paths check, in this order: a selection
     * exists, quantity is within a non-zero limit, quantity is within stock, and the sale flag is
     * set. The first check that fails shows its message and stops the action.
     */
    @OnClick({R.id.cover, R.id.add_btn, R.id.sub_btn, R.id.total_num, R.id.add_car, R.id.buy_now, R.id.mall_cart,
            R.id.connect})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.add_car:
                if (selectedSku == null) {
                    ToastUtil.showToastOnUiThread(activity, "请选择商品");
                    return;
                }

                if (selectedSku.limit != 0) {
                    if (quantity > selectedSku.limit) {
                        DialogUtils.showWarning(activity, AppUtil.getFormattedString(R.string.limit_not_enough, selectedSku.limit));
                        return;
                    }
                }

                if (quantity > selectedSku.skuStock) {
                    DialogUtils.showWarning(activity, AppUtil.getString(R.string.stock_not_enough));
                    return;
                }

                if (selectedSku.sale == 0) {
                    ToastUtil.showToastOnUiThread(activity, "商品已下架");
                    return;
                }
                // count carries the chosen quantity into addToCart, which copies it into the num
                // field.
                selectedSku.count = quantity;
                dismiss();
                // The listener hears about the addition only after the request succeeds.
                addToCart();
                break;

            case R.id.buy_now:
                if (selectedSku == null) {
                    ToastUtil.showToastOnUiThread(activity, "请选择商品");
                    return;
                }

                if (selectedSku.limit != 0) {
                    if (quantity > selectedSku.limit) {
                        DialogUtils.showWarning(activity, AppUtil.getFormattedString(R.string.limit_not_enough, selectedSku.limit));
                        return;
                    }
                }

                if (quantity > selectedSku.skuStock) {
                    DialogUtils.showWarning(activity, AppUtil.getString(R.string.stock_not_enough));
                    return;
                }
                if (selectedSku.sale == 0) {
                    ToastUtil.showToastOnUiThread(activity, "商品已下架");
                    return;
                }
                // The quantity travels inside the SKU object that is put into the intent under the
                // key data.
                selectedSku.count = quantity;
                dismiss();
                Intent intent = new Intent(activity, MallEditOrderActivity.class);
                intent.putExtra("data", selectedSku);
                activity.startActivity(intent);
                break;

            case R.id.mall_cart:
                dismiss();
                Intent intent2 = new Intent(activity, MyShopCartActivity.class);
                intent2.putExtra("position", 0);
                activity.startActivity(intent2);
                break;

            case R.id.connect:
                dismiss();
                if (listener != null) {
                    listener.onContact();
                }
                break;

            // The preview opens only for an available SKU that has a cover image, and it receives
            // the whole SKU list together with the current SKU.
            case R.id.cover:
                if (selectedSku == null || TextUtils.isEmpty(selectedSku.cover))
                    return;

                if (!isSkuAvailable()) {
                    return;
                }

                PreviewSkuActivity.launch(activity, detail.skus, selectedSku, null);
                break;

            case R.id.add_btn:
                if (selectedSku == null) {
                    ToastUtil.showToastOnUiThread(activity, "请选择商品");
                    return;
                }
                // An increment is refused at the limit (when the limit is non-zero) or at stock,
                // so with stock 0 every tap warns. Example: with limit 3, stock 10 and quantity 3,
                // the tap shows the limit warning.
                if (selectedSku.limit != 0 && quantity >= selectedSku.limit) {
                    DialogUtils.showWarning(activity, AppUtil.getFormattedString(R.string.limit_not_enough, selectedSku.limit));
                } else if (quantity >= selectedSku.skuStock) {
                    DialogUtils.showWarning(activity, AppUtil.getString(R.string.stock_not_enough));
                } else {
                    quantity++;
                    totalNum.setText(String.valueOf(quantity));
                }
                break;

            case R.id.sub_btn:
                if (quantity == 1)
                    return;
                quantity--;
                totalNum.setText(String.valueOf(quantity));
                break;


            case R.id.total_num:
                if (selectedSku == null) {
                    ToastUtil.showToastOnUiThread(activity, "请选择商品");
                    return;
                }
                // The edit dialog gets the current quantity and SKU and reports a new number
                // through onNumChanged, which here only stores and shows it.
                new MallDetailEditProductNumDialog(activity, quantity, selectedSku, new MallDetailEditProductNumDialog.onEditNumListener() {
                    @Override
                    public void onNumChanged(int num) {
                        quantity = num;
                        totalNum.setText(String.valueOf(quantity));
                    }
                }).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android rejects
        // window feature requests once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mall_select);

        // Binding must come before any view field is used. imageOptions must also be ready before
        // renderSkus, because selectSku passes it to the image loader.
        ButterKnife.bind(this);
        imageOptions = ImageLoaderOptionFactory.getCoverOptions();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        // The window fills the display's full width, sizes its height to the content and sits at
        // the bottom of the screen.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        renderSkus(patternContainer, detail.skus);

        // The add-to-cart button is shown only when showCart is exactly 1.
        if(detail.showCart==1){
            addCar.setVisibility(View.VISIBLE);
        }else{
            addCar.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(Event event) {
        LogUtil.logError("tag","更新sku");
        if (event.getEventType() == Event.EventType.SKU_SELECTED) {
            selectedSku = (MallSkuModel) event.getData();
            int temp = detail.skus.indexOf(selectedSku);
            for (int i = 0; i < skuViews.size(); i++) {
                if (temp == i) {
                    skuViews.get(i).setSelected(true);
                } else {
                    skuViews.get(i).setSelected(false);
                }
            }
            selectSku(selectedSku);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration pairs with the unregister call in onStop, so events arrive only while the
        // dialog is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
