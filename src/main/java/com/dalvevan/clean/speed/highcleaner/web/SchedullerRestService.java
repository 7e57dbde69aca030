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
	 * Must stay above serviceCreator: static fields initialise in textual order, and
	 * getOkHttpClient reads this field during that initialiser.
	 */
	private static Interceptor apiKeyInterceptor = new Interceptor() {
		@Override
		public Response intercept(final Chain chain) throws IOException {
			final Request oldRequest = chain.a();
			final HttpUrl oldUrl = oldRequest.a();
			final HttpUrl.Builder builder = oldUrl.o();
			builder.a("version", "1.0.3");
			// This is the device's platform API level, not the app's version code.
			builder.a("version_code", Build.VERSION.SDK_INT + "");
			final HttpUrl newUrl = builder.c();

			final Request newRequest = oldRequest.e().a(newUrl).a(oldRequest.b(), oldRequest.d()).a();

			return chain.a(newRequest);

		}
	};

	/**
	 * Called once, from the static serviceCreator initialiser.
	 */
	private static Gson getGson() {
		return new GsonBuilder().a("yyyy-MM-dd").a();
	}

	private static OkHttpClient getOkHttpClient() {
		return new OkHttpClient.Builder()
				.a(apiKeyInterceptor)
				.a();
	}

	private static Retrofit serviceCreator = new Retrofit.Builder()
			.a("http://ads.scheduler.example/")
			.a(GsonConverterFactory.a(getGson()))
			.a(getOkHttpClient())
			.a();

	private static <T> T create(final Class<T> service) {
		return serviceCreator.a(service);
	}

	private static SchedulerApi api;

	/**
	 * Created on the first call and reused after.
	 */
	public static SchedulerApi getApi() {
		if (api == null) {
			api = create(SchedulerApi.class);
		}
		return api;
	}

}
