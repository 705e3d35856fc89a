package com.tortenex.wanya;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tortenex.wanya.app.App;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.RetrofitManager;
import com.tortenex.wanya.ui.login.LoginActivity;
import com.tortenex.wanya.util.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stub.server.StubServer;

/**
 * Test helper: runs the app under Robolectric against a fresh server stand-in, the way a phone runs it.
 */
public final class AppDriver {

    public static StubServer server;

    private AppDriver() {
    }

    /** A fresh server stand-in on a free port, the app pointed at it, and the app's process state cleared. */
    public static StubServer reset() {
        // Retrofit and OkHttp pick their platform from this property: on a phone it is Dalvik, and Retrofit
        // then delivers callbacks on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            if (server != null) {
                server.stop();
            }
            server = StubServer.start(0, "stubs/server/seed.json");
            System.setProperty("wanya.server", server.baseUrl());
            clear(ApiClient.class, "instance", null);
            clear(RetrofitManager.class, "instance", null);
            clear(AppPrefs.class, "instance", null);
            clear(EventBus.class, "defaultInstance", null);
            for (String name : new String[]{"uid", "account", "phone", "avatar", "nickname", "signature"}) {
                clear(App.class, name, "");
            }
            clear(App.class, "sex", 0);
            clear(App.class, "loggedIn", false);
            clear(App.class, "inCircle", false);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    private static void clear(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Starts the launcher activity through the manifest's launcher intent. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /** Creates, starts and resumes the activity that the intent names, then lets it settle. */
    public static <T extends Activity> T start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the next activity that the app asked for, or returns null when it asked for none. */
    public static <T extends Activity> T next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : AppDriver.<T>start(intent);
    }

    /** The next intent the app started, without starting it. */
    public static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets time pass on the main looper (timers, delayed posts), then settles. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Runs the main looper until the app's requests are answered and their callbacks have run. */
    public static void settle() {
        waitUntil(() -> false, 0);
    }

    /** Runs the main looper until the condition holds or the time is up; returns the condition. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.nanoTime() + Duration.ofMillis(timeoutMillis == 0 ? 10000 : timeoutMillis).toNanos();
        int quiet = 0;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            quiet = idle() ? quiet + 1 : 0;
            if (timeoutMillis == 0 && quiet >= 3) {
                return false;
            }
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    private static boolean idle() {
        OkHttpClient client = (OkHttpClient) RetrofitManager.getInstance(RuntimeEnvironment.getApplication())
                .getRetrofit().callFactory();
        return client.dispatcher().runningCallsCount() == 0 && client.dispatcher().queuedCallsCount() == 0
                && server.activeRequests() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
    }

    /** The texts that a person sees on the screen, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The shown text view whose text (trimmed) is the given one, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString().trim())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view as a person would, then settles. */
    public static void click(View view) {
        view.performClick();
        settle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types into the text field as a person would. */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        settle();
    }

    /** Logs in through the real login screen with account and password; returns the finished screen. */
    public static Activity login(String account, String password) {
        Activity login = start(LoginActivity.getStartIntent(RuntimeEnvironment.getApplication()));
        click(login, R.id.tv_code_login);
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        ((CompoundButton) login.findViewById(R.id.cb_register)).setChecked(true);
        click(login, R.id.tv_login);
        waitUntil(App::isLoggedIn, 5000);
        return login;
    }
}
