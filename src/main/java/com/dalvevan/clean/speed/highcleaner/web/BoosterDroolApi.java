package com.dalvevan.clean.speed.highcleaner.web;

/**
 * The booster backend's API, made by BoosterDroolRestService. No request of it is called by the
 * app, so it declares none.
 */
public interface BoosterDroolApi {
}
