/*
 * Fetches the category list with a GET request and reports the result to the view. loadCategories
 * shows the loading view, and whichever callback fires hides it again before showing categories, a
 * toast or the error view.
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
import com.fentanix.app.v1.lottery.model.CategoryModel;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class MoreCategoryPresenter implements MoreCategoryConstract.Presenter {
    private MoreCategoryConstract.View view;
    private Context context;
    public MoreCategoryPresenter(MoreCategoryConstract.View view,Context context){
        this.view=view;
        this.context=context;
        // Registering here means the view holds this presenter as soon as it is constructed,
        // before any load runs.
        view.setData(this);
    }
    @Override
    public void loadCategories() {
        view.showLoadingView();
        String url="https://api.app.example/mall/prodcut/category";
         new TTRequest(context,url, Request.Method.GET, null, new TTResponseListener() {
            @Override
            public void onSuccess(JSONObject json) {
                view.hideLoadingView();
                LogUtil.logError("MALL_CATEGORY",json.toString());
                TTBaseResponse ttBaseResponse=new TTBaseResponse(json);
                // A status of 200 in the response body means success; the list is read from the
                // "categorys" field of its data and parsed as CategoryModel items.
                if (ttBaseResponse.getStatusCode()==200){
                    String str=JsonUtil.getString(ttBaseResponse.getData(),"categorys");
                    Type type=new TypeToken<List<CategoryModel>>(){}.getType();
                    List<CategoryModel> models=JsonUtil.fromJsonList(str,type);
                    view.showCategories(models);
                }else {
                    // Any other status only shows the server's message; the current list and the
                    // error view are left as they are.
                    view.showToast(ttBaseResponse.getStatusMessage());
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
