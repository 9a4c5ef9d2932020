/*
 * Shows a full-width dialog with a rule image loaded from a URL stored in shared preferences, plus
 * a button of the same width. The button reports a confirmation, and the back key reports a
 * refusal, through OnResultListener. If no URL is stored, the dialog closes itself right after
 * showing and displays a network hint.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.fentanix.app.R;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.common.utils.ToastUtil;

public class LotteryRuleDialog extends Dialog {

    @BindView(R.id.img_rule)
    ImageView imgRule;

    private RequestManager requestManager;
    @BindView(R.id.btn)
    ImageView btn;
    private Context context;
    private OnResultListener resultListener;

    public LotteryRuleDialog(RequestManager requestManager, Context context, OnResultListener resultListener) {
        super(context, R.style.AddressDialogStyle);
        this.requestManager = requestManager;
        this.context = context;
        this.resultListener = resultListener;
    }

    /**
     * super.onBackPressed already cancels a cancelable dialog. The listener call and dismiss here
     * only add the false result, and only when a listener exists.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (resultListener != null) {
            resultListener.onResult(false);
            dismiss();
        }
    }

    /**
     * Without a listener the button does nothing and the dialog stays open.
     */
    @OnClick(R.id.btn)
    public void onClick() {
        if(resultListener != null){
            resultListener.onResult(true);
            dismiss();
        }
    }

    public interface OnResultListener {
        void onResult(boolean isConfirmed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lottery_rule);

        ButterKnife.bind(this);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        final View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        int width = display.getWidth();
        // The window spans the full default display width, while the image and button are narrowed
        // below.
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        String imgUrl = SharedUtil.getDefaultString(context, "auction_deposit_rule_img");
        LogUtil.logError("imgUrl",imgUrl);

        ViewGroup.LayoutParams layoutParams = imgRule.getLayoutParams();
        // The image and button share one LayoutParams object, so both get 70% of the screen width,
        // for example 756 px on a 1080 px screen.
        layoutParams.width = ScreenUtil.getScreenWidth()*7/10;
        imgRule.setLayoutParams(layoutParams);
        btn.setLayoutParams(layoutParams);

        // PREFER_RGB_565 asks Glide for 2 bytes per pixel instead of 4, at the cost of alpha and
        // color depth. The placeholder shows while loading.
        if(!TextUtils.isEmpty(imgUrl)) {
            requestManager
                    .load(imgUrl)
                    .placeholder(R.drawable.default_goods_icon)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(imgRule);
        }else{
            // onCreate runs inside show(), before the dialog counts as showing, so the dismiss is
            // posted to run after it.
            imgRule.post(this::dismiss);
            ToastUtil.showToastOnUiThread(context,"请检查网络后重试");
        }
    }
}
