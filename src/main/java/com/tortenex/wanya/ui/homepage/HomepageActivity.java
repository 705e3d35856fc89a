/*
 * Shows another user's profile: a header with avatar, nickname, signature, gender mark and counts,
 * a follow button, and three tabbed pages of that user's content. The user id arrives through the
 * intent built by newIntent and is handed to each page and each request. initViews binds the
 * views, builds the pages and tabs, then calls loadUserInfo, whose success callback fills the
 * header and the follow button. Tapping follow calls toggleFollow, which on success runs
 * loadUserInfo again, so the header is redrawn from the server's answer rather than flipped
 * locally.
 */
package com.tortenex.wanya.ui.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.UserInfoBean;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.big_img.ImgEnlargeActivity;
import com.tortenex.wanya.ui.main.circle.CircleMineFragment;
import com.tortenex.wanya.ui.main.community.FollowFragment;
import com.tortenex.wanya.ui.main.mine.FansActivity;
import com.tortenex.wanya.ui.main.mine.ReplyFragment;
import com.tortenex.wanya.util.DensityUtils;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class HomepageActivity extends BaseActivity {

    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_autograph)
    TextView tvAutograph;
    @Bind(R.id.tv_fans_number)
    TextView tvFansNumber;
    @Bind(R.id.tv_follow_number)
    TextView tvFollowNumber;
    @Bind(R.id.tv_Praise_number)
    TextView tvPraiseNumber;
    @Bind(R.id.dividing_line)
    View dividingLine;
    @Bind(R.id.stl_mine)
    YWSlidingTabLayout stlMine;
    @Bind(R.id.vp_mine)
    ViewPager vpMine;
    @Bind(R.id.tv_follow)
    TextView tvFollow;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.ll_fans_btn)
    LinearLayout llFansBtn;

    /**
     * Tab labels by index; they must stay in the same order and count as the pages added to
     * fragments in initViews.
     */
    private String[] tabTitles = new String[]{"Ta的发布", "Ta的回复", "Ta关注的圈子"};
    private List<Fragment> fragments = new ArrayList<>();
    private String userId;
    /**
     * Holds the current avatar value as a one-entry list for the enlarged image screen; it stays
     * empty until the first successful load.
     */
    private List<String> avatars = new ArrayList<>();

    public static Intent newIntent(Context context, String id) {
        Intent intent = new Intent(context, HomepageActivity.class);
        // The key must match the one initViews reads back into userId.
        intent.putExtra("uid", id);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_homepage;
    }

    @Override
    protected void initViews() {
        setStatusBarStyle(false, true, true);
        // Read before the fragments are built, because each fragment takes the uid set by
        // newIntent.
        userId = getIntent().getStringExtra("uid");
        // Binding must come before the pager and tab setup below, which use vpMine and stlMine.
        ButterKnife.bind(this);
        fragments.add(FollowFragment.newInstance(4, -1, "", userId));
        fragments.add(ReplyFragment.newInstance(1, userId, true, true));
        fragments.add(CircleMineFragment.newInstance(false, userId, true));
        vpMine.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance at this index instead of creating a new one.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With three pages the limit is 2, so every page stays loaded and switching tabs does not
        // rebuild them.
        vpMine.setOffscreenPageLimit(fragments.size() - 1);
        stlMine.setViewPager(vpMine, tabTitles);
        stlMine.setCurrentTab(0);
        loadUserInfo();
    }

    private void loadUserInfo() {
        ApiClient.getInstance(this).getUserInfo(userId, new BaseCallback<UserInfoBean>() {
            @Override
            public boolean isActive() {
                return active;
            }

            @Override
            public void onSuccess(int code, UserInfoBean data) {
                // Clearing first keeps exactly one entry, so reloads after a follow toggle do not
                // pile up avatars.
                avatars.clear();
                avatars.add(data.getAvatar());
                ImageLoader.loadCircleImage(HomepageActivity.this, ivIcon, data.getAvatar());
                tvNickname.setText(data.getUsernaem());
                tvAutograph.setText(data.getAutograph());
                if (data.getGender() == 1) {
                    Drawable maleIcon = getResources().getDrawable(R.drawable.pub_icon_sex_male);
                    // setCompoundDrawables draws the icon at the drawable's own bounds, so they
                    // are set to a 16dp square first.
                    maleIcon.setBounds(0, 0, DensityUtils.dpToPx(HomepageActivity.this, 16.0F), DensityUtils.dpToPx(HomepageActivity.this, 16.0F));
                    tvNickname.setCompoundDrawables(null, null, maleIcon, null);
                    tvNickname.setCompoundDrawablePadding(DensityUtils.dpToPx(HomepageActivity.this, 6.0F));
                }

                // Gender values other than 1 and 2 add no icon, and an icon set by an earlier load
                // is left in place.
                if (data.getGender() == 2) {
                    Drawable femaleIcon = getResources().getDrawable(R.drawable.pub_icon_sex_female);
                    femaleIcon.setBounds(0, 0, DensityUtils.dpToPx(HomepageActivity.this, 16.0F), DensityUtils.dpToPx(HomepageActivity.this, 16.0F));
                    tvNickname.setCompoundDrawables(null, null, femaleIcon, null);
                    tvNickname.setCompoundDrawablePadding(DensityUtils.dpToPx(HomepageActivity.this, 6.0F));
                }
                // Concatenation turns the count into text, so setText takes it as a string and
                // not, as an int argument would be, a resource id.
                tvFansNumber.setText(data.getFans_sum() + "");
                tvFollowNumber.setText(data.getFollow_sum() + "");
                tvPraiseNumber.setText(data.getFabulous_sum() + "");
                updateFollowButton(data.isIs_follow());
            }

            // A failed load shows its message and leaves the header as it was.
            @Override
            public void onError(int code, String message, Throwable error) {
                ToastUtil.showToast(HomepageActivity.this, message);
            }
        });
    }

    private void updateFollowButton(boolean isFollow) {
        // true means the viewer already follows this user, so the button offers to unfollow; false
        // offers to follow.
        if (isFollow) {
            tvFollow.setText("取关");
            tvFollow.setBackgroundResource(R.drawable.bg_bcbcbc_4_1_stroke);
            tvFollow.setTextColor(Color.parseColor("#FFBCBCBC"));
        } else {
            tvFollow.setText("关注");
            tvFollow.setBackgroundResource(R.drawable.bg_f562ab_4_1_stroke);
            tvFollow.setTextColor(Color.parseColor("#FFF562AB"));
        }
    }

    private void toggleFollow(String uid) {
        ApiClient.getInstance(this).setUserFollow(uid, new BaseCallback() {

            @Override
            public void onSuccess(int code, Object data) {
                // Reloading rather than flipping the button keeps the label and fan count in step
                // with the server.
                loadUserInfo();
            }

            @Override
            public void onError(int code, String message, Throwable error) {
                ToastUtil.showToast(HomepageActivity.this, message);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @OnClick({R.id.tv_follow, R.id.iv_back, R.id.iv_icon, R.id.ll_fans_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
                toggleFollow(userId);
                break;

            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_icon:
                // Index 0 opens the single avatar, and the cast works because avatars is created
                // as an ArrayList; before the first load succeeds the list is empty.
                startActivity(ImgEnlargeActivity.newIntent(this, 0, (ArrayList) avatars));
                break;

            case R.id.ll_fans_btn:
                startActivity(FansActivity.createIntent(this, userId, false));
                break;
        }
    }
}
