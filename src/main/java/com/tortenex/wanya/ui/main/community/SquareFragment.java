/*
 * Hosts the community square. It fetches the labels the user subscribes to and shows one
 * SquareTabFragment per label in a ViewPager under a sliding tab strip. A filter panel offers a
 * sort order and a content type. Each change in either radio group stores the choice and posts a
 * SquareScreenEvent with both current values on the default EventBus, and square tab pages use it
 * to reload. A ResetScreenEvent puts both groups back to their first buttons. Registration runs
 * from initViews to onDestroyView, so events arrive only while the views are bound.
 */
package com.tortenex.wanya.ui.main.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.CommunityMySubscribeBean;
import com.tortenex.wanya.bean.event.ResetScreenEvent;
import com.tortenex.wanya.bean.event.SquareScreenEvent;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener{
    @Bind(R.id.stl_square) YWSlidingTabLayout stlSquare;
    @Bind(R.id.tv_sort) TextView tvSort;
    @Bind(R.id.vp_square) ViewPager vpSquare;
    @Bind(R.id.rb_new_most) RadioButton rbNewMost;
    @Bind(R.id.rb_reply_most) RadioButton rbReplyMost;
    @Bind(R.id.rb_praise_most) RadioButton rbPraiseMost;
    @Bind(R.id.rg_sort) RadioGroup rgSort;
    @Bind(R.id.rb_all) RadioButton rbAll;
    @Bind(R.id.rb_text) RadioButton rbText;
    @Bind(R.id.rb_img) RadioButton rbImg;
    @Bind(R.id.rb_video) RadioButton rbVideo;
    @Bind(R.id.rg_content) RadioGroup rgContent;
    @Bind(R.id.rl_dialog) RelativeLayout rlDialog;
    @Bind(R.id.tv_dismiss) TextView tvDismiss;

    /**
     * tabNames and tabFragments are parallel: index i of each comes from the same entry of the
     * subscribe list. Both are cleared and rebuilt on every successful load.
     */
    private List<String> tabNames = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    /**
     * sortOrder follows rg_sort (rb_new_most 0, rb_reply_most 1, rb_praise_most 2). contentType
     * follows rg_content (rb_all 0, rb_text 1, rb_video 3, rb_img 4). Both start at 0.
     */
    private int sortOrder;
    private int contentType;

    public static SquareFragment newInstance() {
        return new SquareFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square;
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        loadTabs();
        // Listeners are attached before the defaults are checked. Each default check that changes
        // a group's selection therefore calls onCheckedChanged and posts a SquareScreenEvent with
        // sortOrder 0 and contentType 0.
        rgContent.setOnCheckedChangeListener(this);
        rgSort.setOnCheckedChangeListener(this);
        rbNewMost.setChecked(true);
        rbAll.setChecked(true);
    }

    private void loadTabs() {
        ApiClient.getInstance(context).getCommunityMySubscribe(new BaseCallback<CommunityMySubscribeBean>() {
            @Override
            public boolean isActive() {
                return active;
            }

            @Override
            public void onSuccess(int code, CommunityMySubscribeBean bean) {
                collectTabNames(bean.getList());
                createTabFragments(bean.getList());
                vpSquare.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {
                        return tabFragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return tabFragments.size();
                    }
                });
                // A limit of size minus one keeps every tab page alive once created. With one tab
                // or none the value is 0 or -1, which ViewPager raises to its minimum of 1.
                vpSquare.setOffscreenPageLimit(tabFragments.size()-1);
                // Titles are passed in the same order as tabFragments, so tab i labels page i.
                stlSquare.setViewPager(vpSquare,tabNames.toArray(new String[tabNames.size()]) );
                stlSquare.setCurrentTab(0);
                stlSquare.setOnTabSelectListener(new OnTabSelectListener() {
                    @Override
                    public void onTabSelect(int position) {
                        // Logs the label name of the selected tab.
                        AnalyticsTracker.trackCommunityLabelClick(context, tabNames.get(position));
                    }

                    @Override
                    public void onTabReselect(int position) {

                    }
                });
            }

            // A failed load shows nothing and is not retried, and the pager keeps whatever adapter
            // it had.
            @Override
            public void onError(int code, String message, Throwable error) {

            }
        });
    }

    private void collectTabNames(List<CommunityMySubscribeBean.ListBean> list) {
        tabNames.clear();
        for(int i = 0; i < list.size(); i++) {
            tabNames.add(list.get(i).getName());
        }
    }

    private void createTabFragments(List<CommunityMySubscribeBean.ListBean> list) {
        tabFragments.clear();
        for(int i = 0; i < list.size(); i++) {
            // Every page is created with feedType 1 and categoryId 0. It therefore loads the
            // square feed for its label and answers SquareScreenEvent.
            tabFragments.add(SquareTabFragment.newInstance(list.get(i).getId(), 1, 0));
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbind means no ResetScreenEvent can reach onResetScreen after its
        // radio buttons are set to null.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Both views toggle rlDialog between VISIBLE and GONE in the same way; only tv_sort also logs
     * a screen-click analytics event.
     */
    @OnClick({R.id.tv_dismiss, R.id.tv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_dismiss:
                if (rlDialog.getVisibility() == View.VISIBLE){
                    rlDialog.setVisibility(View.GONE);
                }else {
                    rlDialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_sort:
                AnalyticsTracker.trackScreenClick(context, "社区广场");
                if (rlDialog.getVisibility() == View.VISIBLE){
                    rlDialog.setVisibility(View.GONE);
                }else {
                    rlDialog.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The outer switch picks the group and the inner one the checked button. A checkedId not
        // listed, such as -1 when a group is cleared, changes nothing and posts nothing.
        switch (group.getId()) {
            case R.id.rg_content:
                switch (checkedId) {
                    case R.id.rb_all:
                        contentType = 0;
                        postScreenEvent();
                        break;
                    case R.id.rb_text:
                        contentType = 1;
                        postScreenEvent();
                        break;
                    case R.id.rb_img:
                        contentType = 4;
                        postScreenEvent();
                        break;
                    case R.id.rb_video:
                        contentType = 3;
                        postScreenEvent();
                        break;
                }
                break;
            case R.id.rg_sort:
                switch (checkedId) {
                    case R.id.rb_new_most:
                        sortOrder = 0;
                        postScreenEvent();
                        break;
                    case R.id.rb_reply_most:
                        sortOrder = 1;
                        postScreenEvent();
                        break;
                    case R.id.rb_praise_most:
                        sortOrder = 2;
                        postScreenEvent();
                        break;
                }
                break;
        }
    }

    /**
     * Both fields go into every event, so changing one group re-sends the other group's last
     * choice. For example, picking rb_img after rb_reply_most posts sortOrder 1 and contentType 4.
     */
    private void postScreenEvent() {
        EventBus.getDefault().post(new SquareScreenEvent(sortOrder, contentType));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetScreen(ResetScreenEvent event){
        rbNewMost.setChecked(true);
        rbAll.setChecked(true);
        // If both defaults were already checked, setChecked fires no change, and sortOrder and
        // contentType are already 0. In that case this post is what makes the tab pages reload;
        // otherwise the pages also receive the events posted by onCheckedChanged.
        EventBus.getDefault().post(new SquareScreenEvent(sortOrder, contentType));
    }
}
