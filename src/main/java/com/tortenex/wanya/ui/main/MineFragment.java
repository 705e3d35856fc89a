/*
 * Builds the profile page. initViews registers for EventBus events, binds views and fills a
 * four-page pager of the user's own content, then either fetches the profile or shows the
 * logged-out header. updateUserInfo draws both login states: loadUserInfo calls it after a
 * successful request, and two of the event handlers re-run that path when user info changes or a
 * refresh is asked for. The third handler toggles the unread-message dot from the count it
 * receives. Clicks on the header go through onViewClicked, which for most targets checks
 * App.isLoggedIn() at click time. onDestroyView undoes both the EventBus registration and the view
 * binding.
 */
package com.tortenex.wanya.ui.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.UserInfoBean;
import com.tortenex.wanya.bean.event.NoticeEvent;
import com.tortenex.wanya.bean.event.RefreshMineEvent;
import com.tortenex.wanya.bean.event.UserInfoChangedEvent;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.exchange.ExchangeCenterActivity;
import com.tortenex.wanya.ui.login.LoginActivity;
import com.tortenex.wanya.ui.main.circle.CircleMineFragment;
import com.tortenex.wanya.ui.main.community.FollowFragment;
import com.tortenex.wanya.ui.main.mine.FansActivity;
import com.tortenex.wanya.ui.main.mine.ReplyFragment;
import com.tortenex.wanya.ui.message.MessageActivity;
import com.tortenex.wanya.ui.set.SetActivity;
import com.tortenex.wanya.ui.set.change_data.ChangeDataActivity;
import com.tortenex.wanya.util.DensityUtils;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.util.QqChatHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Profile tab page: shows the signed-in user's details and four content tabs, or a logged-out
 * placeholder when App.isLoggedIn() is false.
 */
public class MineFragment extends BaseFragment {

