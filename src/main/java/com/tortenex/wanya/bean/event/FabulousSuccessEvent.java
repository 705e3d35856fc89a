package com.tortenex.wanya.bean.event;

/**
 * Marker type with no fields. Receivers act on its class alone.
 */
public class FabulousSuccessEvent {
    //点赞成功事件
}
