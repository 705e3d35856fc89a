/*
 * Shows one circle: a header with cover, icon, name, post and follower counts and a follow button,
 * above a tabbed pager with one post-list fragment per label of the circle. initViews reads the
 * circle id and name from the launching intent, binds the views and starts loadDetails, which on
 * success fills labels, builds the fragments, attaches the pager and tab strip and then the
 * header. Two radio groups choose a sort and a content filter; each user change updates screenSort
 * or screenContent and posts both, with the circle id, as a CircleScreenEvent on the default
 * EventBus. A release panel, shown only when logged in, opens the article or post publishing
 * screens for this circle.
 */
package com.tortenex.wanya.ui.main.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.CircleDetailsBean;
import com.tortenex.wanya.bean.event.CircleScreenEvent;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.main.community.SquareTabFragment;
import com.tortenex.wanya.ui.publish.PublishArticleActivity;
import com.tortenex.wanya.ui.publish.PublishPostActivity;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.LoadPageHelper;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;


public class CircleDetailsActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener {

    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_follow)
    TextView tvFollow;
    @Bind(R.id.stl_details)
    YWSlidingTabLayout stlDetails;
    @Bind(R.id.tv_sort)
    TextView tvSort;
    @Bind(R.id.vp_details)
    ViewPager vpDetails;
    @Bind(R.id.rb_new_most)
    RadioButton rbNewMost;
    @Bind(R.id.rb_reply_most)
    RadioButton rbReplyMost;
    @Bind(R.id.rb_praise_most)
    RadioButton rbPraiseMost;
    @Bind(R.id.rg_sort)
    RadioGroup rgSort;
    @Bind(R.id.rb_all)
    RadioButton rbAll;
    @Bind(R.id.rb_text)
    RadioButton rbText;
    @Bind(R.id.rb_img)
    RadioButton rbImg;
    @Bind(R.id.rb_video)
    RadioButton rbVideo;
    @Bind(R.id.rg_content)
    RadioGroup rgContent;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.tv_dismiss)
    TextView tvDismiss;
    @Bind(R.id.rl_dialog)
    RelativeLayout rlDialog;
    @Bind(R.id.iv_release)
    ImageView ivRelease;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    @Bind(R.id.fl_post)
    FrameLayout flPost;
    @Bind(R.id.fl_Article)
    FrameLayout flArticle;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.ll_Release)
    LinearLayout llRelease;
    @Bind(R.id.rl_parent_release)
    RelativeLayout rlParentRelease;
    @Bind(R.id.bg_close)
    ImageView bgClose;

    private LoginHelper loginHelper;
    private LoadPageHelper loadPageHelper;

    /**
     * Current filter codes sent in every CircleScreenEvent. Both start at 0, which is the code for
     * the newest-first sort and for the all-content filter, the two buttons checked in initViews.
     */
    private int screenSort, screenContent;
    /**
     * Defaults to 0 when the intent has no "id" extra, and that 0 is then sent as the circle id to
     * the server.
     */
    private int circleId;
    private String circleName;
    /**
     * labels and fragments are parallel by index: labels.get(i) is the tab title for
     * fragments.get(i).
     */
    private List<String> labels = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * The extra keys "id" and "circleName" must stay in step with the keys read in initViews.
     */
    public static Intent newIntent(Context context, int id, String circleName) {
        Intent intent = new Intent(context, CircleDetailsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("circleName", circleName);
        return intent;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_circle_details;
    }

    @Override
    protected void initViews() {

        circleName = getIntent().getStringExtra("circleName");

        circleId = getIntent().getIntExtra("id", 0);
        // Binding has to come before LoadPageHelper is built, because that helper receives
        // rlParent and would otherwise get null.
        ButterKnife.bind(this);
        loginHelper = new LoginHelper();
        loadPageHelper = new LoadPageHelper(rlParent);
        setStatusBarStyle(false, true, true);
        loadDetails();

        rgContent.setOnCheckedChangeListener(this);
        rgSort.setOnCheckedChangeListener(this);
        // These programmatic checks do fire onCheckedChanged, but the isPressed guard there makes
        // it return early, so no event is posted at startup; the filter fields keep their 0
        // defaults, which already match these buttons.
        rbNewMost.setChecked(true);
        rbAll.setChecked(true);

        loadPageHelper.showLoading();

    }

    /**
     * Fills the header from a loaded bean. For example, article_sum 12 and follow_sum 3 give the
     * text "贴子：12   关注：3".
     */
    private void updateHeader(CircleDetailsBean bean) {
        ImageLoader.loadImage(this,
                ivCover, bean.getBack_img());
        ImageLoader.loadRoundedImage(this,
                ivIcon, bean.getIcon(), 2);
        tvTitle.setText(bean.getName());
        tvNumber.setText("贴子：" + bean.getArticle_sum() + "   关注：" + bean.getFollow_sum());
        // A circle already followed gets the faded style, the followed text and a disabled button,
        // so it cannot be followed again from here.
        if (bean.isIs_follow()) {
            tvFollow.setBackgroundResource(R.drawable.bg_99ffffff_4_1_stroke);
            tvFollow.setText("已关注");
            tvFollow.setEnabled(false);
        } else {
            tvFollow.setBackgroundResource(R.drawable.bg_ffffff_4_1_stroke);
            tvFollow.setText("关注");
            tvFollow.setEnabled(true);
        }
    }

    /**
     * Replaces the tab titles with the label names in server order; an empty list leaves no tabs.
     */
    private void collectLabels(List<CircleDetailsBean.LabelBean> labelBeanList) {
        labels.clear();
        for (int i = 0; i < labelBeanList.size(); i++) {
            labels.add(labelBeanList.get(i).getName());
        }
    }

    /**
     * Requests the circle details and builds the page only on success. On error the failure
     * message is shown as a toast and the load page shows an error state whose tap calls
     * loadDetails again, so retries can repeat without limit.
     */
    private void loadDetails() {
        ApiClient.getInstance(this).getCircleDetails(circleId, new BaseCallback<CircleDetailsBean>() {
            @Override
            public void onSuccess(int code, CircleDetailsBean circleDetailsBean) {

                loadPageHelper.showContent();

                collectLabels(circleDetailsBean.getLabel());
                // collectLabels must run first: createFragments loops over the size of the labels
                // field it fills, while reading ids from the bean's list.
                createFragments(circleDetailsBean.getLabel());
                vpDetails.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }

                    @Override
                    public int getCount() {
                        return fragments.size();
                    }
                });

                // Keeps every page alive off-screen; four labels give a limit of 3, so swiping
                // never recreates a fragment.
                vpDetails.setOffscreenPageLimit(fragments.size() - 1);
                // The title array is built from labels in the same order as fragments, so tab i
                // selects page i.
                stlDetails.setViewPager(vpDetails, labels.toArray(new String[labels.size()]));
                stlDetails.setCurrentTab(0);
                updateHeader(circleDetailsBean);

            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                ToastUtil.showToast(CircleDetailsActivity.this, msg);
                loadPageHelper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadDetails();
                    }
                });
            }

            @Override
            public boolean isActive() {
                // Reports the activity's inherited active flag to the callback.
                return active;
            }
        });
    }

    /**
     * Adds one SquareTabFragment per label, passing the label id, the constant 2 and the circle
     * id. It appends to fragments without clearing it, and is called only from a successful load.
     */
    private void createFragments(List<CircleDetailsBean.LabelBean> labels) {
        for (int i = 0; i < this.labels.size(); i++) {
            fragments.add(
                    SquareTabFragment.newInstance(
                            labels.get(i).getId(), 2, circleId));
        }
    }

    /**
     * Asks the server to follow this circle; only on success does the button switch to the same
     * followed, disabled state updateHeader uses. On error the button stays enabled, so the user
     * can tap again.
     */
    private void followCircle() {
        ApiClient.getInstance(this).setCircleFollow(circleId, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object o) {
                tvFollow.setBackgroundResource(R.drawable.bg_99ffffff_4_1_stroke);
                tvFollow.setText("已关注");
                tvFollow.setEnabled(false);
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                ToastUtil.showToast(CircleDetailsActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * Single handler for all nine clickable views, told apart by id. The three release actions and
     * the close buttons all hide rlParentRelease.
     */
    @OnClick({R.id.bg_close, R.id.fl_Article, R.id.fl_post, R.id.iv_back, R.id.iv_close, R.id.iv_release, R.id.tv_dismiss, R.id.tv_follow, R.id.tv_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bg_close:
                rlParentRelease.setVisibility(View.GONE);

                break;
            case R.id.fl_Article:

                AnalyticsTracker.trackCircleReleaseClick(this, "文章");
                // The circle id is passed as a string, built by appending it to an empty string.
                startActivity(PublishArticleActivity.newIntent(this, circleName, circleId + ""));
                rlParentRelease.setVisibility(View.GONE);
                break;
            case R.id.fl_post:

                AnalyticsTracker.trackCircleReleaseClick(this, "帖子");
                startActivity(PublishPostActivity.createIntent(this, circleName, circleId + ""));
                rlParentRelease.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_close:
                rlParentRelease.setVisibility(View.GONE);
                break;

            case R.id.iv_release:
                // When App.isLoggedIn() is false, the user goes through loginHelper instead of
                // seeing the release panel.
                if (App.isLoggedIn()) {
                    rlParentRelease.setVisibility(View.VISIBLE);
                } else {
                    loginHelper.redirectToLoginWithTip(this);
                }


                break;
            // tv_dismiss and tv_sort share the same toggle, each showing rlDialog when hidden and
            // hiding it when shown.
            case R.id.tv_dismiss:
                if (rlDialog.getVisibility() == View.VISIBLE) {
                    rlDialog.setVisibility(View.GONE);
                } else {
                    rlDialog.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_follow:
                followCircle();
                break;
            case R.id.tv_sort:
                if (rlDialog.getVisibility() == View.VISIBLE) {
                    rlDialog.setVisibility(View.GONE);
                } else {
                    rlDialog.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        // only react to checks made by the user, not programmatic ones
        if (!this.findViewById(checkedId).isPressed()) {
            return;
        }

        switch (radioGroup.getId()) {
            case R.id.rg_content:

                switch (checkedId) {
                    case R.id.rb_all:
                        screenContent = 0;
                        EventBus.getDefault().post(new CircleScreenEvent(screenSort, screenContent, circleId));
                        break;
                    case R.id.rb_text:
                        screenContent = 1;
                        EventBus.getDefault().post(new CircleScreenEvent(screenSort, screenContent, circleId));
                        break;
                    case R.id.rb_img:
                        // The content codes are not in button order: image sends 4 and video sends
                        // 3.
                        screenContent = 4;
                        EventBus.getDefault().post(new CircleScreenEvent(screenSort, screenContent, circleId));
                        break;
                    case R.id.rb_video:
                        screenContent = 3;
                        EventBus.getDefault().post(new CircleScreenEvent(screenSort, screenContent, circleId));
                        break;
                }

                break;
            case R.id.rg_sort:
                switch (checkedId) {
                    case R.id.rb_new_most:
                        screenSort = 0;
                        EventBus.getDefault().post(new CircleScreenEvent(screenSort, screenContent, circleId));
                        break;
                    case R.id.rb_reply_most:
                        screenSort = 1;
                        EventBus.getDefault().post(new CircleScreenEvent(screenSort, screenContent, circleId));
                        break;
                    case R.id.rb_praise_most:
                        screenSort = 2;
                        EventBus.getDefault().post(new CircleScreenEvent(screenSort, screenContent, circleId));
                        break;
                }

                break;
        }
    }
}
