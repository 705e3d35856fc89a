package com.tortenex.wanya.ui.message;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.event.MarkReadEvent;
import com.tortenex.wanya.bean.event.NoticeEvent;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表页面
 */

public class MessageActivity extends BaseActivity {

    @Bind(R.id.tv_already_read)
    TextView tvAlreadyRead;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    @Bind(R.id.vp_message)
    ViewPager vpMessage;
    @Bind(R.id.stl_message)
    YWSlidingTabLayout stlMessage;
    @Bind(R.id.back_image_view)
    ImageView backImageView;
    private String[] tabTitles = {"回复", "点赞", "通知"};
    private List<Fragment> fragments = new ArrayList<>(); //ViewPager中的fragment

    public static Intent createIntent(Context context) {
        return new Intent(context, MessageActivity.class);
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        fragments.add(MessageTabFragment.newInstance(0));
        fragments.add(MessageTabFragment.newInstance(1));
        fragments.add(MessageTabFragment.newInstance(2));

        vpMessage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vpMessage.setOffscreenPageLimit(fragments.size() - 1);
        stlMessage.setViewPager(vpMessage, tabTitles);
        stlMessage.setCurrentTab(0);
        stlMessage.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                switch (position) {
                    case 0:
                        AnalyticsTracker.trackMessageTabClick(MessageActivity.this, "回复");
                        break;
                    case 1:
                        AnalyticsTracker.trackMessageTabClick(MessageActivity.this, "点赞");
                        break;
                    case 2:
                        AnalyticsTracker.trackMessageTabClick(MessageActivity.this, "通知");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void markAllRead() {
        ApiClient.getInstance(this).setMsgRead(3, new BaseCallback() {
            @Override
            public void onSuccess(int npi, Object data) {
                EventBus.getDefault().post(new MarkReadEvent());
                stlMessage.hideMsg(0);
                stlMessage.hideMsg(1);
                stlMessage.hideMsg(2);
            }

            @Override
            public void onError(int type, String msg, Throwable throwable) {
                ToastUtil.showToast(MessageActivity.this, msg);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @OnClick({R.id.back_image_view, R.id.tv_already_read})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image_view:
                finish();
                break;
            case R.id.tv_already_read:
                markAllRead();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotice(NoticeEvent event) {
        if (event.getReply_sum() > 0) {
            stlMessage.showDot(0);
        } else {
            stlMessage.hideMsg(0);
        }
        if (event.getFabulous_sum() > 0) {
            stlMessage.showDot(1);
        } else {
            stlMessage.hideMsg(1);
        }
        if (event.getNotice_sum() > 0) {
            stlMessage.showDot(2);
        } else {
            stlMessage.hideMsg(2);
        }
    }
}
