/*
 * Requests theme pages over GET and passes them to the view. The last theme of each nonempty
 * response is kept as a cursor, and a paged request sends its id and torder so the next page
 * follows it. The paged flag decides whether results replace or extend the view's list; both
 * callbacks hide the loading view first.
 */
package com.fentanix.app.v1.lottery.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.lottery.model.ThemeModel;

import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class MoreThemePresenter implements MoreThemeConstract.Presenter {
    private Context context;
    private MoreThemeConstract.View view;
    private String url;
    /**
     * Cursor for paging: the last theme of the most recent nonempty response; it stays unchanged
     * when a response is empty.
     */
    private ThemeModel theme;

    public MoreThemePresenter(MoreThemeConstract.View view, Context context) {
        this.view = view;
        this.context = context;
        view.setData(this);
    }

    @Override
    public void loadThemes(final boolean paged) {
        // String.valueOf keeps MessageFormat from grouping digits, so an id of 12345 stays "12345"
        // rather than "12,345". A first-page request sends both values empty, giving
        // "...theme?ld=&lt=".
        if (paged) {
            // theme must be set here, so a paged call has to follow a load that returned items;
            // the activity ensures this through hasData.
            url = MessageFormat.format("https://api.app.example/mall/product/theme?ld={0}&lt={1}", String.valueOf(theme.id), String.valueOf(theme.torder));
        } else {
            url = MessageFormat.format("https://api.app.example/mall/product/theme?ld={0}&lt={1}", "", "");
        }
        view.showLoadingView();
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                view.hideLoadingView();
                LogUtil.logError("MALL_PRODUCT_THEME", json.toString());
                TTBaseResponse responseData = new TTBaseResponse(json);
                if (responseData.getStatusCode() == 200) {
                    String str = JsonUtil.getString(responseData.getData(), "themes");
                    Type type = new TypeToken<List<ThemeModel>>() {
                    }.getType();
                    List<ThemeModel> models = JsonUtil.fromJsonList(str, type);
                    // Example: a response of 10 themes makes theme the tenth, whose id and torder
                    // go into the next paged URL.
                    if (models!=null&&models.size()>0){
                        theme=models.get(models.size()-1);
                    }
                    if (paged) {
                        view.appendThemes(models);
                    } else {
                        view.showThemes(models);
                    }
                } else {
                    // A non-200 status shows the server's message and leaves the list unchanged.
                    view.showToast(responseData.getStatusMessage());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                view.hideLoadingView();
                view.showErrorView();
                error.printStackTrace();
            }
        }).send();
    }
}
