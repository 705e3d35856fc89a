/*
 * Tests the app's detail, image viewer, video and web screens under Robolectric. Each test resets
 * AppDriver, logs in where needed and opens screens through their intents. It then waits with
 * until(), which advances the app's clock, and checks view texts, visibility, toasts and the
 * intents the clicks start. Input data is created directly through the app's ApiClient with
 * fetch(), which waits for the callback's data before the screen under test is opened or
 * refreshed. The tests rely on the content ids 1 to 7 and the files that the server behind
 * AppDriver.server already serves.
 */
package com.tortenex.wanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.tortenex.wanya.bean.UserInfoBean;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.big_img.ImgEnlargeActivity;
import com.tortenex.wanya.ui.details.CommunityDetailActivity;
import com.tortenex.wanya.ui.details.PlayActivity;
import com.tortenex.wanya.ui.homepage.HomepageActivity;
import com.tortenex.wanya.ui.login.LoginActivity;
import com.tortenex.wanya.ui.main.circle.CircleDetailsActivity;
import com.tortenex.wanya.ui.message.MessageActivity;
import com.tortenex.wanya.ui.publish.AudioPlayer;
import com.tortenex.wanya.ui.share.ShareActivity;
import com.tortenex.wanya.ui.web.WebActivity;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * The detail screen, the image viewer, the video screen and the web page, run through the app's
 * screens against the server stand-in. The tall screen lets the reply rows below the header be laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h4000dp")
public class DetailTest {

    /**
     * The app's ApiClient, used by fetch() to create replies, follows and user lookups as test
     * input; tests call login() before requests that need an author.
     */
    private ApiClient api;

