/*
 * Declares the news feed request that returns one page of articles as JSON.
 */
package com.dalvevan.clean.speed.highcleaner.web;

import com.dalvevan.clean.speed.highcleaner.web.model.ArticleInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BriefNewsApi {

	/**
	 * Every request carries the fixed portal, page size of 15 and sort order, and the page
	 * argument is added as a query parameter.
	 */
	@GET(value = "/v2/posts?portal=10&per-page=15&sort=-hottest_ratio")
	Call<List<ArticleInfo>> getNews(@Query(value = "page") final int pageIndex);
}
