/*
 * Shows a centered promotional image taken from an AdHomeData; touching outside the dialog does
 * not close it. Each time onCreate runs, it adds 1 to a show counter in shared preferences. Play
 * type 1 and play type 2 use separate counters, and other play types update neither. Tapping the
 * image opens LotteryNewYearWebActivity with the ad's link when the action is 1, then closes the
 * dialog. The delete image only closes it.
 */
package com.fentanix.app.dialog;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.fentanix.app.R;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.ScreenUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.app.v1.common.util.GlideUtils;
import com.fentanix.app.v1.home.model.AdHomeData;
import com.fentanix.app.v1.lottery.activity.LotteryNewYearWebActivity;

public class LotteryDialog extends Dialog {
    private Context context;
    /**
     * Must be non-null by onCreate, which reads its image, play type, action and link.
     */
    AdHomeData adData = null;
    private ImageView dayPic, deletePic;
    /**
     * Holds the counter value read from preferences before it is incremented.
     */
    int showCount = 0;


    public LotteryDialog(@NonNull Context context, AdHomeData adData) {
        super(context, R.style.lotterydialogStyle);// 使用自定义dialog
        this.context = context;
        this.adData = adData;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_lottery_layout);
        dayPic = findViewById(R.id.day_pic);
        deletePic = findViewById(R.id.delete_pic);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);// 居中出现
        window.setBackgroundDrawable(new BitmapDrawable());// 去掉window的黑色背景
        window.getDecorView().setPadding(0, 0, 0, 0);// 边缘
        this.setCanceledOnTouchOutside(false);//外部点击不取消
        WindowManager m = ((WindowManager) this.getContext().getSystemService(Service.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        int width = d.getWidth();
        // Narrows the dialog by whatever ScreenUtil.dpToPx returns for 100. For example, on a
        // 1080-pixel-wide display where that call returns 300, the dialog is 780 pixels wide.
        width = width - ScreenUtil.dpToPx(100.0F);
        this.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        RequestManager requestManager = Glide.with(context);

        // The default options are set on this request manager before load, so they apply to the
        // image request that follows.
        requestManager.applyDefaultRequestOptions(GlideUtils.defaultGoodsIconOptions());
        requestManager.load(adData.getAdImg()).into(dayPic);

        // Reads the counter and writes it back plus one; a stored 3 becomes 4. The log line then
        // reads it again to show the value just written.
        if (adData.getPlayType() == 1) {
            showCount = SharedUtil.getInt(TTApplication.appContext, "HOME_LOTTERY_DIALOG_COUNT", "HOME_LOTTERY_DIALOG_COUNT_KEY");
            SharedUtil.putInt(TTApplication.appContext, "HOME_LOTTERY_DIALOG_COUNT", "HOME_LOTTERY_DIALOG_COUNT_KEY", showCount + 1);
            LogUtil.logDebug("LOTTERYDIALOG_1",SharedUtil.getInt(TTApplication.appContext, "HOME_LOTTERY_DIALOG_COUNT", "HOME_LOTTERY_DIALOG_COUNT_KEY")+"");
        }

        if (adData.getPlayType() == 2) {
            // Same read, add one, write back as play type 1, but under separate preference names
            // so the two counts never mix.
            showCount = SharedUtil.getInt(TTApplication.appContext, "HOME_LOTTERY_DIALOG_DAY_COUNT", "HOME_LOTTERY_DIALOG_DAY_COUNT_KEY");
            SharedUtil.putInt(TTApplication.appContext, "HOME_LOTTERY_DIALOG_DAY_COUNT", "HOME_LOTTERY_DIALOG_DAY_COUNT_KEY", showCount + 1);

            LogUtil.logDebug("LOTTERYDIALOG_2",SharedUtil.getInt(TTApplication.appContext, "HOME_LOTTERY_DIALOG_DAY_COUNT", "HOME_LOTTERY_DIALOG_DAY_COUNT_KEY")+"");
        }

        dayPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only action 1 opens the web page. With any other action, a tap just closes the
                // dialog.
                if (adData.getAction() == 1) {
                    LotteryNewYearWebActivity.start(context, adData.getLink(),null);
                }

                // The dialog is dismissed after the activity start, so it closes whether or not a
                // page was opened.
                dismiss();
            }
        });

        deletePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
}
