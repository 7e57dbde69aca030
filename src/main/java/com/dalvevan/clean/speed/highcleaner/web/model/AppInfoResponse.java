/*
 * Response wrapper that pairs a success flag with a single AppInfo payload.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

public class AppInfoResponse {
    public boolean success;
    public AppInfo data;
}
