/*
 * Hosts four fragment pages in a ViewPager driven by a bottom tab strip, and shows a consent
 * dialog until the user agrees to it. initViews does all the setup in order: it reads the starting
 * tab from the intent, registers for EventBus events, binds the views, builds and perhaps shows
 * the dialog, fills the pager, links the tab strip and then requests version info from the server.
 * Selecting some tabs posts refresh events, a SubscribeCompleteEvent jumps back to the first page,
 * and two back presses within two seconds close the activity.
 */
package com.tortenex.wanya.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.d.b.d_2;
import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.VersionBean;
import com.tortenex.wanya.bean.event.RefreshMineEvent;
import com.tortenex.wanya.bean.event.ResetScreenEvent;
import com.tortenex.wanya.bean.event.SubscribeCompleteEvent;
import com.tortenex.wanya.custom_view.BottomItem;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.main.CircleFragment;
import com.tortenex.wanya.ui.main.CommunityFragment;
import com.tortenex.wanya.ui.main.DynamicFragment;
import com.tortenex.wanya.ui.main.MineFragment;
import com.tortenex.wanya.ui.set.AgreementActivity;
import com.tortenex.wanya.ui.version.VersionActivity;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.AppInfoUtil;
import com.tortenex.wanya.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;
import me.majiajie.pagerbottomtabstrip.listener.SimpleTabItemSelectedListener;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Callers can add an int extra "type" to this intent to choose the tab that opens first.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    @Bind(R.id.main_vp)
    ViewPager mainVp;
    @Bind(R.id.main_bottom)
    PageNavigationView mainBottom;

    /**
     * The order of this list is the tab order: index 0 to 3 here matches both the tab items added
     * in initViews and the indexes tested in the tab listener.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Holds the time of the last back press that showed the exit toast, in milliseconds. Starting
     * at 0 makes the first press always fall into the toast branch.
     */
    private long lastBackPressTime = 0;
    /**
     * Holds the tab index to select after setup, read from the "type" extra and defaulting to the
     * first tab.
     */
    public int startType = 0;
    private Dialog agreementDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
    }

    @Override
    protected void initViews() {
        startType = getIntent().getIntExtra("type", 0);
        // Registration must come before any SubscribeCompleteEvent can arrive, and it is paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        // The dialog is built on every start but shown only while the stored flag is false. Only
        // the agree button sets that flag, so declining or killing the app brings the dialog back
        // next time.
        agreementDialog = new Dialog(this, R.style.subscribe_dialog);
        showAgreementDialog();//协议弹框的调用
        if (!AppPrefs.getInstance(this).isShowAgreementDialog()) {
            agreementDialog.show();
        }
        fragments.add(DynamicFragment.newInstance());
        fragments.add(CommunityFragment.newInstance());
        fragments.add(CircleFragment.newInstance());
        fragments.add(MineFragment.newInstance());
        // With four pages, a limit of 3 keeps every page attached from any position, so switching
        // tabs never destroys and rebuilds a fragment.
        mainVp.setOffscreenPageLimit(3);
        // The adapter hands out the prebuilt instances rather than creating new ones, so each page
        // is the same object for the life of this list.
        mainVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Tab items are added in the same order as the fragments, and setupWithViewPager keeps the
        // selected tab and the visible page in step.
        me.majiajie.pagerbottomtabstrip.NavigationController navigationController = mainBottom.custom()
                .addItem(createTabItem(R.drawable.botmenu_btn_dynamic_n, R.drawable.botmenu_btn_dynamic_s, "\u52a8\u6001"))
                .addItem(createTabItem(R.drawable.botmenu_btn_community_n, R.drawable.botmenu_btn_community_s, "\u793e\u533a"))
                .addItem(createTabItem(R.drawable.botmenu_btn_circle_n, R.drawable.botmenu_btn_circle_s, "\u5708\u5b50"))
                .addItem(createTabItem(R.drawable.botmenu_btn_me_n, R.drawable.botmenu_btn_me_s, "\u6211\u7684")).build();
        navigationController.setupWithViewPager(mainVp);
        navigationController.addSimpleTabItemSelectedListener(new SimpleTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int previousSelected) {
                if (index == 3) {
                    setStatusBarStyle(false, true, true);
                    AnalyticsTracker.trackHomepageClick(MainActivity.this, "\u6211\u7684");
                    EventBus.getDefault().post(new RefreshMineEvent());
                }
                if (index == 1) {
                    setStatusBarStyle(false, false, false);
                    AnalyticsTracker.trackHomepageClick(MainActivity.this, "\u793e\u533a");
                    EventBus.getDefault().post(new ResetScreenEvent());
                }
                if (index == 2) {
                    setStatusBarStyle(false, false, false);
                    AnalyticsTracker.trackHomepageClick(MainActivity.this, "\u5708\u5b50");
                }
                if (index == 0) {
                    setStatusBarStyle(false, false, false);
                    AnalyticsTracker.trackHomepageClick(MainActivity.this, "\u52a8\u6001");
                }
            }
        });
        // This runs after the listener is attached, so the starting tab also gets its status bar
        // style and analytics call.
        navigationController.setSelect(startType);
        checkVersion();
    }

    private void checkVersion() {
        ApiClient.getInstance(this).getVersion(new BaseCallback<VersionBean>() {
            @Override
            public void onSuccess(int action, VersionBean versionBean) {
                // The server's code must be a decimal integer string for parseInt to succeed. For
                // example, a server code of 12 against an installed version code of 11 opens the
                // version screen, while 11 or lower does nothing.
                int versionCode = Integer.parseInt(versionBean.getCode());
                if (versionCode > AppInfoUtil.getVersionCode(MainActivity.this)) {
                    // Passes the download URL, the force flag and the update text of the first
                    // description entry, so the description list needs at least one element.
                    startActivity(VersionActivity.Companion.createIntent(MainActivity.this,versionBean.getUrl(),versionBean.getForce(),versionBean.getDes().get(0).getUpdate()));
                }
            }

            @Override
            public void onError(int action, String error, Throwable e) {
                ToastUtil.showToast(MainActivity.this, "获取新版本失败");
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * Wraps a BottomItem with its normal icon, selected icon and label so it can be added to the
     * tab strip's builder.
     */
    private BaseTabItem createTabItem(int defaultIcon, int selectedIcon, String title) {
        BottomItem bottomItem = new BottomItem(this);
        bottomItem.setItem(defaultIcon, selectedIcon, title);
        return bottomItem;
    }

    private void showAgreementDialog() {
        // The transparent background lets the inflated layout's own shape show. Because the dialog
        // is not cancelable, the back key cannot close it and only the two buttons can.
        agreementDialog.getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, android.R.color.transparent));
        agreementDialog.setCancelable(false);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_agreement, null, false);
        TextView tvDisagree = view.findViewById(R.id.tv_disagree);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvText = view.findViewById(R.id.tv_text);
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder("\u4eb2\u7231\u7684\u7528\u6237\u60a8\u597d\uff1a\n" +
                "\n" +
                "1\u3001\u4e3a\u4e86\u60a8\u66f4\u597d\u7684\u6d4f\u89c8\u5185\u5bb9\uff0c\u53c2\u4e0e\u4e92\u52a8\uff0c\u4ea4\u6d41\u6c9f\u901a\uff0c\u6ce8\u518c\u8ba4\u8bc1\u7b49\u6211\u4eec\u4f1a\u6536\u96c6\u60a8\u7684\u90e8\u5206\u5fc5\u8981\u4fe1\u606f\u3002\n" +
                "\n" +
                "2\u3001\u4e3a\u4e86\u63d0\u4f9b\u4e0a\u8ff0\u53ca\u5176\u4ed6\u7684\u670d\u52a1\uff0c\u6211\u4eec\u53ef\u80fd\u4f1a\u6536\u96c6\u60a8\u7684\u8054\u7edc\u65b9\u5f0f\uff0c\u4f4d\u7f6e\u7b49\u654f\u611f\u4fe1\u606f\uff0c\u82e5\u60a8\u4e0d\u540c\u610f\uff0c\u5219\u6709\u6743\u62d2\u7edd\u6216\u505c\u6b62\u6388\u6743\u3002\n" +
                "\n" +
                "3\u3001\u672a\u7ecf\u60a8\u540c\u610f\uff0c\u6211\u4eec\u4e0d\u4f1a\u4ece\u7b2c\u4e09\u65b9\u83b7\u53d6\uff0c\u5171\u4eab\u6216\u5bf9\u5916\u63d0\u4f9b\u60a8\u7684\u4fe1\u606f\u3002\n" +
                "\n" +
                "4\u3001\u60a8\u53ef\u4ee5\u8bbf\u95ee\uff0c\u4fee\u6539\uff0c\u5220\u9664\u60a8\u7684\u4e2a\u4eba\u4fe1\u606f\uff0c\u6211\u4eec\u4e5f\u63d0\u4f9b\u6ce8\u9500\uff0c\u6295\u8bc9\u65b9\u5f0f\u3002\n" +
                "\n" +
                "5\u3001\u6211\u4eec\u5c06\u901a\u8fc7\u300a\u7528\u6237\u534f\u8bae\u300b\u3001\u300a\u9690\u79c1\u653f\u7b56\u300b\u5e2e\u52a9\u60a8\u4e86\u89e3\u6211\u4eec\u6536\u96c6\u4f7f\u7528\uff0c\u5b58\u50a8\u548c\u5171\u4eab\u4e2a\u4eba\u4fe1\u606f\u7684\u60c5\u51b5\uff0c\u4ee5\u53ca\u60a8\u6240\u4eab\u53d7\u7684\u76f8\u5173\u6743\u5229\u3002\n" +
                "\n" +
                "\u60a8\u70b9\u51fb\u201c\u540c\u610f\u201d\u53ca\u4ee3\u8868\u60a8\u5df2\u9605\u8bfb\u5e76\u540c\u610f\u4e0a\u8ff0\u534f\u8bae\u3002");
        // This search text must match the start of the escaped text above character for character.
        // If it drifts, indexOf returns -1 and setSpan rejects the negative start.
        int xieYiStart = spanBuilder.toString().indexOf("亲爱的用户您好：\n" +
                "\n" +
                "1、为了您更好的浏览内容，参与互动，交流沟通，注册认证等我们会收集您的部分必要信息。\n" +
                "\n" +
                "2、为了提供上述及其他的服务，我们可能会收集您的联络方式，位置等敏感信息，若您不同意，则有权拒绝或停止授权。\n" +
                "\n" +
                "3、未经您同意，我们不会从第三方获取，共享或对外提供您的信息。\n" +
                "\n" +
                "4、您可以访问，修改，删除您的个人信息，我们也提供注销，投诉方式。\n" +
                "\n" +
                "5、我们将通过");
        // The two bracketed titles are found by searching, so the link spans follow them wherever
        // they sit in the text.
        int yonghuxieyiStart = spanBuilder.toString().indexOf("《用户协议》");
        int yinsizhengceStart = spanBuilder.toString().indexOf("《隐私政策》");
        // This span covers the lead text up to the first bracketed title and colours it grey with
        // no underline.
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FF757575"));
                ds.setUnderlineText(false);
            }
        }, xieYiStart, xieYiStart + ("亲爱的用户您好：\n" +
                "\n" +
                "1、为了您更好的浏览内容，参与互动，交流沟通，注册认证等我们会收集您的部分必要信息。\n" +
                "\n" +
                "2、为了提供上述及其他的服务，我们可能会收集您的联络方式，位置等敏感信息，若您不同意，则有权拒绝或停止授权。\n" +
                "\n" +
                "3、未经您同意，我们不会从第三方获取，共享或对外提供您的信息。\n" +
                "\n" +
                "4、您可以访问，修改，删除您的个人信息，我们也提供注销，投诉方式。\n" +
                "\n" +
                "5、我们将通过").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The two link spans are pink and underlined, and each opens AgreementActivity with its
        // own title string.
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(AgreementActivity.createIntent(MainActivity.this, "耀玩用户服务协议"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FFF562AB"));
                ds.setUnderlineText(true);
            }
        }, yonghuxieyiStart, yonghuxieyiStart + "《用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(AgreementActivity.createIntent(MainActivity.this, "耀玩用户隐私协议"));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#FFF562AB"));
                ds.setUnderlineText(true);
            }
        }, yinsizhengceStart, yinsizhengceStart + "《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText.setText(spanBuilder);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        // Declining only closes the dialog and shows a toast. The stored flag stays false, so the
        // dialog appears again on the next start.
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementDialog.dismiss();
                ToastUtil.showToast(MainActivity.this, "\u60a8\u5f53\u524d\u662f\u6e38\u5ba2\u72b6\u6001\uff0c\u53ef\u4ee5\u4f53\u9a8c\u90e8\u5206\u529f\u80fd\uff0c\u5b8c\u6574\u529f\u80fd\u9700\u524d\u5f80\u6ce8\u518c\u767b\u9646\u540e\u5f00\u653e");
            }
        });

        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreementDialog.dismiss();
                // Saving true here keeps the dialog from showing on later starts.
                AppPrefs.getInstance(MainActivity.this).setShowAgreementDialog(true);
            }
        });
        agreementDialog.setContentView(view);
        int width;
        int height;
        // Display.getSize gives the app's usable display size in pixels. On a 1080 by 1920
        // display, the dialog becomes (int)929.88 = 929 pixels wide and 1632 pixels tall.
        Point point = new Point();
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        display.getSize(point);
        Window dialogWindow = agreementDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        width = (int) (point.x * 0.861);
        height = (int) (point.y * 0.850);
        lp.width = width;
        lp.height = height;
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in initViews, so the bus drops its
        // reference to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // For example, a first press at t=10000 stores 10000 and shows the toast. A second press
        // at t=11500 has a gap of 1500, which is not over 2000, so the activity finishes. A second
        // press at t=12500 instead restarts the window.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            ToastUtil.showToast(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f");
        } else {
            d_2.a();
            finish();
        }

    }

    /**
     * This runs on the main thread because it changes the pager's current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJumpHomepage(SubscribeCompleteEvent event) {
        mainVp.setCurrentItem(0);
    }
}
