/*
 * Loads the discover feed for its view through TTRequest calls over Volley and reports back
 * through the contract. refresh resets paging and fetches the index page, and loadMore fetches the
 * list page at pageIndex. A page of exactly 15 entries is taken as a sign that more may follow.
 * Non-200 codes and network errors both end in showError.
 */
package com.fentanix.app.v1.discover.fragment;

import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.discover.model.DiscoverListModel;
import com.fentanix.app.v1.discover.model.DiscoverModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class DiscoverV1Presenter implements DiscoverV1Constract.Presenter {

    private DiscoverV1Constract.View view;
    /**
     * The page number for the next loadMore. refresh sets it to 1, and it rises by one only after
     * a full page has been appended.
     */
    private int pageIndex = 1;

    public DiscoverV1Presenter(DiscoverV1Constract.View view){
        this.view = view;
        view.setPresenter(this);
	}

    @Override
    public void refresh() {
        pageIndex = 1;
        TTRequest req = new TTRequest(TTApplication.getAppContext(), "https://sapi.example/discover/index", Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("DISCOVER_INDEX-发现刷新", jsonObject.toString());
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {
					DiscoverModel model = JsonUtil.fromJson(response.getData(), DiscoverModel.class);
					// For example, 15 acts gives hasMore true and 14 gives false. A null model
					// goes to showDiscover with false, which shows the empty state.
					if (model != null && model.acts.size() == 15) {
						view.showDiscover(model, true);
					} else {
						view.showDiscover(model, false);
					}
				}else {
                    // For a non-200 code, the server message is shown as a toast and the view is told of the error.
                    Toast.makeText(TTApplication.appContext, response.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    view.showError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.showError();
                volleyError.printStackTrace();
            }
        });
        req.send();
    }

    @Override
    public void loadMore() {
        TTRequest req = new TTRequest(TTApplication.getAppContext(), MessageFormat.format("https://sapi.example/discover/new/list?lp={0}",String.valueOf(pageIndex)), Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                LogUtil.logError("DISCOVER_MORE-发现加载更多", jsonObject.toString());
                TTBaseResponse response = new TTBaseResponse(jsonObject);
                if (response.getStatusCode() == 200) {
                    // Entries are read from the discoverListViews field of the data object, and a
                    // null list is reported as an error.
                    List<DiscoverListModel> data = JsonUtil.fromJsonList(JsonUtil.getString(response.getData(), "discoverListViews"), new TypeToken<List<DiscoverListModel>>() {}.getType());
                    if (data != null) {
                        // For example, with pageIndex 1 a 15-entry page is appended and the next
                        // call asks for lp=2. A 10-entry page leaves pageIndex at 1 and stops
                        // further loading.
                        if (data.size() == 15) {
                            view.appendDiscoverList(data,true);
                            pageIndex += 1;
                        }else {
                            view.appendDiscoverList(data,false);
                        }
                    } else {
                        view.showError();
                    }
                }else {
                    Toast.makeText(TTApplication.appContext, response.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    view.showError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                view.showError();
                volleyError.printStackTrace();
            }
        });
        req.send();
    }
}
