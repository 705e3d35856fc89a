/*
 * Drives the app's settings, account-security, profile and pill-exchange screens end to end under
 * Robolectric, checking visible texts, toasts, started intents and saved preferences. Each test
 * begins with AppDriver.reset and a fresh Glide, logs in through AppDriver.login or wechatLogin,
 * opens a screen, then types and taps. Server-side effects are confirmed by logging out and in
 * again, or by reading AppDriver.server. A screen started for a result runs as its own activity,
 * so returnResult copies its result code and data into the requester by hand. sendCode ties a
 * screen's code button to the SMS code the server recorded for a phone.
 */
package com.tortenex.wanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.custom_view.MarqueeView;
import com.tortenex.wanya.ui.MainActivity;
import com.tortenex.wanya.ui.exchange.ExchangeCenterActivity;
import com.tortenex.wanya.ui.exchange.ExchangeDetailActivity;
import com.tortenex.wanya.ui.exchange.ExchangeRecordActivity;
import com.tortenex.wanya.ui.login.LoginActivity;
import com.tortenex.wanya.ui.set.BindPhoneActivity;
import com.tortenex.wanya.ui.set.SetActivity;
import com.tortenex.wanya.ui.set.UntyingActivity;
import com.tortenex.wanya.ui.set.change_data.ChangeDataActivity;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Settings, password and phone, profile editing and the pill exchange, run through the real screens
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsExchangeTest {

    /**
     * Application of the current Robolectric run; used to build start intents, read string
     * resources and reach AppPrefs.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, resetting the driver first and only then tearing down Glide.
     */
    @Before
    public void setUp() {
        AppDriver.reset();
        // Glide is a process-wide singleton; each test has a new application with new cache folders.
        Glide.tearDown();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void settingsFromMineTab() throws Exception {
        // A screen opened from the main activity comes back from AppDriver.next, so the settings
        // screen below can be caught.
        Activity main = AppDriver.start(MainActivity.getStartIntent(app));
        // The agreement dialog may or may not appear on launch; it is accepted only when present
        // and showing, so the test passes either way.
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (agreement != null && agreement.isShowing()) {
            AppDriver.click(agreement.findViewById(R.id.tv_agree));
        }
        // The fourth child of the bottom bar is the tab this test reaches settings from; the
        // settings icon is on it.
        AppDriver.click(((ViewGroup) main.findViewById(R.id.main_bottom)).getChildAt(3));
        AppDriver.login("alice", "alice123");
        // The cache folder must exist before the file is made, since RandomAccessFile will not
        // create parent folders.
        File cache = ImageLoader.getCacheDir(app);
        cache.mkdirs();
        // setLength makes a 1536 × 1024 = 1,572,864-byte file without writing data, and 1,572,864
        // / 1024 / 1024 = 1.50, the size the settings screen must show.
        try (RandomAccessFile file = new RandomAccessFile(new File(cache, "picture.0"), "rw")) {
            file.setLength(1536 * 1024);
        }
        AppDriver.click(main, R.id.iv_setting);
        Activity set = AppDriver.next();
        assertTrue(set instanceof SetActivity);
        List<String> texts = AppDriver.texts(set);
        // Both the cache size and the version label must appear among the screen's texts; the
        // message prints the whole list if not.
        assertTrue(texts.toString(), texts.contains("1.50MB") && texts.contains("1.0"));

        // The size label drops to 0.00MB and the toast appears at once, while deletion of the file
        // itself is polled for up to 5000 ms.
        AppDriver.click(set, R.id.rl_cache);
        assertTrue(AppDriver.texts(set).contains("0.00MB"));
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.waitUntil(() -> !new File(cache, "picture.0").exists(), 5000));

        // The update row answers with a toast saying the current version is already the latest.
        AppDriver.click(set, R.id.rl_update);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // About, service agreement and privacy each open a new screen from the same settings
        // instance, so the settings activity stays usable between taps.
        AppDriver.click(set, R.id.rl_about);
        assertTrue(AppDriver.texts(AppDriver.next()).contains("1.0"));
        AppDriver.click(set, R.id.rl_service_agreement);
        List<String> service = AppDriver.texts(AppDriver.next());
        assertEquals("耀玩用户服务协议", service.get(0));
        // The second text on each agreement screen must equal the full string resource, with
        // surrounding whitespace trimmed.
        assertEquals(app.getString(R.string.agreement_service).trim(), service.get(1));
        AppDriver.click(set, R.id.rl_privacy_protocol);
        List<String> privacy = AppDriver.texts(AppDriver.next());
        assertEquals("耀玩用户隐私协议", privacy.get(0));
        assertEquals(app.getString(R.string.agreement_privacy).trim(), privacy.get(1));
    }

    @Test
    public void cancellationOpensQqChatAndLogoutEndsTheSession() {
        AppDriver.login("alice", "alice123");
        Activity set = AppDriver.start(SetActivity.newIntent(app));
        AppDriver.click(set, R.id.rl_cancellation);
        Activity cancel = AppDriver.next();
        // The cancellation screen shows the logged-in account name after a label and two spaces.
        assertTrue(AppDriver.texts(cancel).contains("当前账号：  alice"));
        AppDriver.click(cancel, R.id.tv_change);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the dialog's verify button closes the dialog and starts an intent whose data is
        // the fixed QQ chat URI checked below.
        AppDriver.click(AppDriver.find(dialog.getWindow().getDecorView(), "开始验证"));
        assertFalse(dialog.isShowing());
        assertEquals(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=100000001"), AppDriver.nextIntent().getData());

        // Logout must finish the settings screen and clear the login flag, phone, stored token and
        // auto-login flag.
        AppDriver.click(set, R.id.tv_logout);
        assertTrue(set.isFinishing());
        assertFalse(App.isLoggedIn());
        assertEquals("", App.getPhone());
        assertEquals("", AppPrefs.getInstance(app).getToken());
        assertFalse(AppPrefs.getInstance(app).isAutoLogin());
    }

    @Test
    public void changePasswordWithCodeToThePhone() {
        AppDriver.login("alice", "alice123");
        Activity set = AppDriver.start(SetActivity.newIntent(app));
        AppDriver.click(set, R.id.rl_password);
        Activity change = AppDriver.next();
        List<String> texts = AppDriver.texts(change);
        assertTrue(texts.toString(), texts.contains("修改密码") && texts.contains("当前账号：  alice"));
        // The code goes to alice's phone number, and the server's copy is typed back in.
        AppDriver.type(change, R.id.et_phone, "13800000001");
        String code = sendCode(change, "13800000001");
        AppDriver.type(change, R.id.et_code, code);
        AppDriver.type(change, R.id.et_new_password, "wonder99");
        AppDriver.click(change, R.id.tv_change);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());

        // Logging in afterwards proves the server changed the password: the old one is rejected
        // with the wrong-credentials toast, and the new one works.
        LoginHelper.logout();
        AppDriver.login("alice", "alice123");
        assertFalse(App.isLoggedIn());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        AppDriver.login("alice", "wonder99");
        assertTrue(App.isLoggedIn());
    }

    @Test
    public void socialUserWithoutPhoneBindsOne() {
        // A WeChat login leaves the account without a phone, so the bind row opens
        // BindPhoneActivity rather than the old-phone check.
        wechatLogin();
        assertEquals("", App.getPhone());
        Activity set = AppDriver.start(SetActivity.newIntent(app));
        AppDriver.click(set, R.id.rl_bind);
        Activity bind = AppDriver.next();
        assertTrue(bind instanceof BindPhoneActivity);
        AppDriver.type(bind, R.id.et_phone, "13900000009");
        AppDriver.type(bind, R.id.et_code, sendCode(bind, "13900000009"));
        AppDriver.click(bind, R.id.tv_change);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // After binding, the app's session phone is the new number.
        assertEquals("13900000009", App.getPhone());

        // The server holds the number: the old-phone check of a later change accepts it.
        AppDriver.click(set, R.id.rl_bind);
        // With a phone now set, the same bind row opens the old-phone screen; it shows 13900000009
        // masked as 139****0009.
        Activity untie = AppDriver.next();
        assertTrue(AppDriver.texts(untie).contains("当前手机号：  139****0009"));
        AppDriver.type(untie, R.id.et_code, sendCode(untie, "13900000009"));
        AppDriver.click(untie, R.id.tv_change);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePhoneVerifiesTheOldOneThenBindsTheNewOne() {
        AppDriver.login("alice", "alice123");
        Activity set = AppDriver.start(SetActivity.newIntent(app));
        AppDriver.click(set, R.id.rl_bind);
        // An account with a phone is sent to UntyingActivity first.
        Activity untie = AppDriver.next();
        assertTrue(untie instanceof UntyingActivity);
        assertTrue(AppDriver.texts(untie).contains("当前手机号：  138****0001"));
        AppDriver.type(untie, R.id.et_code, sendCode(untie, "13800000001"));
        AppDriver.click(untie, R.id.tv_change);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // A verified old phone leaves a non-empty unbind sign in AppPrefs, and the unbind screen
        // then starts BindPhoneActivity itself.
        assertFalse(AppPrefs.getInstance(app).getUnbindSign().isEmpty());
        Activity bind = AppDriver.next();
        assertTrue(bind instanceof BindPhoneActivity);
        AppDriver.type(bind, R.id.et_phone, "13900000010");
        AppDriver.type(bind, R.id.et_code, sendCode(bind, "13900000010"));
        AppDriver.click(bind, R.id.tv_change);
        // With the sign held, the bind screen reports a phone change rather than a first bind, and
        // clears the sign once it succeeds.
        assertEquals("换绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000010", App.getPhone());
        assertEquals("", AppPrefs.getInstance(app).getUnbindSign());

        // A fresh login with the new number resolves to alice, so the server moved the number to
        // her account.
        LoginHelper.logout();
        AppDriver.login("13900000010", "alice123");
        assertEquals("alice", App.getAccount());
    }

    @Test
    public void wrongCodeForTheOldPhoneIsShown() {
        AppDriver.login("alice", "alice123");
        Activity untie = AppDriver.start(UntyingActivity.newIntent(app));
        sendCode(untie, "13800000001");
        // A seven-character code that the server did not send is refused with the wrong-code
        // toast.
        AppDriver.type(untie, R.id.et_code, "000000x");
        AppDriver.click(untie, R.id.tv_change);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileEditing() {
        AppDriver.login("bob", "bob12345");
        Activity data = AppDriver.start(ChangeDataActivity.newIntent(app));
        List<String> texts = AppDriver.texts(data);
        // Bob's profile screen opens with his account, nickname, signature and gender already
        // filled in from the login.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("bob", "鲍勃", "攻略作者", "男")));

        AppDriver.click(data, R.id.rl_nickname);
        Activity nick = AppDriver.next();
        assertTrue(AppDriver.texts(nick).containsAll(Arrays.asList("修改昵称", "昵称限制10个字符")));
        // Twelve characters typed against a limit of 10; the check further down expects only the
        // first ten to be saved.
        AppDriver.type(nick, R.id.et_nickname, "一二三四五六七八九十壹贰");
        AppDriver.click(nick, R.id.tv_sure);
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        AppDriver.click(data, R.id.rl_autograph);
        Activity sign = AppDriver.next();
        assertTrue(AppDriver.texts(sign).contains("签名限制20个字符"));
        // Twenty-six letters typed against a limit of 20; the saved signature is the first twenty,
        // a through t.
        AppDriver.type(sign, R.id.et_nickname, "abcdefghijklmnopqrstuvwxyz");
        AppDriver.click(sign, R.id.tv_sure);
        assertEquals("签名修改成功", ShadowToast.getTextOfLatestToast());
        AppDriver.click(data, R.id.rl_sex);
        Activity sex = AppDriver.next();
        AppDriver.click(sex, R.id.rb_female);
        AppDriver.click(sex, R.id.tv_sure);
        assertEquals("性别修改成功", ShadowToast.getTextOfLatestToast());
        // The profile screen was never restarted, so the edit screens must have updated its labels
        // directly.
        texts = AppDriver.texts(data);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("一二三四五六七八九十", "abcdefghijklmnopqrst", "女")));

        AppDriver.click(data, R.id.rl_address);
        Activity info = AppDriver.next();
        AppDriver.type(info, R.id.et_name, "鲍勃");
        AppDriver.type(info, R.id.et_qq, "20002");
        // The confirm button stays disabled while the phone field is empty, even with name and QQ
        // filled.
        assertFalse(info.findViewById(R.id.tv_sure).isEnabled());
        AppDriver.type(info, R.id.et_phone, "13800000002");
        AppDriver.click(info, R.id.tv_sure);
        assertEquals("填写成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());

        // What the server now holds, read back through a new login and the shop.
        LoginHelper.logout();
        AppDriver.login("bob", "bob12345");
        texts = AppDriver.texts(AppDriver.start(ChangeDataActivity.newIntent(app)));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("一二三四五六七八九十", "abcdefghijklmnopqrst", "女")));
        // Product 6 exchanges at once, with no shipping-info prompt, because bob has just filled
        // in his shipping info.
        Activity detail = AppDriver.start(ExchangeDetailActivity.newIntent(app, "6"));
        AppDriver.click(detail, R.id.submit_btn);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
    }

    /** Stand-in for the device's media store: one picture, no videos. */
    public static class MediaStoreStandIn extends ContentProvider {
        static String picture;

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns a cursor with these four columns, whatever projection, selection
            // or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "date_modified", "duration"});
            // Only URIs whose path contains /images/ get the single row (id 1, the picture path,
            // modified time 1, duration 0); all other queries, such as videos, get an empty
            // cursor.
            if (uri.getPath().contains("/images/")) {
                cursor.addRow(new Object[]{1, picture, 1, 0});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations are no-ops, returning null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }


    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "xxhdpi")
    public void avatarFromTheAlbumIsCroppedUploadedAndSaved() throws Exception {
        AppDriver.login("alice", "alice123");
        File picture = new File(app.getExternalFilesDir(null), "me.png");
        // A 64 × 48 solid green PNG in the app's external files folder serves as the only album
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreStandIn.picture = picture.getAbsolutePath();
        // The provider is registered under the authority media, and the read permission is
        // granted, so the album screen can query pictures.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        Activity data = AppDriver.start(ChangeDataActivity.newIntent(app));
        AppDriver.click(data, R.id.rl_icon);
        // The album intent is captured and started by the test, since the profile screen only asks
        // for it and does not get a result by itself.
        Intent albumIntent = AppDriver.nextIntent();
        Activity album = AppDriver.start(albumIntent);
        RecyclerView grid = album.findViewById(R.id.recycler_view);
        assertTrue(AppDriver.waitUntil(() -> grid.getChildCount() > 0, 5000));
        // The last grid child is the one tapped; the grid must have laid out at least one child
        // within 5000 ms.
        AppDriver.click(grid.getChildAt(grid.getChildCount() - 1));
        returnResult(album, data, albumIntent);
        Intent cropIntent = AppDriver.nextIntent();
        Activity crop = AppDriver.start(cropIntent);
        // The crop screen is confirmed only after its image view has a drawable, since the picture
        // loads asynchronously; the wait is up to 10 seconds.
        assertTrue(AppDriver.waitUntil(() -> ((ImageView) crop.findViewById(R.id.clip_image_view)).getDrawable() != null, 10000));
        AppDriver.click(crop, R.id.confirm_text_view);
        assertTrue(AppDriver.waitUntil(crop::isFinishing, 10000));
        // The crop result goes back to the profile screen, which uploads it and then shows the
        // upload-success toast.
        returnResult(crop, data, cropIntent);
        assertTrue(AppDriver.waitUntil(() -> "上传头像成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

        String url = App.getAvatar();
        // The avatar URL must sit under the server's image path, and fetching it must return 200
        // and bytes beginning with the JPEG start-of-image marker FF D8.
        assertTrue(url, url.startsWith(AppDriver.server.baseUrl() + "qiguo/community/img/"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            byte[] jpeg = response.body().bytes();
            assertEquals(200, response.code());
            assertTrue(jpeg.length > 100 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8);
        }
        LoginHelper.logout();
        // After a fresh login the same URL comes back, so the server kept the avatar on the
        // account.
        AppDriver.login("alice", "alice123");
        assertEquals(url, App.getAvatar());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void exchangeCenterListsCreditsMarqueeAndProducts() {
        AppDriver.login("bob", "bob12345");
        ExchangeCenterActivity center = AppDriver.start(ExchangeCenterActivity.newIntent(app));
        List<String> texts = AppDriver.texts(center);
        // Bob holds 30 pills; the first page lists the sticker at 20 pills with stock 5 and its
        // date range, but not the sticker pack, which comes from the second page.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("可用药丸：30", "签到贴纸", "20药丸", "5",
                "2024.01.01-2099.12.31", "签名海报")));
        assertFalse(texts.contains("表情包合集"));
        List<String> marquee = marquee(center);
        assertEquals(Arrays.asList("鲍勃刚刚兑换： 签到贴纸", "鲍勃刚刚兑换： 表情包合集", "爱丽丝刚刚兑换： 限定头像框"), marquee);

        // Loading more adds the second page, and refreshing drops back to the first page alone;
        // the marquee lines stay the same through both.
        center.onLoadMore();
        AppDriver.settle();
        assertTrue(AppDriver.texts(center).contains("表情包合集"));
        assertEquals(marquee, marquee(center));
        center.onRefresh();
        AppDriver.settle();
        assertFalse(AppDriver.texts(center).contains("表情包合集"));
        assertEquals(marquee, marquee(center));

        AppDriver.click(center, R.id.tv_exchange_record);
        Activity records = AppDriver.next();
        texts = AppDriver.texts(records);
        // The record screen's texts come in a fixed order: the title, then status, item and time
        // for each record, newest first.
        assertEquals(Arrays.asList("兑换记录", "审核中", "兑换签到贴纸", "2024-05-04 12:00", "未通过", "兑换表情包合集",
                "2024-05-03 12:00"), texts);
        // Status colour follows status: a pending record is drawn red-pink and a refused one grey.
        assertEquals(Color.parseColor("#F5626A"), AppDriver.find(records.getWindow().getDecorView(), "审核中").getCurrentTextColor());
        assertEquals(Color.parseColor("#A4A4A4"), AppDriver.find(records.getWindow().getDecorView(), "未通过").getCurrentTextColor());
    }

    @Test
    public void failedLoadsEndTheLoadingPageAndTheRefresh() {
        AppDriver.login("bob", "bob12345");
        // The server stops after login, so every load on the three screens below fails.
        AppDriver.server.stop();
        Activity center = AppDriver.start(ExchangeCenterActivity.newIntent(app));
        Activity records = AppDriver.start(ExchangeRecordActivity.getStartIntent(app));
        Activity detail = AppDriver.start(ExchangeDetailActivity.newIntent(app, "1"));
        // Each screen's content container is visible even though its load failed.
        assertEquals(View.VISIBLE, center.findViewById(R.id.ll_parent).getVisibility());
        assertEquals(View.VISIBLE, records.findViewById(R.id.rv_record).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.scroll_view).getVisibility());
        // A manual refresh of either list, on a stopped server, must not leave the refreshing
        // label showing.
        for (XRecyclerView list : Arrays.<XRecyclerView>asList(center.findViewById(R.id.rv_commodity), records.findViewById(R.id.rv_record))) {
            list.refresh();
            AppDriver.settle();
            assertFalse(AppDriver.texts(list).contains("正在刷新..."));
        }
    }

    @Test
    public void productDetailAndExchange() {
        AppDriver.login("alice", "alice123");
        Activity detail = AppDriver.start(ExchangeDetailActivity.newIntent(app, "1"));
        // Product 1 costs 50 pills with 10 in stock, and the countdown reads days, then two-digit
        // hours and minutes.
        assertEquals("50药丸", text(detail, R.id.gift_value));
        assertEquals("10", text(detail, R.id.gift_stock));
        assertTrue(text(detail, R.id.tv_dead_time).matches("距离截止兑换还有\\d+天\\d\\d时\\d\\d分钟"));
        List<String> texts = AppDriver.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("限定头像框", "每人限兑2次；每天限兑1次",
                "兑换后 3 个工作日内发放", "虚拟物品兑换后不退换", "兑换：50药丸", "剩余药丸：120")));

        AppDriver.click(detail, R.id.submit_btn);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
        // One exchange lowers stock from 10 to 9 and alice's pills from 120 to 70 (120 − 50).
        assertEquals("9", text(detail, R.id.gift_stock));
        assertTrue(AppDriver.texts(detail).contains("剩余药丸：70"));
        List<String> records = AppDriver.texts(AppDriver.start(
                ExchangeRecordActivity.getStartIntent(app)));
        // In the record list, index 0 is the title, indexes 1 and 2 are the new pending record,
        // and index 4 is the status of the older record below it.
        assertEquals(Arrays.asList("审核中", "兑换限定头像框"), records.subList(1, 3));
        assertEquals("已发放", records.get(4));
    }

    @Test
    public void detailShowsItsLimitsBelowApi24AndItsCountdownEndsWithTheScreen() {
        AppDriver.login("alice", "alice123");
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is forced to 23 only while the screen is built and set up; finally restores it
        // even if setup throws, so later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 23);
        ActivityController<ExchangeDetailActivity> screen;
        try {
            screen = Robolectric.buildActivity(ExchangeDetailActivity.class, ExchangeDetailActivity.newIntent(app, "1")).setup();
            AppDriver.settle();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        Activity detail = screen.get();
        assertTrue(AppDriver.texts(detail).containsAll(Arrays.asList("每人限兑2次；每天限兑1次", "兑换：50药丸")));

        // the exchange reloads the detail and so starts the countdown again; closing the screen ends it
        AppDriver.click(detail, R.id.submit_btn);
        // After the exchange restarts the countdown, the screen is paused, stopped and destroyed.
        // The label is then blanked and the clock moved 3000 ms ahead, and the label must still be
        // empty, so no countdown tick writes to it.
        screen.pause().stop().destroy();
        TextView deadTime = detail.findViewById(R.id.tv_dead_time);
        deadTime.setText("");
        AppDriver.advance(3000);
        assertEquals("", deadTime.getText().toString());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void exchangeAsksForShippingInfoFirstThenExchanges() {
        wechatLogin();
        ExchangeCenterActivity center = AppDriver.start(ExchangeCenterActivity.newIntent(app));
        // A WeChat account starts with 20 pills.
        assertTrue(AppDriver.texts(center).contains("可用药丸：20"));
        // The product name's parent is the row that takes the tap and opens the detail screen.
        AppDriver.click((View) AppDriver.find(center.getWindow().getDecorView(), "签到贴纸").getParent());
        Activity detail = AppDriver.next();
        AppDriver.click(detail, R.id.submit_btn);
        // Without shipping info, the exchange shows a dialog in place of a request; its
        // complete-info button starts the info screen for a result.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).contains("您尚未填写收货信息，请先完善收货信息再进行兑换"));
        AppDriver.click(AppDriver.find(dialog.getWindow().getDecorView(), "完善信息"));
        Intent infoIntent = AppDriver.nextIntent();
        Activity info = AppDriver.start(infoIntent);
        AppDriver.type(info, R.id.et_name, "新玩家");
        AppDriver.type(info, R.id.et_qq, "30003");
        AppDriver.type(info, R.id.et_phone, "13900000011");
        AppDriver.click(info, R.id.tv_sure);
        // Once the info result is back, the same submit succeeds, and pills fall from 20 to 0 for
        // the 20-pill sticker.
        returnResult(info, detail, infoIntent);

        AppDriver.click(detail, R.id.submit_btn);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("兑换成功"));
        assertTrue(AppDriver.texts(detail).contains("剩余药丸：0"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void exchangeRefusals() {
        AppDriver.login("alice", "alice123");
        // Product 2 costs more than alice holds, product 4 is past its end time, and product 5 has
        // no stock; each refusal comes back as a toast.
        Activity dear = AppDriver.start(ExchangeDetailActivity.newIntent(app, "2"));
        AppDriver.click(dear, R.id.submit_btn);
        assertEquals("剩余药丸不足，无法兑换", ShadowToast.getTextOfLatestToast());

        Activity ended = AppDriver.start(ExchangeDetailActivity.newIntent(app, "4"));
        assertEquals("兑换已结束", text(ended, R.id.tv_dead_time));
        AppDriver.click(ended, R.id.submit_btn);
        assertEquals("不在兑换时间内", ShadowToast.getTextOfLatestToast());

        Activity soldOut = AppDriver.start(ExchangeDetailActivity.newIntent(app, "5"));
        AppDriver.click(soldOut, R.id.submit_btn);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());

        // Product 3 allows one exchange a day: the first tap succeeds and the second is refused.
        // The balance of 100 (120 before) shows only one exchange was charged.
        Activity daily = AppDriver.start(ExchangeDetailActivity.newIntent(app, "3"));
        AppDriver.click(daily, R.id.submit_btn);
        AppDriver.click(daily, R.id.submit_btn);
        assertEquals("今日兑换次数已用完", ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.texts(daily).contains("剩余药丸：100"));
    }

    @Test
    public void unbindSignDoesNotOutliveTheSession() {
        AppDriver.login("alice", "alice123");
        Activity set = AppDriver.start(SetActivity.newIntent(app));
        AppDriver.click(set, R.id.rl_bind);
        Activity untie = AppDriver.next();
        AppDriver.type(untie, R.id.et_code, sendCode(untie, "13800000001"));
        AppDriver.click(untie, R.id.tv_change);
        // A verified unbind starts the bind screen, which is not opened here, so alice's unbind
        // sign is still saved when she logs out.
        assertNotNull(AppDriver.nextIntent());
        AppDriver.click(set, R.id.tv_logout);

        AppDriver.login("bob", "bob12345");
        set = AppDriver.start(SetActivity.newIntent(app));
        AppDriver.click(set, R.id.rl_bind);
        // After bob logs in, his bind row still starts with the old-phone check, so logout dropped
        // alice's sign.
        assertTrue(AppDriver.next() instanceof UntyingActivity);
    }

    @Test
    public void wrongOrMissingCodesAndTakenNumbers() {
        AppDriver.login("alice", "alice123");
        Activity set = AppDriver.start(SetActivity.newIntent(app));
        AppDriver.click(set, R.id.rl_password);
        Activity change = AppDriver.next();
        // Asking for a code with an empty phone field is refused before anything is sent.
        AppDriver.click(change, R.id.tv_code);
        assertEquals("手机号格式不对", ShadowToast.getTextOfLatestToast());
        AppDriver.type(change, R.id.et_phone, "13800000001");
        sendCode(change, "13800000001");
        AppDriver.type(change, R.id.et_code, "000000x");
        AppDriver.type(change, R.id.et_new_password, "wonder99");
        AppDriver.click(change, R.id.tv_change);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the password screen open.
        assertFalse(change.isFinishing());

        AppDriver.click(set, R.id.rl_bind);
        Activity untie = AppDriver.next();
        sendCode(untie, "13800000001");
        AppDriver.type(untie, R.id.et_code, "000000x");
        AppDriver.click(untie, R.id.tv_change);
        // A wrong old-phone code starts no screen and leaves no unbind sign.
        assertNull(AppDriver.nextIntent());
        assertEquals("", AppPrefs.getInstance(app).getUnbindSign());

        // Opening the bind screen directly, without a sign, first meets the taken-number check on
        // the code button, then a refusal asking for the old phone to be verified. Alice's phone
        // is left unchanged.
        Activity bind = AppDriver.start(BindPhoneActivity.createIntent(app, 3));
        AppDriver.type(bind, R.id.et_phone, "13800000002");
        AppDriver.click(bind, R.id.tv_code);
        assertEquals("该手机号已被绑定", ShadowToast.getTextOfLatestToast());
        AppDriver.type(bind, R.id.et_phone, "13900000012");
        AppDriver.type(bind, R.id.et_code, sendCode(bind, "13900000012"));
        AppDriver.click(bind, R.id.tv_change);
        assertEquals("请先验证原手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", App.getPhone());
    }

    @Test
    public void unchangedSexAndEmptyNicknameSendNothing() {
        AppDriver.login("alice", "alice123");
        Activity data = AppDriver.start(ChangeDataActivity.newIntent(app));
        AppDriver.click(data, R.id.rl_sex);
        Activity sex = AppDriver.next();
        // Alice's saved gender is already female, so confirming without a change must neither
        // finish the screen nor show a toast; the toasts are reset first so null means none was
        // shown.
        assertTrue(((CompoundButton) sex.findViewById(R.id.rb_female)).isChecked());
        ShadowToast.reset();
        AppDriver.click(sex, R.id.tv_sure);
        assertFalse(sex.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        AppDriver.click(data, R.id.rl_nickname);
        Activity nick = AppDriver.next();
        // Typing and then clearing the field leaves the nickname empty, which disables the confirm
        // button.
        AppDriver.type(nick, R.id.et_nickname, "x");
        AppDriver.type(nick, R.id.et_nickname, "");
        assertFalse(nick.findViewById(R.id.tv_sure).isEnabled());
    }

    // ------------------------------------------------------------------ helpers

    private void wechatLogin() {
        Activity login = AppDriver.start(LoginActivity.getStartIntent(app));
        ((CompoundButton) login.findViewById(R.id.cb_register)).setChecked(true);
        AppDriver.click(login, R.id.tv_login_wx);
        assertTrue(AppDriver.waitUntil(App::isLoggedIn, 5000));
    }

    /** Taps the screen's "get code" button and returns the code the server sent to the phone. */
    private static String sendCode(Activity activity, String phone) {
        // Fails at once unless the screen reports that the SMS was sent, so a refused request
        // never yields a stale code.
        AppDriver.click(activity, R.id.tv_code);
        assertEquals("短信验证码发送成功", ShadowToast.getTextOfLatestToast());
        return AppDriver.server.lastSmsCode(phone);
    }

    /** Hands the result the finished screen set back to the screen that asked for it. */
    private static void returnResult(Activity from, Activity to, Intent request) {
        // The result code and data are read from the finished screen's shadow; AppDriver.settle
        // follows so that the checks after it see what the requester did with the result.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppDriver.settle();
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView, and the text is read as it stands when called.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> marquee(Activity center) {
        // Collects the text of each marquee child in child order; every child must be a TextView.
        MarqueeView view = center.findViewById(R.id.mv_notice);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            out.add(((TextView) view.getChildAt(i)).getText().toString());
        }
        return out;
    }

}