    /**
     * Runs before every test, so each test starts from the driver's reset state.
     */
    @Before
    public void setUp() {
        AppDriver.reset();
        // Taken after the reset, so requests go through whatever instance exists once the driver's
        // state has been cleared.
        api = ApiClient.getInstance(RuntimeEnvironment.getApplication());
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void readsAPostOpenedFromAFeedRow() {
        // Alice follows the author of the post, so the detail screen below is expected to offer
        // the unfollow label.
        login("alice", "alice123");
        Activity circle = AppDriver.start(CircleDetailsActivity.newIntent(RuntimeEnvironment.getApplication(), 1, "星际旅人"));
        // The circle's feed loads asynchronously, so the row's title only appears after the app
        // clock has been advanced.
        until(() -> AppDriver.find(circle, "Boss 打法") != null);
        // The click goes to the list row rather than the title's TextView, because opening a post
        // is the row's job.
        AppDriver.click(row(AppDriver.find(circle, "Boss 打法")));
        // next() returns the activity that the row click started.
        CommunityDetailActivity detail = AppDriver.next();
        until(() -> AppDriver.find(detail, "Boss 打法") != null);

        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("鲍勃", "发布于：  星际旅人", "2024-05-05 18:40",
                "攻略", "Boss 打法", "先破盾再输出。", "完整图文", "取关", "全部评论： (0)")));
        // Post fields such as video and audio are hidden when the post has neither.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_play).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_audio_progress).getVisibility());
    }

    @Test
    public void showsTheArticleBodyAndThePostsImagesVideoAndAudio() {
        List<String> article = AppDriver.texts(open(1));
        assertTrue(article.toString(), article.contains("新手入门全攻略"));
        // The body is checked by its opening words and for the absence of a paragraph tag, so the
        // HTML body must be rendered as text, not shown raw.
        assertTrue(article.toString(), article.stream().anyMatch(t -> t.startsWith("从零开始的星际之旅。") && !t.contains("<p>")));
        assertTrue(article.toString(), article.containsAll(Arrays.asList("写得真详细！", "谢谢支持", "同问第三章")));

        CommunityDetailActivity images = open(3);
        // Content 3 carries two images, one adapter item each.
        assertEquals(2, ((RecyclerView) images.findViewById(R.id.rv_img)).getAdapter().getItemCount());
        CommunityDetailActivity video = open(4);
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_play).getVisibility());
        // The duration is shown as minutes:seconds, for example 95 seconds gives 01:35.
        assertEquals("01:35", text(video, R.id.tv_video_duration));
        List<String> audio = AppDriver.texts(open(5));
        // 02:30 is 150 seconds, the same length that the audio test registers as 150000 ms for
        // this file.
        assertTrue(audio.toString(), audio.containsAll(Arrays.asList("像素画教程（一）", "先从 16x16 开始。", "工作BGM", "02:30")));
    }

    @Test
    public void opensFromAMessageThroughTheNoticeThenRefreshes() {
        login("bob", "bob12345");
        // The first argument "0" makes this a reply to the content itself; the fourth is the
        // content id, here content 2.
        fetch(cb -> api.setReply("0", "1", "来了来了", 2, "", "", cb));
        login("alice", "alice123");
        Activity messages = AppDriver.start(MessageActivity.createIntent(RuntimeEnvironment.getApplication()));
        until(() -> AppDriver.find(messages, "来了来了") != null);
        AppDriver.click(row(AppDriver.find(messages, "来了来了")));
        // nextIntent() takes the intent without starting it, so its isMsg extra can be checked
        // before the screen is started by hand.
        Intent intent = AppDriver.nextIntent();
        assertTrue(intent.getBooleanExtra("isMsg", false));
        CommunityDetailActivity detail = AppDriver.start(intent);
        until(() -> AppDriver.find(detail, "来了来了") != null);
        // The screen shows the content and its earlier reply as well as the message's reply.
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("有人一起组队吗？", "算我一个", "来了来了")));

        // A second reply is posted outside the screen, so only a refresh can bring it in.
        fetch(cb -> api.setReply("0", "1", "我也来", 2, "", "", cb));
        refresh(detail);
        // Three rows: the earlier reply plus the two that Bob sent in this test.
        until(() -> replyRows(detail) == 3);
        assertTrue(AppDriver.texts(detail).contains("我也来"));
    }

    @Test
    public void repliesLoadMoreAndRefresh() {
        login("alice", "alice123");
        // The content is copied into a local per pass because the lambda can only capture
        // effectively final values.
        for (int i = 1; i <= 7; i++) {
            String content = "评论" + i;
            fetch(cb -> api.setReply("0", "2", content, 3, "", "", cb));
        }
        CommunityDetailActivity detail = open(3);
        // The first page holds five rows, newest first, so 评论7 to 评论3 show and 评论2 and 评论1 wait
        // for the next page.
        assertEquals(5, replyRows(detail));
        assertNull(AppDriver.find(detail, "评论2"));

        loadMore(detail);
        // Loading the next page appends the remaining two, for 7 rows.
        until(() -> replyRows(detail) == 7);
        assertNotNull(AppDriver.find(detail, "评论1"));

        refresh(detail);
        // A refresh drops the appended page and returns to the first five rows.
        until(() -> replyRows(detail) == 5);
    }

    @Test
    public void commentsRepliesToAReplyAndToANestedReply() {
        login("alice", "alice123");
        CommunityDetailActivity detail = open(1);

        // Opens the bottom reply bar, aimed at the content itself.
        AppDriver.click(detail, R.id.tv_keyboard);
        send(detail, "我的评论");
        until(() -> AppDriver.find(detail, "我的评论") != null);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        assertTrue(isTopLevel(AppDriver.find(detail, "我的评论")));

        // The reply button of a top-level reply aims the bar at that reply's author.
        AppDriver.click(row(AppDriver.find(detail, "写得真详细！")).findViewById(R.id.tv_reply));
        assertEquals("爱丽丝", text(detail, R.id.tv_be_reply_name));
        send(detail, "回复一楼");
        until(() -> AppDriver.find(detail, "回复一楼") != null);
        assertFalse(isTopLevel(AppDriver.find(detail, "回复一楼")));
        // The answer is found inside the outer row of the reply it answers, that is, in the
        // thread's nested list.
        assertNotNull(AppDriver.find(row(AppDriver.find(detail, "写得真详细！")), "回复一楼"));
        // an answer within the thread of the reply's own author names nobody else
        assertFalse(AppDriver.texts(detail).toString(), AppDriver.texts(detail).contains("null"));

        // after answering a reply, the bottom bar comments on the content again
        AppDriver.click(detail, R.id.tv_keyboard);
        // After an answer is sent, the bar's target falls back to the content's author.
        assertEquals("鲍勃", text(detail, R.id.tv_be_reply_name));
        send(detail, "第二条评论");
        until(() -> AppDriver.find(detail, "第二条评论") != null);
        assertTrue(isTopLevel(AppDriver.find(detail, "第二条评论")));

        // Clicking the text of a nested answer aims the bar at that answer's author.
        AppDriver.click(AppDriver.find(detail, "同问第三章"));
        assertEquals("卡萝", text(detail, R.id.tv_be_reply_name));
        send(detail, "回复卡萝");
        until(() -> AppDriver.find(detail, "回复卡萝") != null);
        View answer = row(AppDriver.find(detail, "回复卡萝"));
        // A nested answer reads replier, the word for reply, target, then its text.
        assertEquals(Arrays.asList("爱丽丝", "回复", "卡萝", "回复卡萝"), AppDriver.texts(answer).subList(0, 4));
        // The total counts nested answers too: four of the seven were sent in this test, and only
        // two of those are top-level.
        assertEquals("全部评论： (7)", text(detail, R.id.tv_all_comment_number));
    }

    @Test
    public void showsAllNestedRepliesOfAReply() {
        login("bob", "bob12345");
        for (int i = 1; i <= 4; i++) {
            String content = "楼中楼" + i;
            // Reply 101 is used as the parent, so all four become answers under an existing reply
            // on content 1.
            fetch(cb -> api.setReply("101", "1", content, 1, "", "", cb));
        }
        CommunityDetailActivity detail = open(1);
        View thread = row(AppDriver.find(detail, "写得真详细！"));
        // The thread shows only some answers and a link saying how many remain; here one remains,
        // and 楼中楼4 is the hidden one.
        assertEquals("剩余1条回复内容", text(thread, R.id.tv_open_reply));
        assertNull(AppDriver.find(thread, "楼中楼4"));

        // Expanding shows every answer and removes the link.
        AppDriver.click(thread.findViewById(R.id.tv_open_reply));
        assertEquals(View.GONE, thread.findViewById(R.id.tv_open_reply).getVisibility());
        assertNotNull(AppDriver.find(thread, "楼中楼4"));
    }

    @Test
    public void anExpandedReplyStaysExpandedAndTheOthersStayOpenable() {
        login("bob", "bob12345");
        // thread() posts a reply with six answers, more than a collapsed thread shows.
        thread("二楼");
        CommunityDetailActivity detail = open(1);
        // Expands the thread of 二楼 before the list changes under it.
        AppDriver.click(row(AppDriver.find(detail, "二楼")).findViewById(R.id.tv_open_reply));
        // the newer reply takes the top row, and so the row that was expanded
        thread("三楼");
        refresh(detail);
        // Both rows are looked up again after the refresh, because the rows have moved.
        View expanded = row(AppDriver.find(detail, "二楼")), other = row(AppDriver.find(detail, "三楼"));
        assertEquals(View.GONE, expanded.findViewById(R.id.tv_open_reply).getVisibility());
        // The sixth answer is only visible in an expanded thread, so its presence proves the
        // expanded state followed the reply.
        assertNotNull(AppDriver.find(expanded, "二楼楼中楼6"));
        assertEquals(View.VISIBLE, other.findViewById(R.id.tv_open_reply).getVisibility());
        // The new reply starts collapsed, with its sixth answer hidden until its link is clicked.
        assertNull(AppDriver.find(other, "三楼楼中楼6"));
        AppDriver.click(other.findViewById(R.id.tv_open_reply));
        assertNotNull(AppDriver.find(other, "三楼楼中楼6"));
    }

    @Test
    public void likesTheContentAndAReply() {
        login("alice", "alice123");
        for (int i = 1; i <= 7; i++) {
            String content = "评论" + i;
            fetch(cb -> api.setReply("0", "2", content, 3, "", "", cb));
        }
        CommunityDetailActivity detail = open(3);
        // Likes the content itself from the bottom bar.
        AppDriver.click(detail, R.id.ll_praise_btn);
        until(() -> "1".equals(text(detail, R.id.tv_praise_number)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已赞", text(detail, R.id.tv_praise));
        // The like button is disabled after success, so the same content cannot be liked twice.
        assertFalse(detail.findViewById(R.id.ll_praise_btn).isEnabled());

        // 评论7 is the newest reply and so sits in the first row.
        View first = row(AppDriver.find(detail, "评论7"));
        AppDriver.click(first.findViewById(R.id.ll_praise_btn));
        // The row is looked up again on every check, since the list may rebind its rows after the
        // like.
        until(() -> "1".equals(text(row(AppDriver.find(detail, "评论7")), R.id.tv_praise_number)));

        // a like on a reply of the second page
        loadMore(detail);
        until(() -> AppDriver.find(detail, "评论1") != null);
        // Clears the earlier like toast, so the wait below can only pass on the toast of the new
        // like.
        ShadowToast.reset();
        AppDriver.click(row(AppDriver.find(detail, "评论1")).findViewById(R.id.ll_praise_btn));
        // A like on a second-page reply reloads the list to its first page of five rows, so both
        // are awaited.
        until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()) && replyRows(detail) == 5);
        loadMore(detail);
        // The second page is loaded again to reach 评论1 and read its stored count.
        until(() -> replyRows(detail) == 7);
        assertEquals("1", text(row(AppDriver.find(detail, "评论1")), R.id.tv_praise_number));
    }

    @Test
    public void sharesCountsTheShareThenSendsThroughTheShareScreen() {
        login("alice", "alice123");
        CommunityDetailActivity detail = open(3);
        AppDriver.click(detail, R.id.iv_share);
        // The share click starts the share screen and, separately, counts the share on the server.
        Intent intent = AppDriver.nextIntent();
        // User 1's credits reach 121 once the share has been counted.
        until(() -> "121".equals(credits("1")));
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("版本更新截图", intent.getStringExtra("qq_title"));
        assertEquals("新地图来了", intent.getStringExtra("qq_content"));
        // The shared link is built from the content id, 3 here.
        assertEquals("http://community.example/share/index/?id=3", intent.getStringExtra("webpage_url"));

        Activity share = AppDriver.start(intent);
        // After the WeChat share reports success, the share screen closes itself.
        AppDriver.click(share, R.id.wechat_share);
        until(share::isFinishing);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void reportsAndFollowsTheAuthor() {
        login("alice", "alice123");
        // Content 6 belongs to another user, so the menu has no delete entry.
        CommunityDetailActivity detail = open(6);
        AppDriver.click(detail, R.id.iv_operation);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_delete).getVisibility());
        AppDriver.click(detail, R.id.tv_operation_report);
        until(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a report succeeds, the grey overlay of the menu is hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_gray).getVisibility());

        AppDriver.click(detail.findViewById(R.id.tv_follow));
        // The button shows "关注" once the author has been unfollowed.
        until(() -> "关注".equals(text(detail, R.id.tv_follow)));
        // Content 1 has the same author, so a freshly opened screen shows the new follow state
        // too.
        assertEquals("关注", text(open(1), R.id.tv_follow));
        AppDriver.click(detail.findViewById(R.id.tv_follow));
        until(() -> "取关".equals(text(detail, R.id.tv_follow)));
    }

    @Test
    public void deletesOnlyOnesOwnContent() {
        login("alice", "alice123");
        CommunityDetailActivity others = open(1);
        assertEquals(View.GONE, others.findViewById(R.id.tv_delete).getVisibility());

        CommunityDetailActivity own = open(2);
        // On one's own content, delete is offered and follow is hidden.
        assertEquals(View.VISIBLE, own.findViewById(R.id.tv_delete).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.tv_follow).getVisibility());
        AppDriver.click(own, R.id.iv_operation);
        AppDriver.click(own, R.id.tv_delete);
        // A successful delete closes the screen.
        until(own::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // Reopening the deleted content 2 is answered with the toast that the content does not
        // exist or was deleted.
        AppDriver.start(CommunityDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 2, false, 0));
        until(() -> "内容不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void opensTheAuthorTheCircleTheLinkTheImagesTheVideoAndTheAudio() {
        login("alice", "alice123");
        CommunityDetailActivity post = open(6);
        AppDriver.click(post.findViewById(R.id.iv_icon));
        Intent home = AppDriver.nextIntent();
        assertEquals(HomepageActivity.class.getName(), home.getComponent().getClassName());
        // The author of content 6 is user 2, passed as a String extra.
        assertEquals("2", home.getStringExtra("uid"));
        AppDriver.click(post.findViewById(R.id.tv_circle));
        Intent circle = AppDriver.nextIntent();
        assertEquals(CircleDetailsActivity.class.getName(), circle.getComponent().getClassName());
        assertEquals(1, circle.getIntExtra("id", 0));
        AppDriver.click(post.findViewById(R.id.tv_link));
        Intent web = AppDriver.nextIntent();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(AppDriver.server.baseUrl() + "qiguo/seed/guide.html", web.getStringExtra("url"));

        CommunityDetailActivity images = open(3);
        // The second image is clicked, so the viewer opens at index 1 with both image urls.
        AppDriver.click(((ViewGroup) images.findViewById(R.id.rv_img)).getChildAt(1));
        Intent viewer = AppDriver.nextIntent();
        assertEquals(1, viewer.getIntExtra("index", -1));
        assertEquals(2, viewer.getStringArrayListExtra("imgUrl_list").size());

        CommunityDetailActivity video = open(4);
        AppDriver.click(video.findViewById(R.id.rl_play));
        assertEquals(AppDriver.server.baseUrl() + "qiguo/seed/clip.mp4", AppDriver.nextIntent().getStringExtra("url"));

        String audioUrl = AppDriver.server.baseUrl() + "qiguo/seed/bgm.m4a";
        // Robolectric's media player only plays sources registered this way; 150000 ms is the
        // 02:30 shown for this file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audioUrl), new ShadowMediaPlayer.MediaInfo(150000, 0));
        CommunityDetailActivity own = open(5);
        AppDriver.click(own.findViewById(R.id.iv_audio_state));
        // Playback starts only after preparation, so the check is repeated until it holds.
        until(() -> AudioPlayer.getInstance().isPlaying());
        AppDriver.click(own.findViewById(R.id.iv_audio_state));
        // The second click pauses at once, without waiting.
        assertFalse(AudioPlayer.getInstance().isPlaying());
        // one's own avatar opens no homepage
        AppDriver.click(own.findViewById(R.id.iv_icon));
        // Alice wrote content 5, so clicking her avatar starts nothing.
        assertNull(AppDriver.nextIntent());
    }

    @Test
    public void videoScreenPlaysTheUrlItIsGiven() {
        CommunityDetailActivity video = open(4);
        AppDriver.click(video.findViewById(R.id.rl_play));
        Activity player = AppDriver.next();
        assertTrue(player instanceof PlayActivity);
        // The player view's text shows its state and the url, so this proves the url passed
        // through the intent.
        assertEquals(Arrays.asList("playing\n" + AppDriver.server.baseUrl() + "qiguo/seed/clip.mp4"),
                AppDriver.texts(player.findViewById(R.id.video_player)));
    }

    @Test
    public void videoScreenAskedForATransitionPlaysWhenTheWindowHasNone() {
        String url = AppDriver.server.baseUrl() + "qiguo/seed/clip.mp4";
        // Built with a controller rather than AppDriver, so the window can be changed before the
        // activity is created.
        ActivityController<PlayActivity> screen = Robolectric.buildActivity(PlayActivity.class,
                PlayActivity.newIntent(RuntimeEnvironment.getApplication(), url).putExtra("TRANSITION", true));
        // the window's decor is made first, so that the theme's transition is read and then cleared
        screen.get().getWindow().getDecorView();
        // With no shared-element transition, the screen must start playback without one.
        screen.get().getWindow().setSharedElementEnterTransition(null);
        // setup() runs create, start and resume.
        PlayActivity player = screen.setup().get();
        assertNull(player.getWindow().getSharedElementEnterTransition());
        assertEquals(Arrays.asList("playing\n" + url), AppDriver.texts(player.findViewById(R.id.video_player)));
    }

    @Test
    public void imageViewerSwipesZoomsSavesAndClosesOnATap() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs() returns true only if the folder was created, so the storage starts empty and
        // the saved file is the only one.
        assertTrue(camera.mkdirs());
        ImgEnlargeActivity viewer = AppDriver.start(ImgEnlargeActivity.newIntent(RuntimeEnvironment.getApplication(), 0, urls("pink.png", "blue.png")));
        ViewPager pager = viewer.findViewById(R.id.vp_img);
        // Moves to the second page as a swipe would.
        pager.setCurrentItem(1);
        AppDriver.settle();
        assertEquals(1, pager.getCurrentItem());
        // The fragment at index 1 holds the second page's view.
        View page = ((FragmentActivity) viewer).getSupportFragmentManager().getFragments().get(1).getView();
        // The image is decoded off the main thread; waitUntil gives it up to five seconds.
        assertTrue(AppDriver.waitUntil(() -> ((SubsamplingScaleImageView) page.findViewById(R.id.big_img)).hasImage(), 5000));

        // Saving copies the viewer's downloaded bitmap, so the test waits until the download is
        // done.
        assertTrue(AppDriver.waitUntil(() -> downloaded(viewer) != null, 5000));
        AppDriver.click(viewer, R.id.tv_preservation);
        assertEquals("已保存至本地相册", ShadowToast.getTextOfLatestToast());
        File[] saved = camera.listFiles();
        // Exactly one non-empty file lands in the camera folder.
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        List<Intent> scans = scans();
        assertEquals(1, scans.size());
        // The media scan is asked for with the path of the saved file.
        assertEquals(saved[0].getPath(), scans.get(0).getData().getPath());

        // A tap on the image closes the viewer.
        AppDriver.click(page.findViewById(R.id.big_img));
        assertTrue(viewer.isFinishing());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void savingWithoutPermissionAsksForItAndAFailedDownloadIsNotReportedAsSaved() throws Exception {
        ImgEnlargeActivity viewer = AppDriver.start(ImgEnlargeActivity.newIntent(RuntimeEnvironment.getApplication(), 0, urls("missing.png")));
        // Any request made while the screen starts is kept, so the request made after the dialog
        // can be told apart from it.
        Object asked = shadowOf(viewer).getLastRequestedPermission();
        AppDriver.click(viewer, R.id.tv_preservation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Without the permission, saving shows a dialog instead of saving or toasting.
        assertEquals(Arrays.asList("权限申请", "需要申请访问权限", "取消", "确定"), AppDriver.texts(dialog.getWindow().getDecorView()));
        assertNull(ShadowToast.getTextOfLatestToast());
        AppDriver.click(AppDriver.find(dialog.getWindow().getDecorView(), "确定"));
        // Confirming the dialog makes a new permission request, a different object from the one
        // kept before.
        assertNotSame(asked, shadowOf(viewer).getLastRequestedPermission());
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                Arrays.asList(shadowOf(viewer).getLastRequestedPermission().requestedPermissions));

        // Granted only now, so the second save gets past the permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs());
        AppDriver.click(viewer, R.id.tv_preservation);
        // missing.png cannot be downloaded, so the save reports failure and asks for no media
        // scan.
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertTrue(scans().isEmpty());
    }

    @Test
    public void savesOnlyThePictureOfTheShownPageAndAMalformedUrlCrashesNothing() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on other threads, such as download threads, are collected here instead
        // of ending the run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            assertTrue(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs());
            ArrayList<String> pages = urls("pink.png", "missing.png");
            // A bare file name without the server's base url, so the third page's url is
            // malformed.
            pages.add("pink.png");
            ImgEnlargeActivity viewer = AppDriver.start(ImgEnlargeActivity.newIntent(RuntimeEnvironment.getApplication(), 0, pages));
            // Only the first page's picture can be downloaded, and the test waits for it.
            assertTrue(AppDriver.waitUntil(() -> downloaded(viewer) != null, 5000));
            for (int page = 1; page <= 2; page++) {
                ((ViewPager) viewer.findViewById(R.id.vp_img)).setCurrentItem(page);
                // The condition never holds, so this just lets the app run for half a second
                // before saving.
                AppDriver.waitUntil(() -> false, 500);
                AppDriver.click(viewer, R.id.tv_preservation);
                // Pages 2 and 3 have no picture of their own, so saving fails even though the
                // first page's bitmap exists.
                assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
            }
            // Neither the missing file nor the malformed url may raise an exception on any thread.
            assertEquals(Arrays.asList(), crashes);
        } finally {
            // Restores the earlier handler, so later tests are not affected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aLoggedInUserWithoutCirclesMayActAndAGuestIsSentToLogin() {
        login("bob", "bob12345");
        // Bob's follow state for circle 1 is changed before he logs in again.
        fetch(cb -> api.setCircleFollow(1, cb));
        login("bob", "bob12345");
        // Content 7 is liked and commented on by a user who has no followed circles.
        CommunityDetailActivity detail = open(7);
        AppDriver.click(detail, R.id.ll_praise_btn);
        until(() -> "1".equals(text(detail, R.id.tv_praise_number)));
        AppDriver.click(detail, R.id.tv_keyboard);
        send(detail, "不在圈子里也能评论");
        until(() -> AppDriver.find(detail, "不在圈子里也能评论") != null);

        // Signs out, so every following action is made as a guest.
        com.tortenex.wanya.util.LoginHelper.logout();
        CommunityDetailActivity guest = open(3);
        AppDriver.click(guest, R.id.ll_praise_btn);
        // A guest's like is refused with a toast.
        assertEquals("您还未登陆", ShadowToast.getTextOfLatestToast());
        // The login screen opens only after a delay, so the clock is moved 600 ms forward first.
        AppDriver.advance(600);
        assertEquals(LoginActivity.class.getName(), AppDriver.nextIntent().getComponent().getClassName());
        send(guest, "游客评论");
        // Fresh screens show that neither the guest's comment nor the like reached the server.
        assertEquals(0, replyRows(open(3)));
        assertEquals("0", text(open(3), R.id.tv_praise_number));
    }

    // ------------------------------------------------------------------ helpers

    private static void login(String account, String password) {
        // Signs in through the app's login screen.
        AppDriver.login(account, password);
        // Drains every intent the login started, so later nextIntent() checks see only intents
        // from the test's own clicks.
        while (AppDriver.nextIntent() != null) {
            // the screens login opens are not under test here
        }
    }

    /** Opens the detail screen of the content, the way a feed row does, and waits until it is shown. */
    private static CommunityDetailActivity open(int id) {
        // Opens content id through the same intent builder that a feed row uses.
        CommunityDetailActivity detail = AppDriver.start(CommunityDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 0, id, false, 0));
        // The comment count lives in the header, which only exists once the content has loaded.
        until(() -> detail.findViewById(R.id.tv_all_comment_number) != null);
        return detail;
    }

    /** Lets the app run, its clock included, until the condition holds; fails after about five seconds. */
    private static void until(BooleanSupplier condition) {
        // The limit is wall-clock time, while each pass moves the app clock by 20 ms.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            AppDriver.advance(20);
        }
        // The condition is checked once more, so success on the last pass still counts, and a
        // timeout fails the test.
        assertTrue(condition.getAsBoolean());
    }

    /** Posts a reply on content 1 with six answers under it. */
    private void thread(String content) {
        // Posts a top-level reply on content 1; the returned data holds its id.
        Map<?, ?> reply = fetch(cb -> api.setReply("0", "1", content, 1, "", "", cb));
        // The id comes as a Number that may be a Double such as 12.0, so intValue() makes "12"
        // rather than "12.0".
        String id = String.valueOf(((Number) reply.get("id")).intValue());
        for (int i = 1; i <= 6; i++) {
            String answer = content + "楼中楼" + i;
            // Each answer names the new reply as its parent.
            fetch(cb -> api.setReply(id, "2", answer, 1, "", "", cb));
        }
    }

    private static void loadMore(Activity detail) {
        ((XRecyclerView) detail.findViewById(R.id.rv_detail)).loadMore();
        // Settles so the appended rows are bound before they are counted.
        AppDriver.settle();
    }

    /** Types into the reply field and presses the keyboard's send key. */
    private static void send(Activity detail, String text) {
        EditText field = detail.findViewById(R.id.et_reply);
        field.setText(text);
        // Triggers the field's editor action as the keyboard's send key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        AppDriver.settle();
    }

    private static void refresh(Activity detail) {
        ((XRecyclerView) detail.findViewById(R.id.rv_detail)).refresh();
        // Settles so the reloaded rows are bound before tests read them.
        AppDriver.settle();
    }

    /** Top-level reply rows: the list's rows less the refresh row, the header and the load-more row. */
    private static int replyRows(Activity detail) {
        // For example, eight adapter items mean five reply rows.
        return ((RecyclerView) detail.findViewById(R.id.rv_detail)).getAdapter().getItemCount() - 3;
    }

    private static boolean isTopLevel(View view) {
        // Nested answers live in a list inside their reply's row, so only a top-level row has the
        // main list as its parent.
        return ((View) row(view).getParent()).getId() == R.id.rv_detail;
    }

    private static String text(Activity activity, int id) {
        // Reads the text of a TextView found in the activity.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Reads the text of a TextView found inside a row or other view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        // Stops at the nearest RecyclerView, so for a nested answer it returns the answer's own
        // row, not the outer reply row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static ArrayList<String> urls(String... names) {
        ArrayList<String> urls = new ArrayList<>();
        for (String name : names) {
            // Builds urls for files served under the server's seed folder.
            urls.add(AppDriver.server.baseUrl() + "qiguo/seed/" + name);
        }
        return urls;
    }

    private static List<Intent> scans() {
        List<Intent> scans = new ArrayList<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Keeps only media scanner broadcasts, which the viewer sends for each saved file.
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())) {
                scans.add(intent);
            }
        }
        return scans;
    }

    /** The picture the viewer downloaded for saving (it is downloaded off the main thread). */
    private static Object downloaded(ImgEnlargeActivity viewer) {
        try {
            // Reads the viewer's private bitmap field, which stays null until the download is
            // finished.
            Field field = ImgEnlargeActivity.class.getDeclaredField("bitmap");
            field.setAccessible(true);
            return field.get(viewer);
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test at once rather than giving null.
            throw new IllegalStateException(e);
        }
    }

    private String credits(String uid) {
        // Reads the user's current data, as a fresh request, after the share.
        UserInfoBean info = fetch(cb -> api.getUserInfo(uid, cb));
        return info.getCredits();
    }

    /** Makes a request through the app's ApiClient as test input and returns its data. */
    @SuppressWarnings("unchecked")
    private static <T> T fetch(Consumer<BaseCallback<T>> request) {
        // A one-element array serves as a holder the anonymous callback can write to.
        Object[] out = new Object[1];
        request.accept(new BaseCallback<T>() {
            @Override
            public boolean isActive() {
                // The callback reports itself active, so its result is delivered.
                return true;
            }

            @Override
            public void onSuccess(int next, T data) {
                out[0] = data;
            }

            @Override
            public void onError(int type, String msg, Throwable throwable) {
                // A failed request fails the test with the server's message.
                throw new AssertionError(msg);
            }
        });
        // Waits for non-null data, so a success with null data would time out.
        until(() -> out[0] != null);
        // Settles, so the app has handled the result before the test goes on.
        AppDriver.settle();
        // The cast is unchecked; the caller's expected type decides T.
        return (T) out[0];
    }
}
