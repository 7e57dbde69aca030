package com.dalvevan.clean.speed.highcleaner.helper.events;

/**
 * Posted once a scan has gone through its last item.
 */
public class FinishEvent {
}
