package com.tortenex.wanya.bean.event;

/**
 * Immutable event with one search key string. A null key is stored as given.
 */
public class SearchResultEvent {
    private String key;

    public SearchResultEvent(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
