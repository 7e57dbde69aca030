package com.dalvevan.clean.speed.highcleaner.web;

/**
 * The booster backend's API. No request of it is made by the app.
 */
public interface BoosterDroolApi {
}
