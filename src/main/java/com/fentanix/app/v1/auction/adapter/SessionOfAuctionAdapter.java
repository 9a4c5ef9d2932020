/*
 * Binds auction items into a BaseQuickAdapter list through one shared AuctionCommonHolder and
 * keeps their countdowns moving. A Timer started in the constructor fires every second after a
 * one-second delay and posts message 1 to a Handler. The handler runs on the thread whose looper
 * it was created on. It adds 1000 ms to every item's sysTime and redraws all item rows so their
 * remaining times refresh. release stops the timer and drops queued messages.
 */
package com.fentanix.app.v1.auction.adapter;

import android.os.Handler;
import android.os.Message;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fentanix.app.v1.auction.model.AuctionItemModel;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SessionOfAuctionAdapter extends BaseQuickAdapter<AuctionItemModel, BaseViewHolder> {

    private final AuctionCommonHolder commonHolder;
    private Timer timer = new Timer();
    private TimerTask timerTask;
    private MyHander handler = new MyHander(SessionOfAuctionAdapter.this);

    public SessionOfAuctionAdapter(RequestManager glideRequest, int layoutId) {
        super(layoutId);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 1000, 1000);

        // One holder instance binds every row, so it must not keep per-row state between bind
        // calls.
        commonHolder = new AuctionCommonHolder(false, glideRequest);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuctionItemModel item) {
        commonHolder.bind(item, helper);
    }

    /**
     * Holds the adapter weakly, so queued messages do not keep it alive; messages that arrive
     * after it is collected are ignored.
     */
    private static class MyHander extends Handler {
        private final WeakReference<SessionOfAuctionAdapter> adapterRef;

        private MyHander(SessionOfAuctionAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SessionOfAuctionAdapter adapter = adapterRef.get();
            if (adapter == null) return;
            switch (msg.what) {
                case 1:

                    List<AuctionItemModel> modelList = adapter.getData();
                    for (AuctionItemModel model : modelList) {
                        // Null entries are skipped, but they are still counted in the redraw range
                        // below.
                        if (model == null) continue;
                        model.sysTime += 1000;
                    }

                    // The range starts after any header rows, so item i sits at adapter position
                    // headerCount + i.
                    adapter.notifyItemRangeChanged(adapter.getHeaderLayoutCount(), modelList.size());
                    break;
            }
        }
    }

    /**
     * Cancels the task and the timer, then removes any message already queued, so no redraw
     * follows.
     */
    public void release() {
        timerTask.cancel();
        timer.cancel();
        timerTask = null;
        timer = null;

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
