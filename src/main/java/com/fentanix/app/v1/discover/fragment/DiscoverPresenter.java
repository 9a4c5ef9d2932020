/*
 * Fetches discover data for the view with HTTP GET requests. loadFirstPage resets paging and
 * passes the whole parsed model to showDiscover, while loadNextPage parses only the act list and
 * passes it to appendActs. A page of exactly 15 acts is taken to mean more may follow, and any
 * other size ends paging. Non-200 statuses, request failures and next pages with no parseable list
 * all end in showError.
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

@Deprecated
public class DiscoverPresenter implements DiscoverConstract.Presenter {
    private DiscoverConstract.View view;
    /**
     * Sent as the lt query value of next-page requests. loadFirstPage resets it to 1, and it goes
     * up by one after each full next page.
     */
    private int page = 1;

    public DiscoverPresenter(DiscoverConstract.View task) {
        view = task;
        // Registering with the view here is what gives the view its presenter, and the fragment
        // relies on this before it calls loadFirstPage.
        this.view.setPresenter(this);
    }

    @Override
    public void loadFirstPage() {
        page = 1;
        String url = "https://sapi.example/act/index";

        new TTRequest(TTApplication.getAppContext(), url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("DISCOVER_INDEX-活动刷新", response.toString());

                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    // A null newModel skips the size check and still goes to showDiscover with
                    // isMore false, which shows the blank view.
                    DiscoverModel newModel = JsonUtil.fromJson(baseResponse.getData(), DiscoverModel.class);
                    // 满一页（15条）说明可能还有更多
                    if (newModel != null && newModel.acts.size() == 15) {
                        view.showDiscover(newModel, true);
                    } else {
                        view.showDiscover(newModel, false);
                    }
                } else {
                    // A non-200 status shows the server message and reports the error to the view.
                    Toast.makeText(TTApplication.appContext, baseResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    view.showError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.showError();
                error.printStackTrace();
            }
        }).send();
    }

    @Override
    public void loadNextPage() {
        // Example: after a refresh the first next-page request sends lt=1; if it returns 15 acts,
        // page becomes 2 and the following request sends lt=2.
        String url = MessageFormat.format("https://sapi.example/act/index/page?lt={0}", String.valueOf(page));
        new TTRequest(TTApplication.getAppContext(), url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("DISCOVER_MORE-发现加载更多", response.toString());

                TTBaseResponse baseResponse = new TTBaseResponse((response));
                if (baseResponse.getStatusCode() == 200) {
                    String data = baseResponse.getData();
                    // On next pages the acts sit in a discoverListViews field, whereas the first
                    // page maps directly to a whole DiscoverModel.
                    String json = JsonUtil.getString(data, "discoverListViews");

                    List<DiscoverListModel> discoverList =
                            JsonUtil.fromJsonList(json, new TypeToken<List<DiscoverListModel>>() {
                            }.getType());
                    // A null list is reported to the view as an error.
                    if (discoverList != null) {
                        if (discoverList.size() == 15) {
                            view.appendActs(discoverList, true);
                            // page advances only after a full page; a short page leaves it
                            // unchanged and sends isMore false, so the fragment stops asking.
                            page++;
                        } else {
                            view.appendActs(discoverList, false);
                        }
                    } else {
                        view.showError();
                    }
                } else {
                    Toast.makeText(TTApplication.appContext, baseResponse.getStatusMessage(), Toast.LENGTH_SHORT).show();
                    view.showError();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.showError();
                error.printStackTrace();
            }
        }).send();
    }
}
