/*
 * Gives one shared Retrofit client for BoosterDroolApi. JSON is converted with Gson, and the
 * client is created the first time getApi is called.
 */
package com.dalvevan.clean.speed.highcleaner.web;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class BoosterDroolRestService {

	/**
	 * Built once when the class loads. Every API made through create shares this base URL and
	 * converter.
	 */
	private static Retrofit serviceCreator = new Retrofit.Builder()
			.baseUrl("http://booster.backend.example")
			.addConverterFactory(GsonConverterFactory.create())
			.build();

	private static <T> T create(final Class<T> service) {
		return serviceCreator.create(service);
	}

	private static BoosterDroolApi api;

	/**
	 * The first call builds the implementation. Later calls return that same cached instance.
	 */
	public static BoosterDroolApi getApi() {
		if (api == null) {
			api = create(BoosterDroolApi.class);
		}
		return api;
	}

}
