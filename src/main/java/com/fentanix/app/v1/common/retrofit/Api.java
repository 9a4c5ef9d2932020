/*
 * Keeps one shared Api bound to a fixed host and returns its RetrofitService through a static
 * accessor.
 */
package com.fentanix.app.v1.common.retrofit;

public class Api extends BaseApiImpl {

	private static Api instance = new Api("https://api.museum-app.example");

	public Api(String urlHost) {
		super(urlHost);
	}

	public static RetrofitService getRetrofitService() {
		return instance.getService();
	}
}
