package com.tortenex.wanya.bean.event;

/**
 * Carries no data. Handlers respond just to its class being posted.
 */
public class RefreshFollowEvent {
    //刷新关注事件
}
