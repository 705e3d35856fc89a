package com.tortenex.wanya.bean.event;

/**
 * Immutable event with two order ints, type first and then content. It matches CircleScreenEvent
 * without the id.
 */
public class SquareScreenEvent {
    private int typr_order;

    public SquareScreenEvent(int typr_order, int content_order) {
        this.typr_order = typr_order;
        this.content_order = content_order;
    }

    public int getTypr_order() {
        return typr_order;
    }

    public int getContent_order() {
        return content_order;
    }

    private int content_order;
}
