package com.tortenex.wanya.bean;

import java.util.List;

/**
 * Holds two label lists, my_label and recommend_label. Their element types are empty subclasses of
 * ChooseLabelBean.ListBean, so both share its fields. Each list is null until it is set.
 */
public class SubscribeManageBean {
    private List<MyLabelBean> my_label;
    private List<RecommendLabelBean> recommend_label;

    public List<MyLabelBean> getMy_label() {
        return my_label;
    }

    public void setMy_label(List<MyLabelBean> my_label) {
        this.my_label = my_label;
    }

    public List<RecommendLabelBean> getRecommend_label() {
        return recommend_label;
    }

    public void setRecommend_label(List<RecommendLabelBean> recommend_label) {
        this.recommend_label = recommend_label;
    }

    public static class MyLabelBean extends ChooseLabelBean.ListBean {

    }

    public static class RecommendLabelBean extends ChooseLabelBean.ListBean {

    }
}
