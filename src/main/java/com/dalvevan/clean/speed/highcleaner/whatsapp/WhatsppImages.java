package com.dalvevan.clean.speed.highcleaner.whatsapp;

/**
 * One WhatsApp file (image, audio, document...) as listed by the scans and the category screens.
 * The size is in KiB.
 */
public class WhatsppImages {
    private String name;
    private String path;
    private long size;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
