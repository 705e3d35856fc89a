/*
 * Runs the publish screens for posts and articles, and the pickers they open, inside Robolectric,
 * and checks the result as the local test server stored it. Pickers are either driven by taps and
 * answered back with back(), or skipped by handing a result straight to the asking screen.
 * MediaProvider takes MediaStore's place with in-memory tables, so the files the test writes into
 * app storage show up in the album and song list. publish() taps publish, waits for the screen to
 * finish, and reads alice's newest post back unsigned. Graphics run in native mode so real bitmaps
 * are encoded and cropped. Two article tests switch to legacy mode.
 */
package com.tortenex.wanya;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tortenex.wanya.ui.MainActivity;
import com.tortenex.wanya.bean.CircleItemBean;
import com.tortenex.wanya.bean.Song;
import com.tortenex.wanya.custom_view.crop.ClipImageView;
import com.tortenex.wanya.custom_view.crop.Vector2D;
import com.tortenex.wanya.ui.main.circle.CircleDetailsActivity;
import com.tortenex.wanya.ui.publish.AlbumActivity;
import com.tortenex.wanya.ui.publish.AudioPlayer;
import com.tortenex.wanya.ui.publish.ImageCropActivity;
import com.tortenex.wanya.ui.publish.PublishArticleActivity;
import com.tortenex.wanya.ui.publish.PublishPostActivity;
import com.tortenex.wanya.ui.publish.SearchCircleActivity;
import com.tortenex.wanya.ui.publish.SubmitImgAdapter;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

