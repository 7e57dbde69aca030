/*
 * Gson-mapped article with title, URL, full text and images, whose identity rests on title and url
 * alone.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleInfo {
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "url")
    public String url;
    @SerializedName(value = "full_content")
    public String fullContent;
    @SerializedName(value = "images")
    public List<ArticleImage> images;

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        ArticleInfo that = (ArticleInfo) o;

        // The comparison is null-safe, so two null titles count as equal. fullContent and images
        // are ignored, so articles that differ only in body still match.
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    @Override
    public int hashCode() {
        // The hash folds title, then url, with multiplier 31, and a null field maps to 0. It uses
        // the same two fields as equals.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }
}
