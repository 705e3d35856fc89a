/*
 * Shows a feed whose source is picked by the type argument: 1 requests the community
 * follow-article list, 2 the user list for the session uid, 3 the search result for the keyword,
 * and 4 the user list for the uid argument. onRefresh and onLoadMore dispatch on type to one of
 * three loaders that share one callback pattern: the response code is kept as the next request's
 * status, code 0 turns load-more off, page 1 replaces the adapter's rows and later pages append.
 * updateVisibility switches between the list and the login prompt by login state and reloads page
 * 1 for types 1 and 2. It runs after the first refresh and again on user-info and publish events.
 */
package com.tortenex.wanya.ui.main.community;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.CommunityFollowArticleBean;
import com.tortenex.wanya.bean.DynamicItemBean;
import com.tortenex.wanya.bean.SearchResultBean;
import com.tortenex.wanya.bean.UserListBean;
import com.tortenex.wanya.bean.event.PublishSuccessEvent;
import com.tortenex.wanya.bean.event.UserInfoChangedEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.main.adapter.FollowAdapter;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注页 Fragment
 */
public class FollowFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.rv_follow)
    XRecyclerView rvFollow;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_no_result)
    TextView tvNoResult;
    private FollowAdapter adapter;
    /**
     * Selects the feed as dispatched in onRefresh; a value other than 1 to 4 makes refresh and
     * load-more do nothing.
     */
    private int type;
    /**
     * Passed as the first argument of the search request, which only type 3 makes.
     */
    private int searchType;
    /**
     * For type 2 this is replaced with the session uid before each request.
     */
    private String uid;
    /**
     * Response code of the last page; 0 turns load-more off, and any other value is sent back as
     * the next request's status.
     */
    private int lastStatus = 0;
    private StringBuilder idBuilder = new StringBuilder();
    /**
     * Only the latest batch, replaced on every success, so joinIds covers just the ids of the last
     * page received.
     */
    private List<DynamicItemBean> items = new ArrayList<>();
    private String searchKey = "";

    public static FollowFragment newInstance(int type, int searchType, String key, String uid) {

        FollowFragment fragment = new FollowFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("searchType", searchType);
        args.putString("key", key);
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments as soon as newInstance sets them; a missing int becomes 0, which matches
     * no type.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        type = args.getInt("type");
        searchType = args.getInt("searchType");
        searchKey = args.getString("key");
        uid = args.getString("uid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_follow;
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        adapter = new FollowAdapter(context);
        // Load-more starts off and is turned on only when a response returns a non-zero code.
        rvFollow.setPullRefreshEnabled(true);
        rvFollow.setLoadingMoreEnabled(false);
        rvFollow.setLoadingListener(this);
        rvFollow.setLayoutManager(new LinearLayoutManager(context));
        rvFollow.setAdapter(adapter);
        // The refresh runs after binding and adapter setup because each loader's callback touches
        // rvFollow and adapter.
        onRefresh();

        //控制登录提示的可见性
        updateVisibility(App.isLoggedIn());
    }

    /**
     * @param page   页数
     * @param status 请求类型
     * @param ids    上次刷新已显示的主帖ID，用半角逗号隔开
     */
    private void loadFollowArticles(final int page, int status, String ids) {
        // Guests get no request; for type 1, updateVisibility shows the login prompt instead.
        if (!App.isLoggedIn()) {
            return;
        }

        ApiClient.getInstance(context).getCommunityFollowArticle(status, ids, new BaseCallback<CommunityFollowArticleBean>() {
            @Override
            public void onSuccess(int code, CommunityFollowArticleBean response) {
                items = response.getList();
                lastStatus = code;
                if (lastStatus == 0) {
                    rvFollow.setLoadingMoreEnabled(false);
                } else {
                    rvFollow.setLoadingMoreEnabled(true);
                }
                // Example: after a first page with code 2, onLoadMore calls this with page 2,
                // status 2 and the joined ids, and the new rows are appended.
                if (page == 1) {
                    adapter.replaceData(response.getList());
                    rvFollow.completeLoading();
                } else {
                    adapter.appendData(response.getList());
                    rvFollow.completeLoading();
                }
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(context, message);
                rvFollow.completeLoading();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * @param page       页数
     * @param status     请求类型
     * @param ids        上次刷新已显示的主贴ID，用半角逗号隔开
     * @param key        搜索关键词
     */
    private void searchArticles(final int page, int status, String ids, String key) {

        ApiClient.getInstance(context).getSearchResult(searchType, status, ids, key, new BaseCallback<SearchResultBean>() {
            @Override
            public void onSuccess(int code, SearchResultBean response) {
                items = response.getArticle();
                lastStatus = code;
                if (lastStatus == 0) {
                    rvFollow.setLoadingMoreEnabled(false);
                } else {
                    rvFollow.setLoadingMoreEnabled(true);
                }
                if (page == 1) {
                    adapter.replaceData(response.getArticle());
                    rvFollow.completeLoading();
                } else {
                    adapter.appendData(response.getArticle());
                    rvFollow.completeLoading();
                }

                // Visibility follows the whole list, so an empty appended page keeps the rows.
                if (adapter.getItemCount() == 0) {
                    rvFollow.setVisibility(View.GONE);
                    tvNoResult.setVisibility(View.VISIBLE);
                } else {
                    rvFollow.setVisibility(View.VISIBLE);
                    tvNoResult.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(context, message);
                rvFollow.completeLoading();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * 获取用户列表
     */
    private void loadDynamics(final int page, int status) {
        //type == 2 为个人发布的动态
        if (type == 2) {
            // Guests get no request; updateVisibility shows the login prompt for them.
            if (!App.isLoggedIn()) {
                return;
            }
            // Type 2 always shows the logged-in user, so this overwrites the uid argument with the
            // session uid. Other types keep the uid passed in.
            uid = App.getUid();
        }

        // The page number is not sent and no ids are passed; only the status from the previous
        // response moves the list forward.
        ApiClient.getInstance(context).getUserList(uid, 0, status, new BaseCallback<UserListBean>() {
            @Override
            public void onSuccess(int code, UserListBean response) {
                items = response.getDynamic();
                lastStatus = code;
                if (lastStatus == 0) {
                    rvFollow.setLoadingMoreEnabled(false);
                } else {
                    rvFollow.setLoadingMoreEnabled(true);
                }
                if (page == 1) {
                    adapter.replaceData(response.getDynamic());
                    rvFollow.completeLoading();
                } else {
                    adapter.appendData(response.getDynamic());
                    rvFollow.completeLoading();
                }
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(context, message);
                rvFollow.completeLoading();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * Ids 12 and 15 produce "12,15," with a trailing comma, and an empty list yields an empty
     * string; the shared builder is cleared first so earlier calls leave nothing behind.
     */
    private String joinIds(List<DynamicItemBean> list) {
        idBuilder.setLength(0);
        for (DynamicItemBean item : list) {
            idBuilder.append(item.getId()).append(",");
        }
        return idBuilder.toString();
    }

    /**
     * 根据登录状态切换列表与登录提示
     */
    private void updateVisibility(boolean isLogin) {
        // Type 4 views are left unchanged by login state.
        if (type == 4) {
            return;
        }

        if (isLogin) {
            rvFollow.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.GONE);
            // Logging in reloads page 1 for types 1 and 2; type 3 relies on its own refresh.
            if (type == 1) {
                loadFollowArticles(1, 0, "");
            } else if (type == 2) {
                loadDynamics(1, 0);
            }
        } else {
            // A logged-out search (type 3) keeps its results and never shows the login prompt.
            if (type == 3) {
                return;
            }
            rvFollow.setVisibility(View.GONE);
            tvLogin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initViews so events stop once the view is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        if (type == 1) {
            loadFollowArticles(1, 0, "");
        } else if (type == 3) {
            searchArticles(1, 0, "", searchKey);
        } else if (type == 2) {
            loadDynamics(1, 0);
        } else if (type == 4) {
            loadDynamics(1, 0);
        }
    }

    @Override
    public void onLoadMore() {
        // Page 2 means append in every loader; types 1 and 3 also send the ids of the last batch,
        // while types 2 and 4 send only the status.
        if (type == 1) {
            loadFollowArticles(2, lastStatus, joinIds(items));
        } else if (type == 3) {
            searchArticles(2, lastStatus, joinIds(items), searchKey);
        } else if (type == 2) {
            loadDynamics(2, lastStatus);
        } else if (type == 4) {
            loadDynamics(2, lastStatus);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedEvent event) {
        // Only types 1 and 2 depend on the session, so only they react to login or profile
        // changes.
        if (type == 1) {
            updateVisibility(App.isLoggedIn());
        } else if (type == 2) {
            updateVisibility(App.isLoggedIn());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSuccess(PublishSuccessEvent event) {
        // A new post reloads only the session user's feed (type 2).
        if (type == 2) {
            updateVisibility(App.isLoggedIn());
        }
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // Sends the user to login without a tip; the cast requires the hosting context to be an
        // Activity.
        new LoginHelper().redirectToLogin((Activity) context);
    }
}
