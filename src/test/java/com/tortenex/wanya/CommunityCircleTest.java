/*
 * Drives the community and circle screens end to end under Robolectric. Each test starts real
 * activities through AppDriver against a StubServer loaded from seed.json, taps views, and asserts
 * on the texts a person would see. Helpers at the bottom do several jobs: they find fragments by
 * walking child fragment managers, read list rows by scrolling them into view, and post or follow
 * through ApiClient directly, waiting on a Done callback. Item counts assume every XRecyclerView
 * adapter holds one refresh row before the items and one load-more row after them.
 */
package com.tortenex.wanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.MainActivity;
import com.tortenex.wanya.ui.main.CircleFragment;
import com.tortenex.wanya.ui.main.CommunityFragment;
import com.tortenex.wanya.ui.homepage.HomepageActivity;
import com.tortenex.wanya.ui.main.circle.CircleDetailsActivity;
import com.tortenex.wanya.ui.main.circle.CircleMineFragment;
import com.tortenex.wanya.ui.main.circle.CircleRecommendFragment;
import com.tortenex.wanya.ui.main.circle.RecommendTabFragment;
import com.tortenex.wanya.ui.main.community.FollowFragment;
import com.tortenex.wanya.ui.main.community.SquareFragment;
import com.tortenex.wanya.ui.main.community.SquareTabFragment;
import com.tortenex.wanya.ui.publish.AudioPlayer;
import com.tortenex.wanya.ui.search.SearchActivity;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