/** Publishing a post and an article, and the pickers they use. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PublishTest {

    /**
     * Set in setUp rather than at declaration, before the provider and permissions are set up on
     * it.
     */
    private Application app;

    @Before
    public void setUp() {
        AppDriver.reset();
        app = RuntimeEnvironment.getApplication();
        // rows is static, so it must be cleared or one test's pictures would show in the next
        // test's album.
        MediaProvider.rows.clear();
        // Registers MediaProvider under MediaStore's authority, so the screens' MediaStore queries
        // and the test's inserts reach it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Granted up front so the pickers open without a permission screen.
        // albumTakesNineImagesOrACameraPhoto revokes storage to test the refusal.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
    }

    /** Job 1 from the 社区 overlay: 3 images, a circle and its label, a link, a picked and renamed audio. */
    @Test
    public void postFromCommunityOverlay() throws Exception {
        AppDriver.login("alice", "alice123");
        // The three pictures go in red, green, blue, which is the album's tile order and the order
        // they must reach the server.
        String[] images = {shot("a.png", Color.RED), shot("b.png", Color.GREEN), shot("c.png", Color.BLUE)};
        String song = file("song.m4a", "song-bytes");
        // One song row. Its 83000 ms duration later shows as 01:23, and its date and 2 MB size
        // make the song list's second line.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Audio.Media.TITLE, "夜曲");
        v.put(MediaStore.Audio.Media.DATA, song);
        v.put(MediaStore.Audio.Media.DURATION, 83000);
        v.put(MediaStore.Audio.Media.DATE_ADDED, 1700049600L); // 2023-11-15 noon UTC: the same day in most zones
        v.put(MediaStore.Audio.Media.SIZE, 2L * 1024 * 1024);
        app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);

        Activity main = AppDriver.start(MainActivity.getStartIntent(app));
        // Throws away whatever the main screen started, so AppDriver.next() below returns the
        // screen opened by the release menu.
        drain();
        AppDriver.click(main, R.id.iv_release);
        AppDriver.click(main, R.id.fl_post);
        PublishPostActivity post = AppDriver.next();
        AppDriver.type(post, R.id.et_dynamic_title, "我的新帖");
        AppDriver.type(post, R.id.et_dynamic_content, "今天拍了三张像素风截图");

        AppDriver.click(post, R.id.iv_upload_img);
        Activity album = AppDriver.next();
        RecyclerView grid = tiles(album, 3);
        for (int i = 0; i < 3; i++) {
            AppDriver.click(grid.getChildAt(i));
        }
        // The album's counter counts taps against its limit of nine.
        assertTrue(AppDriver.texts(album).contains("完成（3/9)"));
        AppDriver.click(album, R.id.tv_determine);
        // The album must already be finishing; back() hands its result to the post screen, which
        // fills its image grid.
        back(post, album);
        assertEquals(3, ((RecyclerView) post.findViewById(R.id.rv_img)).getAdapter().getItemCount());

        chooseCircle(post, "像素工坊");
        AppDriver.click(item(post, "同人"));
        addLink(post, "http://example.org/pixel", "像素教程");

        // Opens the audio panel and switches it to uploading a file. The touch on fl_audio then
        // opens the song list instead of recording.
        AppDriver.click(post, R.id.iv_audio);
        AppDriver.click(post, R.id.tv_upload);
        touch(post.findViewById(R.id.fl_audio), MotionEvent.ACTION_DOWN, 5, 5);
        touch(post.findViewById(R.id.fl_audio), MotionEvent.ACTION_UP, 5, 5);
        Activity songs = AppDriver.next();
        assertEquals(Arrays.asList("选择音频", "夜曲", "2023-11-15  2MB"), AppDriver.texts(songs));
        AppDriver.click(item(songs, "夜曲"));
        back(post, songs);
        // The left button renames the chosen song through a dialog; the right button confirms it
        // onto the post.
        AppDriver.click(post, R.id.tv_audio_left_btn);
        dialog("我的夜曲");
        AppDriver.click(post, R.id.tv_audio_Right_btn);
        // The 83000 ms duration shows as 01:23.
        assertTrue(AppDriver.texts(post).containsAll(Arrays.asList("像素教程", "我的夜曲", "01:23")));

        JsonObject mine = publish(post);
        // A post with images is stored with type 3, against 2 for the video post below and 0 for
        // an article.
        assertEquals(3, mine.get("type").getAsInt());
        assertEquals("我的新帖", mine.get("title").getAsString());
        assertEquals("像素工坊", mine.get("publish").getAsString());
        assertEquals("[\"同人\"]", mine.get("label").toString());
        assertEquals("http://example.org/pixel", mine.get("link_url").getAsString());
        assertEquals("像素教程", mine.get("link_title").getAsString());
        assertEquals("我的夜曲", mine.get("audio_title").getAsString());
        assertEquals("01:23", mine.get("audio_time").getAsString());
        assertEquals("song-bytes", new String(get(mine.get("audio_url").getAsString()), "UTF-8"));
        JsonArray urls = mine.getAsJsonArray("img_url");
        assertEquals(3, urls.size());
        // The uploaded images keep the order they were picked in: each stored URL serves the exact
        // bytes of the matching local file.
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(Files.readAllBytes(new File(images[i]).toPath()), get(urls.get(i).getAsString()));
        }
        // After settle, the new post's title shows on the main screen that opened the publish
        // flow.
        AppDriver.settle();
        assertTrue(AppDriver.texts(main).contains("我的新帖"));
    }

    /** Job 1 from a circle page: one video with its length, the circle's label, a press-and-hold recording. */
    @Test
    public void videoPostWithRecordingFromCirclePage() throws Exception {
        AppDriver.login("alice", "alice123");
        ContentValues v = new ContentValues();
        v.put(MediaStore.Video.Media.DATA, file("clip.mp4", "video-bytes"));
        v.put(MediaStore.Video.Media.DURATION, 95000);
        app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        shot("a.png", Color.RED);

        // Coming from circle 1's page, the post screen opens with that circle and its three labels
        // already shown.
        Activity circle = AppDriver.start(CircleDetailsActivity.newIntent(app, 1, "星际旅人"));
        drain();
        AppDriver.click(circle, R.id.iv_release);
        AppDriver.click(circle, R.id.fl_post);
        PublishPostActivity post = AppDriver.next();
        assertTrue(AppDriver.texts(post).containsAll(Arrays.asList("星际旅人", "攻略", "资讯", "闲聊")));
        AppDriver.type(post, R.id.et_dynamic_content, "通关录像来了，欢迎围观");
        AppDriver.click(post, R.id.iv_upload_img);
        Activity album = AppDriver.next();
        // Two tiles: the video and the picture. The video tile shows 95000 ms as 01:35.
        RecyclerView grid = tiles(album, 2);
        assertEquals("01:35", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_time)).getText().toString());
        AppDriver.click(grid.getChildAt(0));
        back(post, album);
        AppDriver.click(item(post, "攻略"));

        AppDriver.click(post, R.id.iv_audio);
        // Holding fl_audio for 3200 ms records a voice clip shown as 3s.
        touch(post.findViewById(R.id.fl_audio), MotionEvent.ACTION_DOWN, 5, 5);
        AppDriver.advance(3200);
        touch(post.findViewById(R.id.fl_audio), MotionEvent.ACTION_UP, 5, 5);
        assertEquals("3s", ((TextView) post.findViewById(R.id.tv_audio_content)).getText().toString());
        // the microphone's output: the stand-in recorder writes no file of its own
        Files.write(new File(AudioPlayer.getInstance().getPath()).toPath(), "voice".getBytes("UTF-8"));
        // The recording must exist as a file at the player's path before confirming, or there
        // would be no bytes to upload and check.
        AppDriver.click(post, R.id.tv_audio_Right_btn);
        assertEquals("3s''", ((TextView) post.findViewById(R.id.tv_audio_time)).getText().toString());

        JsonObject mine = publish(post);
        assertEquals(2, mine.get("type").getAsInt());
        // video_time is stored in raw milliseconds, while audio_time keeps the text shown, 3s''.
        assertEquals(95000, mine.get("video_time").getAsLong());
        assertEquals("[\"攻略\"]", mine.get("label").toString());
        assertEquals("video-bytes", new String(get(mine.getAsJsonArray("video_url").get(0).getAsString()), "UTF-8"));
        assertEquals("3s''", mine.get("audio_time").getAsString());
        assertEquals("voice", new String(get(mine.get("audio_url").getAsString()), "UTF-8"));
    }

    /** Each check before publishing stops at its own message, and nothing is sent. */
    @Test
    public void postChecksBeforePublishing() throws Exception {
        AppDriver.login("alice", "alice123");
        // The post count is taken first, so the last line proves no check let a post through.
        int before = myPosts().size();
        // Empty circle name and id, so the circle check below is reached.
        PublishPostActivity post = AppDriver.start(PublishPostActivity.createIntent(app, "", ""));
        AppDriver.click(post, R.id.tv_dynamic_publish);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // Nine characters fail the 10 to 400 limit; the next text has exactly ten and passes on to
        // the circle check.
        AppDriver.type(post, R.id.et_dynamic_content, "九个字还不够长啊啊");
        AppDriver.click(post, R.id.tv_dynamic_publish);
        assertEquals("不满足字数限制，贴子字数限制为：10-400字符", ShadowToast.getTextOfLatestToast());
        AppDriver.type(post, R.id.et_dynamic_content, "十个字就可以发出去了");
        AppDriver.click(post, R.id.tv_dynamic_publish);
        assertEquals("请选择帖子发布的圈子", ShadowToast.getTextOfLatestToast());
        chooseCircle(post, "星际旅人");
        AppDriver.click(post, R.id.tv_dynamic_publish);
        assertEquals("请选择一个与内容相符的标签", ShadowToast.getTextOfLatestToast());

        // a label of the circle chosen before does not carry over to the next circle
        AppDriver.click(item(post, "攻略"));
        chooseCircle(post, "像素工坊");
        AppDriver.click(post, R.id.tv_dynamic_publish);
        assertEquals("请选择一个与内容相符的标签", ShadowToast.getTextOfLatestToast());
        assertFalse(post.isFinishing());
        assertEquals(before, myPosts().size());
    }

    /** A tapped label stays highlighted when the list binds its rows again. */
    @Test
    public void chosenLabelStaysHighlighted() throws Exception {
        // Eight extra labels in circle 1 make its label row wide enough that 攻略 scrolls
        // off-screen.
        moreCircles(8);
        PublishPostActivity post = AppDriver.start(PublishPostActivity.createIntent(app, "星际旅人", "1"));
        RecyclerView labels = post.findViewById(R.id.rv_label);
        layout(labels);
        AppDriver.click(item(post, "攻略"));
        // Scrolling 5000 px away and back makes the row recycle and bind 攻略's view again. Only a
        // highlight kept in the adapter's state survives that, shown by the pink text colour.
        labels.scrollBy(5000, 0);
        labels.scrollBy(-5000, 0);
        assertEquals(0xFFF562AB, ((TextView) item(post, "攻略")).getCurrentTextColor());
    }

    /** After a drag, delete removes the image it is shown on. */
    @Test
    public void deleteAfterDragRemovesTheTappedImage() throws Exception {
        PublishPostActivity post = AppDriver.start(PublishPostActivity.createIntent(app, "", ""));
        // The paths never have to exist: this test only reorders and deletes grid entries.
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/p/a.jpg", "/p/b.jpg", "/p/c.jpg", "/p/d.jpg"));
        AppDriver.click(post, R.id.iv_upload_img);
        // The album answers with result code 3456 (see albumTakesNineImagesOrACameraPhoto). Here
        // that answer is given without opening it.
        shadowOf(post).receiveResult(AppDriver.nextIntent(), 3456, new Intent().putStringArrayListExtra("uri", paths));
        RecyclerView rv = post.findViewById(R.id.rv_img);
        layout(rv);
        // The grid's first item decoration is the ItemTouchHelper; its private callback is read so
        // the drag can be played step by step.
        ItemTouchHelper.Callback drag = field(rv.getItemDecorationAt(0), "mCallback");
        RecyclerView.ViewHolder a = rv.findViewHolderForAdapterPosition(0);
        // Image a is moved from position 0 to 1, then 2, with a layout after each move. clearView
        // ends the drag, giving b, c, a, d.
        drag.onMove(rv, a, rv.findViewHolderForAdapterPosition(1));
        layout(rv);
        drag.onMove(rv, a, rv.findViewHolderForAdapterPosition(2));
        layout(rv);
        drag.clearView(rv, a);
        layout(rv);
        List<String> shown = ((SubmitImgAdapter) rv.getAdapter()).images;
        assertEquals(Arrays.asList("/p/b.jpg", "/p/c.jpg", "/p/a.jpg", "/p/d.jpg"), shown);
        // Delete on the row now at position 0 must remove b, the image shown there, and not a,
        // which sat there before the drag.
        AppDriver.click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        assertEquals(Arrays.asList("/p/c.jpg", "/p/a.jpg", "/p/d.jpg"), ((SubmitImgAdapter) rv.getAdapter()).images);
    }

    /** A failed upload keeps the screen open with its message and the button on. */
    @Test
    public void failedUploadKeepsTheScreen() throws Exception {
        AppDriver.login("alice", "alice123");
        PublishPostActivity post = AppDriver.start(PublishPostActivity.createIntent(app, "星际旅人", "1"));
        AppDriver.type(post, R.id.et_dynamic_content, "这张图已经被删掉了哦");
        AppDriver.click(item(post, "闲聊"));
        AppDriver.click(post, R.id.iv_upload_img);
        // The picked path names a file that was never written, so its upload fails.
        shadowOf(post).receiveResult(AppDriver.nextIntent(), 3456,
                new Intent().putStringArrayListExtra("uri", new ArrayList<>(Arrays.asList(app.getFilesDir() + "/gone.png"))));
        AppDriver.click(post, R.id.tv_dynamic_publish);
        // Waits up to 15 s for the failure toast. The screen must stay open with the publish
        // button enabled so the user can try again.
        AppDriver.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        assertTrue(post.findViewById(R.id.tv_dynamic_publish).isEnabled());
        assertFalse(post.isFinishing());
    }

    /** A link or an audio removed before publishing is not sent, also an audio uploaded for a refused try. */
    @Test
    public void removedLinkAndAudioAreNotSent() throws Exception {
        // Not logged in, so the server refuses the publish after the audio has been uploaded.
        PublishPostActivity post = AppDriver.start(PublishPostActivity.createIntent(app, "星际旅人", "1"));
        AppDriver.type(post, R.id.et_dynamic_content, "这条帖子最后不带链接");
        AppDriver.click(item(post, "闲聊"));
        addLink(post, "http://example.org/x", "看这里");
        // Removing the link takes its title off the screen; publish later sends link_url and
        // link_title empty.
        AppDriver.click(post, R.id.tv_delete_link);
        assertFalse(AppDriver.texts(post).contains("看这里"));
        attachSong(post);
        AppDriver.click(post, R.id.tv_dynamic_publish);
        AppDriver.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(post.isFinishing());
        assertTrue(post.findViewById(R.id.tv_dynamic_publish).isEnabled());
        // The audio is deleted after the refused try. Logged in, the republished post must not
        // carry the audio uploaded for the refused one.
        AppDriver.click(post, R.id.tv_delete_audio);
        AppDriver.login("alice", "alice123");
        JsonObject mine = publish(post);
        assertEquals("", mine.get("link_url").getAsString());
        assertEquals("", mine.get("link_title").getAsString());
        assertEquals("", mine.get("audio_url").getAsString());
    }

    /** Job 2 from a circle page: inline images uploaded as inserted, a 4:3 cropped cover, label and link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the body's BitmapFactory.decodeFile needs java.io opened in native mode
    public void articleFromCirclePage() throws Exception {
        AppDriver.login("alice", "alice123");
        // Tile order in the album: 0 is one, 1 is two, 2 is the cover picture.
        String one = shot("one.png", Color.RED);
        String two = shot("two.png", Color.GREEN);
        shot("cover.png", Color.BLUE);
        Activity circle = AppDriver.start(CircleDetailsActivity.newIntent(app, 1, "星际旅人"));
        drain();
        AppDriver.click(circle, R.id.iv_release);
        AppDriver.click(circle, R.id.fl_Article);
        PublishArticleActivity article = AppDriver.next();
        AppDriver.type(article, R.id.et_dynamic_title, "星际旅人入门");
        EditText body = article.findViewById(R.id.et_dynamic_content);
        // Text, image, text, image. insertImage waits until the upload count reaches 1, then 2,
        // before the next step.
        body.append(words(60));
        insertImage(article, 0, 1);
        body.append(words(60));
        insertImage(article, 1, 2);

        // Picking a cover in the album opens the crop screen by itself, which becomes the next
        // started activity after back().
        AppDriver.click(article, R.id.iv_cover);
        Activity album = AppDriver.next();
        AppDriver.click(tiles(album, 3).getChildAt(2));
        back(article, album);
        Activity crop = AppDriver.next();
        // The crop screen loads its bitmap off the main thread. frame() then draws it once, as a
        // shown screen would, before confirm.
        AppDriver.waitUntil(() -> ((ImageView) crop.findViewById(R.id.clip_image_view)).getDrawable() != null, 5000);
        frame(crop.findViewById(R.id.clip_image_view));
        AppDriver.click(crop, R.id.confirm_text_view);
        AppDriver.waitUntil(crop::isFinishing, 5000);
        back(article, crop);
        // The cropped file is read before publishing, so its bytes can be compared with what the
        // server stored as the cover.
        byte[] cropped = Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getStringExtra("image_path.result")).toPath());
        AppDriver.click(item(article, "资讯"));
        addLink(article, "http://example.org/guide", "完整攻略");

        JsonObject mine = publish(article);
        assertEquals(0, mine.get("type").getAsInt());
        assertEquals("[\"资讯\"]", mine.get("label").toString());
        assertEquals("完整攻略", mine.get("link_title").getAsString());
        String html = mine.get("content").getAsString();
        // The body must not keep the local file paths: each inline src is the uploaded URL, in
        // insertion order, serving the same bytes.
        assertFalse(html, html.contains(one) || html.contains(two));
        Matcher src = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
        assertTrue(html, src.find());
        assertArrayEquals(Files.readAllBytes(new File(one).toPath()), get(src.group(1)));
        assertTrue(html, src.find());
        assertArrayEquals(Files.readAllBytes(new File(two).toPath()), get(src.group(1)));
        // The cover goes out as the first img_url and is the cropped JPEG, not the original
        // picture.
        assertArrayEquals(cropped, get(mine.getAsJsonArray("img_url").get(0).getAsString()));
    }

    /** Inline images go out as their own URLs; one whose upload failed keeps the article back until it is up. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void articleImagesKeepTheirOwnUrls() throws Exception {
        AppDriver.login("alice", "alice123");
        String one = shot("one.png", Color.RED);
        String two = shot("two.png", Color.GREEN);
        String cover = shot("cover.png", Color.BLUE);
        PublishArticleActivity article = AppDriver.start(PublishArticleActivity.newIntent(app, "星际旅人", "1"));
        AppDriver.type(article, R.id.et_dynamic_title, "两张图");
        ((EditText) article.findViewById(R.id.et_dynamic_content)).append(words(100));
        insertImage(article, 0, 1);
        AppDriver.click(article, R.id.iv_cover);
        // The cover is set with two handed-back results, the album's pick and then the crop's
        // result, so no picker screens open.
        shadowOf(article).receiveResult(AppDriver.nextIntent(), Activity.RESULT_OK, new Intent().putExtra("article_picture.result", cover));
        shadowOf(article).receiveResult(AppDriver.nextIntent(), Activity.RESULT_OK, new Intent().putExtra("image_path.result", cover));
        AppDriver.click(item(article, "资讯"));
        // A second inline image is inserted by handing the picker's result straight back;
        // uploadedImageUrls reaches 2 once both uploads finish.
        AppDriver.click(article, R.id.iv_img_btn);
        shadowOf(article).receiveResult(AppDriver.nextIntent(), Activity.RESULT_OK, new Intent().putExtra("article_picture.result", two));
        List<String> done = field(article, "uploadedImageUrls");
        AppDriver.waitUntil(() -> done.size() == 2, 15000);

        // an inline upload that fails is said, and the article is not sent with that image's local path
        String server = System.getProperty("wanya.server");
        // Points the app at a port where nothing answers, so the next inline upload fails. The
        // saved address is put back once the failure toast shows.
        System.setProperty("wanya.server", "http://127.0.0.1:1/");
        String three = image("three.png", Color.YELLOW);
        AppDriver.click(article, R.id.iv_img_btn);
        shadowOf(article).receiveResult(AppDriver.nextIntent(), Activity.RESULT_OK, new Intent().putExtra("article_picture.result", three));
        AppDriver.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 15000);
        System.setProperty("wanya.server", server);
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast());
        int before = myPosts().size();
        AppDriver.click(article, R.id.tv_dynamic_publish);
        // While an inline image has no uploaded URL, publish stops with this message, keeps the
        // button enabled and sends nothing.
        assertEquals("图片未上传成功，请稍后再试或重新插入图片", ShadowToast.getTextOfLatestToast());
        assertTrue(article.findViewById(R.id.tv_dynamic_publish).isEnabled());
        assertEquals(before, myPosts().size());
        // inserted again, it goes up and the article goes out
        AppDriver.click(article, R.id.iv_img_btn);
        shadowOf(article).receiveResult(AppDriver.nextIntent(), Activity.RESULT_OK, new Intent().putExtra("article_picture.result", three));
        AppDriver.waitUntil(() -> done.size() == 3, 15000);
        String html = publish(article).get("content").getAsString();
        assertFalse(html, html.contains(one) || html.contains(two) || html.contains(three));
        Matcher src = Pattern.compile("src=\"([^\"]+)\"").matcher(html);
        assertTrue(html, src.find());
        assertArrayEquals(Files.readAllBytes(new File(one).toPath()), get(src.group(1)));
    }

    /** The article's checks: cover, title, at least 100 characters, circle, label; a deleted audio not sent. */
    @Test
    public void articleChecksBeforePublishing() throws Exception {
        int before = myPosts().size();
        // Logged out, and with no circle, so every check below can fire in turn.
        PublishArticleActivity article = AppDriver.start(PublishArticleActivity.newIntent(app, "", ""));
        AppDriver.click(article, R.id.tv_dynamic_publish);
        assertEquals("封面不能为空，请添加封面", ShadowToast.getTextOfLatestToast());
        String cover = image("cover.png", Color.BLUE);
        AppDriver.click(article, R.id.iv_cover);
        // The album's result opens the crop screen at once. Its intent carries the picked path
        // under image_url.extra, and the crop's result sets the cover.
        shadowOf(article).receiveResult(AppDriver.nextIntent(), Activity.RESULT_OK, new Intent().putExtra("article_picture.result", cover));
        Intent crop = AppDriver.nextIntent();
        assertEquals(cover, crop.getStringExtra("image_url.extra"));
        shadowOf(article).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("image_path.result", cover));
        AppDriver.click(article, R.id.tv_dynamic_publish);
        assertEquals("标题不能为空，请填写标题", ShadowToast.getTextOfLatestToast());
        AppDriver.type(article, R.id.et_dynamic_title, "短文");
        // 99 characters plus two line breaks is 101 in all and still fails, so the line breaks do
        // not count toward the 100 minimum.
        AppDriver.type(article, R.id.et_dynamic_content, words(99) + "\n\n");
        AppDriver.click(article, R.id.tv_dynamic_publish);
        assertEquals("不满足字数限制，文章字数限制为：100-4000字符", ShadowToast.getTextOfLatestToast());
        AppDriver.type(article, R.id.et_dynamic_content, words(100));
        AppDriver.click(article, R.id.tv_dynamic_publish);
        assertEquals("请选择帖子发布的圈子", ShadowToast.getTextOfLatestToast());
        chooseCircle(article, "主机俱乐部");
        AppDriver.click(article, R.id.tv_dynamic_publish);
        assertEquals("请选择一个与内容相符的标签", ShadowToast.getTextOfLatestToast());
        assertEquals(before, myPosts().size());

        // refused (logged out) after cover and audio went up; the audio deleted, it is sent again logged in
        AppDriver.click(item(article, "攻略"));
        attachSong(article);
        AppDriver.click(article, R.id.tv_dynamic_publish);
        AppDriver.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(article.findViewById(R.id.tv_dynamic_publish).isEnabled());
        AppDriver.click(article, R.id.tv_delete_audio);
        AppDriver.login("alice", "alice123");
        assertEquals("", publish(article).get("audio_url").getAsString());
    }

    /** The album: at most 9 images, and a camera photo returned as the one image. */
    @Test
    public void albumTakesNineImagesOrACameraPhoto() throws Exception {
        // Ten pictures, one more than the album's limit of nine.
        for (int i = 0; i < 10; i++) {
            shot("i" + i + ".png", Color.GRAY);
        }
        Activity album = AppDriver.start(AlbumActivity.createIntent(app, true));
        RecyclerView grid = tiles(album, 10);
        // The grid is laid out again before each tap so the holder at position i exists. The tenth
        // tap is refused.
        for (int i = 0; i < 10; i++) {
            layout(grid);
            AppDriver.click(grid.findViewHolderForAdapterPosition(i).itemView);
        }
        assertTrue(AppDriver.texts(album).contains("完成（9/9)"));
        AppDriver.click(album, R.id.tv_determine);
        // The album answers with result code 3456, not RESULT_OK, and the chosen paths under
        // "uri". The tenth picture, refused above, is missing from them.
        assertEquals(3456, shadowOf(album).getResultCode());
        ArrayList<String> chosen = shadowOf(album).getResultIntent().getStringArrayListExtra("uri");
        assertEquals(9, chosen.size());
        assertFalse(chosen.contains(app.getFilesDir() + "/i9.png"));

        Activity again = AppDriver.start(AlbumActivity.createIntent(app, true));
        // The camera button asks for an image capture with an EXTRA_OUTPUT file. The test writes a
        // photo there and answers OK. The album then returns that path as the only entry.
        AppDriver.click(again, R.id.camera_image_view);
        Intent capture = AppDriver.nextIntent();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), "photo".getBytes("UTF-8"));
        shadowOf(again).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(3456, shadowOf(again).getResultCode());
        assertEquals(Arrays.asList(out.getPath()), shadowOf(again).getResultIntent().getStringArrayListExtra("uri"));

        // storage refused: a message, and the picker closes 3 s later
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity refused = AppDriver.start(AlbumActivity.createIntent(app, true));
        Activity ask = AppDriver.next();
        if (shadowOf(ask).getLastRequestedPermission() == null) {
            ask = AppDriver.next(); // AndPermission's first screen only asks about a rationale, then opens the one that asks
        }
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppDriver.settle();
        assertEquals("申请权限失败,无法获取照片信息", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        AppDriver.advance(3000);
        assertTrue(refused.isFinishing());
    }

    /** The scan hands the images it finds to the grid on the screen's thread. */
    @Test
    public void albumScanFillsTheGridOnTheScreensThread() throws Exception {
        shot("a.png", Color.GRAY);
        Activity album;
        // MediaProvider.query waits on the rows monitor, so holding it keeps the scan blocked
        // until the screen is fully set up. The scan then runs only once the lock is released.
        synchronized (MediaProvider.rows) { // the scan's query waits until the screen is up
            album = Robolectric.buildActivity(AlbumActivity.class, AlbumActivity.createIntent(app, false)).setup().get();
        }
        // Waits up to 5 s for the scan to post work to the main looper. While that post has not
        // run, the grid must still be empty; settle runs it and the tile appears.
        for (long end = System.currentTimeMillis() + 5000; shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        assertEquals(0, grid.getAdapter().getItemCount());
        AppDriver.settle();
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    /** Two album screens open at once: a tap answers the screen it was made on. */
    @Test
    public void eachAlbumAnswersItsOwnTaps() throws Exception {
        shot("a.png", Color.GRAY);
        // With this intent one tap ends the album. Another album is opened on top, and the tap on
        // the first screen's tile must finish the first screen.
        Activity first = AppDriver.start(AlbumActivity.createIntent(app, false));
        RecyclerView grid = tiles(first, 1);
        tiles(AppDriver.start(AlbumActivity.createIntent(app, false)), 1);
        AppDriver.click(grid.getChildAt(0));
        assertTrue(first.isFinishing());
    }

    /** Choosing a circle: the list, load more, a search by the search icon, the choice. */
    @Test
    public void searchCircleListsLoadsMoreSearchesAndChooses() throws Exception {
        // Five extra circles; the list shows 5 on its first page and 8 after load more, so the
        // seed holds 3.
        moreCircles(5);
        Activity search = AppDriver.start(SearchCircleActivity.createIntent(app));
        XRecyclerView list = search.findViewById(R.id.rv_circle);
        assertEquals(5, circlesShown(search).size());
        list.loadMore();
        AppDriver.settle();
        assertEquals(8, circlesShown(search).size());
        EditText key = search.findViewById(R.id.et_search);
        key.setText("像素");
        // A touch 5 px inside the field's right edge lands on the search icon, which searches for
        // the typed word.
        touch(key, MotionEvent.ACTION_DOWN, key.getRight() - 5, 5);
        touch(key, MotionEvent.ACTION_UP, key.getRight() - 5, 5);
        assertEquals(Arrays.asList("像素工坊"), circlesShown(search));
        AppDriver.click(item(search, "像素工坊"));
        // Choosing a circle returns RESULT_OK with its id and name under "label".
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("2", shadowOf(search).getResultIntent().getStringExtra("id"));
        assertEquals("像素工坊", shadowOf(search).getResultIntent().getStringExtra("label"));
    }

    /** The keyboard's search key searches for the typed word. */
    @Test
    public void searchKeySearchesCircles() throws Exception {
        Activity search = AppDriver.start(SearchCircleActivity.createIntent(app));
        EditText key = search.findViewById(R.id.et_search);
        key.setText("像素");
        // The keyboard's search action runs the same search as the icon.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        assertEquals(Arrays.asList("像素工坊"), circlesShown(search));
    }

    /** A failed load more or refresh says so and ends its loading row. */
    @Test
    public void failedCircleLoadEndsItsRow() throws Exception {
        moreCircles(5);
        Activity search = AppDriver.start(SearchCircleActivity.createIntent(app));
        XRecyclerView list = search.findViewById(R.id.rv_circle);
        // With the server stopped, each load fails. The loop checks that neither the loading nor
        // the refreshing row stays on screen.
        AppDriver.server.stop();
        for (Runnable load : new Runnable[]{list::loadMore, list::refresh}) {
            load.run();
            AppDriver.settle();
            layout(list);
            assertFalse(AppDriver.texts(list).contains("正在加载...") || AppDriver.texts(list).contains("正在刷新..."));
        }
        assertEquals("链接服务器失败", ShadowToast.getTextOfLatestToast());
    }

    /** The crop screen: pinch to zoom, drag to pan, the 4:3 frame cut out and saved as a JPEG. */
    @Test
    public void cropZoomsPansAndSavesTheFrame() throws Exception {
        // green | red | blue quarters: the frame's left edge shows red only once the image is zoomed in
        Bitmap bands = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        // The bitmap is 800 x 600: x 0-200 green, 200-400 red, 400-800 blue, drawn by painting
        // blue, then red over the left half, then green over the left quarter.
        bands.eraseColor(Color.BLUE);
        new Canvas(bands).drawRect(0, 0, 400, 600, paint(Color.RED));
        new Canvas(bands).drawRect(0, 0, 200, 600, paint(Color.GREEN));
        File source = new File(app.getFilesDir(), "bands.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            bands.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity crop = AppDriver.start(ImageCropActivity.createIntent(app, source.getPath(), false));
        ImageView clip = crop.findViewById(R.id.clip_image_view);
        AppDriver.waitUntil(() -> clip.getDrawable() != null, 5000);
        frame(clip);
        // A two-finger pinch from 50 px apart to 100 px around the centre doubles the zoom. A
        // one-finger drag of 150 px right then pans the image.
        float cx = clip.getWidth() / 2f, cy = clip.getHeight() / 2f;
        pinch(clip, cx, cy, 50, 100);
        touch(clip, MotionEvent.ACTION_DOWN, cx, cy);
        touch(clip, MotionEvent.ACTION_MOVE, cx + 150, cy);
        touch(clip, MotionEvent.ACTION_UP, cx + 150, cy);
        frame(clip);
        AppDriver.click(crop, R.id.confirm_text_view);
        AppDriver.waitUntil(crop::isFinishing, 5000);
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        byte[] jpeg = Files.readAllBytes(new File(shadowOf(crop).getResultIntent().getStringExtra("image_path.result")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The saved frame is the view's width less 480 px, at 4:3. The left edge, the middle and
        // the right edge of its middle row must all be red.
        assertEquals(clip.getWidth() - 480, saved.getWidth());
        assertEquals(4 * saved.getHeight(), 3 * saved.getWidth());
        for (int x : new int[]{2, saved.getWidth() / 2, saved.getWidth() - 3}) {
            assertEquals(Color.RED, nearest(saved.getPixel(x, saved.getHeight() / 2)));
        }
    }

    /** After a gesture ended by a cancel, the next touch starts afresh instead of jumping. */
    @Test
    public void cropTouchAfterACancelDoesNotJump() throws Exception {
        ClipImageView clip = new ClipImageView(app);
        // The drag moves the image 150 px right (100 to 250). After the cancel, a new touch at 50
        // must keep that 150 px offset instead of jumping by the 200 px between the old and new
        // points.
        touch(clip, MotionEvent.ACTION_DOWN, 100, 100);
        touch(clip, MotionEvent.ACTION_MOVE, 250, 100);
        touch(clip, MotionEvent.ACTION_CANCEL, 250, 100);
        touch(clip, MotionEvent.ACTION_DOWN, 50, 100);
        assertEquals(150, ((Vector2D) field(clip, "offset")).getCoordX(), 0.01);
    }

    /** A crop that cannot be written says so, on the screen's thread. */
    @Test
    public void cropThatCannotBeSavedSaysSo() throws Exception {
        File source = new File(image("c.png", Color.RED));
        Activity crop = AppDriver.start(ImageCropActivity.createIntent(app, source.getPath(), true));
        ImageView clip = crop.findViewById(R.id.clip_image_view);
        AppDriver.waitUntil(() -> clip.getDrawable() != null, 5000);
        frame(clip);
        // Replaces the external cache directory with an empty file of the same name, so writing
        // the crop fails.
        File cache = crop.getExternalCacheDir();
        for (File f : cache.listFiles()) {
            f.delete();
        }
        cache.delete();
        Files.write(cache.toPath(), new byte[0]);
        AppDriver.click(crop, R.id.confirm_text_view);
        // The error toast shows, and the screen stays open for another try.
        AppDriver.waitUntil(() -> "剪切头像出现错误，请重试".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("剪切头像出现错误，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** A picture the phone holds: its file and its MediaStore row. */
    private String shot(String name, int color) throws Exception {
        // Writes a 400 x 300 PNG into app storage, records its path in the images table the album
        // scans, and returns the path.
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, image(name, color));
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return v.getAsString(MediaStore.Images.Media.DATA);
    }

    /** The album's grid once its n tiles are laid out. */
    private static RecyclerView tiles(Activity album, int n) {
        // The album fills its grid asynchronously: waits up to 5 s for n tiles, lays them out so
        // getChildAt works, then asserts the count.
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        AppDriver.waitUntil(() -> grid.getAdapter().getItemCount() == n, 5000);
        layout(grid);
        assertEquals(n, grid.getAdapter().getItemCount());
        return grid;
    }

    private static void chooseCircle(Activity screen, String name) {
        // Opens the circle search, taps the circle by name, hands the choice back, and checks the
        // name now shows on the screen.
        AppDriver.click(screen, R.id.tv_circle);
        Activity circles = AppDriver.next();
        AppDriver.click(item(circles, name));
        back(screen, circles);
        assertTrue(AppDriver.texts(screen).contains(name));
    }

    private static void addLink(Activity screen, String url, String title) {
        AppDriver.click(screen, R.id.iv_link);
        // The link dialog's first EditText takes the URL and its second the title.
        Dialog link = ShadowDialog.getLatestDialog();
        List<EditText> fields = views(link.getWindow().getDecorView(), EditText.class);
        fields.get(0).setText(url);
        fields.get(1).setText(title);
        AppDriver.click(item(link.getWindow().getDecorView(), "确定"));
        assertTrue(AppDriver.texts(screen).contains(title));
    }

    /** Types into the first field of the dialog on screen and confirms. */
    private static void dialog(String text) {
        // Used for the rename dialog; assumes its first EditText is the name field.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        views(root, EditText.class).get(0).setText(text);
        AppDriver.click(item(root, "确定"));
    }

    /** Picks a song in the audio list (its result given back) and confirms it. */
    private void attachSong(Activity post) throws Exception {
        // The song picker's answer is given back as a Song under picture.result, so the song list
        // is not opened.
        Song song = new Song();
        song.setSong("夜曲");
        song.setPath(file("song.m4a", "song-bytes"));
        song.setDuration(83000);
        AppDriver.click(post, R.id.iv_audio);
        AppDriver.click(post, R.id.tv_upload);
        touch(post.findViewById(R.id.fl_audio), MotionEvent.ACTION_DOWN, 5, 5);
        shadowOf(post).receiveResult(AppDriver.nextIntent(), Activity.RESULT_OK, new Intent().putExtra("picture.result", song));
        AppDriver.click(post, R.id.tv_audio_Right_btn);
        assertTrue(AppDriver.texts(post).contains("夜曲"));
    }

    /** Inserts the album's tile into the article body and waits for its upload. */
    private static void insertImage(PublishArticleActivity article, int tile, int uploads) throws Exception {
        // Assumes the album shows three tiles. uploads is the total upload count expected after
        // this image, not the number added by this call.
        AppDriver.click(article, R.id.iv_img_btn);
        Activity album = AppDriver.next();
        AppDriver.click(tiles(album, 3).getChildAt(tile));
        back(article, album);
        List<String> done = field(article, "uploadedImageUrls");
        AppDriver.waitUntil(() -> done.size() == uploads, 15000);
        assertEquals(uploads, done.size());
    }

    /** Taps publish, waits for the screen to close, and returns the newest of alice's posts from the server. */
    private static JsonObject publish(Activity screen) throws Exception {
        // Waits up to 20 s for the screen to finish, since publishing uploads files first. The
        // success toast must be the last one shown.
        AppDriver.click(screen, R.id.tv_dynamic_publish);
        AppDriver.waitUntil(screen::isFinishing, 20000);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        return myPosts().get(0).getAsJsonObject();
    }

    private static JsonArray myPosts() throws Exception {
        // Alice's posts (select_uid 1) as the server lists them. publish() takes entry 0 as the
        // newest.
        return api("user/articleList?select_uid=1&type=0").getAsJsonObject("data").getAsJsonArray("dynamic");
    }

    private static List<String> circlesShown(Activity search) throws Exception {
        List<String> names = new ArrayList<>();
        // Reads the circle adapter's items field through the screen's adapter field, giving the
        // names in list order.
        List<CircleItemBean> items = field(field(search, "adapter"), "items");
        for (CircleItemBean circle : items) {
            names.add(circle.getName());
        }
        return names;
    }

    /** A server whose seed has n more circles than the shared one, and n more labels in the first. */
    private static void moreCircles(int n) throws Exception {
        // Reads the shared seed from stubs/server/seed.json, relative to the working directory of
        // the test run.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()), "UTF-8"))
                .getAsJsonObject();
        JsonArray circles = seed.getAsJsonArray("circles");
        for (int i = 0; i < n; i++) {
            JsonObject c = new JsonObject();
            // Each new circle copies circle 0's fields, then takes id 10 + i and its own name; n =
            // 2 gives ids 10 and 11. Each matching label (id 10 + i) is also added to circle 0's
            // labels.
            for (Map.Entry<String, JsonElement> e : circles.get(0).getAsJsonObject().entrySet()) {
                c.add(e.getKey(), e.getValue());
            }
            c.addProperty("id", 10 + i);
            c.addProperty("name", "新圈" + i);
            circles.add(c);
            seed.getAsJsonArray("labels").add(new JsonParser().parse("{\"id\": " + (10 + i) + ", \"name\": \"标签" + i + "\"}"));
            circles.get(0).getAsJsonObject().getAsJsonArray("labels").add(10 + i);
        }
        // The changed seed goes to a temp file. The server is restarted on it at port 0, which
        // picks a free port, and wanya.server is set to its new address.
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes("UTF-8"));
        AppDriver.server.stop();
        AppDriver.server = StubServer.start(0, file.getPath());
        System.setProperty("wanya.server", AppDriver.server.baseUrl());
    }

    private static String words(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            // n characters with no spaces, cycling through 40 code points from '甲'.
            sb.append((char) ('甲' + i % 40));
        }
        return sb.toString();
    }

    /** A screen's inner state, read where no view shows it. */
    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        // Walks up from the runtime class, so fields declared in a superclass are found too. A
        // name found nowhere ends in NullPointerException once the walk passes Object.
        for (Class<?> c = owner.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
    }

    /** Lays the list out at a phone's size, as the next frame would. */
    private static void layout(View view) {
        // 720 x 2400 px matches the configured w360dp-h640dp-xhdpi screen's width. settle then
        // runs any binding the layout posted.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 2400);
        AppDriver.settle();
    }

    /** Draws the view once, as the screen would. */
    private static void frame(View view) {
        // Drawing into a throwaway bitmap runs the view's onDraw once, which the crop view needs
        // before it can cut its frame.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    private static Paint paint(int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        return paint;
    }

    /** RED, GREEN or BLUE, whichever channel leads (JPEG shifts the exact values). */
    private static int nearest(int pixel) {
        int r = Color.red(pixel), g = Color.green(pixel), b = Color.blue(pixel);
        // Ties go to the later choice: equal red and green with less blue gives GREEN.
        return r > g && r > b ? Color.RED : g > b ? Color.GREEN : Color.BLUE;
    }

    private static void pinch(View view, float cx, float cy, float from, float to) {
        // All events share one timestamp. Pointer 1 goes down and up at index 1, and the first
        // pointer's own down and up sit at the left finger's spot.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - from / 2, cy, 0));
        view.dispatchTouchEvent(two(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, from));
        view.dispatchTouchEvent(two(t, MotionEvent.ACTION_MOVE, cx, cy, to));
        view.dispatchTouchEvent(two(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, to));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, cx - to / 2, cy, 0));
        AppDriver.settle();
    }

    private static MotionEvent two(long t, int action, float cx, float cy, float apart) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            // The two pointers sit symmetric about cx: apart 50 puts them at cx - 25 and cx + 25.
            coords[i].x = cx + (i - 0.5f) * apart;
            coords[i].y = cy;
        }
        return MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Delivers the picker's result to the screen that asked for it. */
    private static void back(Activity parent, Activity child) {
        // The child must already be finishing. Its own start intent stands for the request, and
        // its result code and data are delivered to the parent.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        AppDriver.settle();
    }

    /** Lets the started activities the test does not follow go by. */
    private static void drain() {
        // Pops intents until the queue is empty.
        while (AppDriver.nextIntent() != null) {
            // not followed
        }
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event time are both now. settle runs whatever the touch posted.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
        AppDriver.settle();
    }

    private static View item(Activity activity, String text) {
        // Searches the whole window, so dialogs, which have windows of their own, need the View
        // overload.
        return item(activity.getWindow().getDecorView(), text);
    }

    /** The view that shows the text and takes the tap: itself, a parent, or its row of a list. */
    private static View item(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            // The first shown TextView with exactly this text wins. It climbs to the nearest
            // ancestor with a click listener, but stops at a direct child of a RecyclerView, so
            // list rows are tapped as a whole.
            if (view.isShown() && text.contentEquals(view.getText())) {
                View v = view;
                while (!v.hasOnClickListeners() && v.getParent() instanceof View && !(v.getParent() instanceof RecyclerView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        // The failure message lists every text under root to show what was there instead.
        throw new AssertionError(text + " not in " + AppDriver.texts(root));
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        // Depth-first, parent before children, so results follow layout order.
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    private String image(String name, int color) throws Exception {
        // A solid 400 x 300 PNG in app storage, not in the media tables; shot() adds the table
        // row.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Files.write(new File(app.getFilesDir(), name).toPath(), png.toByteArray()).toString();
    }

    private String file(String name, String content) throws Exception {
        // Writes the text as UTF-8 into app storage and returns the path.
        return Files.write(new File(app.getFilesDir(), name).toPath(), content.getBytes("UTF-8")).toString();
    }

    /** The server's answer to an unsigned request, read as a person's client would. */
    private static JsonObject api(String pathAndQuery) throws Exception {
        // Sent with no signature or token, like a visitor reading the public list.
        return new JsonParser().parse(new String(get(AppDriver.server.baseUrl() + pathAndQuery), "UTF-8")).getAsJsonObject();
    }

    private static byte[] get(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads byte by byte into memory; used for JSON answers and uploaded files alike.
        try (InputStream in = new URL(url).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                out.write(b);
            }
        }
        return out.toByteArray();
    }


    /** MediaStore for the test: rows the test inserts, given back to queries of the same table. */
    public static class MediaProvider extends ContentProvider {
        /**
         * One list of rows per URI path, so images, video and audio tables stay apart. Static, so
         * setUp clears it between tests.
         */
        static final Map<String, List<ContentValues>> rows = new HashMap<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The empty synchronized block only waits for the rows monitor.
            // albumScanFillsTheGridOnTheScreensThread holds it to delay the scan's query.
            synchronized (rows) { } // a test holding the rows makes a query wait
            MatrixCursor cursor = new MatrixCursor(projection);
            List<ContentValues> table = rows.get(uri.getPath());
            // Columns follow the projection; a column the row lacks is null. A table never
            // inserted into gives an empty cursor.
            for (int i = 0; table != null && i < table.size(); i++) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    row[c] = table.get(i).get(projection[c]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> table = rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            ContentValues row = new ContentValues(values);
            // _ID counts from 1 within each table, and the returned URI ends with that same id.
            row.put(MediaStore.MediaColumns._ID, table.size() + 1);
            table.add(row);
            return ContentUris.withAppendedId(uri, table.size());
        }

        /** MediaStore.scanFile, which starting the camera asks for: the file keeps its own Uri here. */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Gives back a file URI for the path passed in arg.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
