/*
 * Retrofit callback whose response and failure handlers both do nothing, so a subclass overrides
 * only the one it needs.
 */
package com.dalvevan.clean.speed.highcleaner.web;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallbackAdapter<T> implements Callback<T> {
	public void onResponse(Call<T> call, Response<T> response) {

	}

	public void onFailure(Call<T> call, Throwable t) {

	}
}
