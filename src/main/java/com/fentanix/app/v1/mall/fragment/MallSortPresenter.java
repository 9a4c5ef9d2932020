/*
 * Fetches the mall's sort types for a MallSortContract view in one GET request. Only a 200
 * response reaches the view: its data is parsed as a list of SortType and handed to showSortTypes.
 * Any other status or a failed request leaves the view unchanged, and the raw response is logged
 * before the status check.
 */
package com.fentanix.app.v1.mall.fragment;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fentanix.app.v1.common.rx.BaseRxPresenterImpl;
import com.fentanix.app.v1.mall.model.SortType;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class MallSortPresenter extends BaseRxPresenterImpl<MallSortContract.View> implements MallSortContract.Presenter {
    private MallSortContract.View view;
    private Context context;

    /**
     * Keeps its own typed reference to the view besides the one given to the base class, and
     * registers itself through setPresenter.
     */
    public MallSortPresenter(MallSortContract.View view, Context context) {
        super(view);
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    public void loadSortTypes() {
        // The pattern has no placeholders or quotes, so MessageFormat returns it unchanged.
        TTRequest request = new TTRequest(context,
                MessageFormat.format("https://sapi.mall.example/mall/classify", ""),
                Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                TTBaseResponse ttBaseResponse = new TTBaseResponse(jsonObject);
                LogUtil.logError("SORT_TYPE", jsonObject.toString());
                if (200 == ttBaseResponse.getStatusCode()) {
                    String dataStr = ttBaseResponse.getData();
                    // Here the data string itself is the JSON array, unlike the product pages,
                    // where the list sits under a products key.
                    List<SortType> sortTypes = JsonUtil.fromJsonList(dataStr,
                            new TypeToken<List<SortType>>() {
                            }.getType());
                    view.showSortTypes(sortTypes);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });
        request.send();
    }
}
