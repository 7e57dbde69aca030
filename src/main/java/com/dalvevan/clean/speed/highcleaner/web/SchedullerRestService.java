/*
 * Gives a shared SchedulerApi whose requests all pass through an interceptor. The interceptor adds
 * a fixed version and the device SDK level as query parameters. Responses are converted with a
 * Gson instance that reads dates as year-month-day. The Retrofit instance is built when the class
 * loads, and the API object is created on the first call to getApi.
 */
package com.dalvevan.clean.speed.highcleaner.web;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SchedullerRestService {

	/**
	 * Runs on every request made through this client. It rewrites only the URL and passes the
	 * request on.
	 */
	private static Interceptor apiKeyInterceptor = new Interceptor() {
		@Override
		public Response intercept(final Chain chain) throws IOException {
			final Request oldRequest = chain.request();
			final HttpUrl oldUrl = oldRequest.url();
			final HttpUrl.Builder builder = oldUrl.newBuilder();
			builder.addQueryParameter("version", "1.0.3");
			// The SDK level becomes a decimal string; for example, API level 28 gives
			// version_code=28.
			builder.addQueryParameter("version_code", Build.VERSION.SDK_INT + "");
			final HttpUrl newUrl = builder.build();

			// The method and body are copied across, so POST and other requests keep their payload
			// while only the query gains the two parameters.
			final Request newRequest = oldRequest.newBuilder().url(newUrl).method(oldRequest.method(), oldRequest.body()).build();

			return chain.proceed(newRequest);

		}
	};

	private static Gson getGson() {
		// Dates in responses must use the yyyy-MM-dd pattern for Gson to read them as Date values.
		return new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
	}

	private static OkHttpClient getOkHttpClient() {
		return new OkHttpClient.Builder()
				.addInterceptor(apiKeyInterceptor)
				.build();
	}

	/**
	 * The trailing slash on the base URL lets relative endpoint paths resolve under it. The static
	 * initialisers run in order, so the interceptor already exists when getOkHttpClient is called
	 * here.
	 */
	private static Retrofit serviceCreator = new Retrofit.Builder()
			.baseUrl("http://ads.scheduler.example/")
			.addConverterFactory(GsonConverterFactory.create(getGson()))
			.client(getOkHttpClient())
			.build();

	private static <T> T create(final Class<T> service) {
		return serviceCreator.create(service);
	}

	private static SchedulerApi api;

	/**
	 * Created on the first call and cached, so every caller shares the same instance.
	 */
	public static SchedulerApi getApi() {
		if (api == null) {
			api = create(SchedulerApi.class);
		}
		return api;
	}

}
