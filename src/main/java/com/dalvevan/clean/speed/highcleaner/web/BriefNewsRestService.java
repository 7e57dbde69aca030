/*
 * Supplies one shared BriefNewsApi built on a Retrofit client that converts JSON with Gson. The
 * client is created on the first call to getApi.
 */
package com.dalvevan.clean.speed.highcleaner.web;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BriefNewsRestService {

	private static Retrofit serviceCreator = new Retrofit.Builder()
			.baseUrl("https://api.briefly.news")
			.addConverterFactory(GsonConverterFactory.create())
			.build();

	private static <T> T create(final Class<T> service) {
		return serviceCreator.create(service);
	}

	private static BriefNewsApi api;

	/**
	 * Built on the first call, then the same cached instance is returned each time.
	 */
	public static BriefNewsApi getApi() {
		if (api == null) {
			api = create(BriefNewsApi.class);
		}
		return api;
	}
}
