/*
 * Fetches a user's home page and further pages of articles with GET requests and reports to the
 * view. lastArticle, the last article received, supplies the id and creation time that loadMore
 * sends as its cursor. loadMore therefore does nothing until a load has returned at least one
 * article. A status of 200 is parsed with JsonUtil, any other status sends the server's message to
 * the view, and network errors show the error view.
 */
package com.fentanix.app.v1.personal.activity;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.fentanix.app.TTApplication;
import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.forum.ForumModel;
import com.fentanix.app.v1.personal.model.HomePageModel;

import java.text.MessageFormat;
import java.util.List;

import org.json.JSONObject;

public class HomePagePresenter implements HomePageConstract.Presenter {

    private HomePageConstract.View view;
    /**
     * Cursor for paging; each non-empty page moves it to that page's last article.
     */
    private ForumModel lastArticle;

    public HomePagePresenter(HomePageConstract.View view) {
        this.view = view;
        // Hands this presenter to the view; the view stores it from setData rather than from the
        // constructor's result.
        this.view.setData(this);
    }

    @Override
    public void loadMore(long userId) {
        // With no cursor yet, there is nothing to page from, so no request is sent.
        if (lastArticle == null)
            return;

        // String.valueOf keeps MessageFormat from grouping digits. E.g. user 7, article 42, time
        // 1000 gives ".../user/7/index/info/page?ld=42&lt=1000" rather than "1,000".
        String url = MessageFormat.format("https://api.service.example/user/{0}/index/info/page?ld={1}&lt={2}", String.valueOf(userId), String.valueOf(lastArticle.getId()), String.valueOf(lastArticle.getCreateTime()));
        new TTRequest(TTApplication.getAppContext(), url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("用户首页--加载更多", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    List<ForumModel> data = JsonUtil.fromJsonList(JsonUtil.getString(baseResponse.getData(), "articleList"), new TypeToken<List<ForumModel>>() {
                    }.getType());
                    // Only a non-empty page advances the cursor. An empty page, or null from a
                    // failed parse, is reported with false so the view stops load-more.
                    if (data != null && data.size() > 0) {
                        ForumModel articleItem = data.get(data.size() - 1);
                        lastArticle = articleItem;
                        view.appendArticles(data, true);
                    } else {
                        view.appendArticles(data, false);
                    }
                } else
                    view.showMessage(baseResponse.getStatusMessage());

            }

            // A failed further page takes the same path as a failed first load, and the whole list
            // gives way to the error view.
            @Override
            public void onErrorResponse(VolleyError error) {
                view.showErrorView();
                error.printStackTrace();
            }
        }).send();
    }

    @Override
    public void loadUserInfo(Context context, long userId) {

        String url = "https://api.service.example/user/{0}/index/info";
        url = java.text.MessageFormat.format(url, String.valueOf(userId));
        new TTRequest(context, url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                LogUtil.logError("PERSONAL_HOME_USER_INFO", response.toString());
                TTBaseResponse baseResponse = new TTBaseResponse(response);
                if (baseResponse.getStatusCode() == 200) {
                    HomePageModel model = JsonUtil.fromJson(baseResponse.getData(), HomePageModel.class);
                    // A first page with articles resets the cursor to its last one; a page without
                    // articles leaves the previous cursor in place.
                    if (model != null && model.articleList.size() > 0) {
                        ForumModel articleItem = model.articleList.get(model.articleList.size() - 1);
                        lastArticle = articleItem;
                    }
                    // model may be null here, and showHomePage handles that as the empty case.
                    view.showHomePage(model);
                } else
                    view.showMessage(baseResponse.getStatusMessage());

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                view.showErrorView();
            }
        }).send();
    }

}
