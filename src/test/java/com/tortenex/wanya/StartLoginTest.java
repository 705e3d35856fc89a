package com.tortenex.wanya;

import static com.tortenex.wanya.AppDriver.advance;
import static com.tortenex.wanya.AppDriver.click;
import static com.tortenex.wanya.AppDriver.launch;
import static com.tortenex.wanya.AppDriver.next;
import static com.tortenex.wanya.AppDriver.nextIntent;
import static com.tortenex.wanya.AppDriver.settle;
import static com.tortenex.wanya.AppDriver.start;
import static com.tortenex.wanya.AppDriver.texts;
import static com.tortenex.wanya.AppDriver.type;
import static com.tortenex.wanya.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortenex.wanya.app.App;
import com.tortenex.wanya.bean.LoginEntity;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.service.PollService;
import com.tortenex.wanya.ui.MainActivity;
import com.tortenex.wanya.ui.details.CommunityDetailActivity;
import com.tortenex.wanya.ui.login.LoginActivity;
import com.tortenex.wanya.ui.login.RegisterActivity;
import com.tortenex.wanya.ui.set.AgreementActivity;
import com.tortenex.wanya.ui.set.ChangePasswordActivity;
import com.tortenex.wanya.ui.set.SetActivity;
import com.tortenex.wanya.ui.subscribe.SubscribeActivity;
import com.tortenex.wanya.ui.version.VersionActivity;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.LoginHelper;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import okhttp3.Request;
import stub.server.StubServer;

