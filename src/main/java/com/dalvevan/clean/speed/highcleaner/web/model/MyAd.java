/*
 * Plain ad payload with text, a link, and small and large picture fields.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

public class MyAd {
    public String title;
    public String desc;
    public String link;
    public String pic_small;
    public String pic_big;
}
