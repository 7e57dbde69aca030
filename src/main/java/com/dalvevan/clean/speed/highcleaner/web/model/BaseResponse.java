/*
 * Base response holding the success flag, which the package and push responses inherit.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

public class BaseResponse {
    public boolean success;
}