/**
 * The app's start, the main shell, login and accounts, run through the real screens against
 * the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    /**
     * Application context from Robolectric, used for prefs, intents and the API client.
     */
    private Context app;

    @Before
    public void setUp() {
        // Reset comes first so the application read on the next line, and the prefs reached
        // through it, belong to the state this test starts from.
        AppDriver.reset();
        app = RuntimeEnvironment.getApplication();
        // Cleared so that lastTab() only sees tab events reported during this test.
        MobclickAgent.EVENTS.clear();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void firstStartCountsDownToSubscribeWhichSavesLabelsAndOpensMain() {
        // App.onCreate started the poll service and the router (getInstance throws before init)
        com.alibaba.android.arouter.launcher.ARouter.getInstance();
        // Robolectric records started services instead of running them, so the first one recorded
        // shows that App.onCreate asked for PollService.
        assertEquals(PollService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
        Activity splash = launch();
        // The skip button counts down: it reads 2s at start and 1s after 1000 ms. After a further
        // 2500 ms (3.5 s in all) the countdown has run out and the splash is finishing.
        assertEquals("跳过2s", text(splash, R.id.cancel_btn));
        advance(1000);
        assertEquals("跳过1s", text(splash, R.id.cancel_btn));
        advance(2500);
        assertTrue(splash.isFinishing());
        Activity subscribe = next();
        assertTrue(subscribe instanceof SubscribeActivity);
        waitUntil(() -> texts(subscribe).contains("闲聊"), 5000);
        assertTrue(texts(subscribe).containsAll(java.util.Arrays.asList("攻略", "资讯", "同人", "闲聊")));
        ViewGroup tags = subscribe.findViewById(R.id.tfl_label);
        // Tapping the first and third tags selects two, which the confirm button counts.
        click(tags.getChildAt(0));
        click(tags.getChildAt(2));
        assertEquals("确认选择（已选择2 项）", text(subscribe, R.id.tv_select));
        click(subscribe, R.id.tv_select);
        // The two picked tags are saved as ids 1 and 3, each followed by a comma.
        assertEquals("1,3,", AppPrefs.getInstance(app).getLabelId());
        assertTrue(next() instanceof MainActivity);

        // later starts go straight to the main screen
        launch();
        // Once labels are saved, the splash countdown goes to MainActivity instead of the
        // subscribe screen.
        advance(3500);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void splashOpensOneScreenOnSkipAndNoneAfterBack() {
        Activity splash = launch();
        click(splash, R.id.cancel_btn);
        // Skip opens the subscribe screen once. The nextIntent null after 3500 ms shows the
        // stopped countdown opens no second screen.
        assertEquals(SubscribeActivity.class.getName(), nextIntent().getComponent().getClassName());
        advance(3500);
        assertNull(nextIntent());

        splash = launch();
        // Back on the splash cancels the countdown, so nothing is started even after it would have
        // run out.
        splash.onBackPressed();
        advance(3500);
        assertNull(nextIntent());
    }

    @Test
    public void mainShellJoinsTabsToPagerAndStartsOnTheTypeTab() {
        // Marks the privacy dialog as already answered so it does not cover the screen; the
        // privacy test runs without this and gets the dialog.
        AppPrefs.getInstance(app).setShowAgreementDialog(true);
        // Extra type 2 picks the third tab, pager index 2.
        Activity main = start(new Intent(app, MainActivity.class).putExtra("type", 2));
        ViewPager pager = main.findViewById(R.id.main_vp);
        ViewGroup bar = main.findViewById(R.id.main_bottom);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(java.util.Arrays.asList("动态", "社区", "圈子", "我的"), texts(bar));
        // Tapping the fourth bar item moves the pager to index 3 and reports its label to
        // analytics.
        click(bar.getChildAt(3));
        assertEquals(3, pager.getCurrentItem());
        assertEquals("我的", lastTab());
        // Moving the pager directly also reports the tab, so bar and pager are joined both ways.
        pager.setCurrentItem(1);
        // Lets posted work run so the tab event is recorded before it is read.
        settle();
        assertEquals("社区", lastTab());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        AppPrefs.getInstance(app).setShowAgreementDialog(true);
        Activity main = start(MainActivity.getStartIntent(app));
        // The first back press only shows the exit toast and opens a two-second window.
        main.onBackPressed();
        toast("再按一次退出程序");
        Thread.sleep(2100);                                // the window is read from the wall clock
        // After 2100 ms the window has closed, so this press counts as a first press again; only
        // the third, inside the new window, finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void privacyDialogRemembersAgreeNotDisagreeAndItsLinksOpenTheAgreements() {
        start(MainActivity.getStartIntent(app));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Disagree closes the dialog and shows the guest toast, but is not remembered: the next
        // start shows the dialog again.
        click(dialog.findViewById(R.id.tv_disagree));
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("您当前是游客状态"));

        start(MainActivity.getStartIntent(app));
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Each link in the dialog text opens the agreement screen with its own title.
        assertEquals("耀玩用户服务协议", agreementTitle(dialog.findViewById(R.id.tv_text), "《用户协议》"));
        assertEquals("耀玩用户隐私协议", agreementTitle(dialog.findViewById(R.id.tv_text), "《隐私政策》"));
        click(dialog.findViewById(R.id.tv_agree));
        assertFalse(dialog.isShowing());

        // After agree, a new start shows no new dialog, so the latest one is still the closed one.
        start(MainActivity.getStartIntent(app));
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerServerVersionOpensUpdateScreenEqualOneDoesNot() throws Exception {
        AppPrefs.getInstance(app).setShowAgreementDialog(true);
        start(MainActivity.getStartIntent(app));
        // The stock seed reports the same version as the app, so no update screen is started
        // within a second.
        assertFalse(started(VersionActivity.class));

        // A copy of the seed with version code 1 replaced by 2 makes the server report a newer
        // version.
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)
                .replace("{\"code\": \"1\"", "{\"code\": \"2\"").getBytes(StandardCharsets.UTF_8));
        // The new server keeps the port, so the running app reaches it without a new base URL.
        serve(seed.toString());
        start(MainActivity.getStartIntent(app));
        Intent update = await(VersionActivity.class, 5000);
        // The download URL is the server's base URL joined with the path from the seed.
        assertEquals(AppDriver.server.baseUrl() + "qiguo/seed/app.apk", update.getStringExtra("url"));
        assertEquals("1. 修复已知问题\n2. 优化体验", update.getStringExtra("description"));
    }

    @Test
    public void pollServiceSendsCountsToMineTabOnlyWhileLoggedIn() {
        AppPrefs.getInstance(app).setShowAgreementDialog(true);
        Activity main = start(new Intent(app, MainActivity.class).putExtra("type", 3));
        View dot = main.findViewById(R.id.iv_red_dot);
        // The service is built directly because Robolectric only records the start that App made.
        Robolectric.buildService(PollService.class).create();
        // Logged out, 10 s of polling must not show the red dot; waitUntil gives up after 1000 ms
        // and returns false.
        advance(10_000);
        assertFalse(waitUntil(() -> dot.getVisibility() == View.VISIBLE, 1000));

        AppDriver.login("alice", "alice123");
        advance(10_000);
        // the seed's two notices are unread for alice
        assertTrue(waitUntil(() -> dot.getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void destroyedPollServiceEndsItsThread() throws Exception {
        // The private field pollHandler is read by reflection to reach the thread behind its
        // looper; renaming the field breaks this test with NoSuchFieldException.
        ServiceController<PollService> poll = Robolectric.buildService(PollService.class).create();
        Field handler = PollService.class.getDeclaredField("pollHandler");
        handler.setAccessible(true);
        Thread thread = ((Handler) handler.get(poll.get())).getLooper().getThread();
        poll.destroy();
        // After destroy the thread must end within two seconds, or the join returns and the next
        // check fails.
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    @Test
    public void phoneCodeLoginCountsDownSixtySecondsThenLogsIn() {
        LoginActivity login = start(LoginActivity.getStartIntent(app));
        type(login, R.id.et_phone, "13800000001");
        click(login, R.id.tv_code);
        toast("短信验证码发送成功");
        String code = code("13800000001");
        advance(1000);
        // One second into the 60-second countdown the button shows a remaining count in the
        // fifties.
        assertTrue(text(login, R.id.tv_code).startsWith("已发送（5"));
        click(login, R.id.tv_code);                        // no second code during the countdown
        assertEquals(code, AppDriver.server.lastSmsCode("13800000001"));
        // After another 60 s the countdown is over and the button offers a resend.
        advance(60_000);
        assertEquals("重发验证码", text(login, R.id.tv_code));

        type(login, R.id.et_code, code);
        // Phone and code are filled, but the button stays off until the agreement is checked.
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        check(login, R.id.cb_register);
        click(login, R.id.tv_login);
        assertTrue(waitUntil(App::isLoggedIn, 5000));
        assertTrue(login.isFinishing());
        assertEquals("1", App.getUid());
        assertEquals("13800000001", App.getPhone());
        // A code login also switches on automatic login for later starts.
        assertTrue(AppPrefs.getInstance(app).isAutoLogin());
    }

    @Test
    public void accountPasswordLoginFillsTheSession() {
        Activity login = AppDriver.login("alice", "alice123");
        assertTrue(login.isFinishing());
        assertEquals("1", App.getUid());
        assertEquals("alice", App.getAccount());
        assertEquals(2, App.getSex());
        assertTrue(App.isInCircle());           // alice follows circles
    }

    @Test
    public void passwordLoginSendsNoCredentialsInTheUrl() {
        // Calls the client's login directly with alice and alice123 among its arguments and keeps
        // the OkHttp request it built.
        Request request = ApiClient.getInstance(app).login("", "", "alice123", "alice", 0, "", "", "",
                new BaseCallback<LoginEntity>() {
                    public boolean isActive() { return false; }
                    public void onSuccess(int npi, LoginEntity data) { }
                    public void onError(int type, String msg, Throwable e) { }
                }).request();
        settle();
        // POST with no pwd or account query parameter means the credentials do not appear in the
        // URL.
        assertEquals("POST", request.method());
        assertNull(request.url().queryParameter("pwd"));
        assertNull(request.url().queryParameter("account"));
    }

    @Test
    public void wechatAndQqLoginThroughTheSignInStandIn() {
        LoginActivity login = start(LoginActivity.getStartIntent(app));
        check(login, R.id.cb_register);
        click(login, R.id.tv_login_wx);
        assertTrue(waitUntil(App::isLoggedIn, 5000));
        assertTrue(login.isFinishing());
        String wechat = App.getUid();
        // the stand-in reports sex 0 (unknown): the new account keeps it, whatever the platform
        assertEquals(0, App.getSex());

        // After logout, QQ sign-in must produce an account with a different uid from the WeChat
        // one.
        LoginHelper.logout();
        login = start(LoginActivity.getStartIntent(app));
        check(login, R.id.cb_register);
        click(login, R.id.tv_login_qq);
        assertTrue(waitUntil(App::isLoggedIn, 5000));
        assertEquals(0, App.getSex());
        assertFalse(wechat.equals(App.getUid()));
    }

    @Test
    public void registerWithPhoneAndCodeLogsInAndClosesLogin() {
        LoginActivity login = start(LoginActivity.getStartIntent(app));
        click(login, R.id.tv_register);
        // The register intent is kept because it is reused below to hand the result back to the
        // login screen.
        Intent intent = nextIntent();
        RegisterActivity register = start(intent);
        // The phrase 协议》和 picks the first link by its end and 《用户隐私协议》 the second, since
        // agreementTitle taps the span at the phrase's first character.
        assertEquals("耀玩用户服务协议", agreementTitle(register.findViewById(R.id.tv_agreement), "协议》和"));
        assertEquals("耀玩用户隐私协议", agreementTitle(register.findViewById(R.id.tv_agreement), "《用户隐私协议》"));
        type(register, R.id.et_phone, "13900000009");
        click(register, R.id.tv_code);
        type(register, R.id.et_code, code("13900000009"));
        check(register, R.id.cb_register);
        click(register, R.id.tv_register);
        assertTrue(waitUntil(App::isLoggedIn, 5000));
        toast("注册成功");
        // Register finishes with RESULT_OK, and delivering that result to the login screen makes
        // it finish as well.
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        // the new account follows no circle yet, and is still logged in: it may like a post
        assertFalse(App.isInCircle());
        // A logged-in user with no circle is still allowed to like a post.
        Activity detail = start(CommunityDetailActivity.newIntent(app, 0, 1, false, 0));
        click(detail, R.id.ll_praise_btn);
        toast("点赞成功");
    }

    @Test
    public void forgottenPasswordIsResetFromTheLoginScreen() {
        LoginActivity login = start(LoginActivity.getStartIntent(app));
        // Switching to account login shows the forgotten-password link, which opens the reset
        // screen with its own title.
        click(login, R.id.tv_code_login);
        click(login, R.id.tv_forget);
        ChangePasswordActivity reset = next();
        assertEquals("忘记密码", text(reset, R.id.title_text_view));
        type(reset, R.id.et_phone, "13800000002");
        click(reset, R.id.tv_code);
        type(reset, R.id.et_code, code("13800000002"));
        type(reset, R.id.et_new_password, "newpass1");
        click(reset, R.id.tv_change);
        toast("修改成功");
        assertTrue(reset.isFinishing());
        // Bob now logs in with the new password and gets uid 2.
        AppDriver.login("bob", "newpass1");
        assertEquals("2", App.getUid());
    }

    @Test
    public void nextStartLogsInAgainUntilLogoutFromSettings() {
        AppDriver.login("alice", "alice123");
        LoginHelper.logout();                              // a new process: the session statics are empty
        // The next launch logs in again from what was stored, giving back uid 1.
        launch();
        assertTrue(waitUntil(App::isLoggedIn, 5000));
        assertEquals("1", App.getUid());

        Activity settings = start(SetActivity.newIntent(app));
        // Logout from settings clears uid and the stored token, so the following launch stays
        // logged out.
        click(settings, R.id.tv_logout);
        assertTrue(settings.isFinishing());
        assertFalse(App.isLoggedIn());
        assertEquals("", App.getUid());
        assertEquals("", AppPrefs.getInstance(app).getToken());
        launch();
        assertFalse(App.isLoggedIn());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void loginRefusesEmptyFieldsUncheckedAgreementAndWrongCredentials() {
        LoginActivity login = start(LoginActivity.getStartIntent(app));
        View button = login.findViewById(R.id.tv_login);
        // Asking for a code with an empty phone is refused with a format toast.
        click(login, R.id.tv_code);
        toast("手机号格式不对");
        type(login, R.id.et_phone, "13800000001");
        check(login, R.id.cb_register);
        assertFalse(button.isEnabled());                   // code empty
        click(login, R.id.tv_code);
        // Types a code that is sure to differ from the issued one: 000000 unless that was issued,
        // then 111111.
        type(login, R.id.et_code, "000000".equals(code("13800000001")) ? "111111" : "000000");
        assertTrue(button.isEnabled());
        click(login, R.id.tv_login);
        toast("验证码错误");
        assertFalse(App.isLoggedIn());
        assertFalse(login.isFinishing());

        // Switching to account mode empties the requirement set for the button, which stays off
        // until account and password are typed.
        click(login, R.id.tv_code_login);
        assertFalse(button.isEnabled());                   // account fields empty
        type(login, R.id.et_account, "alice");
        type(login, R.id.et_password, "wrong");
        click(login, R.id.tv_login);
        toast("账号或密码错误");
        assertFalse(App.isLoggedIn());

        ((CompoundButton) login.findViewById(R.id.cb_register)).setChecked(false);
        // Unchecking the agreement turns the login button off, and the WeChat button refuses with
        // a toast.
        assertFalse(button.isEnabled());
        click(login, R.id.tv_login_wx);
        toast("您未勾选用户协议及隐私政策");
        assertFalse(App.isLoggedIn());
    }

    @Test
    public void registerAndResetRefuseTheWrongPhone() {
        RegisterActivity register = start(RegisterActivity.newIntent(app));
        type(register, R.id.et_phone, "13800000001");
        // 13800000001 already has an account in the seed, so registering it is refused after a
        // code was sent.
        click(register, R.id.tv_code);
        type(register, R.id.et_code, code("13800000001"));
        check(register, R.id.cb_register);
        click(register, R.id.tv_register);
        toast("该手机号已注册");
        assertFalse(App.isLoggedIn());

        ChangePasswordActivity reset = start(ChangePasswordActivity.createIntent(app, false));
        type(reset, R.id.et_phone, "13900000001");
        click(reset, R.id.tv_code);
        toast("该手机号未注册");
        assertNull(AppDriver.server.lastSmsCode("13900000001"));
    }

    @Test
    public void failedRequestsLeaveTheUserOut() throws Exception {
        AppDriver.login("alice", "alice123");
        LoginHelper.logout();
        serve("stubs/server/seed.json");                  // a server that does not know the stored token
        launch();
        // The old token is rejected by the fresh server, so the launch ends logged out with an
        // expiry toast.
        toast("登录已失效，请重新登录");
        assertFalse(App.isLoggedIn());

        // With the server stopped the version check fails with a toast and no update screen is
        // started.
        AppDriver.server.stop();
        AppPrefs.getInstance(app).setShowAgreementDialog(true);
        start(MainActivity.getStartIntent(app));
        assertTrue(waitUntil(() -> ShadowToast.showedToast("获取新版本失败"), 5000));
        assertFalse(started(VersionActivity.class));
    }

    // ------------------------------------------------------------------ helpers

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void check(Activity activity, int id) {
        ((CompoundButton) activity.findViewById(id)).setChecked(true);
        // Lets listeners that react to the check run before the next step.
        settle();
    }

    /** The tab that the last tab change reported to the analytics. */
    private static String lastTab() {
        // Reads the tab parameter of the last recorded event; with no events recorded get(-1)
        // throws.
        return MobclickAgent.EVENTS.get(MobclickAgent.EVENTS.size() - 1).second.get("tab");
    }

    /** Taps the link that covers the phrase and returns the title of the agreement it opens. */
    private static String agreementTitle(View view, String phrase) {
        TextView text = (TextView) view;
        Spanned spanned = (Spanned) text.getText();
        int at = spanned.toString().indexOf(phrase);
        // Takes the spans that start at the phrase's first character and taps the last one found.
        ClickableSpan[] spans = spanned.getSpans(at, at + 1, ClickableSpan.class);
        spans[spans.length - 1].onClick(text);
        // The tap must start the agreement screen, whose title extra is returned.
        Intent intent = nextIntent();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("title");
    }

    /** Waits for the toast to be the latest one shown. */
    private static void toast(String text) {
        // The wait result is ignored so that the assert fails with the toast that was actually
        // shown last.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the server to issue an SMS code for the phone. */
    private static String code(String phone) {
        // Waits up to 5000 ms; if no code arrives, null is returned.
        waitUntil(() -> AppDriver.server.lastSmsCode(phone) != null, 5000);
        return AppDriver.server.lastSmsCode(phone);
    }

    /** Whether the app starts that screen within a second (drains the started intents). */
    private static boolean started(Class<?> type) {
        // Intents for other screens that were started in the meantime are consumed and lost.
        return await(type, 1000) != null;
    }

    private static Intent await(Class<?> type, long millis) {
        // A one-element array lets the lambda hand the found intent back, since it cannot assign a
        // local variable.
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = find(type)) != null, millis);
        return found[0];
    }

    private static Intent find(Class<?> type) {
        // Pulls started intents until none is left, discarding each one that does not match.
        for (Intent intent; (intent = nextIntent()) != null; ) {
            if (intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** Replaces the server stand-in by a fresh one from the seed, on the same port (the app keeps its address). */
    private static void serve(String seed) throws Exception {
        // The old server is stopped first to free the port, which the new one then binds again.
        int port = AppDriver.server.port();
        AppDriver.server.stop();
        AppDriver.server = StubServer.start(port, seed);
    }
}
