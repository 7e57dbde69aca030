/*
 * Gson-mapped product entry with title, description, price as text, link, one small picture URL,
 * and a list of large picture URLs read from the pic_big array.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuceroBulbModel {
    @SerializedName(value = "title")
    public String title;
    @SerializedName(value = "desc")
    public String desc;
    @SerializedName(value = "price")
    public String price;
    @SerializedName(value = "link")
    public String link;
    @SerializedName(value = "pic_small")
    public String pic_small;
    @SerializedName(value = "pic_big")
    public List<String> pic_big;
}
