package com.tortenex.wanya.bean.event;

/**
 * No payload. Subscribers key on the type alone to respond.
 */
public class RefreshMineEvent {
    //刷新我的页面
}
