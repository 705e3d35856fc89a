package com.tortenex.wanya.bean.event;

/**
 * Empty marker. Receivers handle it purely by its class type.
 */
public class ResetScreenEvent {
    //重置筛选结果
}
