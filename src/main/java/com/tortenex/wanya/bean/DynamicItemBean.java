/*
 * Holds one post as read-only fields plus one mutable flag, currentPlaying, which is the only
 * value a caller can set. Image and video URLs are lists, while the audio fields are single
 * strings. Nothing here checks that the media fields that are filled match type.
 */
package com.tortenex.wanya.bean;

import java.util.List;

/**
 * A post in a list. type: 0 article, 1 text, 2 video, 3 images. square_id is the circle id
 * and publish its name; video_time is in milliseconds. Extended by the beans that carry posts.
 */
public class DynamicItemBean {
    private int id;
    private int type;
    private int uid;
    private String avatar;
    private String usernick;
    private String autograph;
    private String title;
    private String content;
    private String time;
    private String publish;
    /**
     * square_id is a String here, while id and uid are int, so comparing it with an int circle id
     * needs a parse first.
     */
    private String square_id;
    /**
     * These getters return the lists themselves, not copies, so changing a returned list changes
     * the bean.
     */
    private List<String> img_url;
    private List<String> video_url;
    /**
     * This is a long count of milliseconds, so a 90-second video is 90000. audio_time, by
     * contrast, is a String.
     */
    private long video_time;
    private String audio_url;
    private String audio_title;
    private String audio_time;
    private List<String> label;
    private int reply_sum;
    private int fabulous_sum;
    /**
     * The transient modifier keeps this flag out of Java serialization. It starts false and
     * changes only through setCurrentPlaying.
     */
    private transient boolean currentPlaying;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsernick() {
        return usernick;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getPublish() {
        return publish;
    }

    public String getSquare_id() {
        return square_id;
    }

    public List<String> getImg_url() {
        return img_url;
    }

    public List<String> getVideo_url() {
        return video_url;
    }

    public long getVideo_time() {
        return video_time;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getAudio_title() {
        return audio_title;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public List<String> getLabel() {
        return label;
    }

    public int getReply_sum() {
        return reply_sum;
    }

    public int getFabulous_sum() {
        return fabulous_sum;
    }

    public boolean isCurrentPlaying() {
        return currentPlaying;
    }

    public void setCurrentPlaying(boolean currentPlaying) {
        this.currentPlaying = currentPlaying;
    }
}
