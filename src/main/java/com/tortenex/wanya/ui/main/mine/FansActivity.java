/*
 * Hosts two FansFragment pages, of type 0 and type 1, in a ViewPager linked to a sliding tab
 * strip, for the user id and follow-button flag passed in its intent. createIntent writes the
 * extras that initViews reads back, so both must use the same keys "uid" and "isShowFollow".
 * initViews reads the extras, binds the views, and then builds the pages from those values.
 */
package com.tortenex.wanya.ui.main.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝关注
 *
 */
public class FansActivity extends BaseActivity{

    @Bind(R.id.back_image_view)
    ImageView backImageView;
    @Bind(R.id.stl_fans)
    YWSlidingTabLayout stlFans;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    @Bind(R.id.vp_fans)
    ViewPager vpFans;

    private List<Fragment> fragments;
    private String uid;
    private boolean showFollow;
    private String[] tabTitles = {"关注", "粉丝"};

    /**
     * Builds the launch intent carrying the two extras that initViews reads back.
     */
    public static Intent createIntent(Context context, String uid, boolean showFollow) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("isShowFollow", showFollow);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    public FansActivity() {
        fragments = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        uid = getIntent().getStringExtra("uid");
        // Defaults to true when the intent lacks the extra, so the follow buttons are shown.
        showFollow = getIntent().getBooleanExtra("isShowFollow", true);
        ButterKnife.bind(this);

        fragments.add(FansFragment.newInstance(0, uid, showFollow));
        fragments.add(FansFragment.newInstance(1, uid, showFollow));

        vpFans.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With two pages the limit is 1, so the page off screen keeps its view instead of being
        // recreated when the user swipes.
        vpFans.setOffscreenPageLimit(fragments.size() - 1);

        // tabTitles[0] and tabTitles[1] label the pages in the order the fragments were added, so
        // reordering one list requires reordering the other.
        stlFans.setViewPager(vpFans, tabTitles);
        stlFans.setCurrentTab(0);
    }

    @OnClick(R.id.back_image_view)
    public void onViewClicked() {
        finish();
    }
}
