/*
 * Fetches finished auctions page by page and hands them to the view, either as a fresh list or as
 * an addition to it. The presenter registers itself with the view when it is built. lastAuction is
 * kept between calls and supplies the productId and dueTime cursor for the next page. Each call
 * shows loading first and hides it on both success and network error.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;

import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.fentanix.app.v1.lottery.model.LotteryItemModel;
import com.google.gson.reflect.TypeToken;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the finished auctions page by page; the last auction of a page is the cursor of the next.
 */
public class PastLotteryPresenter implements PastLotteryConstract.Presenter {
    private PastLotteryConstract.View view;
    private Context context;
    /**
     * The last item of the latest non-empty page; an empty page leaves it unchanged.
     */
    private LotteryItemModel lastAuction;

    public PastLotteryPresenter(PastLotteryConstract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setData(this);
    }

    @Override
    public void loadData(final boolean append) {
        String url;
        // An append with no earlier page falls back to the first-page cursor.
        if (append && lastAuction != null) {
            // String.valueOf stops MessageFormat from grouping the digits of a number, which would
            // turn 12345 into "12,345".
            url = MessageFormat.format("https://api.shop.example/shop/finish/auctions?ld={0}&lt={1}",
                    String.valueOf(lastAuction.productId), String.valueOf(lastAuction.dueTime));
        } else {
            // -1 for both values asks for the first page.
            url = MessageFormat.format("https://api.shop.example/shop/finish/auctions?ld={0}&lt={1}", "-1", "-1");
        }
        view.showLoading();
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                view.hideLoading();
                LogUtil.logError("PAST_LOTTERY", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                // 200 is the status code inside the JSON body.
                if (baseResponse.getStatusCode() == 200) {
                    List<LotteryItemModel> models = JsonUtil.fromJsonList(baseResponse.getData(),
                            new TypeToken<List<LotteryItemModel>>() {
                            }.getType());
                    if (models != null && models.size() > 0) {
                        // Example: on a page of 20 auctions, item 19 becomes the cursor, so the
                        // next append sends its productId and dueTime.
                        lastAuction = models.get(models.size() - 1);
                    }
                    if (append) {
                        view.appendAuctions(models);
                    } else {
                        view.showAuctions(models);
                    }
                } else {
                    // A non-200 reply gives both a toast with the server's message and the failed
                    // state.
                    view.showToast(baseResponse.getStatusMessage());
                    view.showLoadFailed();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.hideLoading();
                view.showLoadFailed();
            }
        }).send();
    }
}
