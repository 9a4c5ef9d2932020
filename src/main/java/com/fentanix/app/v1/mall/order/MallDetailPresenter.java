/*
 * Loads one product's detail over HTTP and reports the result to the contract's View. The
 * constructor registers itself with the view through setPresenter, so the view must be ready to
 * accept a presenter at that point. loadProductDetail shows loading and sends a GET request, then
 * wraps the JSON reply in TTBaseResponse. A code of 200 leads to showProductDetail or showEmpty,
 * other codes lead to showErrorMessage, and Volley failures lead to showNetworkError.
 */
package com.fentanix.app.v1.mall.order;

import android.content.Context;
import android.text.TextUtils;

import com.fentanix.app.common.base.TTBaseResponse;
import com.fentanix.app.common.http.TTRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.common.utils.DialogUtils;
import com.fentanix.app.common.utils.JsonUtil;
import com.fentanix.app.common.utils.LogUtil;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.fentanix.app.v1.mall.model.MallDetailModel;

import java.text.MessageFormat;

import org.json.JSONObject;

/**
 * 商城产品详情
 */

public class MallDetailPresenter implements MallDetailConstract.Presenter
{

    private MallDetailConstract.View view;

    public MallDetailPresenter(MallDetailConstract.View view)
    {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadProductDetail(Context context,String url)
    {
        view.showLoading();
        // MessageFormat puts the url argument in place of {0} in the path exactly as given,
        // without URL encoding.
        TTRequest request = new TTRequest(context, MessageFormat.format("https://api.shop.example/mall/product/{0}",url), Request.Method.GET, null,
                new TTResponseListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {

                        LogUtil.log("PRODUCT_INFO",jsonObject.toString());
                        DialogUtils.dismissDialog();
                        TTBaseResponse listResponse = new TTBaseResponse(jsonObject);

                        // Only the code carried inside the response body decides between success
                        // and error here.
                        if (listResponse.getCode()==200)
                        {
                            // 数据获取成功
                            MallDetailModel data= JsonUtil.parseObject(listResponse.getData(), MallDetailModel.class);
                            // A parsed model with an empty productLink is handled the same way as
                            // a null one, so both reach showEmpty.
                            if (data!=null && !TextUtils.isEmpty(data.productLink)){
                                view.showProductDetail(data);
                            }else {
                                view.showEmpty();
                            }
                        }
                        else
                        {
                            // 汇报错误信息
                            view.showErrorMessage(listResponse.getMessage());
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Every VolleyError lands here, so the view shows the network-error state
                        // and then hides loading.
                        view.showNetworkError();
                        view.hideLoading();
                        volleyError.printStackTrace();
                    }
                });
        request.send();
    }
}
