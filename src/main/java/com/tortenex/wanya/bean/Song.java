package com.tortenex.wanya.bean;

import java.io.Serializable;

/**
 * A local audio file. Serializable because it travels in an Intent. duration in milliseconds,
 * time the date added in epoch seconds, size in bytes.
 */
public class Song implements Serializable {
    private String song;
    private String path;
    private int duration;
    private long time;
    private long size;

    public String getSong() {
        return song;
    }

    public void setSong(String song) {
        this.song = song;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
