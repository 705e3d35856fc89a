/*
 * Builds the recommended-circles screen: a tab strip over a ViewPager whose pages come from labels
 * fetched from the server, plus a sort panel with a radio group. initViews binds the views and
 * starts the label request. It then registers the checked-change listener before checking rbAll,
 * so the initial selection posts the default sort over EventBus. When the labels arrive, the
 * titles and pages are rebuilt in the same order, so tab i shows page i. The sort and dismiss
 * texts both show and hide the panel, and only the sort text requires login.
 */
package com.tortenex.wanya.ui.main.circle;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.ScreenLabelBean;
import com.tortenex.wanya.bean.event.RecommendScreenEvent;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.util.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CircleRecommendFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener
{
    @Bind(R.id.stl_recommend)
    YWSlidingTabLayout stlRecommend;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.vp_recommend)
    ViewPager vpRecommend;
    @Bind(R.id.rb_all)
    RadioButton rbAll;
    @Bind(R.id.rb_no_follow)
    RadioButton rbNoFollow;
    @Bind(R.id.rg_sort)
    RadioGroup rgSort;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.tv_dismiss)
    TextView tvDismiss;
    @Bind(R.id.rl_dialog)
    RelativeLayout rlDialog;

    private LoginHelper loginHelper;
    /**
     * Kept in parallel with tabFragments: index i of each belongs to the same label.
     */
    private   List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * Set from the radio group, 0 for rb_all and 1 for rb_no_follow, and posted in a
     * RecommendScreenEvent each time it changes.
     */
    private int sortType; //0全部

    public static CircleRecommendFragment newInstance()
    {
        return new CircleRecommendFragment();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_recommend_circle;
    }

    @Override
    protected void initViews(View mainView)
    {
        ButterKnife.bind(this, mainView);
        loginHelper = new LoginHelper();
        loadScreenLabels();
        // The listener must be set before rbAll is checked, or the initial selection would post no
        // event.
        rgSort.setOnCheckedChangeListener(this);
        //设置全部选中
        rbAll.setChecked(true);
    }

    private void loadScreenLabels()
    {
        ApiClient.getInstance(context).getScreenLabel(new BaseCallback<ScreenLabelBean>() {
            @Override
            public boolean isActive()
            {
                return active;
            }

            @Override
            public void onSuccess(int code, ScreenLabelBean screenLabelBean)
            {
                // Titles are collected first because createTabFragments uses the title count as
                // its loop bound.
                collectTabTitles(screenLabelBean.getList());
                createTabFragments(screenLabelBean.getList());
                vpRecommend.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position)
                    {
                        return tabFragments.get(position);
                    }

                    @Override
                    public int getCount()
                    {
                        return tabFragments.size();
                    }
                });
                // Keeping size minus one pages off screen keeps every page alive once it is
                // created. With 4 labels the limit is 3; ViewPager raises values below 1 to its
                // default of 1.
                vpRecommend.setOffscreenPageLimit(tabFragments.size() - 1);
                stlRecommend.setViewPager(vpRecommend, tabTitles.toArray(new String[tabTitles.size()]));
                stlRecommend.setCurrentTab(0);
                stlRecommend.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int pos)
                    {
                        // Each tab selection is recorded under its title; reselecting a tab
                        // records nothing.
                        AnalyticsTracker.trackRecommendClick(context, tabTitles.get(pos));
                    }

                    @Override
                    public void onTabReselect(int pos)
                    {
                    }
                });
            }

            @Override
            public void onError(int errCode, String errMsg, Throwable throwable)
            {
            }
        });
    }

    private void collectTabTitles(List<ScreenLabelBean.ListBean> list)
    {
        // Clearing first means a repeated response replaces the titles instead of appending
        // duplicates.
        tabTitles.clear();
        for(int i = 0; i < list.size(); i++)
        {
            tabTitles.add(list.get(i).getName());
        }
    }

    private void createTabFragments(List<ScreenLabelBean.ListBean> list)
    {
        tabFragments.clear();
        // The loop runs over the titles just collected from the same list, so each page gets the
        // id of the label at its own index.
        for(int i = 0; i < tabTitles.size(); i++)
        {
            tabFragments.add(RecommendTabFragment.newInstance(list.get(i).getId(), ""));
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_sort,R.id.tv_dismiss})
    public void onViewClicked(View view)
    {
        switch(view.getId())
        {
            case R.id.tv_dismiss:
                // Dismiss shows or hides the panel without a login check.
                if(rlDialog.getVisibility() == View.VISIBLE)
                {
                    rlDialog.setVisibility(View.GONE);
                }
                else
                {
                    rlDialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_sort:
                // The click is tracked before the login check, so taps while logged out are
                // recorded too.
                AnalyticsTracker.trackScreenClick(context, "圈子推荐");
                if(App.isLoggedIn())
                {
                    if(rlDialog.getVisibility() == View.VISIBLE)
                    {
                        rlDialog.setVisibility(View.GONE);
                    }
                    else
                    {
                        rlDialog.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // When logged out, the panel is left as it is and the user is sent to login.
                    // The context is cast to Activity.
                    loginHelper.redirectToLoginWithTip(((Activity)context));
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId)
    {
        // Only the two radio ids are handled. Any other id leaves sortType unchanged and posts
        // nothing.
        switch(checkedId)
        {
            case R.id.rb_all:
                sortType = 0;
                EventBus.getDefault().post(new RecommendScreenEvent(sortType));
                break;
            case R.id.rb_no_follow:
                sortType = 1;
                EventBus.getDefault().post(new RecommendScreenEvent(sortType));
                break;
        }
    }
}
