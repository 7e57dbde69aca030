/*
 * Response wrapper that carries a success flag and a list of AppInfo entries.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

import java.util.List;

public class AppListInfoResponse {
    public boolean success;
    public List<AppInfo> data;

    /**
     * Returns the success flag as is; data is not checked, so true can come back with a null list.
     */
    public boolean invalidate() {
        return success;
    }

    @Override
    public String toString() {
        return "AppListInfoResponse{" +
                "success=" + success +
                ", data=" + data +
                '}';
    }
}
