/*
 * Sends named click events to the Umeng analytics SDK through MobclickAgent.onEvent. Every method
 * builds a fresh string map and puts at most one caller-supplied value under a fixed key. It
 * always adds the current user id from App under "uid" and sends the map with a fixed event ID. No
 * state is shared between calls, so the methods can be called in any order from any screen that
 * has a Context.
 */
package com.tortenex.wanya.util;

import android.content.Context;

import com.tortenex.wanya.app.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and no fields, so nothing needs to be constructed or set up before
 * use.
 */
public class AnalyticsTracker {

    //点击主页埋点
    public static void trackHomepageClick(Context context, String tab) {
        // A new map per call keeps the attributes of one event out of the next; here "tab" carries
        // the home tab that was tapped.
        Map<String, String> result = new HashMap<>();
        result.put("tab", tab);
        // The uid is read when the event is sent, so it reflects what App holds at the moment of
        // the tap, not when the screen opened.
        result.put("uid", App.getUid());
        // The event ID is a fixed string; editing it reports later taps under a different ID.
        MobclickAgent.onEvent(context, "EVENT_HOMEPAGE_CLICK", result);
    }

    //订阅埋点
    public static void trackSubscribeClick(Context context) {
        // Only the uid is attached, as in the service, fans, modify and set events, which take no
        // caller value.
        Map<String, String> result = new HashMap<>();
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_SUBSCRIBE_CLICK", result);
    }

    //消息页面埋点
    public static void trackMessageClick(Context context, String page) {
        Map<String, String> result = new HashMap<>();
        // The message, search and screen events share the key "page", so within each event the
        // caller's value tells which page the tap came from.
        result.put("page", page);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_MESSAGE_CLICK", result);
    }

    //点击搜索按钮埋点
    public static void trackSearchClick(Context context, String page) {
        Map<String, String> result = new HashMap<>();
        result.put("page", page);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_SEARCH_CLICK", result);
    }

    //搜索结果埋点
    public static void trackSearchResultClick(Context context, String tab) {
        Map<String, String> result = new HashMap<>();
        // The key "tab" is reused by seven events in this class; only the event ID tells their
        // values apart.
        result.put("tab", tab);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_SEARCH_RESULT_CLICK", result);
    }

    //社区埋点
    public static void trackCommunityClick(Context context, String tab) {
        Map<String, String> result = new HashMap<>();
        result.put("tab", tab);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_COMMUNITY_CLICK", result);
    }

    //社区标签点击
    public static void trackCommunityLabelClick(Context context, String label) {
        Map<String, String> result = new HashMap<>();
        // The label text itself is sent, and the hot-search event uses the same key "label".
        result.put("label", label);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_COMMUNITY_LABEL_CLICK", result);
    }

    //圈子条目点击，记录名称
    public static void trackItemCircleClick(Context context, String name) {
        Map<String, String> result = new HashMap<>();
        // Two circles passed with the same name produce identical attribute maps here.
        result.put("name", name);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_ITEM_CIRCLE_CLICK", result);
    }

    //筛选页面埋点
    public static void trackScreenClick(Context context, String page) {
        Map<String, String> result = new HashMap<>();
        result.put("page", page);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_SCREEN_CLICK", result);
    }

    //社区发表按钮点击
    public static void trackCommunityReleaseClick(Context context, String type) {
        Map<String, String> result = new HashMap<>();
        // Shares the key "type" with the circle release event, whose map is built the same way.
        result.put("type", type);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_COMMUNITY_RELEASE_CLICK", result);
    }

    //圈子发表按钮
    public static void trackCircleReleaseClick(Context context, String type) {
        Map<String, String> result = new HashMap<>();
        result.put("type", type);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_CIRCLE_RELEASE_CLICK", result);
    }

    //圈子埋点
    public static void trackCircleClick(Context context, String tab) {
        Map<String, String> result = new HashMap<>();
        result.put("tab", tab);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_CIRCLE_CLICK", result);
    }

    //点击关注圈子
    public static void trackFollowClick(Context context, String circle) {
        Map<String, String> result = new HashMap<>();
        // Only the circle value and the uid are sent; nothing here records whether the tap
        // followed or unfollowed.
        result.put("circle", circle);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_FOLLOW_CLICK", result);
    }

    //点击推荐流点击
    public static void trackRecommendClick(Context context, String tab) {
        Map<String, String> result = new HashMap<>();
        result.put("tab", tab);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_RECOMMEND_CLICK", result);
    }

    //服务埋点
    public static void trackServiceClick(Context context) {
        Map<String, String> result = new HashMap<>();
        // With no caller value, this event only counts taps per user.
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_SERVICE_CLICK", result);
    }

    //粉丝列表埋点
    public static void trackFansClick(Context context) {
        Map<String, String> result = new HashMap<>();
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_FANS_CLICK", result);
    }

    //修改点击埋点
    public static void trackModifyClick(Context context) {
        Map<String, String> result = new HashMap<>();
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_MODIFY_CLICK", result);
    }

    //修改个人信息点击
    public static void trackModifyDataClick(Context context, String data) {
        Map<String, String> result = new HashMap<>();
        // The key "data" is shared by the modify-data, set-data and details events, and each sends
        // the caller's string unchanged.
        result.put("data", data);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_MODIFY_DATA_CLICK", result);
    }

    //我的埋点
    public static void trackMineClick(Context context, String tab) {
        Map<String, String> result = new HashMap<>();
        result.put("tab", tab);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_MINE_CLICK", result);
    }

    //设置埋点
    public static void trackSetClick(Context context) {
        Map<String, String> result = new HashMap<>();
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_SET_CLICK", result);
    }

    //设置点击
    public static void trackSetDataClick(Context context, String data) {
        Map<String, String> result = new HashMap<>();
        result.put("data", data);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_SET_DATA_CLICK", result);
    }

    //详情点击埋点
    public static void trackDetailsClick(Context context, String data) {
        Map<String, String> result = new HashMap<>();
        result.put("data", data);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_DETAILS_CLICK", result);
    }

    //热门搜索点击标签
    public static void trackHotSearchClick(Context context, String label) {
        Map<String, String> result = new HashMap<>();
        result.put("label", label);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_HOT_SEARCH_CLICK", result);
    }

    //订阅点击专栏
    public static void trackSubscribeColumnClick(Context context, String column) {
        Map<String, String> result = new HashMap<>();
        // The value goes under its own key "column", which no other event in this class uses.
        result.put("column", column);
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_SUBSCRIBE_COLUMN_CLICK", result);
    }

    //消息页标签点击
    public static void trackMessageTabClick(Context context, String tab) {
        Map<String, String> result = new HashMap<>();
        result.put("tab", tab);
        // Unlike the message event, which takes a page, this one records the tab within the
        // message screen.
        result.put("uid", App.getUid());
        MobclickAgent.onEvent(context, "EVENT_MESSAGE_TAB_CLICK", result);
    }
}
