// Stand-in for MobclickAgent of the Umeng analytics SDK (com.umeng.analytics), which no registry
// serves with the calls the app makes: keeps the events it is given in memory, in order.
package com.umeng.analytics;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /**
     * Each event's id with its attributes.
     */
    public static final List<Pair<String, Map<String, String>>> EVENTS = new ArrayList<>();

    public enum PageMode {
        AUTO
    }

    /**
     * Pages are not collected here; only events are kept.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        EVENTS.add(new Pair<>(eventId, map));
    }
}
