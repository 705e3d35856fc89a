package com.tortenex.wanya.bean.event;

/**
 * Empty marker class. Its type is the whole message for receivers.
 */
public class PublishSuccessEvent {
    //发布成功事件
}
