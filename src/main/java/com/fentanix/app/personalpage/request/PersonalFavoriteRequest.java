/*
 * Builds the GET request for the user's favorites list, keyed on an article already seen: its id
 * and modifyTime become the ld and lt query values, and the base request receives the context and
 * listener.
 */
package com.fentanix.app.personalpage.request;

import android.content.Context;

import com.android.volley.Request;
import com.fentanix.app.common.base.TTJsonObjectRequest;
import com.fentanix.app.common.http.TTResponseListener;
import com.fentanix.app.homepage.model.ArticleModel;

import java.text.MessageFormat;

public class PersonalFavoriteRequest extends TTJsonObjectRequest {

	/**
	 * Optional; read only when getUrl runs.
	 */
	private ArticleModel article;

	public PersonalFavoriteRequest(Context context, ArticleModel article, TTResponseListener listener) {
		super(context, listener);
		this.article = article;
	}

	@Override
	public String getUrl() {
		String leastId = "";
		String leastTime = "";
		// An article with id 7 and modifyTime 1500 gives ld=7 and lt=1500.
		if(article != null){
			leastId = String.valueOf(article.id);
			leastTime = String.valueOf(article.modifyTime);
		}
		// A null article gives "ld=&lt=". Both values are passed as Strings, so MessageFormat adds
		// no digit grouping.
		return MessageFormat.format("https://sapi.app.example/user/favorites?ld={0}&lt={1}",leastId,leastTime);
	}

	@Override
	public int getMethod() {
		return Request.Method.GET;
	}
}
