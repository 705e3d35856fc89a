package com.tortenex.wanya.bean.event;

/**
 * Has no fields. It signals an occurrence through its type alone.
 */
public class MarkReadEvent {
    //标记已读事件
}
