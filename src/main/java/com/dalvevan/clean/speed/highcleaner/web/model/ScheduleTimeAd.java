/*
 * Scheduled ad entry. The constructor takes freq first and date second and leaves type, ad and
 * fb_slot null.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

public class ScheduleTimeAd {
    public String type;
    public String date;
    public String freq;
    public MyAd ad;
    public String fb_slot;

    public ScheduleTimeAd(String freq, String date) {
        this.date = date;
        this.freq = freq;
    }
}
