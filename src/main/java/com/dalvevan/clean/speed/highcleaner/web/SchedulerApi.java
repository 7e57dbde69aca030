package com.dalvevan.clean.speed.highcleaner.web;

/**
 * The ad scheduler's API. No request of it is made by the app.
 */
public interface SchedulerApi {
}
