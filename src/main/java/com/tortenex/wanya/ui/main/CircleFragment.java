/*
 * Hosts two child pages in a ViewPager under a sliding tab strip, with search and message views in
 * the header. initViews binds the views and builds the page list. It then attaches an adapter over
 * that list, links the tab strip to the pager with titles, and picks a starting tab. Every page
 * selection posts a RefreshFollowEvent on the default EventBus, and tab taps are reported to
 * AnalyticsTracker. Clicks on the two header views arrive in onViewClicked.
 */
package com.tortenex.wanya.ui.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.event.RefreshFollowEvent;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.ui.main.circle.CircleMineFragment;
import com.tortenex.wanya.ui.main.circle.CircleRecommendFragment;
import com.tortenex.wanya.ui.message.MessageActivity;
import com.tortenex.wanya.ui.search.SearchActivity;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.LoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CircleFragment extends BaseFragment {

    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.stl_circle)
    YWSlidingTabLayout stlCircle;
    @Bind(R.id.vp_circle)
    ViewPager vpCircle;
    /**
     * Tab labels, indexed like fragments: titles[0] labels the CircleMineFragment page and
     * titles[1] the CircleRecommendFragment page.
     */
    private String[] titles = new String[]{"我的", "推荐"};
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Created in initViews; onViewClicked uses it only to send logged-out users to login.
     */
    private LoginHelper loginHelper;

    public static CircleFragment newInstance() {
        return new CircleFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle;
    }

    @Override
    protected void initViews(View view) {
        // Binding must come first, because vpCircle and stlCircle are null until it runs.
        ButterKnife.bind(this, view);
        loginHelper = new LoginHelper();
        // Pages are added in the same order as titles. getCount follows this list, so both must
        // keep the same length; a view made again on this instance starts it afresh.
        fragments.clear();
        fragments.add(CircleMineFragment.newInstance(true, "", false));
        fragments.add(CircleRecommendFragment.newInstance());
        // Pages belong to this fragment's child fragment manager, not the activity's.
        vpCircle.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vpCircle.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Posted on each selection whichever page it is; the event carries no position, so
                // receivers cannot tell which page was chosen.
                EventBus.getDefault().post(new RefreshFollowEvent());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Linked after setAdapter, so the pager already holds its two pages; titles supplies one
        // label per page.
        stlCircle.setViewPager(vpCircle, titles);
        stlCircle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 is reported under the second title; with two tabs that
                // can only be position 1.
                if (position == 0) {
                    AnalyticsTracker.trackCircleClick(context, "我的");
                } else {
                    AnalyticsTracker.trackCircleClick(context, "推荐");
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens on the "mine" tab when the app says so, otherwise on the recommendations
        if (App.isInCircle()) {
            stlCircle.setCurrentTab(0);
        } else {
            stlCircle.setCurrentTab(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass tears down the view, so the bound fields do not keep stale
        // views.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_search, R.id.tv_msg})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick reach here; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_search:
                AnalyticsTracker.trackSearchClick(context, "圈子");
                // Search opens without any App.isLoggedIn() check.
                startActivity(SearchActivity.newIntent(context));
                break;
            case R.id.tv_msg:
                AnalyticsTracker.trackMessageClick(context, "圈子");
                // Messages open only when App.isLoggedIn() is true; otherwise the user goes to
                // login. The cast requires the fragment's context to be an Activity.
                if (App.isLoggedIn()) {
                    startActivity(MessageActivity.createIntent(context));
                } else {
                    loginHelper.redirectToLoginWithTip((Activity) context);
                }
                break;
        }
    }
}
