package com.dalvevan.clean.speed.highcleaner.web;

import com.dalvevan.clean.speed.highcleaner.web.model.AppListInfoResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The backend's top apps list. DroolRestService adds the language and app name to each request.
 */
public interface DroolApi {
    @GET("apps")
    Call<AppListInfoResponse> getAppsListInfo(@Query("date") String date);
}
