package com.tortenex.wanya.bean;

import java.util.List;

/**
 * Holds a list of dynamic items. The nested ListBean adds no members to DynamicItemBean.
 */
public class CommunityFollowArticleBean {
    private List<DynamicItemBean> list;

    public List<DynamicItemBean> getList() {
        return list;
    }

    public void setList(List<DynamicItemBean> list) {
        this.list = list;
    }



    public static class ListBean  extends DynamicItemBean{
    }
}
