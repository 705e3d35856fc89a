/*
 * Shows a two-page community screen: a SquareFragment page and a FollowFragment page in a
 * ViewPager linked to a sliding tab strip. The header has search and message views, and a release
 * button opens a publish overlay. initViews binds the views, rebuilds the page list and links the
 * pager and tabs. onViewClicked handles all seven clickable ids, sending the user to search,
 * messages, login or a publish screen. The overlay, rlParent, is shown by the release button and
 * hidden by either close control or after a publish screen starts.
 */
package com.tortenex.wanya.ui.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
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
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.ui.main.community.FollowFragment;
import com.tortenex.wanya.ui.main.community.SquareFragment;
import com.tortenex.wanya.ui.message.MessageActivity;
import com.tortenex.wanya.ui.publish.PublishArticleActivity;
import com.tortenex.wanya.ui.publish.PublishPostActivity;
import com.tortenex.wanya.ui.search.SearchActivity;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.LoginHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment {

    @Bind(R.id.stl_dynamic)
    YWSlidingTabLayout stlDynamic;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.vp_community)
    ViewPager vpCommunity;
    @Bind(R.id.iv_release)
    ImageView ivRelease;
    @Bind(R.id.fl_post)
    FrameLayout flPost;
    @Bind(R.id.fl_Article)
    FrameLayout flArticle;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.ll_Release)
    LinearLayout llRelease;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    @Bind(R.id.bg_close)
    ImageView bgClose;
    /**
     * One label per page: index 0 labels the SquareFragment page and index 1 the FollowFragment
     * page.
     */
    private String[] titles = new String[]{"广场", "关注"};
    private List<Fragment> fragments = new ArrayList<>();

    public static CommunityFragment newInstance() {
        return new CommunityFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community;
    }

    /**
     * Set in initViews; onViewClicked uses it to send logged-out users to login.
     */
    private LoginHelper loginHelper;
    @Override
    protected void initViews(View view) {
        // Binding must precede every use of the view fields below.
        ButterKnife.bind(this, view);
        loginHelper = new LoginHelper();
        // Cleared first so a second initViews on the same instance keeps exactly two pages instead
        // of four.
        fragments.clear();
        fragments.add(SquareFragment.newInstance());
        fragments.add(FollowFragment.newInstance(1, -1, "", ""));
        // getCount follows fragments, so it must stay the same length as titles.
        vpCommunity.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Linked after setAdapter so the pager already has its pages. Tab 0 is then selected so
        // the SquareFragment page shows first.
        stlDynamic.setViewPager(vpCommunity, titles);
        stlDynamic.setCurrentTab(0);
        stlDynamic.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only positions 0 and 1 are reported to AnalyticsTracker; any other position is
                // ignored.
                switch (position) {
                    case 0:
                        AnalyticsTracker.trackCommunityClick(context, "广场");
                        break;
                    case 1:
                        AnalyticsTracker.trackCommunityClick(context, "关注");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the superclass has torn down the view.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_search, R.id.tv_msg, R.id.iv_release, R.id.fl_post, R.id.fl_Article, R.id.iv_close, R.id.bg_close})
    public void onViewClicked(View view) {
        // The seven ids handled here match the @OnClick list and the listeners the binder sets.
        switch (view.getId()) {
            case R.id.tv_search:
                // Search is not gated on App.isLoggedIn().
                AnalyticsTracker.trackSearchClick(context, "社区");
                startActivity(SearchActivity.newIntent(context));
                break;
            case R.id.tv_msg:
                AnalyticsTracker.trackMessageClick(context, "社区");
                if (App.isLoggedIn()) {
                    startActivity(MessageActivity.createIntent(context));
                } else {
                    // The cast requires the fragment's context to be an Activity.
                    loginHelper.redirectToLoginWithTip((Activity) context);
                }
                break;
            // The overlay opens only when App.isLoggedIn() is true. Otherwise the user goes to
            // login and the overlay stays hidden. The cast requires an Activity context.
            case R.id.iv_release:
                if (App.isLoggedIn()) {
                    rlParent.setVisibility(View.VISIBLE);
                } else {
                    loginHelper.redirectToLoginWithTip((Activity) context);
                }
                break;
            case R.id.fl_post:
                // Neither publish path checks App.isLoggedIn() itself; login is checked only when
                // iv_release opens the overlay.
                AnalyticsTracker.trackCommunityReleaseClick(context, "帖子");
                startActivity(PublishPostActivity.createIntent(context, "",""));
                // The activity is started first, then the overlay is hidden so the plain pager
                // shows when the user returns.
                rlParent.setVisibility(View.GONE);
                break;
            case R.id.fl_Article:
                AnalyticsTracker.trackCommunityReleaseClick(context, "文章");
                startActivity(PublishArticleActivity.newIntent(context, "", ""));
                rlParent.setVisibility(View.GONE);
                break;
            case R.id.bg_close:
                // Both close controls do the same thing: GONE hides the overlay and removes it
                // from layout.
                rlParent.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                rlParent.setVisibility(View.GONE);
                break;
        }
    }
}
