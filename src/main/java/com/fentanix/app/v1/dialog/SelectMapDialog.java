/*
 * Shows a full-width row of map choices at the bottom of the screen and passes an integer map type
 * to SelectMapListener. onCreate inflates and binds the views, then hides the gaodeMap and
 * baiduMap rows when their package is not installed. onClick turns each row into a fixed code for
 * onMapChosen, which closes the dialog and notifies the listener. Cancel only closes the dialog.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.widget.TTTextView;

public class SelectMapDialog extends Dialog {
    private Context context;
    private SelectMapListener listener;
    @BindView(R.id.default_map)
    TTTextView defaultMap;
    @BindView(R.id.gaode_map)
    TTTextView gaodeMap;
    @BindView(R.id.baidu_map)
    TTTextView baiduMap;
    @BindView(R.id.cancel)
    TTTextView cancel;

    public SelectMapDialog(Context context, int themeResId, SelectMapListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
    }

    /**
     * The dialog is dismissed before notifying, and the listener is optional, so a null listener
     * just closes the dialog.
     */
    public void onMapChosen(int mapType) {
        dismiss();
        if (null != listener) {
            listener.onMapChosen(mapType);
        }
    }

    @OnClick({R.id.default_map, R.id.gaode_map, R.id.baidu_map, R.id.cancel})
    public void onClick(View view) {
        // Each map row passes its own fixed code. The cancel row dismisses the dialog without
        // calling the listener.
        switch (view.getId()) {
            case R.id.default_map:
                onMapChosen(17);
                break;
            case R.id.gaode_map:
                onMapChosen(34);
                break;
            case R.id.baidu_map:
                onMapChosen(51);
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_map_dialog);

        // Binding here must come before the visibility checks below, which use gaodeMap and
        // baiduMap.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A row is hidden with GONE when its package is not installed. This method never hides
        // default_map.
        if (AppUtil.isPackageInstalled(context, "com.autonavi.minimap")) {
            gaodeMap.setVisibility(View.VISIBLE);
        } else {
            gaodeMap.setVisibility(View.GONE);
        }
        if (AppUtil.isPackageInstalled(context, "com.baidu.BaiduMap")) {
            baiduMap.setVisibility(View.VISIBLE);
        } else {
            baiduMap.setVisibility(View.GONE);
        }
    }

    public interface SelectMapListener {
        void onMapChosen(int mapType);
    }
}
