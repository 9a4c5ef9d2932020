/*
 * Shows a full-width, centered dialog holding a remote image and a close icon. onCreate sizes the
 * window and binds the two image views. It then asks Universal Image Loader to fetch imageUrl into
 * img using the cover options. Tapping the image notifies the listener but leaves the dialog open,
 * while the close icon only dismisses.
 */
package com.fentanix.app.v1.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentanix.app.R;
import com.fentanix.app.common.factory.ImageLoaderOptionFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InviteActDialog extends Dialog {


    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.close_icon)
    ImageView closeIcon;
    private InviteActListener listener;
    private String imageUrl;

    public InviteActDialog(Context context, String imageUrl, InviteActListener listener) {
        super(context, R.style.AddressDialogStyle);
        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite_act);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Width is the full display width in pixels; height wraps the content.
        int screenWidth = wm.getDefaultDisplay().getWidth();
        getWindow().setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        // Binding must come before displayImage, since img is null until ButterKnife assigns it.
        ButterKnife.bind(this);
        ImageLoader.getInstance().displayImage(imageUrl, img,
                ImageLoaderOptionFactory.getCoverOptions());
    }

    @OnClick({R.id.img, R.id.close_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.close_icon:
                dismiss();
                break;

            // The dialog is not dismissed here, so closing after the action is up to the caller; a
            // null listener makes this tap a no-op.
            case R.id.img:
                if (listener != null) {
                    listener.onActionClick();
                }
                break;
        }
    }

    public interface InviteActListener {
        void onActionClick();
    }
}
