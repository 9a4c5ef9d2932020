/*
 * Shows a bottom sheet where the user picks one goods variant from a list, sets a quantity and
 * then either adds it to the cart through a POST request or opens the order page. onCreate binds
 * the views and lays out one chip per variant in rows that wrap. It then preselects the first
 * variant that has stock and is on sale. selectSku updates the cover, points, price, title,
 * quantity and note for the current choice. While the dialog is started, EventBus events of type
 * SKU_SELECTED keep the highlighted chip in step with a variant picked elsewhere.
 */
package com.fentanix.app.v1.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.fentanix.app.common.utils.StringUtil;
import com.fentanix.app.common.utils.ToastUtil;
import com.fentanix.app.common.widget.TTTextView;
import com.fentanix.app.common.widget.roundedImageView.RoundedImageView;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.common.activity.PreviewSkuActivity;
import com.fentanix.app.v1.mall.model.MallSkuModel;
import com.fentanix.app.v1.mall.order.activity.PointEditMallOrderActivity;
import com.fentanix.app.v1.personal.activity.MyShopCartActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class PointMallSelectDialog extends Dialog {
    private OnSelectListener listener;
    @BindView(R.id.cover)
    RoundedImageView cover;
    @BindView(R.id.title)
    TTTextView title;
    @BindView(R.id.pattern_container)
    LinearLayout patternContainer;
    @BindView(R.id.total_num)
    TTTextView totalNum;
    private Activity activity;
    /**
     * skuViews is built in the same order as skus, so index i in one list matches index i in the
     * other. The preselect loop and onEvent rely on this.
     */
    private List<MallSkuModel> skus;
    private ArrayList<TTTextView> skuViews;
    /**
     * Stays null until fillSkuViews picks a variant, and stays null when the list is empty.
     */
    private MallSkuModel selectedSku;
    /**
     * Reset to 1 on every selectSku. The minus and plus buttons keep it between 1 and the stock,
     * but the edit dialog callback sets it without checking.
     */
    private int quantity = 1;
    private DisplayImageOptions imageOptions;
    @BindView(R.id.desp)
    TTTextView desp;
    @BindView(R.id.text_point)
    TTTextView textPoint;
    @BindView(R.id.text_price)
    TTTextView textPrice;

    public PointMallSelectDialog(Activity activity, List<MallSkuModel> skus, OnSelectListener listener) {
        super(activity, R.style.CustomAlertDialogBackground);
        this.activity = activity;
        this.skus = skus;
        this.listener = listener;
    }

    // 往LinearLayout中添加子view
    private void addToRow(TTTextView textView, LinearLayout row) {
        row.addView(textView);
    }

    /**
     * Serializes the chosen variant and adds the cart fields. num comes from count, which the
     * click handler sets from quantity before calling here.
     */
    private void addToCart() {
        String str = JsonUtil.toJson(selectedSku);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(str);
            jsonObject.put("atOne", 0);
            jsonObject.put("del", 0);
            jsonObject.put("num", selectedSku.count);
            jsonObject.put("sel", 1);
            jsonObject.put("skuName", selectedSku.name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached when the JSON could not be parsed. The user is told to contact support and no
        // request is sent.
        if (jsonObject == null) {
            ToastUtil.showToastOnUiThread(activity, "添加购物车失败，请联系客服");
            return;
        }
        // The progress indicator opened here is closed in both the success and the error callback.
        DialogUtils.showProgress(activity);
        new TTRequest(activity, "https://sapi.mall.example/pointMall/point/operation/shoppingCart", Request.Method.POST, jsonObject.toString(), new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject object) {
                DialogUtils.dismissProgress();
                LogUtil.logError("MALL_SHOPPING_BAG-添加购物车", object.toString());
                TTBaseResponse response = new TTBaseResponse(object);
                // Only status 200 counts as success, and only then is the listener told the
                // variant name. Any other status shows the server's message.
                if (response.getStatusCode() == 200) {
                    dismiss();
                    ToastUtil.showToastOnUiThread(activity, "添加购物车成功");
                    if (listener != null) {
                        listener.onAddToCart(selectedSku.name);
                    }
                } else {
                    ToastUtil.showToastOnUiThread(activity, response.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error the progress indicator is dismissed and a message is shown.
                error.printStackTrace();
                DialogUtils.dismissProgress();
                ToastUtil.showToastOnUiThread(activity, "添加购物车失败");
            }
        }).send();
    }

    /**
     * The 40 dp added to the text width equals the 15 dp left and right padding plus the 10 dp
     * right margin set in createSkuView. This makes the result the full horizontal space a chip
     * takes up.
     */
    private int measureTextWidth(TTTextView textView, String text) {
        return ((int) textView.getPaint().measureText(text)) + ScreenUtil.dpToPx(40);
    }

    // 创建一个LinearLayout用作容纳Sku
    private LinearLayout createRow() {
        LinearLayout row = new LinearLayout(activity);
        LinearLayout.LayoutParams rowLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The row is measured before it is added to the container, so only the first row gets no
        // top margin and later rows get 10 dp above them.
        if (patternContainer.getChildCount() == 0) {
            rowLP.topMargin = 0;
        } else {
            rowLP.topMargin = ScreenUtil.dpToPx(10);
        }
        row.setLayoutParams(rowLP);
        return row;
    }

    // 创建一个商品类型的view
    private TTTextView createSkuView(final MallSkuModel sku) {
        // Builds one chip for a variant. Only chips that have stock and are on sale become
        // selectable.
        TTTextView skuView = new TTTextView(activity);

        LinearLayout.LayoutParams skuViewLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        skuViewLP.rightMargin = ScreenUtil.dpToPx(10);
        skuView.setLayoutParams(skuViewLP);

        skuView.setText(sku.name);
        skuView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                activity.getResources().getDimension(R.dimen.default_font_size_middle));
        skuView.setPadding(ScreenUtil.dpToPx(15), ScreenUtil.dpToPx(5), ScreenUtil.dpToPx(15), ScreenUtil.dpToPx(5));
        skuView.setGravity(Gravity.CENTER);
        skuView.setTag(sku);
        skuView.setSingleLine();
        skuView.setEllipsize(TextUtils.TruncateAt.END);
        // A variant with zero stock or not on sale gets grey styling and no click listener, so
        // tapping its chip does nothing.
        if (sku.skuStock == 0 || sku.sale == 0) {
            skuView.setTextColor(activity.getResources().getColor(R.color.grey_color));
            skuView.setBackgroundResource(R.drawable.grey_btn_rectangle);
        } else {
            skuView.setTextColor(activity.getResources().getColorStateList(
                    R.color.selector_jtl_select_text_color));
            skuView.setBackgroundResource(R.drawable.selector_red_black_btn);
            // Clearing every chip first keeps at most one chip highlighted at a time.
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

    // 填充商品
    private void fillSkuViews(LinearLayout container, List<MallSkuModel> skus) {
        // Old rows are removed first. With an empty list nothing is built, and skuViews and
        // selectedSku stay null.
        container.removeAllViews();
        if (skus.size() > 0) {
            skuViews = new ArrayList<>();
            skuViews.clear();
            for (MallSkuModel sku : skus) {
                TTTextView skuView = createSkuView(sku);
                skuViews.add(skuView);
                // Example: on a 1080 px screen at 3x density the available width is 1080 - 60 =
                // 1020. If the last row holds chips of 400 and 350, 270 px are left, so a 300 px
                // chip starts a new row.
                int viewWidth = measureTextWidth(skuView, sku.name);
                // The first chip always opens the first row, since there is no last row to measure
                // yet.
                if (container.getChildCount() == 0) {
                    LinearLayout row = createRow();
                    container.addView(row);
                    addToRow(skuView, row);
                    continue;
                }
                int usedWidth = 0;
                LinearLayout existedRow = (LinearLayout) container.getChildAt(container.getChildCount() - 1);
                // Each existing chip in the last row is measured again from its text on every
                // pass, using the same formula as viewWidth.
                for (int j = 0; j < existedRow.getChildCount(); j++) {
                    TTTextView textView = (TTTextView) existedRow.getChildAt(j);
                    int width = measureTextWidth(textView, textView.getText().toString());
                    usedWidth += width;
                }
                int availableWidth = getAvailableWidth() - usedWidth;
                // The comparison is strict, so a chip that would fill the remaining width exactly
                // also goes to a new row.
                if (availableWidth > viewWidth) {
                    addToRow(skuView, existedRow);
                } else {
                    existedRow = createRow();
                    container.addView(existedRow);
                    addToRow(skuView, existedRow);
                }
            }
            // The first variant with stock that is on sale is both highlighted and selected, and
            // index i of skus gives its chip in skuViews.
            for (int i = 0; i < skus.size(); i++) {
                MallSkuModel sku = skus.get(i);
                if (sku.skuStock == 0 || sku.sale == 0) {
                    continue;
                }
                skuViews.get(i).setSelected(true);
                selectSku(sku);
                break;
            }
            // When no variant is available, the first one is shown without a highlight. The stock
            // and on-sale checks in the add and buy clicks still block it.
            if (selectedSku == null) {
                selectSku(skus.get(0));
            }
        }
    }

    /**
     * The space a row may use is the screen width less 20 dp.
     */
    private int getAvailableWidth() {
        return ScreenUtil.getScreenWidth() - ScreenUtil.dpToPx(20);
    }

    /**
     * Expects selectedSku to be set. Callers check for null before calling.
     */
    private boolean isSkuAvailable() {
        return (selectedSku.skuStock != 0 && selectedSku.sale != 0);
    }

    // 选择商品
    private void selectSku(MallSkuModel sku) {
        // Each new choice resets the quantity to 1, whether it comes from a tap, the preselect or
        // an event.
        selectedSku = sku;
        quantity = 1;
        // 选择图片
        ImageLoader.getInstance().displayImage(sku.cover, cover, imageOptions);
        // 选择价格
        String point = sku.point;
        String price = sku.price;

        AppUtil.identity(point);
        textPoint.setText(point);
        // The price string is parsed as a number, so a value such as "0.00" hides the cash part
        // and leaves only the points. A price that is not numeric makes parseDouble throw.
        if (Double.parseDouble(price) == 0){
            textPrice.setVisibility(View.GONE);
        } else {
            textPrice.setVisibility(View.VISIBLE);
            // A price above zero is shown after the points as an extra amount that starts with "+
            // ".
            textPrice.setText("+ " + AppUtil.getFormattedString(R.string.price_dollar, StringUtil.formatAmount(price)));
        }
        // 选择标题
        title.setText(sku.name);
        // 选择商品数字
        totalNum.setText(String.valueOf(quantity));

        // An empty or null note hides the description view instead of showing a blank line.
        if (TextUtils.isEmpty(selectedSku.ps)){
            desp.setVisibility(View.GONE);
        } else {
            desp.setVisibility(View.VISIBLE);
            desp.setText(selectedSku.ps);
        }
    }

    @OnClick({R.id.mall_cart, R.id.connect, R.id.cover, R.id.add_car, R.id.buy_now, R.id.total_num, R.id.sub_btn,
            R.id.add_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // Closes this dialog and opens the cart screen with position 1 in its extras.
            case R.id.mall_cart:
                dismiss();
                Intent intent = new Intent(activity, MyShopCartActivity.class);
                intent.putExtra("position", 1);
                activity.startActivity(intent);
                break;
            case R.id.connect:
                dismiss();
                if (listener != null) {
                    listener.onContact();
                }
                break;
            case R.id.cover:
                // The preview opens only for a chosen variant that has a cover and is both in
                // stock and on sale.
                if (selectedSku == null || TextUtils.isEmpty(selectedSku.cover) || !isSkuAvailable()) {
                    return;
                }
                PreviewSkuActivity.launch(activity, skus, selectedSku, null);
                break;
            case R.id.total_num:
                if (selectedSku == null) {
                    return;
                }
                // The edit dialog starts at the current quantity, and its callback writes the new
                // value back to quantity and to the label.
                MallDetailEditProductNumDialog dialog = new MallDetailEditProductNumDialog(activity, quantity, selectedSku,
                        new MallDetailEditProductNumDialog.onEditNumListener() {
                            @Override
                            public void onNumChanged(int count) {
                                quantity = count;
                                totalNum.setText(String.valueOf(quantity));
                            }
                        });
                dialog.show();
                break;
            case R.id.sub_btn:
                // The minus button never goes below 1.
                if (quantity==1) {
                    return;
                }
                quantity = quantity - 1;
                totalNum.setText(String.valueOf(quantity));
                break;
            case R.id.add_btn:
                if (selectedSku == null) {
                    return;
                }
                // Example: with stock 3 and quantity 3, the plus button shows the stock warning
                // instead of going to 4.
                if (quantity >= selectedSku.skuStock) {
                    DialogUtils.showWarning(activity, AppUtil.getString(R.string.stock_not_enough));
                    return;
                }
                quantity = quantity + 1;
                totalNum.setText(String.valueOf(quantity));
                break;
            case R.id.add_car:
                if (selectedSku == null) {
                    ToastUtil.showToastOnUiThread(activity, "请选择商品");
                    return;
                }
                // An entered quantity above the stock is rejected here, which also catches a
                // variant with zero stock shown at quantity 1.
                if (quantity > selectedSku.skuStock) {
                    DialogUtils.showWarning(activity, AppUtil.getString(R.string.stock_not_enough));
                    return;
                }
                if (selectedSku.sale == 0) {
                    ToastUtil.showToastOnUiThread(activity, "商品已下架");
                    return;
                }
                // count must be set before addToCart, because the request reads it as num.
                selectedSku.count = quantity;
                dismiss();
                // The listener hears about the addition only after the request succeeds.
                // 加入购物车
                addToCart();
                break;
            case R.id.buy_now:
                if (selectedSku == null) {
                    ToastUtil.showToastOnUiThread(activity, "请选择商品");
                    return;
                }
                if (quantity > selectedSku.skuStock) {
                    DialogUtils.showWarning(activity, AppUtil.getString(R.string.stock_not_enough));
                    return;
                }
                if (selectedSku.sale == 0) {
                    ToastUtil.showToastOnUiThread(activity, "商品已下架");
                    return;
                }
                // The variant, with its count set, goes to the order page as the "data" extra.
                selectedSku.count = quantity;
                dismiss();
                // 进入确认订单页面
                Intent intent1 = new Intent(activity, PointEditMallOrderActivity.class);
                intent1.putExtra("data", selectedSku);
                activity.startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title feature has to be requested before setContentView, because Android rejects
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_point_mall_select);
        ButterKnife.bind(this);
        // The image options must exist before fillSkuViews runs, because selectSku passes them to
        // the image loader.
        imageOptions = ImageLoaderOptionFactory.createDefaultOptions();

        // 代码实现底部显示,设置grivity，让dialog底部显示
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
        // 改变内置背景
        win.setBackgroundDrawable(new BitmapDrawable());
        // 添加动画
        win.setWindowAnimations(R.style.dialog_anim);
        // 清除padding属性
        win.getDecorView().setPadding(0, 0, 0, 0);
        // dialog宽度满屏
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        // The dialog spans the full screen width and sits at the bottom, with the window's padding
        // and background replaced.
        int screenWidth = display.getWidth();
        getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        //调用创建商品方法
        fillSkuViews(patternContainer, skus);
    }

    @Subscribe
    public void onEvent(Event event) {
        LogUtil.logError("tag", "更新sku");
        if (event.getEventType() == Event.EventType.SKU_SELECTED) {
            // 更新sku选中状态
            selectedSku = (MallSkuModel) event.getData();
            int position = skus.indexOf(selectedSku);
            for (int i = 0; i < skuViews.size(); i++) {
                if (position == i) {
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
        // Events are received only between onStart and onStop. Any sent while the dialog is
        // stopped are missed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * onAddToCart is called only after the server confirms the addition, and onContact is called
     * after the dialog closes.
     */
    public interface OnSelectListener {
        public void onAddToCart(String skuName);

        public void onContact();
    }
}
