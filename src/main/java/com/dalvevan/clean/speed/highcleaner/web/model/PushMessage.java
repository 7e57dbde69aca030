/*
 * Push notification record read from JSON with capitalised keys and persisted through ORMLite.
 * guid is the only annotated column and serves as the table id. getMillis joins date and time and
 * parses them with one shared pattern into epoch milliseconds.
 */
package com.dalvevan.clean.speed.highcleaner.web.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

@DatabaseTable
public class PushMessage implements Serializable {

    /**
     * A single static formatter is shared by every instance. It reads in the JVM's default time
     * zone, so the same strings give different millis on devices set to different zones.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static class Columns {
        public static final String ID = "id";
    }

    @SerializedName(value = "Title")
    public String title;
    @SerializedName(value = "Desc")
    public String desc;
    @SerializedName(value = "Image")
    public String image;
    @SerializedName(value = "Link")
    public String link;
    @SerializedName(value = "Date")
    public String date;
    @SerializedName(value = "Time")
    public String time;

    @SerializedName(value = "Guid")
    @DatabaseField(id = true, columnName = Columns.ID)
    public String guid;

    /**
     * No-argument constructor that ORMLite uses to create rows before it fills fields by
     * reflection.
     */
    public PushMessage() {
    }

    /**
     * The id argument goes into guid, and image stays null.
     */
    public PushMessage(String date, String time, String id, String link, String title, String desc) {
        this.date = date;
        this.time = time;
        this.guid = id;
        this.link = link;
        this.title = title;
        this.desc = desc;
    }

    public long getMillis() throws ParseException {
        // Date and time are joined with a single space to fit yyyy-MM-dd HH:mm. A null field
        // becomes the text null, and parse then throws ParseException.
        return dateFormat.parse(String.format("%s %s", this.date, this.time)).getTime();
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", image='" + image + '\'' +
                ", link='" + link + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", guid='" + guid + '\'' +
                '}';
    }
}
