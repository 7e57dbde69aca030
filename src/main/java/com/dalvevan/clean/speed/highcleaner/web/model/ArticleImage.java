package com.dalvevan.clean.speed.highcleaner.web.model;

import com.google.gson.annotations.SerializedName;

/**
 * One image of an ArticleInfo, as the JSON gives it.
 */
public class ArticleImage {
    @SerializedName(value = "url")
    public String url;
}
