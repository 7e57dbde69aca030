package com.dalvevan.clean.speed.highcleaner.web;

import java.io.IOException;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DroolRestService {

	/**
	 * Read by the interceptor on every request, so it must be set before the first call or null is
	 * sent.
	 */
	private static String packageName;

	/**
	 * Declared before okHttpClient because static fields initialise in textual order; moved below,
	 * the client would get null.
	 */
	private static Interceptor infoInterceptor = new Interceptor() {
		@Override
		public Response intercept(final Chain chain) throws IOException {
			final Request oldRequest = chain.request();
			final HttpUrl oldUrl = oldRequest.url();
			final HttpUrl.Builder builder = oldUrl.newBuilder();
			// getDisplayLanguage gives the language name in the default locale, such as "English",
			// not a code like "en".
			builder.addQueryParameter("ln", Locale.getDefault().getDisplayLanguage());
			builder.addQueryParameter("appname", packageName);
			final HttpUrl newUrl = builder.build();

			// Rebuilds the request on the new URL while keeping the original method and body.
			final Request newRequest = oldRequest.newBuilder().url(newUrl).method(oldRequest.method(), oldRequest.body()).build();

			return chain.proceed(newRequest);
		}
	};

	private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
			.addInterceptor(infoInterceptor)
			.build();

	private static Retrofit serviceCreator = new Retrofit.Builder()
			.baseUrl("http://backend.example")
			.client(okHttpClient)
			.addConverterFactory(GsonConverterFactory.create())
			.build();

	/**
	 * The system property highcleaner.backend.url, read when the service is made, replaces the
	 * base URL above (for the server stand-in); without it the base URL above is used.
	 * Callbacks are delivered on the main thread, as Retrofit does on a device; it does so by
	 * itself only when it finds a Dalvik VM, so on a JVM host (Robolectric) they would come on
	 * OkHttp's thread.
	 */
	private static <T> T create(final Class<T> service) {
		return serviceCreator.newBuilder()
				.baseUrl(System.getProperty("highcleaner.backend.url", serviceCreator.baseUrl().toString()))
				.callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
				.build().create(service);
	}

	private static DroolApi api;

	public static DroolApi getApi() {
		if (api == null) {
			api = create(DroolApi.class);
		}
		return api;
	}

	public static void setPackageName(final String packageName) {

		DroolRestService.packageName = packageName;
	}
}
