/*
 * Drives the app end to end under Robolectric through AppDriver, against a stub server fed an
 * altered copy of the seed file. setUp rewrites that seed to pages of two rows, adds two copies of
 * the first post, points the first banner at the main route, adds a second banner for the share
 * route, and writes the result to a temp file. serverUp starts the server from that file and
 * publishes its base URL in the wanya.server property. The helpers walk from splash through the
 * label picker to the main screen, then reach the dynamic fragment, its per-label tab fragments
 * and the search screen. Several tests stop the server to force failures and then bring it back on
 * the same port to check retries.
 */
package com.tortenex.wanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortenex.wanya.ui.MainActivity;
import com.tortenex.wanya.ui.details.CommunityDetailActivity;
import com.tortenex.wanya.ui.main.circle.RecommendTabFragment;
import com.tortenex.wanya.ui.main.community.FollowFragment;
import com.tortenex.wanya.ui.share.ShareActivity;
import com.tortenex.wanya.ui.subscribe.ChooseSubscribeActivity;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/**
 * The 动态 tab, its subscription tabs (banner routed by ARouter), editing subscriptions, and search.
 * The server runs the seed with pages of two rows, two more 攻略 articles and banners that name app routes.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicSearchTest {

    /**
     * Text a list shows when a load fails, matched by the tab and the dynamic-tab retry tests.
     */
    private static final String RETRY = "加载失败，点击重试";
    /**
     * Temp copy of the altered seed; serverUp reads it on every start, so a restart serves the
     * same data as the first run.
     */
    private Path seedFile;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets the driver's state before anything else is set up.
        AppDriver.reset();
        app = RuntimeEnvironment.getApplication();
        JsonObject s = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // With two rows a page, the 攻略 list needs a second page: the first shows 新手入门全攻略 and 攻略2,
        // and 攻略1 arrives only on loadMore.
        s.addProperty("page_size", 2);
        JsonArray posts = s.getAsJsonArray("posts");
        for (int i = 1; i <= 2; i++) {
            // deepCopy leaves the original post untouched, and each copy keeps every other field
            // of the first post, so the copies land in the same tab as it does.
            JsonObject copy = posts.get(0).getAsJsonObject().deepCopy();
            // The copies get ids 101 and 102; the article test expects 102 when it opens 攻略2.
            copy.addProperty("id", 100 + i);
            copy.addProperty("title", "攻略" + i);
            // Each copy gets a different time, and the tests find 攻略2 on the first page ahead of
            // 攻略1.
            copy.addProperty("time", "2024-04-0" + i + " 10:00");
            posts.add(copy);
        }
        JsonArray banners = s.getAsJsonArray("banners");
        // type=2 is what the banner test reads back as startType and as the selected main_vp page.
        banners.get(0).getAsJsonObject().addProperty("jump_url", "wanya://m.example/app/main?type=2");
        // The share banner is a copy of the first one with a different link, so it shows up as the
        // second page of the same banner.
        JsonObject share = banners.get(0).getAsJsonObject().deepCopy();
        share.addProperty("jump_url", "wanya://m.example/app/share?qq_title=Hello&webpage_url=http%3A%2F%2Fw.example%2Fa&area_string=%5B2%5D");
        banners.add(share);
        seedFile = Files.createTempFile("seed", ".json");
        Files.write(seedFile, s.toString().getBytes(StandardCharsets.UTF_8));
        // Stops the server currently held in AppDriver.server so that serverUp can replace it with
        // one running on the altered seed.
        AppDriver.server.stop();
        serverUp(0);
        // ARouter keeps its first init (and that run's Application) for the whole JVM; a phone's process
        // starts it afresh with its own Application, so hand it this run's one.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is static, so the target passed to set is null.
        context.setAccessible(true);
        context.set(null, app);
    }

    private void serverUp(int port) throws Exception {
        // The app reads its server address from this property, so the property must be set after
        // every start.
        AppDriver.server = StubServer.start(port, seedFile.toString());
        System.setProperty("wanya.server", AppDriver.server.baseUrl());
    }

    /**
     * Reuses the current port, so the base URL stays the same across a stop and a restart.
     */
    private void restartServer() throws Exception {
        serverUp(AppDriver.server.port());
    }

    // ------------------------------------------------------------------ helpers

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The view must sit inside a RecyclerView; otherwise the climb runs past the top of the
        // hierarchy and fails.
        return view;
    }

    /** Splash, first-run label picker (choosing the labels), then the main screen. */
    private static Activity openMain(String... labels) {
        // Order matters: splash, then the label picker, then the main screen, each one taken with
        // AppDriver.next in turn.
        AppDriver.launch();
        // Moves the clock 3500 ms, past the splash.
        AppDriver.advance(3500);
        Activity subscribe = AppDriver.next();
        // Labels come from the server, so this waits until the first requested label appears
        // before any tapping starts.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(subscribe, labels[0]) != null, 5000));
        for (String label : labels) AppDriver.click(AppDriver.find(subscribe, label));
        // Confirms the chosen labels; at least one label must be given, because labels[0] is read
        // above.
        AppDriver.click(subscribe, R.id.tv_select);
        Activity main = AppDriver.next();
        // The condition never holds, so this just lets 1000 ms of loading run before the main
        // screen is returned.
        AppDriver.waitUntil(() -> false, 1000);
        return main;
    }

    private static Fragment dynamic(Activity main) {
        // The dynamic fragment is taken to be the first fragment in the main screen's manager.
        return ((FragmentActivity) main).getSupportFragmentManager().getFragments().get(0);
    }

    private static List<Fragment> tabs(Activity main) {
        // One child fragment for each subscribed label, in tab order.
        return dynamic(main).getChildFragmentManager().getFragments();
    }

    private static List<String> dynamicTexts(Activity main) {
        return AppDriver.texts(dynamic(main).getView());
    }

    private static Activity openSearch(Activity main) {
        AppDriver.click(dynamic(main).getView().findViewById(R.id.tv_search));
        Activity search = AppDriver.next();
        // Waits for the hot tag 像素, which shows that the search panel has loaded.
        AppDriver.waitUntil(() -> AppDriver.find(search, "像素") != null, 5000);
        return search;
    }

    private static void searchByKeyboard(Activity search, String key) {
        EditText et = search.findViewById(R.id.et_search);
        et.setText(key);
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitUntil(() -> false, 1000);
    }

    private static void searchByIcon(Activity search, String key) {
        EditText et = search.findViewById(R.id.et_search);
        et.setText(key);
        // Two pixels in from the right edge, where the field takes a touch as a tap on its search
        // icon; a down and then an up make one tap.
        float x = et.getRight() - 2;
        et.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        et.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        AppDriver.waitUntil(() -> false, 1000);
    }

    private static List<String> historyRows(Activity search) {
        RecyclerView history = search.findViewById(R.id.rv_history);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = history.getAdapter();
        List<String> rows = new ArrayList<>();
        // Creates and binds a fresh holder for each position instead of reading the rows on
        // screen, so items that are not laid out are still read.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(history, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.tv_record)).getText().toString());
        }
        return rows;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void dynamicTabShowsOneTabPerSubscribedLabelWithItsArticles() {
        Activity main = openMain("攻略", "同人");

        List<String> texts = dynamicTexts(main);
        // The list is passed as the message, so a failure prints every text that was found.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("攻略", "同人", "新手入门全攻略", "攻略2", "像素画教程（一）")));
        assertFalse(texts.contains("资讯"));
        assertEquals(2, tabs(main).size());
        // 攻略 has a banner; 同人 has none and its header then takes no room above the first row
        View shownBanner = tabs(main).get(0).getView().findViewById(R.id.banner);
        assertEquals(View.VISIBLE, shownBanner.getVisibility());
        View hiddenBanner = tabs(main).get(1).getView().findViewById(R.id.banner);
        assertEquals(View.GONE, hiddenBanner.getVisibility());
        // A GONE banner must leave its header row with zero height.
        assertEquals(0, row(hiddenBanner).getHeight());
    }

    @Test
    public void subscriptionTabRefreshesLoadsMoreAndOpensArticles() {
        Activity main = openMain("攻略");
        View tab = tabs(main).get(0).getView();
        XRecyclerView list = tab.findViewById(R.id.rv_homepage);
        // 攻略1 is on the second page, so before loadMore it must be absent.
        assertNull(AppDriver.find(tab, "攻略1"));

        list.loadMore();
        AppDriver.settle();
        assertTrue(AppDriver.texts(tab).containsAll(Arrays.asList("新手入门全攻略", "攻略2", "攻略1")));

        // A refresh goes back to the first page, dropping the 攻略1 row that loadMore added.
        list.refresh();
        AppDriver.settle();
        assertTrue(AppDriver.texts(tab).containsAll(Arrays.asList("新手入门全攻略", "攻略2")));
        assertNull(AppDriver.find(tab, "攻略1"));
        // The spinner text must be gone once the refresh finishes.
        assertNull(AppDriver.find(tab, "正在刷新..."));

        AppDriver.click(row(AppDriver.find(tab, "攻略2")));
        Intent open = AppDriver.nextIntent();
        assertEquals(CommunityDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(102, open.getIntExtra("id", -1));
    }

    @Test
    public void bannersOpenTheInAppPagesTheirLinksName() {
        Activity main = openMain("攻略", "资讯");
        ViewPager banner = tabs(main).get(0).getView().findViewById(R.id.banner);

        AppDriver.click(banner.getChildAt(0));
        Intent mainRoute = AppDriver.nextIntent();
        assertEquals(MainActivity.class.getName(), mainRoute.getComponent().getClassName());
        // Starting the intent checks that the route's type reaches MainActivity and selects page
        // 2.
        MainActivity routed = AppDriver.start(mainRoute);
        assertEquals(2, routed.startType);
        assertEquals(2, ((ViewPager) routed.findViewById(R.id.main_vp)).getCurrentItem());

        AppDriver.click(banner.getChildAt(1));
        // The second banner's link decodes into the share screen's fields.
        ShareActivity share = AppDriver.start(AppDriver.nextIntent());
        assertEquals("Hello", share.qqTitle);
        assertEquals("http://w.example/a", share.webpageUrl);
        assertEquals(View.VISIBLE, share.findViewById(R.id.qq_share).getVisibility());

        // the 资讯 banner has no link: a tap opens nothing
        AppDriver.click(((ViewGroup) tabs(main).get(1).getView().findViewById(R.id.banner)).getChildAt(0));
        // The 资讯 tab's banner has no jump_url, since only the first banner was given one.
        assertNull(AppDriver.nextIntent());
    }

    @Test
    public void editingSubscriptionsSavesAndRebuildsTheTabs() {
        Activity main = openMain("攻略", "资讯");
        AppDriver.click(dynamic(main).getView().findViewById(R.id.tv_subscribe));
        Activity choose = AppDriver.next();
        // The current subscriptions come first and the other labels under 推荐订阅.
        assertEquals(Arrays.asList("订阅管理", "我的订阅", "攻略", "资讯", "推荐订阅", "同人", "闲聊", "完成"), AppDriver.texts(choose));

        AppDriver.click(AppDriver.find(choose, "资讯"));
        AppDriver.click(AppDriver.find(choose, "同人"));
        // A tap moves a label across: 资讯 goes to the end of 推荐订阅 and 同人 joins 我的订阅.
        assertEquals(Arrays.asList("订阅管理", "我的订阅", "攻略", "同人", "推荐订阅", "闲聊", "资讯", "完成"), AppDriver.texts(choose));
        AppDriver.click(choose, R.id.tv_select);
        AppDriver.waitUntil(() -> false, 1000);

        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(choose.isFinishing());
        // Ids are stored in display order, each followed by a comma: 攻略 is 1 and 同人 is 3.
        assertEquals("1,3,", AppPrefs.getInstance(app).getLabelId());
        List<String> texts = dynamicTexts(main);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("攻略", "同人", "像素画教程（一）")));
        assertFalse(texts.contains("资讯"));
        assertFalse(texts.contains("本周资讯汇总"));

        // leaving by the back arrow saves as well
        AppDriver.click(dynamic(main).getView().findViewById(R.id.tv_subscribe));
        Activity again = AppDriver.next();
        AppDriver.click(AppDriver.find(again, "闲聊"));
        AppDriver.click(again, R.id.back_image_view);
        AppDriver.waitUntil(() -> false, 1000);
        // 闲聊 is id 4, appended after the ids already saved.
        assertEquals("1,3,4,", AppPrefs.getInstance(app).getLabelId());
        assertTrue(dynamicTexts(main).contains("闲聊"));
    }

    @Test
    public void searchByHotTagKeyboardAndIconShowsSixResultTabs() {
        Activity search = openSearch(openMain("攻略"));
        // With no stored searches, the panel shows the hot tags and the empty-history text.
        assertEquals(Arrays.asList("热门搜索", "攻略", "像素", "组队", "资讯", "搜索历史", "暂无搜索记录"), AppDriver.texts(search));

        AppDriver.click(AppDriver.find(search, "像素"));
        AppDriver.waitUntil(() -> false, 1000);
        List<String> texts = AppDriver.texts(search);
        // The query comes first, then the six result tabs in order.
        assertEquals(Arrays.asList("像素", "综合", "图片", "视频", "文章", "关注", "圈子"), texts.subList(0, 7));
        assertTrue(texts.containsAll(Arrays.asList("像素风永远的神", "像素画教程（一）", "像素工坊", "像素画与独立游戏")));

        // a new search replaces every page of the last one
        searchByKeyboard(search, "攻略");
        texts = AppDriver.texts(search);
        assertTrue(texts.containsAll(Arrays.asList("新手入门全攻略", "攻略2")));
        assertFalse(texts.contains("像素风永远的神"));
        assertFalse(texts.contains("像素工坊"));

        searchByIcon(search, "Boss");
        texts = AppDriver.texts(search);
        assertTrue(texts.contains("Boss 打法"));
        assertFalse(texts.contains("新手入门全攻略"));

        // emptying the query returns to the panel, with the searches newest first
        ((EditText) search.findViewById(R.id.et_search)).setText("");
        AppDriver.settle();
        // The panel lists Boss, 攻略, 像素, newest first, while the prefs keep them oldest first, as
        // the next line shows.
        assertEquals(Arrays.asList("Boss", "攻略", "像素"), historyRows(search));
        assertEquals(Arrays.asList("像素", "攻略", "Boss"), AppPrefs.getInstance(app).getSearchRecords());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void searchHistoryKeepsNoDuplicatesShowsTenAndDeletes() {
        List<String> stored = new ArrayList<>();
        // Eleven stored records, 词1 to 词11, oldest first; the panel shows only the newest ten, 词11
        // down to 词2.
        for (int i = 1; i <= 11; i++) stored.add("词" + i);
        AppPrefs.getInstance(app).setSearchRecords(stored);
        Activity search = openSearch(openMain("攻略"));
        List<String> rows = historyRows(search);
        assertEquals(10, rows.size());
        assertEquals("词11", rows.get(0));
        assertEquals("词2", rows.get(9));

        searchByKeyboard(search, "词5");
        // 词5 is already stored, so searching it adds no duplicate and the count stays at 11.
        assertEquals(11, AppPrefs.getInstance(app).getSearchRecords().size());

        ((EditText) search.findViewById(R.id.et_search)).setText("");
        AppDriver.settle();
        // The delete icon in 词11's row removes it from the prefs, and 词10 becomes the top row.
        AppDriver.click(row(AppDriver.find(search, "词11")).findViewById(R.id.iv_delete));
        assertFalse(AppPrefs.getInstance(app).getSearchRecords().contains("词11"));
        assertEquals("词10", historyRows(search).get(0));

        // Clearing all also removes the 清空 control and shows the empty text again.
        AppDriver.click(search, R.id.tv_empty_history);
        assertTrue(AppPrefs.getInstance(app).getSearchRecords().isEmpty());
        assertNotNull(AppDriver.find(search, "暂无搜索记录"));
        assertNull(AppDriver.find(search, "清空"));
    }

    @Test
    public void searchWithoutMatchesSaysSo() throws Exception {
        Activity search = openSearch(openMain("攻略"));
        searchByKeyboard(search, "无此内容");
        List<String> texts = AppDriver.texts(search);
        // Five result tabs show the no-match text; the circle tab shows 暂无圈子.
        assertEquals(5, texts.stream().filter("没有找到相关内容"::equals).count());
        assertTrue(texts.contains("暂无圈子"));

        // the last match gone before the next page: that empty page keeps the rows shown
        searchByKeyboard(search, "攻略");
        XRecyclerView list = (XRecyclerView) row(AppDriver.find(search, "攻略2")).getParent();
        AppDriver.server.stop();
        // Restarts on the unaltered seed, which lacks the 攻略1 post, so the next page of the 攻略
        // search comes back empty.
        AppDriver.server = StubServer.start(AppDriver.server.port(), "stubs/server/seed.json");
        list.loadMore();
        AppDriver.settle();
        assertTrue(AppDriver.texts(list).contains("攻略2"));
    }

    @Test
    public void dynamicTabOffersRetryWhenSubscriptionsFailToLoad() throws Exception {
        // Skips the label picker and stores label 2, which is 资讯, so MainActivity can be started
        // straight away.
        AppPrefs.getInstance(app).setShowSubscribeActivity(false);
        AppPrefs.getInstance(app).setLabelId("2,");
        // With the server down, the subscriptions request fails, giving the toast and the retry
        // row.
        AppDriver.server.stop();
        Activity main = AppDriver.start(MainActivity.getStartIntent(app));
        AppDriver.waitUntil(() -> AppDriver.find(dynamic(main).getView(), RETRY) != null, 5000);
        assertEquals("链接服务器失败", ShadowToast.getTextOfLatestToast());

        restartServer();
        // After the restart, the retry reloads the tabs and the 资讯 articles.
        AppDriver.click(AppDriver.find(dynamic(main).getView(), RETRY));
        AppDriver.waitUntil(() -> false, 1000);
        assertTrue(dynamicTexts(main).containsAll(Arrays.asList("资讯", "本周资讯汇总")));
    }

    @Test
    public void failedTabRefreshStopsAndOffersRetry() throws Exception {
        Activity main = openMain("攻略");
        View tab = tabs(main).get(0).getView();
        XRecyclerView list = tab.findViewById(R.id.rv_homepage);
        AppDriver.server.stop();

        // The refresh fails with the server stopped, and the list must end on the retry row.
        list.refresh();
        AppDriver.waitUntil(() -> AppDriver.find(tab, RETRY) != null, 5000);
        assertNotNull(AppDriver.find(tab, RETRY));

        restartServer();
        AppDriver.click(AppDriver.find(tab, RETRY));
        assertTrue(AppDriver.texts(tab).containsAll(Arrays.asList("新手入门全攻略", "攻略2")));
        // the page cursor still works after the retry
        list.loadMore();
        AppDriver.settle();
        assertTrue(AppDriver.texts(tab).contains("攻略1"));
    }

    @Test
    public void failedRefreshOfSearchResultsStopsTheSpinner() {
        Activity search = openSearch(openMain("攻略"));
        searchByKeyboard(search, "像素");
        XRecyclerView articles = null;
        XRecyclerView circles = null;
        for (Fragment page : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            // Takes the first FollowFragment found, along with the RecommendTabFragment of the
            // circle tab.
            if (page instanceof FollowFragment && articles == null) articles = page.getView().findViewById(R.id.rv_follow);
            if (page instanceof RecommendTabFragment) circles = page.getView().findViewById(R.id.rv_recommend);
        }
        AppDriver.server.stop();

        // Both refreshes fail with the server stopped; each list must then hide its spinner text.
        articles.refresh();
        circles.refresh();
        AppDriver.settle();
        assertEquals("链接服务器失败", ShadowToast.getTextOfLatestToast());
        assertNull(AppDriver.find(articles, "正在刷新..."));
        assertNull(AppDriver.find(circles, "正在刷新..."));
    }

    @Test
    public void leavingSubscriptionsBeforeTheyLoadKeepsTheStoredOnes() {
        Activity main = openMain("攻略", "资讯");
        // With the server down, the labels never load, so going back must keep the stored ids 1,2,
        // and the tabs built from them.
        AppDriver.server.stop();
        AppDriver.click(dynamic(main).getView().findViewById(R.id.tv_subscribe));
        ChooseSubscribeActivity choose = AppDriver.next();
        choose.onBackPressed();
        AppDriver.settle();

        assertTrue(choose.isFinishing());
        assertEquals("1,2,", AppPrefs.getInstance(app).getLabelId());
        assertTrue(dynamicTexts(main).containsAll(Arrays.asList("攻略", "资讯", "本周资讯汇总")));
    }
}
