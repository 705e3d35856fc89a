/*
 * Drives the 我的 tab, the following/fans lists, user homepages and the message centre through real
 * Robolectric screens, then checks both what they show and what the local test server holds. Each
 * test starts from AppDriver.reset() and mostly logs in as alice through AppDriver. Some tests
 * change server state behind the app's back with signed requests posted as another user (asOther),
 * then check that a tab switch, refresh or poll picks the change up. The private helpers find a
 * fragment's view, lay out an XRecyclerView so its rows exist, and read a tab strip's private dot
 * set by reflection.
 */
package com.tortenex.wanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.service.PollService;
import com.tortenex.wanya.ui.MainActivity;
import com.tortenex.wanya.ui.big_img.ImgEnlargeActivity;
import com.tortenex.wanya.ui.details.CommunityDetailActivity;
import com.tortenex.wanya.ui.exchange.ExchangeCenterActivity;
import com.tortenex.wanya.ui.homepage.HomepageActivity;
import com.tortenex.wanya.ui.login.LoginActivity;
import com.tortenex.wanya.ui.main.MineFragment;
import com.tortenex.wanya.ui.main.mine.FansActivity;
import com.tortenex.wanya.ui.message.MessageActivity;
import com.tortenex.wanya.ui.set.SetActivity;
import com.tortenex.wanya.ui.set.change_data.ChangeDataActivity;
import com.tortenex.wanya.ui.web.WebActivity;
import com.tortenex.wanya.util.RequestSigner;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The 我的 tab, homepages, following/fans and messages, run through the real screens against
 * the server stand-in. Seed: alice (uid 1) follows bob (2); bob follows alice and carol (3).
 */
@RunWith(RobolectricTestRunner.class)
public class MineMessageTest {

