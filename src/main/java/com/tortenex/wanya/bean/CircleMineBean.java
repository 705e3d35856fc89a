/*
 * Holds a list of circle items. The nested ListBean adds nothing to CircleItemBean.
 */
package com.tortenex.wanya.bean;

import java.util.List;

public class CircleMineBean {
    private List<CircleItemBean> list;

    public List<CircleItemBean> getList() {
        return list;
    }

    public void setList(List<CircleItemBean> list) {
        this.list = list;
    }




    public static class ListBean extends CircleItemBean{

    }
}
