/*
 * Shows a full-width sheet at the bottom of the screen with a SignSeekBar, and passes the value
 * the bar settles on to a FountListener. onCreate reads an int from shared preferences, styles the
 * window, sets the bar's range and colors, then wires up the bar and the close view. The stored
 * int sets only the bar's upper bound. The dialog reads it but never writes it.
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
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.common.utils.SharedUtil;
import com.fentanix.libcommon.seekbar.SignConfigBuilder;
import com.fentanix.libcommon.seekbar.SignSeekBar;

import java.util.Locale;

public class FountSetBottomDialog extends Dialog {
    private Context context;
    private RelativeLayout deleteView;
    /**
     * Holds the stored value read in onCreate. It is used only as the seek bar's maximum, not as
     * its starting position.
     */
    int progress = 0;
    private SignSeekBar seekBar;
    /**
     * Receives the settled progress. It may be null, and the callback checks for that before
     * calling it.
     */
    FountListener listener;

    public FountSetBottomDialog(@NonNull Context context,FountSetBottomDialog.FountListener listener) {
        super(context, R.style.fountsetdialogStyle);// 使用自定义dialog
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fountset_layout);
        deleteView = this.findViewById(R.id.delete);
        // The stored value is read before the bar is configured because setMax below depends on
        // it.
        progress = SharedUtil.getInt(context, "fount_set_dialog", "fount_set_dialog_key");
        // 如果获取值为-1，设置进度条起始值为0
        if (progress == -1) {
            progress = 0;
        }
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);// 底部出现
        window.setWindowAnimations(R.style.dialog_anim);// 添加动画,自定义属性
        window.setBackgroundDrawable(new BitmapDrawable());// 去掉window的黑色背景
        window.getDecorView().setPadding(0, 0, 0, 0);// 边缘
        this.setCanceledOnTouchOutside(true);//外部点击取消
        WindowManager m = ((WindowManager) this.getContext().getSystemService(Service.WINDOW_SERVICE));
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        // This is the full display width in pixels, so the layout on the next line makes the
        // dialog span the screen.
        int width = d.getWidth();
        this.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekBar = findViewById(R.id.demo_5_seek_bar_2);
        SignConfigBuilder builder = seekBar.getConfigBuilder();
        builder.setInterval(0.0F);
        // The range runs from 2 to the larger of the stored value and 2. A stored 10 gives 2 to
        // 10, while a stored 0, or a -1 turned into 0, gives a maximum of 2, equal to the minimum.
        builder.setMin(2.0F);
        builder.setMax(Math.max(progress, 2.0F));
        builder.setPaddingLeft(2);
        builder.setTextColor(ContextCompat.getColor(this.getContext(), R.color.red));
        builder.setThumbColor(ContextCompat.getColor(this.getContext(), R.color.colorPrimary));
        builder.setTextSize(16);
        builder.setTrackColor(2);
        builder.apply();

        seekBar.setOnProgressChangedListener(new SignSeekBar.OnProgressChangedListener() {
            @Override
            public void getProgressOnFinally(SignSeekBar signSeekBar, int i, float v, boolean b) {
                // Only this callback forwards a value. The integer i goes to the listener, while
                // the float v is only logged; i is also appended after the formatted text.
                LogUtil.logDebug("getProgressOnActionUp", String.format(Locale.CHINA, "onFinally int:%d, float:%.1f", i, v) + i);
                if(listener != null){
                    listener.onProgressSelected(i);
                }
            }

            @Override
            public void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float v) {
            }


            @Override
            public void onProgressChanged(SignSeekBar signSeekBar, int i, float v, boolean b) {

            }

        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FountSetBottomDialog.this.dismiss();
            }
        });

    }

    /**
     * Callback for the integer the bar settles on. getProgressOnFinally calls it; the per-change
     * callbacks do nothing.
     */
    public interface FountListener {
        void onProgressSelected(int progress);

    }
}
