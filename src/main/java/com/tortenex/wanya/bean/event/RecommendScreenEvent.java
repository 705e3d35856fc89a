package com.tortenex.wanya.bean.event;

/**
 * Immutable event with one int order value, set only by the constructor.
 */
public class RecommendScreenEvent {
    private int order;

    public RecommendScreenEvent(int order) {
        this.order = order;
    }

    public int getOrder() {
        return order;
    }
}
