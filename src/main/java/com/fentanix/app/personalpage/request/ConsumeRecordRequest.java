/*
 * Builds the GET for one page of wallet spending records, using the last record of the previous
 * page as the cursor.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.personalpage.model.ConsumeRecordModel;

public class ConsumeRecordRequest extends TTJsonObjectRequest
{
    private ConsumeRecordModel record;

    public ConsumeRecordRequest(Context context, ConsumeRecordModel record, TTResponseListener listener)
    {
        super(context, listener);
        this.record = record;
    }

    @Override
    public String getUrl()
    {
		// A null record requests the first page; otherwise its id and createTime become ld and lt.
		if(record == null ){
			return "https://sapi.app.example/wallet/consume";
		}else{
			// Example: a record with id 57 and createTime 9000 gives the query ?ld=57&lt=9000.
			// Plain string concatenation of a long adds no digit grouping.
			return "https://sapi.app.example/wallet/consume"+ "?ld=" + record.id +"&lt=" + record.createTime;
		}
    }

    @Override
    public int getMethod()
    {
        return Request.Method.GET;
    }
}