    /**
     * Tab labels in page order. Index i must describe fragments.get(i), and the analytics switch
     * in initViews repeats the same four labels by position.
     */
    private String[] tabTitles = new String[]{"我的发布", "我的回复", "我的圈子", "我赞过的"};
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.iv_service)
    ImageView ivService;
    @Bind(R.id.rl_msg)
    RelativeLayout rlMsg;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_follow_number)
    TextView tvFollowNumber;
    @Bind(R.id.tv_fans_number)
    TextView tvFansNumber;
    @Bind(R.id.ll_fans_btn)
    LinearLayout llFansBtn;
    @Bind(R.id.tv_Praise_number)
    TextView tvPraiseNumber;
    @Bind(R.id.ll_btn)
    LinearLayout llBtn;
    @Bind(R.id.dividing_line)
    View dividingLine;
    @Bind(R.id.stl_mine)
    YWSlidingTabLayout stlMine;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.vp_mine)
    ViewPager vpMine;
    @Bind(R.id.tv_modify)
    TextView tvModify;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_autograph)
    TextView tvAutograph;
    @Bind(R.id.iv_red_dot)
    ImageView ivRedDot;
    @Bind(R.id.tv_yaoWan)
    TextView tvYaoWan;

    /**
     * Pages of vpMine in tab order, filled in initViews. The adapter reads this list directly, so
     * its size is the page count.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Holds at most one entry: the avatar URL from the latest successful profile load, cleared
     * before each add.
     */
    private List<String> avatars = new ArrayList<>();

    /**
     * Created in initViews and used by onViewClicked to send logged-out users to login with a tip.
     */
    private LoginHelper loginGuard;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews(View view) {
        // Handlers use ThreadMode.MAIN and this method runs on the main thread, so no handler can
        // run before ButterKnife.bind below has filled the view fields they write to.
        EventBus.getDefault()
                .register(this);
        ButterKnife.bind(this, view);

        loginGuard = new LoginHelper();

        // Each page is created with App.getUid() as read now, so the pages keep the uid of the
        // session present when this view was built.
        fragments.add(FollowFragment.newInstance(2, -1, "", App.getUid()));
        fragments.add(ReplyFragment.newInstance(1, App.getUid(), false, true));
        fragments.add(CircleMineFragment.newInstance(false, App.getUid(), false));
        fragments.add(ReplyFragment.newInstance(3, App.getUid(), false, false));
        // The adapter serves pages straight from the fragments list through the child fragment
        // manager, so the pages follow this fragment's lifecycle.
        vpMine.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With four pages the limit is 3, so once loaded every page stays created and switching
        // tabs rebuilds none of them.
        vpMine.setOffscreenPageLimit(fragments.size() - 1);
        // The titles array goes in alongside the pager; its four entries match the adapter's count
        // of four pages.
        stlMine.setViewPager(vpMine, tabTitles);
        stlMine.setCurrentTab(0);
        // report which tab of the profile page was selected
        stlMine.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only positions 0 to 3 exist, and the default branch leaves any other position
                // untracked. Reselecting the current tab sends nothing, since onTabReselect is
                // empty.
                switch (position) {
                    case 0:
                        AnalyticsTracker.trackMineClick(context, "我的发布");
                        break;
                    case 1:
                        AnalyticsTracker.trackMineClick(context, "我的回复");
                        break;
                    case 2:
                        AnalyticsTracker.trackMineClick(context, "我的圈子");
                        break;
                    case 3:
                        AnalyticsTracker.trackMineClick(context, "我赞过的");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The logged-out branch sets the placeholder header inline rather than calling
        // updateUserInfo(false, ...). An empty URL is passed to the image loader for the avatar.
        if (App.isLoggedIn()) {
            loadUserInfo();
        } else {
            ImageLoader.loadRoundImage(context, ivIcon, "");
            tvNickname.setText("请先登陆");
            tvAutograph.setText("登录后可以查看更多精彩内容哦！");
            tvNickname.setCompoundDrawables(null, null, null, null);
            tvFansNumber.setText("-");
            tvFollowNumber.setText("-");
            tvPraiseNumber.setText("-");
            stlMine.setVisibility(View.GONE);
            vpMine.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.GONE);
            // llBtn and tvLogin are enabled only while logged out. Their clicks open login in
            // onViewClicked with no check, so those clicks fire only in this state.
            llBtn.setEnabled(true);
            tvLogin.setEnabled(true);
        }
    }

    /**
     * Draws the header for one login state. With isLogin true, userInfo must be non-null because
     * its getters are read. With false it is ignored, which is why the event handlers can pass an
     * empty bean.
     */
    private void updateUserInfo(boolean isLogin, UserInfoBean userInfo) {
        if (isLogin) {
            ImageLoader.loadRoundImage(context, ivIcon, userInfo.getAvatar());
            tvNickname.setText(userInfo.getUsernaem());
            tvAutograph.setText(userInfo.getAutograph());
            // Gender 1 shows the male icon and 2 the female icon; any other value shows none.
            tvNickname.setCompoundDrawables(null, null, null, null);
            if (userInfo.getGender() == 1) {
                Drawable drawable = getResources().getDrawable(R.drawable.pub_icon_sex_male);
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // icon is sized here to 16dp square; with empty bounds it would show nothing.
                drawable.setBounds(0, 0, DensityUtils.dpToPx(context, 16.0F),
                        DensityUtils.dpToPx(context, 16.0F));
                tvNickname.setCompoundDrawables(null, null, drawable, null);
                tvNickname.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 6.0F));
            }
            if (userInfo.getGender() == 2) {
                Drawable drawable = getResources().getDrawable(R.drawable.pub_icon_sex_female);
                drawable.setBounds(0, 0, DensityUtils.dpToPx(context, 16.0F),
                        DensityUtils.dpToPx(context, 16.0F));
                tvNickname.setCompoundDrawables(null, null, drawable, null);
                tvNickname.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 6.0F));
            }
            // Concatenating with an empty string turns the count into a String, which keeps
            // setText from treating a number as a string resource id. For example, a fans_sum of
            // 12 shows as "12".
            tvFansNumber.setText("" + userInfo.getFans_sum());
            tvFollowNumber.setText("" + userInfo.getFollow_sum());
            tvPraiseNumber.setText("" + userInfo.getFabulous_sum());
            stlMine.setVisibility(View.VISIBLE);
            vpMine.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            tvModify.setVisibility(View.VISIBLE);
            llBtn.setEnabled(false);
            tvLogin.setEnabled(false);
            tvYaoWan.setVisibility(View.VISIBLE);
            // Credits get a fixed suffix, so 120 credits show as "120 药丸". The logged-out branch
            // hides this view instead.
            tvYaoWan.setText(userInfo.getCredits() + " 药丸");
        } else {
            ImageLoader.loadRoundImage(context, ivIcon, "");
            tvNickname.setText("请先登陆");
            tvAutograph.setText("登录后可以查看更多精彩内容哦！");
            tvNickname.setCompoundDrawables(null, null, null, null);
            tvFansNumber.setText("-");
            tvFollowNumber.setText("-");
            tvPraiseNumber.setText("-");
            stlMine.setVisibility(View.GONE);
            vpMine.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.GONE);
            llBtn.setEnabled(true);
            tvLogin.setEnabled(true);
            tvYaoWan.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the profile with the current session uid and shows it. On failure the server's error
     * text is toasted and the header is left as it was.
     */
    private void loadUserInfo() {
        // The request is keyed by App.getUid() as read at call time, so a login change between
        // requests fetches the new account.
        ApiClient.getInstance(context).getUserInfo(App.getUid(), new BaseCallback<UserInfoBean>() {
            @Override
            public void onSuccess(int code, UserInfoBean userInfoBean) {
                avatars.clear();
                avatars.add(userInfoBean.getAvatar());
                // Login state is checked again when the reply arrives, so a logout during the
                // request draws the logged-out header instead of the fetched data.
                updateUserInfo(App.isLoggedIn(), userInfoBean);
            }

            @Override
            public void onError(int code, String error, Throwable e) {
                ToastUtil.showToast(context, error);
            }

            @Override
            public boolean isActive() {
                // Returns the active flag inherited from BaseFragment, so the callback reflects
                // this fragment's state at the moment it asks.
                return active;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops further events before ButterKnife.unbind below nulls the view
        // fields that every subscriber writes to.
        EventBus.getDefault()
                .unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_setting, R.id.iv_icon, R.id.ll_fans_btn, R.id.ll_btn, R.id.tv_login, R.id.rl_msg, R.id.tv_modify,
            R.id.iv_service, R.id.tv_nickname, R.id.tv_autograph, R.id.tv_yaoWan})
    public void onViewClicked(View view) {
        // Most targets are tracked and then open their screen only when App.isLoggedIn();
        // otherwise they go to login with a tip. The cast needs the host context to be an
        // Activity.
        switch (view.getId()) {
            // Four ids (iv_icon, tv_modify, tv_nickname, tv_autograph) share one path: track a
            // modify click, then open the edit-profile screen or go to login.
            case R.id.iv_icon:
                AnalyticsTracker.trackModifyClick(context);
                if (App.isLoggedIn()) {
                    startActivity(ChangeDataActivity.newIntent(context));
                } else {
                    loginGuard.redirectToLoginWithTip((Activity) context);
                }
                break;
            case R.id.iv_service:
                AnalyticsTracker.trackServiceClick(context);
                if (App.isLoggedIn()) {
                    // Opens a chat through the helper singleton with the fixed contact id given
                    // here.
                    QqChatHelper.INSTANCE.openQqChat(context, "1000000001");
                } else {
                    loginGuard.redirectToLoginWithTip((Activity) context);
                }
                break;
            case R.id.iv_setting:
                AnalyticsTracker.trackSetClick(context);
                if (App.isLoggedIn()) {
                    startActivity(SetActivity.newIntent(context));
                } else {
                    loginGuard.redirectToLoginWithTip((Activity) context);
                }
                break;
            case R.id.ll_fans_btn:
                AnalyticsTracker.trackFansClick(context);
                if (App.isLoggedIn()) {
                    startActivity(FansActivity.createIntent(context, App.getUid(), true));
                } else {
                    loginGuard.redirectToLoginWithTip((Activity) context);
                }
                break;
            // No tracking and no login check here, because these two views are enabled only while
            // logged out (see initViews and updateUserInfo).
            case R.id.ll_btn:
                startActivity(LoginActivity.getStartIntent(context));
                break;
            case R.id.tv_login:
                startActivity(LoginActivity.getStartIntent(context));
                break;
            case R.id.rl_msg:
                AnalyticsTracker.trackMessageClick(context, "我的");
                if (App.isLoggedIn()) {
                    startActivity(MessageActivity.createIntent(context));
                } else {
                    loginGuard.redirectToLoginWithTip((Activity) context);
                }
                break;
            case R.id.tv_modify:
                AnalyticsTracker.trackModifyClick(context);
                if (App.isLoggedIn()) {
                    startActivity(ChangeDataActivity.newIntent(context));
                } else {
                    loginGuard.redirectToLoginWithTip((Activity) context);
                }
                break;
            case R.id.tv_autograph:
                AnalyticsTracker.trackModifyClick(context);
                if (App.isLoggedIn()) {
                    startActivity(ChangeDataActivity.newIntent(context));
                } else {
                    loginGuard.redirectToLoginWithTip((Activity) context);
                }
                break;
            case R.id.tv_nickname:
                AnalyticsTracker.trackModifyClick(context);
                if (App.isLoggedIn()) {
                    startActivity(ChangeDataActivity.newIntent(context));
                } else {
                    loginGuard.redirectToLoginWithTip((Activity) context);
                }
                break;
            case R.id.tv_yaoWan:
                // Not gated on login, but updateUserInfo hides tvYaoWan in the logged-out header.
                startActivity(ExchangeCenterActivity.newIntent(context));
                break;
        }
    }

    /**
     * Re-fetches when logged in. Otherwise it draws the logged-out header at once, with an empty
     * bean that updateUserInfo does not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedEvent event) {
        if (App.isLoggedIn()) {
            loadUserInfo();
        } else {
            updateUserInfo(App.isLoggedIn(), new UserInfoBean());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotice(NoticeEvent event){
        // Any positive message count shows the red dot, and zero or a negative count hides it;
        // msg_sum 3 shows it and 0 hides it.
        if (event.getMsg_sum() > 0) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Same path as onUserInfoChange, triggered by a separate event type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(RefreshMineEvent event) {
        if (App.isLoggedIn()) {
            loadUserInfo();
        } else {
            updateUserInfo(App.isLoggedIn(), new UserInfoBean());
        }
    }

}
