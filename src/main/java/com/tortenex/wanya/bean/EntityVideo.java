/*
 * A mutable record for one picker entry, with a setter for every field, so an entry can be built
 * step by step and its selection toggled in place.
 */
package com.tortenex.wanya.bean;

/**
 * A local image (type 0) or video (type 1) in the album picker; duration in milliseconds.
 */
public class EntityVideo {
    private String thumbPath;
    private String path;
    /**
     * This is int milliseconds, which caps a duration at 2147483647 ms, about 24.8 days.
     */
    private int duration;
    private int type;
    /**
     * Starts false. Nothing in this class limits how many entries are selected at once.
     */
    private boolean selection;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }
}
