/*
 * Runs the settings screen: initViews binds the views and shows the cache size and the installed
 * version name, and every clickable row leads to onViewClicked, which switches on the view id to
 * open another screen, clear the image cache, check for updates or log out. Changing the phone
 * depends on two stored values, App.getPhone() and the unbind sign in AppPrefs, which
 * UntyingActivity sets and logout clears. checkUpdate compares the server's version code with the
 * installed one and opens VersionActivity only when the server's is higher.
 */
package com.tortenex.wanya.ui.set;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.VersionBean;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.version.VersionActivity;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.AppInfoUtil;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.util.ToastUtil;

import java.io.File;
import java.util.Locale;

/**
 * 设置界面
 */
public class SetActivity extends BaseActivity {

    @Bind(R.id.tv_push)
    TextView tvPush;
    @Bind(R.id.tv_password)
    TextView tvPassword;
    @Bind(R.id.iv_password)
    ImageView ivPassword;
    @Bind(R.id.rl_password)
    RelativeLayout rlPassword;
    @Bind(R.id.tv_bind)
    TextView tvBind;
    @Bind(R.id.iv_bind)
    ImageView ivBind;
    @Bind(R.id.rl_bind)
    RelativeLayout rlBind;
    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.iv_cache)
    ImageView ivCache;
    @Bind(R.id.rl_cache)
    RelativeLayout rlCache;
    @Bind(R.id.tv_update)
    TextView tvUpdate;
    @Bind(R.id.iv_update)
    ImageView ivUpdate;
    @Bind(R.id.rl_update)
    RelativeLayout rlUpdate;
    @Bind(R.id.rl_about)
    RelativeLayout rlAbout;
    @Bind(R.id.tv_logout)
    TextView tvLogout;
    @Bind(R.id.rl_service_agreement)
    RelativeLayout rlServiceAgreement;
    @Bind(R.id.rl_privacy_protocol)
    RelativeLayout rlPrivacyProtocol;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.rl_cancellation)
    RelativeLayout rlCancellation;

    /**
     * The intent carries no extras; the screen needs nothing from its caller.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SetActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    protected void initViews() {
        // Binding must come first: until it runs every @Bind field is null, and the tvCache and
        // tvUpdate calls below would throw.
        ButterKnife.bind(this);

        // Sum the sizes of the files in the cache directory and show them in MB
        File cacheDir = ImageLoader.getCacheDir(this);
        // When the directory is missing or is not a directory, tvCache keeps whatever text the
        // layout gives it. Only files directly inside are counted, so nested directories add
        // nothing.
        if (cacheDir.exists() && cacheDir.isDirectory()) {
            File[] files = cacheDir.listFiles();
            long length = 0L;
            for (File file : files) {
                if (file.isFile()) {
                    length += file.length();
                }
            }
            // length >> 10 turns bytes into whole kilobytes, dropping the remainder, and dividing
            // by 1024f gives megabytes as a float; for example 3,145,728 bytes become 3072 KB and
            // then 3.0. The precision shown depends on R.string.format_cache.
            tvCache.setText(String.format(Locale.getDefault(), getString(R.string.format_cache), (length >> 10) / 1024f));
        }

        // Concatenating with an empty string makes the argument a String whatever getVersionName
        // returns.
        tvUpdate.setText(AppInfoUtil.getVersionName(this) + "");
    }

    private void clearCache() {
        ImageLoader.clearDiskCache(this);
        // The label is reset to a fixed text instead of being recomputed from the directory after
        // clearDiskCache.
        tvCache.setText("0.00MB");
        ToastUtil.showToast(this, "清除完成");
    }

    private void checkUpdate() {
        ApiClient.getInstance(this).getVersion(new BaseCallback<VersionBean>() {
            @Override
            public boolean isActive() {
                // The callback is given the activity's active flag, inherited from BaseActivity.
                return active;
            }

            @Override
            public void onSuccess(int code, VersionBean data) {
                // The server's code must parse as an int or parseInt throws. For example, server
                // "12" against installed 11 opens VersionActivity, while 11 or lower shows the
                // already-latest toast. The update path also reads the first entry of getDes(), so
                // that list needs at least one entry.
                if (Integer.parseInt(data.getCode()) > AppInfoUtil.getVersionCode(SetActivity.this)) {
                    startActivity(VersionActivity.Companion.createIntent(SetActivity.this, data.getUrl(), data.getForce(),
                            data.getDes().get(0).getUpdate()));
                } else {
                    ToastUtil.showToast(SetActivity.this, "当前已是最新版本");
                }
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                // Any failure shows one fixed toast; the error code and message are not shown.
                ToastUtil.showToast(SetActivity.this, "获取新版本失败");
            }
        });
    }

    @OnClick({R.id.tv_push, R.id.rl_password, R.id.rl_bind, R.id.rl_cache, R.id.rl_update, R.id.rl_about, R.id.tv_logout, R.id.rl_service_agreement, R.id.rl_privacy_protocol, R.id.rl_cancellation})
    public void onViewClicked(View view) {
        // Only the password, phone and cache rows are reported to AnalyticsTracker before acting;
        // the other rows act directly.
        switch (view.getId()) {
            case R.id.rl_password:
                AnalyticsTracker.trackSetDataClick(this, "修改密码");
                startActivity(ChangePasswordActivity.createIntent(this, true));
                break;
            case R.id.rl_bind:
                AnalyticsTracker.trackSetDataClick(this, "修改手机");
                // With an empty phone the phone is bound in mode 5. Otherwise, an empty unbind
                // sign sends the user through UntyingActivity first, which stores a sign on
                // success and then opens mode 3 itself.
                if (TextUtils.equals(App.getPhone(), "")) {
                    startActivity(BindPhoneActivity.createIntent(this, 5));
                } else {
                    if (TextUtils.equals(AppPrefs.getInstance(this).getUnbindSign(), "")) {
                        startActivity(UntyingActivity.newIntent(this));
                    } else {
                        startActivity(BindPhoneActivity.createIntent(this, 3));
                    }
                }
                break;
            case R.id.rl_cache:
                AnalyticsTracker.trackSetDataClick(this, "清除缓存");
                clearCache();
                break;
            case R.id.rl_update:
                checkUpdate();
                break;
            case R.id.rl_about:
                startActivity(AboutActivity.createIntent(this));
                break;
            case R.id.tv_logout:
                // The session is logged out before auto-login is switched off and the stored token
                // and unbind sign are blanked, and only then does this screen close.
                LoginHelper.logout();
                AppPrefs.getInstance(this).setAutoLogin(false);
                AppPrefs.getInstance(this).setToken("");
                AppPrefs.getInstance(this).setUnbindSign("");
                finish();
                break;
            case R.id.rl_service_agreement:
                // Both agreement rows open the same AgreementActivity and differ only in the title
                // string passed to it.
                startActivity(AgreementActivity.createIntent(this, "耀玩用户服务协议"));
                break;
            case R.id.rl_privacy_protocol:
                startActivity(AgreementActivity.createIntent(this, "耀玩用户隐私协议"));
                break;
            case R.id.rl_cancellation:
                startActivity(CancellationAccountActivity.createIntent(this));
                break;
        }
    }
}
