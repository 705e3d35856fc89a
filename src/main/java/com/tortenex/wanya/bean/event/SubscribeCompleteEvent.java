package com.tortenex.wanya.bean.event;

/**
 * Marker with no fields. Posting it is the whole signal.
 */
public class SubscribeCompleteEvent {
    //订阅成功事件

}
