/*
 * Shows a popup attached to an anchor view with three choices: top, description and other lots.
 * Each click closes the popup first and then reports the choice to the listener given at
 * construction.
 */
package com.fentanix.app.v1.common.popWindow;

import android.content.Context;

import com.fentanix.app.R;
import com.lxj.xpopup.core.AttachPopupView;

/**
 * 拍品详情的快捷导航：回顶部、拍品描述、其他拍品，点一项后关闭。
 */
public class AuctionAttachPopup extends AttachPopupView {
    /**
     * Required: the clicks call it without a null check.
     */
    private final onItemClickListener listener;

    public AuctionAttachPopup(Context context, onItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain views with the ids top, desc and other, or onCreate fails when
        // it attaches their click handlers.
        return R.layout.popup_auction_attach;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.top).setOnClickListener(v -> {
            dismiss();
            listener.onTopClick();
        });
        findViewById(R.id.desc).setOnClickListener(v -> {
            dismiss();
            listener.onDescClick();
        });
        findViewById(R.id.other).setOnClickListener(v -> {
            dismiss();
            listener.onOtherClick();
        });
    }

    public interface onItemClickListener {
        void onTopClick();

        void onDescClick();

        void onOtherClick();
    }
}
