/*
 * Success-flagged response that carries the list of push messages under the pushes key.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushesResponse extends BaseResponse {
    @SerializedName(value = "pushes")
    public List<PushMessage> pushes;
}
