/*
 * Success-flagged response whose empty_icons strings are read into noIconsPackages.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendPackagesResponse extends BaseResponse {
    @SerializedName(value = "empty_icons")
    public List<String> noIconsPackages;
}
