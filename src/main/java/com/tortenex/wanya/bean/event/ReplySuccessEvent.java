package com.tortenex.wanya.bean.event;

/**
 * Empty event type. The class itself carries the whole signal.
 */
public class ReplySuccessEvent {
    //回复成功事件
}
