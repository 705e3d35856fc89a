package com.tortenex.wanya.bean.event;

/**
 * A field-less event. Its class alone tells receivers what happened.
 */
public class RefreshHomepageEvent {
    //刷新首页事件
}
