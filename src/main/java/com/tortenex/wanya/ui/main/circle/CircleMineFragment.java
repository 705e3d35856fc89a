/*
 * Shows a list of circles in one of two modes set by newInstance: followed circles when showFollow
 * is set, otherwise the circles of the user in uid. homepage decides whether that uid and the
 * login gating apply. initViews registers with EventBus, binds the views, sets up pull-to-refresh
 * and then runs the first onRefresh. Refreshes, EventBus events and follow clicks all go through
 * loadFollowedCircles or loadUserCircles, whose callbacks fill the adapter and call loadComplete.
 * Load-more is switched on only by a user-list response, and it is switched off again when that
 * response's code is 0.
 */
package com.tortenex.wanya.ui.main.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.CircleMineBean;
import com.tortenex.wanya.bean.UserListBean;
import com.tortenex.wanya.bean.event.RefreshFollowEvent;
import com.tortenex.wanya.bean.event.UserInfoChangedEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleMineFragment extends BaseFragment implements CircleAdapter.OnFollowClickListener,
        XRecyclerView.LoadingListener
{
    @Bind(R.id.rv_mine)
    XRecyclerView rvMine;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    private boolean showFollow;
    private String uid;
    private boolean homepage;
    @Bind(R.id.tv_no_follow)
    TextView tvNoFollow;

    /**
     * Puts the three flags in the argument bundle. setArguments is overridden, so the fields are
     * read as soon as the bundle is attached.
     */
    public static CircleMineFragment newInstance(boolean showFollow, String uid, boolean
            homepage)
    {
        CircleMineFragment mineFragment = new CircleMineFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowFollow", showFollow);
        bundle.putString("uid", uid);
        bundle.putBoolean("isHomepage", homepage);
        mineFragment.setArguments(bundle);
        return mineFragment;
    }

    @Override
    public void setArguments(Bundle args)
    {
        // The bundle is expected to be non-null. A missing boolean key reads as false and a
        // missing uid reads as null.
        super.setArguments(args);
        showFollow = args.getBoolean("isShowFollow");
        uid = args.getString("uid");
        homepage = args.getBoolean("isHomepage");
    }

    private CircleAdapter adapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_mine_circle;
    }

    @Override
    protected void initViews(View mainView)
    {
        // Registration happens here, and onDestroyView undoes it, so the fragment gets events only
        // while its view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, mainView);
        adapter = new CircleAdapter(context, showFollow);
        adapter.setFollowListener(this);
        rvMine.setLoadingListener(this);
        rvMine.setPullRefreshEnabled(true);
        // Load-more starts off. Only a successful loadUserCircles response can turn it on.
        rvMine.setLoadingMoreEnabled(false);
        rvMine.setAdapter(adapter);
        rvMine.setLayoutManager(new LinearLayoutManager(context));
        if(showFollow)
        {
            llTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            llTitle.setVisibility(View.GONE);
        }
        // In homepage mode this call changes nothing, and the views keep their layout visibility.
        updateLoginState(App.isLoggedIn());
        onRefresh();
    }

    /**
     * A changedPos of -1 replaces the list without scrolling, and every caller here passes -1. Any
     * other value hands the position to setItemsAndScroll.
     */
    private void loadFollowedCircles(final int changedPos)
    {
        ApiClient.getInstance(context).getCircleRecommend(0, 2, new BaseCallback<CircleMineBean>() {
            @Override
            public boolean isActive()
            {
                return active;
            }

            @Override
            public void onSuccess(int code, CircleMineBean circleMineBean)
            {
                // The empty-list hint appears only when the user is logged in and the list is
                // empty; when logged out it stays hidden even for an empty list.
                if(App.isLoggedIn())
                {
                    if(circleMineBean.getList().size() == 0)
                    {
                        tvNoFollow.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        tvNoFollow.setVisibility(View.GONE);
                    }
                }
                else
                {
                    tvNoFollow.setVisibility(View.GONE);
                }
                if(changedPos != -1)
                {
                    adapter.setItemsAndScroll(circleMineBean.getList(), changedPos);
                }
                else
                {
                    adapter.setItems(circleMineBean.getList());
                }
                // Both callbacks call loadComplete, so a pull-to-refresh indicator is cleared on
                // success and on failure.
                rvMine.loadComplete();
            }

            @Override
            public void onError(int errCode, String errMsg, Throwable throwable)
            {
                ToastUtil.showToast(context, errMsg);
                rvMine.loadComplete();
            }
        });
    }

    /**
     * A loadType of 1 replaces the list and any other value appends. Outside homepage mode uid is
     * overwritten with the session uid, and nothing is requested while the user is not logged in.
     */
    private void loadUserCircles(final int loadType, int page)
    {
        if(!homepage)
        {
            uid = App.getUid();
            if(!App.isLoggedIn())
            {
                return;
            }
        }
        ApiClient.getInstance(context).getUserList(uid, 2, page, new BaseCallback<UserListBean>
                () {
            @Override
            public boolean isActive()
            {
                return active;
            }

            @Override
            public void onSuccess(int code, UserListBean userListBean)
            {
                // The response code is kept in nextPage and sent as the page of the next onLoadMore
                // call. A code of 0 turns load-more off.
                nextPage = code;
                if(nextPage == 0)
                {
                    rvMine.setLoadingMoreEnabled(false);
                }
                else
                {
                    rvMine.setLoadingMoreEnabled(true);
                }
                // onRefresh and onRefreshFollow pass loadType 1 with page 0. onLoadMore passes 2,
                // so its items are appended.
                if(loadType == 1)
                {
                    adapter.setItems(userListBean.getCircle());
                    rvMine.loadComplete();
                }
                else
                {
                    adapter.addItems(userListBean.getCircle());
                    rvMine.loadComplete();
                }
            }

            @Override
            public void onError(int errCode, String errMsg, Throwable throwable)
            {
                ToastUtil.showToast(context, errMsg);
                rvMine.loadComplete();
            }
        });
    }

    private void toggleFollow(int circleId, int position)
    {
        // A successful toggle reloads the whole followed list instead of changing one row; the
        // position argument is not used. A failure only shows the toast.
        ApiClient.getInstance(context).setCircleFollow(circleId, new BaseCallback() {
            @Override
            public boolean isActive()
            {
                return active;
            }

            @Override
            public void onSuccess(int code, Object object)
            {
                loadFollowedCircles(-1);
            }

            @Override
            public void onError(int errCode, String errMsg, Throwable throwable)
            {
                ToastUtil.showToast(context, errMsg);
            }
        });
    }

    /**
     * Outside homepage mode, the list and the login prompt are shown in turn: logged in shows the
     * list, logged out shows the prompt.
     */
    private void updateLoginState(boolean loggedIn)
    {
        if(homepage)
        {
            return;
        }
        if(loggedIn)
        {
            rvMine.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
        }
        else
        {
            rvMine.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView()
    {
        // Unregistering before the views are unbound means no subscriber method runs against null
        // view fields.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked()
    {
        // The fragment's context is cast to Activity, so the fragment must be hosted directly by
        // an Activity.
        new LoginHelper().redirectToLogin(((Activity)context));
    }

    /**
     * Called by pull-to-refresh, by initViews and by onUserInfoChange. In user-list mode it always
     * starts again from page 0 and replaces the list.
     */
    @Override
    public void onRefresh()
    {
        if(showFollow)
        {
            loadFollowedCircles(-1);
        }
        else
        {
            loadUserCircles(1, 0);
        }
    }

    @Override
    public void onLoadMore()
    {
        // This is reachable only after a user-list response with a nonzero code turned load-more
        // on. That code becomes the page requested here.
        loadUserCircles(2, nextPage);
    }

    @Override
    public void onFollowClick(int circleId, int position)
    {
        toggleFollow(circleId, position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedEvent userInfoChangedEvent)
    {
        // Visibility is updated before the reload. When logged out outside homepage mode,
        // loadUserCircles returns without a request, and the list stays hidden.
        updateLoginState(App.isLoggedIn());
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollow(RefreshFollowEvent refreshFollowEvent)
    {
        // Refresh events are dropped while logged out. Otherwise only the first page is reloaded,
        // the same as onRefresh.
        if(App.isLoggedIn())
        {
            if(showFollow)
            {
                loadFollowedCircles(-1);
            }
            else
            {
                loadUserCircles(1, 0);
            }
        }
    }
}
