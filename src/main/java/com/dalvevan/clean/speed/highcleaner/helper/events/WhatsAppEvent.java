package com.dalvevan.clean.speed.highcleaner.helper.events;

/**
 * One file found by the WhatsApp scan: its name as shown while scanning, and its size in bytes.
 */
public class WhatsAppEvent {
    public final String path;
    public final long size;

    public WhatsAppEvent(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
