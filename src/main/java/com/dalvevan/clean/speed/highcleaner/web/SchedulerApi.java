package com.dalvevan.clean.speed.highcleaner.web;

/**
 * The ad scheduler backend's API, made by SchedullerRestService. No request of it is called by the
 * app, so it declares none.
 */
public interface SchedulerApi {
}
