/*
 * Loads bid records for one entrust with cursor paging and passes the results to the view. A
 * first-page call builds the URL from the entrust id alone. A load-more call adds the bidId and
 * bidTime of the last item from the previous non-empty page. The response code decides between
 * list, blank and error callbacks. A page of at least 15 items tells the view that more may
 * follow.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.AppUtil;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.lottery.model.EntrustOfferPriceModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class EntrustOfferPricePresenter implements EntrustOfferPriceContract.Presenter {
    private Context context;
    private EntrustOfferPriceContract.View view;
    private String url;
    /**
     * Cursor for the next page, taken from the last item of the latest non-empty page; it is null
     * until such a page arrives, so loadMore needs one first.
     */
    private EntrustOfferPriceModel lastItem;
    private long entrustId;

    public EntrustOfferPricePresenter(EntrustOfferPriceContract.View view, Context context, long entrustId) {
        this.view = view;
        this.context = context;
        this.entrustId = entrustId;

        view.setPresenter(this);
    }

    @Override
    public void loadBids(final boolean loadMore) {
        if (loadMore){
            try {
                // String.valueOf stops MessageFormat from grouping digits: for id 12345 a number
                // argument would give "12,345", while the string stays "12345". bidTime is
                // URL-encoded, so a space becomes "+".
                url = MessageFormat.format("https://api.shop.example/entrust/bid?entrustId={0}", String.valueOf(entrustId))
                        + "&ld=" + lastItem.bidId
                        + "&lt=" + URLEncoder.encode(lastItem.bidTime, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If encoding fails the load is dropped before any loading indicator is shown.
                return;
            }
        } else {
            url = MessageFormat.format("https://api.shop.example/entrust/bid?entrustId={0}", String.valueOf(entrustId));
        }
        view.showLoading();
        new TTRequest(context, url, Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // Loading ends first, so every success clears the dialog and refresh
                        // indicators whatever the body holds.
                        view.hideLoading();
                        TTBaseResponse baseResponse = new TTBaseResponse(response);
                        LogUtil.logError("ENTRUST_OFFER_RECORD", response.toString());
                        if (200 == baseResponse.getStatusCode()) {
                            List<EntrustOfferPriceModel> models = JsonUtil.fromJsonList(baseResponse.getData(),
                                    new TypeToken<List<EntrustOfferPriceModel>>(){}.getType());

                            // An empty load-more page changes nothing, and the view keeps the
                            // hasMore value from the previous page.
                            if (AppUtil.isListEmpty(models)){
                                // 数据为空
                                if (!loadMore) { // 不是加载更多，那么就显示空白页
                                    view.showBlank();
                                }
                            } else {
                                if (models.size() > 0){
                                    // The cursor moves only on a non-empty page, so an empty reply
                                    // leaves it on the last real item.
                                    lastItem = models.get(models.size() - 1);
                                }
                                // 加载更多的情况下追加数据
                                if (loadMore){
                                    // 15 items give hasMore true and 14 give false.
                                    view.appendList(models, models.size() < 15 ? false : true);
                                } else {
                                    view.refreshList(models, models.size() < 15 ? false : true);
                                }
                            }
                        } else {
                            // A non-200 code shows the server message and then the error state,
                            // which the view applies only when its list is empty.
                            view.showToast(baseResponse.getStatusMessage());
                            view.showError();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // On a network failure the indicators end before the error state is shown.
                        view.hideLoading();
                        view.showError();
                    }
                }).send();
    }
}
