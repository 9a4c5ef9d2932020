/*
 * Configures a Retrofit builder with lenient Gson parsing, RxJava2 call adapters and an OkHttp
 * client that logs full request and response bodies, then lazily builds one RetrofitService from
 * it. The service is kept in a static field, so whichever instance first calls getService fixes
 * the base URL and client for every later instance. The lock in getService is the instance, while
 * the field it guards is shared by all instances.
 */
package com.fentanix.app.v1.common.retrofit;

import com.google.gson.GsonBuilder;
import com.fentanix.app.common.utils.LogUtil;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BaseApiImpl implements BaseApi {

	protected Retrofit.Builder retrofitBuilder;

	protected OkHttpClient.Builder clientBuilder;

	private static volatile RetrofitService service;

	public BaseApiImpl(String urlHost) {
		retrofitBuilder = new Retrofit.Builder();
		clientBuilder = new OkHttpClient.Builder();
		retrofitBuilder.addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()));
		retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		clientBuilder.addInterceptor(createLoggingInterceptor());
		// The client is built here, so interceptors added to clientBuilder after the constructor
		// returns never reach this Retrofit builder.
		retrofitBuilder.client(clientBuilder.build());
		retrofitBuilder.baseUrl(urlHost);
	}

	public HttpLoggingInterceptor createLoggingInterceptor() {
		HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
			@Override
			public void log(String message) {
				LogUtil.logError("Tag----- ", message);
			}
		});
		loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		return loggingInterceptor;
	}

	public RetrofitService getService() {
		if (service == null) {
			synchronized (this) {
				if (service == null) {
					service = retrofitBuilder.build().create(RetrofitService.class);
				}
			}
		}
		return service;
	}
}