    /**
     * The Robolectric application, used to build the screens' intents and as the context
     * RequestSigner signs with in asOther.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The counts asserted below assume each test begins from the seed, because tests change
        // follows, replies and read flags on the server.
        AppDriver.reset();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void mineTab_showsTheProfileAndFourTabs_andFollowsLoginRefreshAndLogout() {
        // openMineTab accepts the agreement dialog if it shows, then taps the fourth bottom tab.
        MainActivity main = openMineTab();
        View mine = mine(main);
        // Logged out, the profile block holds only the login prompt, and the counters show "-".
        assertEquals(Arrays.asList("请先登陆", "登录后可以查看更多精彩内容哦！", "登录/注册"), AppDriver.texts(mine.findViewById(R.id.ll_btn)));
        assertEquals("-", text(mine, R.id.tv_fans_number));
        assertFalse(mine.findViewById(R.id.stl_mine).isShown());
        assertFalse(mine.findViewById(R.id.tv_yaoWan).isShown());

        AppDriver.login("alice", "alice123");
        // settle lets the tab's reload after login finish before its texts are read.
        AppDriver.settle();
        assertEquals(Arrays.asList("爱丽丝", "今天也要好好玩", "编辑资料"), AppDriver.texts(mine.findViewById(R.id.ll_btn)));
        assertEquals("1", text(mine, R.id.tv_follow_number));
        assertEquals("1", text(mine, R.id.tv_fans_number));
        assertEquals("2", text(mine, R.id.tv_Praise_number));
        assertEquals("120 药丸", text(mine, R.id.tv_yaoWan));
        assertEquals(Arrays.asList("我的发布", "我的回复", "我的圈子", "我赞过的"), AppDriver.texts(mine.findViewById(R.id.stl_mine)));
        // Four pages follow the four tab titles: posts (3), replies (1), circles (2) and likes
        // (2).
        ViewPager pages = mine.findViewById(R.id.vp_mine);
        assertEquals(3, rows(page(pages, 0)).size());
        List<View> replies = rows(page(pages, 1));
        assertEquals(1, replies.size());
        assertTrue(AppDriver.texts(replies.get(0)).contains("写得真详细！"));
        assertEquals(2, rows(page(pages, 2)).size());
        assertEquals(2, rows(page(pages, 3)).size());

        // carol follows alice elsewhere; coming back to 我的 (RefreshMineEvent) shows it
        asOther("follow/userFollow", "uid", "3", "follow_uid", "1");
        // Carol (uid 3) has just followed alice on the server. Leaving 我的 for tab 0 and coming
        // back makes it reload, so the fan count goes from 1 (bob) to 2.
        ViewGroup bottom = main.findViewById(R.id.main_bottom);
        AppDriver.click(bottom.getChildAt(0));
        AppDriver.click(bottom.getChildAt(3));
        assertEquals("2", text(mine, R.id.tv_fans_number));

        AppDriver.click(mine.findViewById(R.id.iv_setting));
        SetActivity set = AppDriver.next();
        // Logging out on the settings screen must reset the already built 我的 view to its
        // logged-out state without reopening the tab.
        AppDriver.click(set, R.id.tv_logout);
        assertEquals(Arrays.asList("请先登陆", "登录后可以查看更多精彩内容哦！", "登录/注册"), AppDriver.texts(mine.findViewById(R.id.ll_btn)));
        assertEquals("-", text(mine, R.id.tv_follow_number));
        assertFalse(mine.findViewById(R.id.stl_mine).isShown());
        assertFalse(mine.findViewById(R.id.tv_yaoWan).isShown());
    }

    @Test
    public void mineTab_shortcutsAskForLoginFirst_thenOpenTheirScreens() {
        MainActivity main = openMineTab();
        View mine = mine(main);
        // Logged out, each of these six shortcuts shows a toast, starts nothing right away, and
        // opens the login screen only after a 500 ms delay. The assertNull is what proves the
        // redirect is delayed.
        for (int id : new int[]{R.id.iv_icon, R.id.tv_nickname, R.id.iv_setting, R.id.ll_fans_btn, R.id.rl_msg, R.id.iv_service}) {
            AppDriver.click(mine.findViewById(id));
            assertEquals("您还未登陆", ShadowToast.getTextOfLatestToast());
            assertNull(AppDriver.nextIntent());
            AppDriver.advance(500);
            assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        }
        ShadowToast.reset();
        // The login button itself opens the login screen at once and shows no toast, unlike the
        // shortcuts.
        AppDriver.click(mine.findViewById(R.id.tv_login));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());

        AppDriver.login("alice", "alice123");
        AppDriver.settle();
        // Throws away every intent queued so far, so the next nextIntent() returns only what the
        // following tap opened.
        while (AppDriver.nextIntent() != null) {
            // the login screen and what it started
        }
        // opened() still waits 500 ms, although no redirect happens once logged in.
        assertEquals(ChangeDataActivity.class.getName(), opened(mine, R.id.iv_icon).getComponent().getClassName());
        assertEquals(ChangeDataActivity.class.getName(), opened(mine, R.id.tv_modify).getComponent().getClassName());
        assertEquals(SetActivity.class.getName(), opened(mine, R.id.iv_setting).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), opened(mine, R.id.rl_msg).getComponent().getClassName());
        assertEquals(ExchangeCenterActivity.class.getName(), opened(mine, R.id.tv_yaoWan).getComponent().getClassName());
        Intent fans = opened(mine, R.id.ll_fans_btn);
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        // The user's own fans screen gets its own uid and isShowFollow true, so its rows carry
        // follow buttons.
        assertEquals("1", fans.getStringExtra("uid"));
        assertTrue(fans.getBooleanExtra("isShowFollow", false));
        Intent qq = opened(mine, R.id.iv_service);
        assertEquals(Intent.ACTION_VIEW, qq.getAction());
        // The service shortcut hands a fixed chat URI to ACTION_VIEW instead of opening a screen
        // of the app.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=1000000001", qq.getDataString());
    }

    @Test
    public void fans_listsFollowingAndFans_followsAndUnfollows_andOpensHomepages() {
        AppDriver.login("alice", "alice123");
        // Alice's own lists, with follow buttons: she follows bob and is followed by bob.
        FansActivity fans = AppDriver.start(FansActivity.createIntent(app, App.getUid(), true));
        assertEquals(Arrays.asList("关注", "粉丝"), AppDriver.texts(fans.findViewById(R.id.stl_fans)));
        ViewPager pages = fans.findViewById(R.id.vp_fans);
        List<View> following = rows(page(pages, 0));
        assertEquals(1, following.size());
        // A row's texts in view order: the button (取关 while followed), the nickname, then posts
        // and fans in one line.
        assertEquals(Arrays.asList("取关", "鲍勃", "动态：3粉丝：1"), AppDriver.texts(following.get(0)));
        List<View> fansRows = rows(page(pages, 1));
        assertEquals(1, fansRows.size());
        AppDriver.click(fansRows.get(0));
        Intent home = AppDriver.nextIntent();
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("2", home.getStringExtra("uid"));

        // Unfollowing on the following page drops the row at once. Bob's fans list on the server
        // (type 1) becomes empty because alice was his only fan.
        AppDriver.click(following.get(0).findViewById(R.id.tv_follow));
        assertEquals(0, rows(page(pages, 0)).size());
        assertEquals(0, serverList("2", 1).size());
        // The fans page has no row for bob until it is refreshed. Then its button reads 关注, since
        // alice no longer follows him.
        refresh(page(pages, 1));
        View bob = rows(page(pages, 1)).get(0);
        assertEquals("关注", text(bob, R.id.tv_follow));

        // Following back from the fans row flips only that row. The following page shows bob again
        // only after its own refresh.
        AppDriver.click(bob.findViewById(R.id.tv_follow));
        assertEquals("取关", text(rows(page(pages, 1)).get(0), R.id.tv_follow));
        assertEquals(1, serverList("2", 1).size());
        refresh(page(pages, 0));
        assertEquals(Arrays.asList("取关", "鲍勃", "动态：3粉丝：1"), AppDriver.texts(rows(page(pages, 0)).get(0)));
    }

    @Test
    public void homepage_showsTheUser_followsAndUnfollows_andOpensAvatarAndTheirFans() {
        AppDriver.login("alice", "alice123");
        // Bob's homepage as alice: he follows 2 (alice, carol) and has 1 fan (alice), so the
        // button reads 取关.
        HomepageActivity home = AppDriver.start(HomepageActivity.newIntent(app, "2"));
        assertEquals("鲍勃", text(home, R.id.tv_nickname));
        assertEquals("攻略作者", text(home, R.id.tv_autograph));
        assertEquals("取关", text(home, R.id.tv_follow));
        assertEquals("2", text(home, R.id.tv_follow_number));
        assertEquals("1", text(home, R.id.tv_fans_number));
        assertEquals("1", text(home, R.id.tv_Praise_number));
        // Another user's homepage has three pages; there is no likes tab as on 我的.
        assertEquals(Arrays.asList("Ta的发布", "Ta的回复", "Ta关注的圈子"), AppDriver.texts(home.findViewById(R.id.stl_mine)));
        ViewPager pages = home.findViewById(R.id.vp_mine);
        List<View> posts = rows(page(pages, 0));
        assertEquals(3, posts.size());
        assertTrue(AppDriver.texts(posts.get(0)).contains("Boss 打法"));
        List<View> replies = rows(page(pages, 1));
        assertEquals(2, replies.size());
        assertTrue(AppDriver.texts(replies.get(0)).contains("算我一个"));
        List<View> circles = rows(page(pages, 2));
        assertEquals(1, circles.size());
        assertTrue(AppDriver.texts(circles.get(0)).contains("星际旅人"));

        // Unfollowing changes the button and the fan count right away, and alice's server
        // following list (type 0) is then empty. Following again restores both.
        AppDriver.click(home, R.id.tv_follow);
        assertEquals("关注", text(home, R.id.tv_follow));
        assertEquals("0", text(home, R.id.tv_fans_number));
        assertEquals(0, serverList("1", 0).size());
        AppDriver.click(home, R.id.tv_follow);
        assertEquals("取关", text(home, R.id.tv_follow));
        assertEquals("1", text(home, R.id.tv_fans_number));

        // The avatar opens the image viewer with a one-element list holding the user's avatar URL
        // on the server.
        AppDriver.click(home, R.id.iv_icon);
        Intent big = AppDriver.nextIntent();
        assertEquals(ImgEnlargeActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(Collections.singletonList(AppDriver.server.baseUrl() + "qiguo/seed/blue.png"),
                big.getStringArrayListExtra("imgUrl_list"));
        // Another user's fans screen gets isShowFollow false, so its rows have no follow buttons.
        AppDriver.click(home, R.id.ll_fans_btn);
        Intent theirFans = AppDriver.nextIntent();
        assertEquals(FansActivity.class.getName(), theirFans.getComponent().getClassName());
        assertEquals("2", theirFans.getStringExtra("uid"));
        assertFalse(theirFans.getBooleanExtra("isShowFollow", true));
    }

    @Test
    public void messages_listRepliesLikesAndNotices_openThem_andMarkAllRead() {
        // Bob posts six replies to article 2. A page holds five, so one is left for load more.
        for (int i = 0; i < 6; i++) {
            reply("2", "2", "回复" + i);
        }
        asOther("article/fabulous", "uid", "2", "id", "5", "type", "0");
        AppDriver.login("alice", "alice123");
        MessageActivity msg = AppDriver.start(MessageActivity.createIntent(app));
        // subList(0, 4) takes the top bar's "mark all read" button and the three tab titles, in
        // the order they are laid out.
        assertEquals(Arrays.asList("全部已读", "回复", "点赞", "通知"), AppDriver.texts(msg).subList(0, 4));
        ViewPager pages = msg.findViewById(R.id.vp_message);
        List<View> replies = rows(page(pages, 0));
        // Newest first: 回复5 heads the page, with its red dot as unread.
        assertEquals(5, replies.size());
        assertTrue(AppDriver.texts(replies.get(0)).containsAll(Arrays.asList("鲍勃", "回复5")));
        assertTrue(replies.get(0).findViewById(R.id.iv_red_dot).isShown());
        // The first load more brings the sixth row, the oldest reply (回复0). The second finds
        // nothing and leaves six rows.
        list(page(pages, 0)).loadMore();
        AppDriver.settle();
        replies = rows(page(pages, 0));
        assertEquals(6, replies.size());
        assertTrue(AppDriver.texts(replies.get(5)).contains("回复0"));
        list(page(pages, 0)).loadMore();
        AppDriver.settle();
        assertEquals(6, rows(page(pages, 0)).size());
        // A pull-down goes back to one page of five.
        refresh(page(pages, 0));
        assertEquals(5, rows(page(pages, 0)).size());
        List<View> likes = rows(page(pages, 1));
        assertEquals(1, likes.size());
        assertTrue(AppDriver.texts(likes.get(0)).containsAll(Arrays.asList("鲍勃", "像素画教程（一）")));
        List<View> notices = rows(page(pages, 2));
        assertEquals(2, notices.size());
        assertTrue(AppDriver.texts(notices.get(0)).contains("药丸商城上新"));

        View first = rows(page(pages, 0)).get(0);
        // Tapping a reply clears its dot and opens the replied article with isMsg set. Starting
        // that intent shows the article's text.
        AppDriver.click(first);
        assertFalse(first.findViewById(R.id.iv_red_dot).isShown());
        Intent detail = AppDriver.nextIntent();
        assertEquals(CommunityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("id", 0));
        assertTrue(detail.getBooleanExtra("isMsg", false));
        assertTrue(AppDriver.texts(AppDriver.start(detail)).contains("有人一起组队吗？"));

        // Opening a notice starts the web screen with its URL and marks only that notice read. The
        // server then counts 1 unread notice of 2 and 1 unread like.
        AppDriver.click(rows(page(pages, 2)).get(0));
        Intent web = AppDriver.nextIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppDriver.server.baseUrl() + "qiguo/seed/shop.html", web.getStringExtra("url"));
        assertEquals(1, unread().get("notice_sum").getAsInt());
        assertEquals(1, unread().get("fabulous_sum").getAsInt());

        // Mark all read zeroes msg_sum on the server and hides the dots on rows of all three
        // pages, including rows never tapped.
        AppDriver.click(msg, R.id.tv_already_read);
        assertEquals(0, unread().get("msg_sum").getAsInt());
        assertFalse(rows(page(pages, 0)).get(1).findViewById(R.id.iv_red_dot).isShown());
        assertFalse(rows(page(pages, 1)).get(0).findViewById(R.id.iv_red_dot).isShown());
        assertFalse(rows(page(pages, 2)).get(1).findViewById(R.id.iv_red_dot).isShown());
    }

    @Test
    public void unreadDots_followThePollService_onTheMineTabAndTheMessageTabs() {
        // Picks up the PollService start already queued on the application before any screen
        // opens. Robolectric does not run a started service by itself, so the test builds it by
        // hand from this intent.
        Intent pollIntent = shadowOf(app).getNextStartedService();
        assertEquals(PollService.class.getName(), pollIntent.getComponent().getClassName());
        MainActivity main = openMineTab();
        View mine = mine(main);
        AppDriver.login("alice", "alice123");
        ServiceController<PollService> poll = Robolectric.buildService(PollService.class, pollIntent).create();
        try {
            // the two notices are unread
            assertTrue(AppDriver.waitUntil(() -> mine.findViewById(R.id.iv_red_dot).isShown(), 3000));
            MessageActivity msg = AppDriver.start(MessageActivity.createIntent(app));
            View tabs = msg.findViewById(R.id.stl_message);
            // dots() is the strip's set of tab indexes showing a dot; it is empty right after the
            // screen opens.
            assertEquals(Collections.emptySet(), dots(tabs));

            // A new reply from bob, then 10 s of clock, lets the service poll again. Tabs 0
            // (replies) and 2 (the two unread notices) get dots.
            reply("2", "2", "在吗");
            AppDriver.advance(10000);
            assertTrue(AppDriver.waitUntil(() -> dots(tabs).size() == 2, 3000));
            assertEquals(new java.util.HashSet<>(Arrays.asList(0, 2)), dots(tabs));

            // Mark all read clears the tab dots at once. The 我的 dot goes only after the next poll
            // reports zero.
            AppDriver.click(msg, R.id.tv_already_read);
            assertEquals(Collections.emptySet(), dots(tabs));
            AppDriver.advance(10000);
            assertTrue(AppDriver.waitUntil(() -> !mine.findViewById(R.id.iv_red_dot).isShown(), 3000));
            assertEquals(Collections.emptySet(), dots(tabs));
        } finally {
            // Destroyed in finally so a failed assertion does not leave the service polling into
            // the next test.
            poll.destroy();
        }
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void someoneElsesLists_haveNoFollowButtons_andOnlyOtherUsersOpenAHomepage() {
        AppDriver.login("alice", "alice123");
        // Bob's lists viewed by alice, with isShowFollow false.
        FansActivity fans = AppDriver.start(FansActivity.createIntent(app, "2", false));
        ViewPager pages = fans.findViewById(R.id.vp_fans);
        List<View> following = rows(page(pages, 0));
        assertEquals(2, following.size());
        // These rows have no follow-button text, only nickname and stats. Bob follows alice and
        // carol in that order.
        assertEquals(Arrays.asList("爱丽丝", "动态：3粉丝：1"), AppDriver.texts(following.get(0)));
        assertEquals(Arrays.asList("卡萝", "动态：2粉丝：1"), AppDriver.texts(following.get(1)));
        // Tapping alice's own row opens nothing; tapping carol opens her homepage with uid 3.
        AppDriver.click(following.get(0));
        assertNull(AppDriver.nextIntent());
        AppDriver.click(following.get(1));
        assertEquals("3", AppDriver.nextIntent().getStringExtra("uid"));
        List<View> theirFans = rows(page(pages, 1));
        assertEquals(Collections.singletonList("爱丽丝"), AppDriver.texts(theirFans.get(0)).subList(0, 1));
        // On someone else's fans page the follow button exists but is hidden.
        assertFalse(theirFans.get(0).findViewById(R.id.tv_follow).isShown());
    }

    @Test
    public void failedRequests_showTheServersMessage_endTheSpinner_andCanBeRetried() {
        // Logged out, bob's homepage still loads.
        HomepageActivity home = AppDriver.start(HomepageActivity.newIntent(app, "2"));
        assertEquals("关注", text(home, R.id.tv_follow));
        // The follow is refused with the server's message, and neither the button nor the fan
        // count changes.
        AppDriver.click(home, R.id.tv_follow);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("关注", text(home, R.id.tv_follow));
        assertEquals("1", text(home, R.id.tv_fans_number));

        // A reply made before logging in gives alice one reply message for the checks further
        // down.
        reply("2", "2", "在吗");
        AppDriver.login("alice", "alice123");
        // a user who is gone: his posts, replies, circles and following fail, and every pull-down asks again
        HomepageActivity gone = AppDriver.start(HomepageActivity.newIntent(app, "99"));
        FansActivity goneFans = AppDriver.start(FansActivity.createIntent(app, "99", false));
        ViewPager his = gone.findViewById(R.id.vp_mine);
        for (View list : new View[]{page(his, 0), page(his, 1), page(his, 2), page(goneFans.findViewById(R.id.vp_fans), 0)}) {
            for (int i = 0; i < 2; i++) {
                ShadowToast.reset();
                refresh(list);
                assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
            }
        }

        MessageActivity msg = AppDriver.start(MessageActivity.createIntent(app));
        ViewPager pages = msg.findViewById(R.id.vp_message);
        assertEquals(1, rows(page(pages, 0)).size());
        // logged out in the settings while the message screen stays open
        AppDriver.click(AppDriver.start(SetActivity.newIntent(app)), R.id.tv_logout);
        ShadowToast.reset();
        // The failed refresh shows the server's message, drops its 正在刷新... row and keeps the one
        // row it had.
        refresh(page(pages, 0));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppDriver.texts(page(pages, 0)).contains("正在刷新..."));
        assertEquals(1, rows(page(pages, 0)).size());
        ShadowToast.reset();
        // Mark all read is refused too, so the server still counts alice's one unread reply.
        AppDriver.click(msg, R.id.tv_already_read);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, unreadOf("1").get("reply_sum").getAsInt());

        AppDriver.login("alice", "alice123");
        reply("2", "2", "还在吗");
        // Logged in again, a pull-down shows the new reply as a second row.
        refresh(page(pages, 0));
        assertEquals(2, rows(page(pages, 0)).size());
    }

    // ------------------------------------------------------------------ helpers

    /** The main screen, its agreement accepted, on the 我的 tab. */
    private MainActivity openMineTab() {
        // The agreement dialog may or may not be up, so it is accepted only when ShadowDialog has
        // one showing. Bottom child 3 is the 我的 tab.
        MainActivity main = AppDriver.start(MainActivity.getStartIntent(app));
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            AppDriver.click(agreement.findViewById(R.id.tv_agree));
        }
        ViewGroup bottom = main.findViewById(R.id.main_bottom);
        AppDriver.click(bottom.getChildAt(3));
        return main;
    }

    private static View mine(FragmentActivity main) {
        // Returns the view of the first MineFragment the activity's support fragment manager
        // holds, or fails the test if there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no 我的 tab");
    }

    /** Taps the view and returns the screen it opened (after the login redirect's delay, if any). */
    private static Intent opened(View root, int id) {
        // The 500 ms advance covers the delayed login redirect. Without it a logged-out tap would
        // return null here.
        AppDriver.click(root.findViewById(id));
        AppDriver.advance(500);
        return AppDriver.nextIntent();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static View page(ViewPager pager, int index) {
        // getItem must hand back the fragment already shown: a fragment that was never added has
        // no view, and getView would return null.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    private static XRecyclerView list(View root) {
        // A depth-first search that returns the first XRecyclerView under root, or null. rows and
        // refresh then fail with NullPointerException.
        if (root instanceof XRecyclerView) {
            return (XRecyclerView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                XRecyclerView found = list(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The item rows of the page's list (without the refresh and load-more rows), all laid out. */
    private static List<View> rows(View page) {
        XRecyclerView list = list(page);
        // Laying out at 1080 x 20000 px makes every row of a short list attach, so rows sees all
        // of them, not only those on one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        // Adapter position 0 is the refresh header and the last is the load-more footer. With 3
        // items the count is 5 and positions 1 to 3 are kept.
        int last = list.getAdapter().getItemCount() - 1;
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getChildAdapterPosition(list.getChildAt(i));
            if (position > 0 && position < last) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** A pull-down on the page's list. */
    private static void refresh(View page) {
        // refresh() only starts the request; settle lets the answer arrive and rebind the rows.
        list(page).refresh();
        AppDriver.settle();
    }

    @SuppressWarnings("unchecked")
    private static Set<Integer> dots(View tabs) {
        try {
            // getDeclaredField looks only at the strip's own class, not its superclasses. Any
            // reflection failure becomes IllegalStateException.
            Field field = tabs.getClass().getDeclaredField("dots");
            field.setAccessible(true);
            return (Set<Integer>) field.get(tabs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Another user's signed request straight to the server stand-in (it takes uid as the caller). */
    private JsonObject asOther(String path, String... keyValues) {
        // keyValues are read in pairs (key, value), so an odd count throws. The token is the
        // literal "-". The server takes the uid in the params as the caller.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("token", "-");
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        FormBody.Builder body = new FormBody.Builder();
        // The parameters are signed exactly as the app signs its own requests, then sent as a form
        // POST.
        for (Map.Entry<String, String> e : RequestSigner.signParams(params, app).entrySet()) {
            body.add(e.getKey(), e.getValue());
        }
        try {
            String answer = new OkHttpClient().newCall(new Request.Builder().url(AppDriver.server.baseUrl() + path)
                    .post(body.build()).build()).execute().body().string();
            JsonObject out = new JsonParser().parse(answer).getAsJsonObject();
            // Any answer whose error field is not "1" fails the test, with the raw answer as the
            // message.
            assertEquals(answer, "1", out.get("error").getAsString());
            return out;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void reply(String uid, String articleId, String content) {
        // A reply by uid on article articleId with father_id 0.
        asOther("article/reply", "uid", uid, "id", articleId, "content", content, "father_id", "0");
    }

    private JsonObject unreadOf(String uid) {
        // The unread counters the poll endpoint returns for a user, such as reply_sum, notice_sum,
        // fabulous_sum and msg_sum.
        return asOther("client/polling", "uid", uid).getAsJsonObject("data");
    }

    private JsonObject unread() {
        return unreadOf("1");
    }

    /** The server's following (type 0) or fans (type 1) list of a user. */
    private com.google.gson.JsonArray serverList(String uid, int type) {
        // type is sent as a string: "0" for the following list, "1" for the fans list.
        return asOther("follow/followList", "uid", uid, "type", "" + type).getAsJsonObject("data").getAsJsonArray("list");
    }
}
