package com.tortenex.wanya.bean.event;

/**
 * Immutable event with a circle id and two order values. The constructor takes them as
 * (typr_order, content_order, id), which is not the field order.
 */
public class CircleScreenEvent {
    private int id;
    private int typr_order;

    public int getId() {
        return id;
    }

    /**
     * id comes last. For example, new CircleScreenEvent(1, 2, 5) gives getTypr_order 1,
     * getContent_order 2 and getId 5.
     */
    public CircleScreenEvent(int typr_order, int content_order,int id) {
        this.typr_order = typr_order;
        this.content_order = content_order;
        this.id=id;
    }

    public int getTypr_order() {
        return typr_order;
    }

    public int getContent_order() {
        return content_order;
    }

    private int content_order;
}