/**
 * The 社区 and 圈子 tabs and the circle page, run through the real screens against the server
 * stand-in (seed: stubs/server/seed.json, 5 items a page).
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityCircleTest {

    /**
     * Runs before every test, so each test gets its own server, cleared singletons and logged-out
     * App state; without it, a login or a posted item from one test would show up in the next.
     */
    @Before
    public void setUp() {
        AppDriver.reset();
    }

    // ------------------------------------------------------------------ jobs

    /** 广场: label tabs, pinned list, feed with load more and refresh, sort and content filter, reset on re-entry. */
    @Test
    public void squareTabsFilterPinnedFeedAndReset() {
        // Bottom-bar index 1 is the 社区 tab here, and index 2 is used below as the other tab to
        // leave and come back.
        MainActivity main = main();
        tab(main, 1);
        SquareFragment square = the(main, SquareFragment.class);
        assertEquals(Arrays.asList("全部", "攻略", "资讯", "闲聊"), AppDriver.texts(square.getView().findViewById(R.id.stl_square)));
        // all() returns fragments in fragment-manager order, so get(0) is the 全部 page and get(1)
        // the next label page, 攻略, as tabFeed(main, 1) also assumes.
        SquareTabFragment all = all(main, SquareTabFragment.class).get(0);
        assertEquals(Arrays.asList("新手入门全攻略"), AppDriver.texts(all.getView().findViewById(R.id.rv_head)));
        XRecyclerView feed = all.getView().findViewById(R.id.rv_square);
        // A full first page of 5 items; load more then adds the remaining 3, giving 8.
        assertEquals(5, count(feed));
        assertTrue(rowTexts(feed, 0).contains("像素风永远的神"));
        feed.loadMore();
        AppDriver.settle();
        assertEquals(8, count(feed));
        // The second label page has its own pinned list, unchanged by loading more on the 全部 page.
        assertEquals(Arrays.asList("新手入门全攻略"), AppDriver.texts(all(main, SquareTabFragment.class).get(1).getView().findViewById(R.id.rv_head)));
        assertEquals(3, count(tabFeed(main, 1)));                        // 攻略
        assertTrue(rowTexts(tabFeed(main, 1), 0).contains("Boss 打法"));

        // The sort control opens the dialog inside the fragment; tap() on its radio buttons
        // reloads the 全部 feed with that filter or order.
        AppDriver.click(square.getView().findViewById(R.id.tv_sort));
        assertEquals(View.VISIBLE, square.getView().findViewById(R.id.rl_dialog).getVisibility());
        tap(square.getView().findViewById(R.id.rb_video));
        assertEquals(1, count(feed));
        assertTrue(rowTexts(feed, 0).contains("通关录像"));
        // The content filter goes back to all before each order is picked, so the reply and like
        // orders are checked over the whole feed.
        tap(square.getView().findViewById(R.id.rb_all));
        tap(square.getView().findViewById(R.id.rb_reply_most));
        assertTrue(rowTexts(feed, 0).contains("新手入门全攻略"));        // 3 replies
        tap(square.getView().findViewById(R.id.rb_praise_most));
        assertTrue(rowTexts(feed, 0).contains("通关录像"));             // 2 likes

        // Leaving for another bottom tab and returning must restore newest-first and all-content,
        // and reload the first page of 5.
        tab(main, 2);
        tab(main, 1);
        assertTrue(((CompoundButton) square.getView().findViewById(R.id.rb_new_most)).isChecked());
        assertTrue(((CompoundButton) square.getView().findViewById(R.id.rb_all)).isChecked());
        assertEquals(5, count(feed));
        assertTrue(rowTexts(feed, 0).contains("像素风永远的神"));

        // The post is made through ApiClient, not the screen, so only the pull-to-refresh can
        // bring it in; a missing "正在刷新..." shows that the refresh row was closed once the load
        // finished.
        AppDriver.login("alice", "alice123");
        publish("新来的帖子", null);
        feed.refresh();
        AppDriver.settle();
        assertTrue(rowTexts(feed, 0).contains("新来的帖子"));
        assertFalse(AppDriver.texts(feed).contains("正在刷新..."));
    }

    /** 关注: a login prompt while logged out, the feed of what the user follows once logged in. */
    @Test
    public void followFeedNeedsLogin() {
        // Logged out, the follow page shows only its login prompt; 600 ms of main-looper time lets
        // a delayed start run before the queued intent is read.
        MainActivity main = main();
        tab(main, 1);
        FollowFragment follow = the(main, FollowFragment.class);
        assertEquals(Arrays.asList("登录后查看关注动态"), AppDriver.texts(follow.getView()));
        AppDriver.click(follow.getView().findViewById(R.id.tv_login));
        AppDriver.advance(600);
        assertEquals(".ui.login.LoginActivity", name(AppDriver.nextIntent()));

        // The follow fragment made before login must switch to its list once AppDriver.login
        // completes, without being rebuilt.
        AppDriver.login("alice", "alice123");
        XRecyclerView feed = follow.getView().findViewById(R.id.rv_follow);
        assertTrue(feed.isShown());
        assertEquals(5, count(feed));                   // 7 posts of bob or of circles 1 and 2, 5 a page
        assertTrue(rowTexts(feed, 0).contains("像素风永远的神"));
        assertFalse(AppDriver.texts(follow.getView()).contains("登录后查看关注动态"));
        feed.loadMore();
        AppDriver.settle();
        assertEquals(7, count(feed));
    }

    /** The publish overlay: login first, then post and article screens without a circle. */
    @Test
    public void publishOverlayOpensPostAndArticle() {
        // While logged out, the publish button sends the user to login and leaves the overlay
        // hidden.
        MainActivity main = main();
        tab(main, 1);
        AppDriver.click(main, R.id.iv_release);
        AppDriver.advance(600);
        assertEquals(".ui.login.LoginActivity", name(AppDriver.nextIntent()));
        assertEquals(View.GONE, main.findViewById(R.id.rl_parent).getVisibility());

        AppDriver.login("alice", "alice123");
        // Drains the intent the login flow left in the queue, so the reads below see only what the
        // overlay starts.
        AppDriver.nextIntent();
        AppDriver.click(main, R.id.iv_release);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_parent).getVisibility());
        AppDriver.click(main, R.id.fl_post);
        Intent post = AppDriver.nextIntent();
        assertEquals(".ui.publish.PublishPostActivity", name(post));
        // Publishing from the main screen passes an empty circleId, not a missing one.
        assertEquals("", post.getStringExtra("circleId"));
        assertEquals(View.GONE, main.findViewById(R.id.rl_parent).getVisibility());
        AppDriver.click(main, R.id.iv_release);
        AppDriver.click(main, R.id.fl_Article);
        assertEquals(".ui.publish.PublishArticleActivity", name(AppDriver.nextIntent()));
        AppDriver.click(main, R.id.iv_release);
        AppDriver.click(main, R.id.iv_close);
        assertEquals(View.GONE, main.findViewById(R.id.rl_parent).getVisibility());
    }

    /** 圈子: 我的 lists followed circles with unfollow; 推荐 has channels, follow, and the sort dialog. */
    @Test
    public void circleTabMineAndRecommend() {
        // Logging in first means the circle tab opens with 我的 shown, as asserted just below.
        AppDriver.login("alice", "alice123");
        MainActivity main = main();
        tab(main, 2);
        CircleMineFragment mine = all(main, CircleMineFragment.class).get(0);
        assertTrue(mine.getView().isShown());                          // alice has circles: 我的 first
        XRecyclerView mineList = mine.getView().findViewById(R.id.rv_mine);
        assertEquals(2, count(mineList));
        assertTrue(rowTexts(mineList, 0).containsAll(Arrays.asList("取关", "星际旅人")));
        // Unfollowing from 我的 removes the row at once, taking the list from 2 items to 1.
        AppDriver.click(row(mineList, "星际旅人").findViewById(R.id.tv_follow));
        assertEquals(1, count(mineList));
        assertTrue(rowTexts(mineList, 0).contains("像素工坊"));

        CircleRecommendFragment rec = the(main, CircleRecommendFragment.class);
        assertTrue(AppDriver.texts(rec.getView().findViewById(R.id.stl_recommend)).containsAll(Arrays.asList("热门", "手游", "主机")));
        XRecyclerView hot = all(main, RecommendTabFragment.class).get(0).getView().findViewById(R.id.rv_recommend);
        // Index 1 of the circle strip is 推荐; the first hot row reflects the unfollow just made: 关注
        // and a count of 1.
        AppDriver.click(stripTab(main.findViewById(R.id.stl_circle), 1));
        assertEquals(Arrays.asList("关注", "星际旅人", "星际题材玩家的聚集地", "1关注"), rowTexts(hot, 0));
        // Following updates the row in place, flipping the button to 取关 and the count from 1 to 2;
        // going back to 我的 shows 2 circles again.
        AppDriver.click(row(hot, "星际旅人").findViewById(R.id.tv_follow));
        assertEquals(Arrays.asList("取关", "星际旅人", "星际题材玩家的聚集地", "2关注"), rowTexts(hot, 0));
        AppDriver.click(stripTab(main.findViewById(R.id.stl_circle), 0));
        assertEquals(2, count(mineList));

        AppDriver.click(rec.getView().findViewById(R.id.tv_sort));
        assertEquals(View.VISIBLE, rec.getView().findViewById(R.id.rl_dialog).getVisibility());
        // The no-follow filter empties the hot channel, while the third channel still lists an
        // unfollowed circle.
        tap(rec.getView().findViewById(R.id.rb_no_follow));
        assertEquals(0, count(hot));
        assertEquals(Arrays.asList("关注", "主机俱乐部", "主机游戏讨论", "1关注"),
                rowTexts((XRecyclerView) all(main, RecommendTabFragment.class).get(2).getView().findViewById(R.id.rv_recommend), 0));
        AppDriver.click(rec.getView().findViewById(R.id.tv_dismiss));
        assertEquals(View.GONE, rec.getView().findViewById(R.id.rl_dialog).getVisibility());
    }

    /** 社区 and 圈子 made again on the same fragments (detach, attach): still one page a tab, label pages loaded again. */
    @Test
    public void tabPagersKeepOnePageATabWhenTheViewIsMadeAgain() {
        // Detaching and attaching each outer tab fragment destroys and rebuilds its view. Each
        // outer pager must still report 2 pages, and each inner label pager must report the same
        // page count it had before, captured in inner.
        MainActivity main = main();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment[] tabs = {the(main, CommunityFragment.class), the(main, CircleFragment.class)};
        int[] pagers = {R.id.vp_community, R.id.vp_circle};
        int[] inner = {pages(the(main, SquareFragment.class), R.id.vp_square),
                pages(the(main, CircleRecommendFragment.class), R.id.vp_recommend)};
        for (int i = 0; i < 2; i++) {
            fm.beginTransaction().detach(tabs[i]).commitNow();
            fm.beginTransaction().attach(tabs[i]).commitNow();
            AppDriver.settle();
            assertEquals(2, pages(tabs[i], pagers[i]));
        }
        assertTrue(inner[0] > 0 && inner[1] > 0);
        assertEquals(inner[0], pages(the(main, SquareFragment.class), R.id.vp_square));
        assertEquals(inner[1], pages(the(main, CircleRecommendFragment.class), R.id.vp_recommend));
    }

    /**
     * Reads the page count from the pager's adapter; the fragment must have a view at the time of
     * the call.
     */
    private static int pages(Fragment fragment, int pager) {
        return ((ViewPager) fragment.getView().findViewById(pager)).getAdapter().getCount();
    }

    /** The circle page from a feed row: header, one feed per label with its own filters, follow, publish here. */
    @Test
    public void circlePageFeedsFiltersFollowAndPublish() {
        // The circle page is reached from a 广场 row's circle label, and AppDriver.next() starts the
        // intent that the click recorded.
        AppDriver.login("alice", "alice123");
        MainActivity main = main();
        tab(main, 1);
        XRecyclerView square = tabFeed(main, 0);
        AppDriver.click(row(square, "通关录像").findViewById(R.id.tv_circle));
        CircleDetailsActivity circle = AppDriver.next();
        // The first seven texts are: the follow button, post and follower counts, the name, the
        // three label tabs and the filter control.
        assertEquals(Arrays.asList("关注", "贴子：1   关注：1", "主机俱乐部", "全部", "攻略", "资讯", "筛选"),
                AppDriver.texts(circle).subList(0, 7));
        // One SquareTabFragment per label inside the circle page, each with its own feed: 1, 1 and
        // 0 items in this seed.
        List<SquareTabFragment> labels = all(circle, SquareTabFragment.class);
        assertEquals(3, labels.size());
        XRecyclerView allFeed = labels.get(0).getView().findViewById(R.id.rv_square);
        assertEquals(1, count(allFeed));
        assertTrue(rowTexts(allFeed, 0).contains("2024-05-03 20:15"));      // the time in place of the circle
        assertEquals(1, count((XRecyclerView) labels.get(1).getView().findViewById(R.id.rv_square)));
        assertEquals(0, count((XRecyclerView) labels.get(2).getView().findViewById(R.id.rv_square)));

        // The filter applies inside the circle page: text-only empties the 全部 feed, and video-only
        // brings its one item back.
        AppDriver.click(circle, R.id.tv_sort);
        tap(circle.findViewById(R.id.rb_text));
        assertEquals(0, count(allFeed));
        tap(circle.findViewById(R.id.rb_video));
        assertEquals(1, count(allFeed));

        // After following, the button reads 已关注 and is disabled; a second page for circle 3
        // started fresh shows the follower count of 2 from the server.
        AppDriver.click(circle, R.id.tv_follow);
        assertEquals("已关注", ((TextView) circle.findViewById(R.id.tv_follow)).getText().toString());
        assertFalse(circle.findViewById(R.id.tv_follow).isEnabled());
        CircleDetailsActivity again = AppDriver.start(CircleDetailsActivity.newIntent(main, 3, "主机俱乐部"));
        assertEquals(Arrays.asList("已关注", "贴子：1   关注：2"), AppDriver.texts(again).subList(0, 2));

        // Publishing from a circle page passes that circle's id as the string "3" and its name,
        // for both post and article.
        AppDriver.click(circle, R.id.iv_release);
        AppDriver.click(circle, R.id.fl_post);
        Intent post = AppDriver.nextIntent();
        assertEquals(".ui.publish.PublishPostActivity", name(post));
        assertEquals("3", post.getStringExtra("circleId"));
        assertEquals("主机俱乐部", post.getStringExtra("circleName"));
        AppDriver.click(circle, R.id.iv_release);
        AppDriver.click(circle, R.id.fl_Article);
        assertEquals("3", AppDriver.nextIntent().getStringExtra("circleId"));
    }

    /** Feed rows: post, circle, author, video, image grid and labels; play, switch and stop the audio. */
    @Test
    public void feedRowsOpenTheirTargetsAndPlayAudio() {
        // Two audio posts are added before main starts, so the feed holds 10 items; load more is
        // needed to reach the older rows such as Boss 打法.
        AppDriver.login("alice", "alice123");
        publish("语音一", "voice1.m4a");
        publish("语音二", "voice2.m4a");
        MainActivity main = main();
        tab(main, 1);
        XRecyclerView feed = tabFeed(main, 0);
        feed.loadMore();
        AppDriver.settle();

        // A row click opens the post detail with its int id 6, the circle label opens circle 1,
        // and the nickname passes the author's uid as the string "2".
        AppDriver.click(row(feed, "Boss 打法"));
        Intent open = AppDriver.nextIntent();
        assertEquals(".ui.details.CommunityDetailActivity", name(open));
        assertEquals(6, open.getIntExtra("id", 0));
        AppDriver.click(row(feed, "Boss 打法").findViewById(R.id.tv_circle));
        open = AppDriver.nextIntent();
        assertEquals(".ui.main.circle.CircleDetailsActivity", name(open));
        assertEquals(1, open.getIntExtra("id", 0));
        AppDriver.click(row(feed, "Boss 打法").findViewById(R.id.tv_nickname));
        assertEquals("2", AppDriver.nextIntent().getStringExtra("uid"));
        // Tapping the logged-in user's own avatar starts nothing.
        AppDriver.click(row(feed, "语音一").findViewById(R.id.iv_icon));        // her own post
        assertNull(AppDriver.nextIntent());
        AppDriver.click(row(feed, "通关录像").findViewById(R.id.rl_play));
        open = AppDriver.nextIntent();
        assertEquals(".ui.details.PlayActivity", name(open));
        assertTrue(open.getStringExtra("url").endsWith("seed/clip.mp4"));
        // The image grid shows two cells; tapping the second passes index 1 together with the full
        // list of 2 image URLs.
        View images = row(feed, "版本更新截图");
        assertEquals(Arrays.asList("资讯"), AppDriver.texts(images.findViewById(R.id.rv_label)));
        RecyclerView grid = images.findViewById(R.id.rv_img);
        assertEquals(2, grid.getChildCount());
        AppDriver.click(grid.getChildAt(1));
        open = AppDriver.nextIntent();
        assertEquals(1, open.getIntExtra("index", -1));
        assertEquals(2, open.getStringArrayListExtra("imgUrl_list").size());

        // The shadow media player needs info registered for each source URL before the app can
        // play it; 5000 ms is the length, so the 6000 ms advance below runs past the end.
        String one = AppDriver.server.baseUrl() + "qiguo/seed/voice1.m4a", two = AppDriver.server.baseUrl() + "qiguo/seed/voice2.m4a";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(one), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(two), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Playing the first clip, then switching to the second, then back to the first keeps a
        // clip playing; a tap on the one already playing stops it.
        AppDriver.click(row(feed, "语音一").findViewById(R.id.iv_audio_state));
        assertTrue(AudioPlayer.getInstance().isPlaying());
        AppDriver.click(row(feed, "语音二").findViewById(R.id.iv_audio_state));
        assertTrue(AudioPlayer.getInstance().isPlaying());
        AppDriver.click(row(feed, "语音一").findViewById(R.id.iv_audio_state));  // back to the first: it plays
        assertTrue(AudioPlayer.getInstance().isPlaying());
        AppDriver.click(row(feed, "语音一").findViewById(R.id.iv_audio_state));  // and stops
        assertFalse(AudioPlayer.getInstance().isPlaying());
        // Playback continues while the video filter shrinks the list to one row; after 6000 ms,
        // past the 5000 ms length, the player reports stopped.
        AppDriver.click(row(feed, "语音一").findViewById(R.id.iv_audio_state));  // plays while the list shrinks
        tap(the(main, SquareFragment.class).getView().findViewById(R.id.rb_video));
        assertEquals(1, count(feed));
        AppDriver.advance(6000);                                                  // and ends
        assertFalse(AudioPlayer.getInstance().isPlaying());
    }

    // ------------------------------------------------------------------ rules and error paths

    /** A circle page's filter reloads that circle's pages only: not the 广场 tabs, not another circle's page; and the reverse. */
    @Test
    public void circleFilterStaysInItsCircle() {
        // Two circle pages are open at once. The filter on the second reloads only its own feed:
        // the first page keeps 5 items and 广场 keeps 5. The later 广场 filter likewise leaves the
        // first page alone.
        MainActivity main = main();
        tab(main, 1);
        XRecyclerView square = tabFeed(main, 0);
        CircleDetailsActivity first = AppDriver.start(CircleDetailsActivity.newIntent(main, 1, "星际旅人"));
        XRecyclerView firstFeed = all(first, SquareTabFragment.class).get(0).getView().findViewById(R.id.rv_square);
        CircleDetailsActivity second = AppDriver.start(CircleDetailsActivity.newIntent(main, 2, "像素工坊"));
        AppDriver.click(second, R.id.tv_sort);
        tap(second.findViewById(R.id.rb_img));
        assertEquals(0, count((XRecyclerView) all(second, SquareTabFragment.class).get(0).getView().findViewById(R.id.rv_square)));
        assertEquals(5, count(firstFeed));
        assertTrue(rowTexts(firstFeed, 0).contains("本周资讯汇总"));
        assertEquals(5, count(square));
        assertTrue(rowTexts(square, 0).contains("像素风永远的神"));
        tap(the(main, SquareFragment.class).getView().findViewById(R.id.rb_video));
        assertEquals(1, count(square));
        assertEquals(5, count(firstFeed));
    }

    /** A failed 广场 load shows the error page in the tab (laid out, not blank), and its retry brings the feed back. */
    @Test
    public void squareFeedFailureShowsRetry() throws Exception {
        // Stopping the server makes the reload caused by the filter change fail. The retry text
        // may take up to 3 s to appear, and a width above 0 shows it was laid out. The server is
        // restarted on the same port, because the app already holds that base URL.
        MainActivity main = main();
        tab(main, 1);
        SquareFragment square = the(main, SquareFragment.class);
        SquareTabFragment all = all(main, SquareTabFragment.class).get(0);
        int port = AppDriver.server.port();
        AppDriver.server.stop();
        AppDriver.click(square.getView().findViewById(R.id.tv_sort));
        tap(square.getView().findViewById(R.id.rb_text));
        AppDriver.waitUntil(() -> AppDriver.find(all.getView(), "加载失败，点击重试") != null, 3000);
        View retry = AppDriver.find(all.getView(), "加载失败，点击重试");
        assertNotNull(retry);
        assertTrue(retry.getWidth() > 0);
        AppDriver.server = StubServer.start(port, "stubs/server/seed.json");
        AppDriver.click(retry);
        XRecyclerView feed = all.getView().findViewById(R.id.rv_square);
        assertTrue(feed.isShown());
        assertEquals(5, count(feed));
    }

    /** A failed pull-to-refresh ends the refresh, so the next pull loads again (关注, 我的圈子, 推荐). */
    @Test
    public void failedRefreshLetsTheNextPullLoad() throws Exception {
        // All three lists refresh while the server is down, then again after it returns. A missing
        // "正在刷新..." shows that each failed refresh was ended. The new post, made in circle 1, must
        // reach the follow feed on the second pull.
        AppDriver.login("alice", "alice123");
        MainActivity main = main();
        List<XRecyclerView> lists = Arrays.asList(
                (XRecyclerView) the(main, FollowFragment.class).getView().findViewById(R.id.rv_follow),
                (XRecyclerView) all(main, CircleMineFragment.class).get(0).getView().findViewById(R.id.rv_mine),
                (XRecyclerView) all(main, RecommendTabFragment.class).get(0).getView().findViewById(R.id.rv_recommend));
        int port = AppDriver.server.port();
        AppDriver.server.stop();
        for (XRecyclerView list : lists) {
            list.refresh();
        }
        AppDriver.settle();
        AppDriver.server = StubServer.start(port, "stubs/server/seed.json");
        publish("刷新后可见", null);
        for (XRecyclerView list : lists) {
            assertFalse(AppDriver.texts(list).contains("正在刷新..."));
            list.refresh();
        }
        AppDriver.settle();
        assertTrue(rowTexts(lists.get(0), 0).contains("刷新后可见"));
    }

    /** 我的圈子 and Ta关注的圈子 list the user's circles (user/articleList type 2), and pull-to-refresh reaches them. */
    @Test
    public void userCircleListsShowWhoseCircles() {
        AppDriver.login("alice", "alice123");
        MainActivity main = main();
        // get(1) picks the second CircleMineFragment reachable from main, the one for 我的圈子, which
        // starts with 2 circles.
        CircleMineFragment mineTab = all(main, CircleMineFragment.class).get(1);
        XRecyclerView list = mineTab.getView().findViewById(R.id.rv_mine);
        assertEquals(2, count(list));
        // Following circle 2 goes through ApiClient, outside the screen, so only the refresh shows
        // the list dropping to 1.
        follow(2);
        list.refresh();
        AppDriver.settle();
        assertEquals(1, count(list));
        assertEquals(Arrays.asList("星际旅人", "星际题材玩家的聚集地", "2关注"), rowTexts(list, 0));

        // Another user's homepage lists that user's single circle in its own CircleMineFragment.
        HomepageActivity bob = AppDriver.start(HomepageActivity.newIntent(main, "2"));
        XRecyclerView his = the(bob, CircleMineFragment.class).getView().findViewById(R.id.rv_mine);
        assertEquals(1, count(his));
        assertTrue(rowTexts(his, 0).contains("星际旅人"));
    }

    /** The search 圈子 tab keeps its results when a login or a tab change reloads it, and a follow there after load more. */
    @Test
    public void searchCircleTabKeepsItsResults() throws Exception {
        // A copy of the seed with 1 item a page, so load more has something to add. The replace
        // matches the exact text "page_size": 5; a seed formatted differently would keep 5 a page.
        // The property is set before any screen starts, as reset does.
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)
                .replace("\"page_size\": 5", "\"page_size\": 1").getBytes(StandardCharsets.UTF_8));
        AppDriver.server.stop();
        AppDriver.server = StubServer.start(0, seed.toString());
        System.setProperty("wanya.server", AppDriver.server.baseUrl());
        Activity search = AppDriver.start(SearchActivity.newIntent(RuntimeEnvironment.getApplication()));
        // IME_ACTION_SEARCH acts like the keyboard's search key, which starts the search.
        AppDriver.type(search, R.id.et_search, "游");
        ((TextView) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        XRecyclerView circles = the(search, RecommendTabFragment.class).getView().findViewById(R.id.rv_recommend);
        // A follow while logged out sends the user to login. After login the tab reloads, still
        // holding its 1 result, and the row now shows 取关.
        assertEquals(Arrays.asList("关注", "像素工坊", "像素画与独立游戏", "1关注"), rowTexts(circles, 0));
        AppDriver.click(row(circles, "像素工坊").findViewById(R.id.tv_follow));
        AppDriver.advance(600);
        assertEquals(".ui.login.LoginActivity", name(AppDriver.nextIntent()));
        AppDriver.login("alice", "alice123");
        assertEquals(1, count(circles));
        assertEquals(Arrays.asList("取关", "像素工坊", "像素画与独立游戏", "1关注"), rowTexts(circles, 0));

        // Load more adds the second one-item page; following then takes the list back to 1 row,
        // showing 关注 with a count of 0.
        circles.loadMore();
        AppDriver.settle();
        assertEquals(2, count(circles));
        AppDriver.click(row(circles, "像素工坊").findViewById(R.id.tv_follow));
        assertEquals(1, count(circles));
        assertEquals(Arrays.asList("关注", "像素工坊", "像素画与独立游戏", "0关注"), rowTexts(circles, 0));
    }

    // ------------------------------------------------------------------ helpers

    private static MainActivity main() {
        // Starts MainActivity directly rather than through the launcher intent, and waits for its
        // first loads.
        return AppDriver.start(MainActivity.getStartIntent(RuntimeEnvironment.getApplication()));
    }

    /** Taps a tab of the bottom bar. */
    private static void tab(MainActivity main, int index) {
        // Each child of the bottom bar is one tab, in index order.
        AppDriver.click(((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(index));
    }

    /** A tab of a YWSlidingTabLayout strip. */
    private static View stripTab(View strip, int index) {
        // The tab views sit inside the strip's first child, so the index counts tabs from the
        // left.
        return ((ViewGroup) ((ViewGroup) strip).getChildAt(0)).getChildAt(index);
    }

    /**
     * Depth-first walk: a fragment is added before the fragments under it, which gives the order
     * that get(0) and get(1) rely on elsewhere. Child managers are searched only for fragments
     * that are added.
     */
    private static <T extends Fragment> List<T> all(FragmentManager fm, Class<T> type, List<T> out) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) out.add(type.cast(f));
            if (f.isAdded()) all(f.getChildFragmentManager(), type, out);
        }
        return out;
    }

    /**
     * Starts the walk from the activity's support fragment manager; the activity must be a
     * FragmentActivity, or the cast fails.
     */
    private static <T extends Fragment> List<T> all(Activity activity, Class<T> type) {
        return all(((FragmentActivity) activity).getSupportFragmentManager(), type, new ArrayList<T>());
    }

    /**
     * The first match in walk order; with no match, get(0) throws IndexOutOfBoundsException.
     */
    private static <T extends Fragment> T the(Activity activity, Class<T> type) {
        return all(activity, type).get(0);
    }

    /**
     * The index counts all SquareTabFragments under main in walk order, so 0 is the 全部 page of 广场.
     */
    private static XRecyclerView tabFeed(MainActivity main, int index) {
        return all(main, SquareTabFragment.class).get(index).getView().findViewById(R.id.rv_square);
    }

    /** A person's tap on a radio button: pressed while the click runs. */
    private static void tap(View view) {
        // Pressed state is held only while the click runs; performClick on a radio button checks
        // it, so any listener that reads isPressed sees the change as a person's tap.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        AppDriver.settle();
    }

    /** Items in the list, without the refresh and load-more rows. */
    private static int count(XRecyclerView list) {
        // Subtracts the refresh row and the load-more row; a list with no items gives 0.
        return list.getAdapter().getItemCount() - 2;
    }

    /** The row of the list's item at index, scrolled into view. */
    private static View rowAt(RecyclerView list, int index) {
        // Adapter position is index + 1 because the refresh row sits at position 0; scrolling and
        // then settling lays the row out. If it still isn't a child, an AssertionError names the
        // index.
        list.scrollToPosition(index + 1);
        AppDriver.settle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAdapterPosition(list.getChildAt(i)) == index + 1) return list.getChildAt(i);
        }
        throw new AssertionError("row " + index + " not shown");
    }

    /**
     * The visible texts of one row, in the order AppDriver.texts walks them.
     */
    private static List<String> rowTexts(RecyclerView list, int index) {
        return AppDriver.texts(rowAt(list, index));
    }

    /** The row whose texts hold text. */
    private static View row(RecyclerView list, String text) {
        // Scrolls to each item in turn and returns the first row whose texts include the given
        // text. The bound leaves out the two extra rows.
        for (int i = 0; i < list.getAdapter().getItemCount() - 2; i++) {
            View row = rowAt(list, i);
            if (AppDriver.texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    private static String name(Intent intent) {
        // The short class name, relative to the package, so it starts with a dot; a null intent
        // gives null, which lets the asserts compare against nothing started.
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** The logged-in user posts a text in circle 1 (label 闲聊), with an untitled audio when audio is given. */
    private static void publish(String text, String audio) {
        // Posts straight through ApiClient with fixed arguments. The audio URL points under
        // qiguo/seed on the current server, with a length of "00:05" when audio is given. It waits
        // up to 3 s for success, and the assert fails if the call errored or timed out.
        Done done = new Done();
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).setRelease(0, "1", 1, text, "", "", "", "4",
                audio == null ? "" : AppDriver.server.baseUrl() + "qiguo/seed/" + audio, "", audio == null ? "" : "00:05",
                "", "", done);
        AppDriver.waitUntil(() -> done.ok, 3000);
        assertTrue(done.ok);
    }

    /** The logged-in user follows or unfollows the circle, outside the screens under test. */
    private static void follow(int circleId) {
        // Toggles the follow, so calling it on a followed circle unfollows it; like publish, it
        // waits up to 3 s and asserts success.
        Done done = new Done();
        ApiClient.getInstance(RuntimeEnvironment.getApplication()).setCircleFollow(circleId, done);
        AppDriver.waitUntil(() -> done.ok, 3000);
        assertTrue(done.ok);
    }

    /**
     * ok turns true only in onSuccess; onError leaves it false, so the caller's wait runs out and
     * its assertTrue fails.
     */
    private static final class Done extends BaseCallback<Object> {
        boolean ok;

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void onSuccess(int npi, Object data) {
            ok = true;
        }

        @Override
        public void onError(int code, String msg, Throwable t) {
        }
    }
}
