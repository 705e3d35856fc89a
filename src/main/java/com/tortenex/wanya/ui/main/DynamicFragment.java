/*
 * Builds its tabs from the server: getMySubscribe returns the user's subscriptions, and each entry
 * becomes one tab titled by its name and one TabFragment made from its id. initViews registers on
 * EventBus, binds the views, shows a loading state over llParent and starts the request. On
 * success it installs a new adapter and links the tab strip; on failure it shows a toast and an
 * error state whose click retries. A RefreshHomepageEvent detaches the current pages and loads
 * again.
 */
package com.tortenex.wanya.ui.main;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.MySubscribeBean;
import com.tortenex.wanya.bean.event.RefreshHomepageEvent;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.message.MessageActivity;
import com.tortenex.wanya.ui.search.SearchActivity;
import com.tortenex.wanya.ui.subscribe.ChooseSubscribeActivity;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.LoadPageHelper;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.util.TabFragmentPagerAdapter;
import com.tortenex.wanya.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BaseFragment {

    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.tv_msg)
    TextView tvMsg;
    @Bind(R.id.tv_subscribe)
    TextView tvSubscribe;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.stl_dynamic)
    YWSlidingTabLayout stlDynamic;
    @Bind(R.id.vp_dynamic)
    ViewPager vpDynamic;
    /**
     * Null until the first successful load; each later success replaces it with a new adapter.
     */
    private TabFragmentPagerAdapter pagerAdapter;
    /**
     * Parallel to fragments: titles.get(i) labels fragments.get(i), and both are rebuilt from the
     * same response.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private LoadPageHelper statusLayout;
    private LoginHelper loginHelper;

    public static DynamicFragment newInstance() {
        return new DynamicFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initViews(View view) {
        // Registered here and unregistered in onDestroyView, so refresh events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        statusLayout = new LoadPageHelper(llParent);
        // The loading state stays until the callback calls showContent or showError.
        statusLayout.showLoading();
        loginHelper = new LoginHelper();
        loadSubscribes();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_search, R.id.tv_msg, R.id.tv_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                AnalyticsTracker.trackSearchClick(context, "动态");
                startActivity(SearchActivity.newIntent(context));
                break;
            case R.id.tv_msg:
                AnalyticsTracker.trackMessageClick(context, "动态");
                if (App.isLoggedIn()) {
                    startActivity(MessageActivity.createIntent(context));
                } else {
                    // The cast requires the fragment's context to be an Activity.
                    loginHelper.redirectToLoginWithTip((Activity) context);
                }
                break;
            // Unlike messages, choosing subscriptions is not gated on App.isLoggedIn().
            case R.id.tv_subscribe:
                startActivity(ChooseSubscribeActivity.newIntent(context));
                AnalyticsTracker.trackSubscribeClick(context);
                break;
        }
    }

    private void loadSubscribes() {
        // The label id read from AppPrefs is sent with the request to choose which subscriptions
        // come back.
        ApiClient.getInstance(context).getMySubscribe(AppPrefs.getInstance(context).getLabelId(), new BaseCallback<MySubscribeBean>() {
            @Override
            public void onSuccess(int code, MySubscribeBean response) {
                // Titles and pages are built from the same list, so tab i matches page i.
                updateTitles(response.getList());
                updateFragments(response.getList());
                // A fresh adapter over the refilled fragments list is created on every success
                // rather than the old one being updated.
                pagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), context, fragments) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }
                };
                vpDynamic.setAdapter(pagerAdapter);
                // Keeps every page created off-screen: with 4 subscriptions the limit is 3, so all
                // four stay alive. With one or zero entries the value is 0 or -1, which ViewPager
                // raises to its minimum of 1.
                vpDynamic.setOffscreenPageLimit(fragments.size() - 1);
                // The strip takes an array, so titles is copied into one of the same size, one
                // label per page.
                stlDynamic.setViewPager(vpDynamic, titles.toArray(new String[titles.size()]));
                stlDynamic.setCurrentTab(0);
                // Content is shown only after the pager and tabs are fully linked.
                statusLayout.showContent();
            }

            @Override
            public void onError(int code, String description, Throwable e) {
                // The server's description is shown as it is, then the error state replaces the
                // loading view.
                ToastUtil.showToast(context, description);
                statusLayout.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retrying runs the whole request again and rebuilds titles, pages and
                        // adapter on success.
                        loadSubscribes();
                    }
                });
            }

            @Override
            public boolean isActive() {
                // Passes the active flag from BaseFragment to the callback.
                return active;
            }
        });
    }

    private void updateFragments(List<MySubscribeBean.ListBean> beans) {
        // Cleared first so a reload replaces the pages rather than appending to them: two loads of
        // 3 subscriptions leave 3 pages, not 6.
        fragments.clear();
        for (int i = 0; i < beans.size(); i++) {
            fragments.add(TabFragment.newInstance(beans.get(i).getId()));
        }
    }

    private void updateTitles(List<MySubscribeBean.ListBean> list) {
        // Cleared first for the same reason, keeping titles the same length as fragments.
        titles.clear();
        for (int i = 0; i < list.size(); i++) {
            titles.add(list.get(i).getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomepage(RefreshHomepageEvent event) {
        // The adapter only exists once a load has succeeded
        if (pagerAdapter != null) {
            // The old adapter is handed the pager before the reload replaces the pages and the
            // adapter.
            pagerAdapter.detachAllFragments(vpDynamic);
        }
        // Runs even when no load has succeeded yet, such as after an error, but the loading state
        // is not shown again.
        loadSubscribes();
    }
}
