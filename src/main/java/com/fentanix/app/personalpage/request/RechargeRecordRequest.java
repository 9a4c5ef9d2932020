package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.personalpage.model.RechargeModel;

public class RechargeRecordRequest extends TTJsonObjectRequest
{
    private RechargeModel recharge;

    public RechargeRecordRequest(Context context, RechargeModel recharge, TTResponseListener listener)
    {
        super(context, listener);
        this.recharge = recharge;
    }
    
    @Override
    public String getUrl()
    {
		// A null recharge requests the first page. Otherwise the record's id and createTime become
		// ld and lt: id 42 with createTime 1500 gives "?ld=42&lt=1500".
		if(recharge == null ){
			return "https://sapi.app.example/wallet/rechange";
		}else{
			return "https://sapi.app.example/wallet/rechange"+ "?ld=" + recharge.id +"&lt=" + recharge.createTime;
		}
    }
    
    @Override
    public int getMethod()
    {
        return Request.Method.GET;
    }
}
