package com.tortenex.wanya.bean;

import java.util.List;

/**
 * Holds two search result lists, dynamic items under article and circle items under circle. Either
 * stays null until it is set. The nested subclasses add no members.
 */
public class SearchResultBean {
    private List<DynamicItemBean> article;
    private List<CircleItemBean> circle;

    public List<DynamicItemBean> getArticle() {
        return article;
    }

    public void setArticle(List<DynamicItemBean> article) {
        this.article = article;
    }

    public List<CircleItemBean> getCircle() {
        return circle;
    }

    public void setCircle(List<CircleItemBean> circle) {
        this.circle = circle;
    }

    public static class ArticleBean extends DynamicItemBean {
    }

    public static class CircleBean extends CircleItemBean {

    }

}
