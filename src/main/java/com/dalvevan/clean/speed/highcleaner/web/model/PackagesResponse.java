/*
 * Success-flagged response whose JSON data array of strings is read into packages.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PackagesResponse extends BaseResponse {
    @SerializedName(value = "data")
    public List<String> packages;
}
