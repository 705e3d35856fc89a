/*
 * Shows a list of circles in one of two modes chosen by the channel id given to newInstance: a
 * recommendation list for that channel or, when the id is -1, search results for the stored
 * keyword. initViews registers for EventBus events, binds views and runs the first onRefresh.
 * Pull-to-refresh, the screen-order event, follow changes and user-info changes all lead back into
 * onRefresh. Search pages are chained by keeping the last response code and the ids of the last
 * batch, which onLoadMore sends back for the next page. Follow taps from the adapter change the
 * follow on the server and then reload the list.
 */
package com.tortenex.wanya.ui.main.circle;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.CircleItemBean;
import com.tortenex.wanya.bean.CircleMineBean;
import com.tortenex.wanya.bean.SearchResultBean;
import com.tortenex.wanya.bean.event.RecommendScreenEvent;
import com.tortenex.wanya.bean.event.RefreshFollowEvent;
import com.tortenex.wanya.bean.event.UserInfoChangedEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.LoginHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 分区(推荐)页 Fragment
 */
public class RecommendTabFragment extends BaseFragment implements CircleAdapter.OnFollowClickListener, XRecyclerView.LoadingListener {

    @Bind(R.id.rv_recommend)
    XRecyclerView rvRecommend;
    @Bind(R.id.tv_no_result)
    TextView tvNoResult;
    private CircleAdapter adapter;
    /**
     * A value of -1 selects search mode in onRefresh and toggleFollow; any other value is sent as
     * the channel of the recommendation request.
     */
    private int channelId;
    /**
     * Response code of the last search page; 0 means load-more is turned off, and a non-zero value
     * is passed back as the status of the next request.
     */
    private int lastStatus = 0;
    private String searchKey = "";
    /**
     * Sort order from the latest RecommendScreenEvent, starting at 0, and sent only by
     * loadCircles.
     */
    private int order;
    private StringBuilder idBuilder = new StringBuilder();
    /**
     * Holds only the most recent search batch, not the whole list, because each search success
     * replaces it.
     */
    private List<CircleItemBean> circleItems = new ArrayList<>();

    /**
     * @param channelId 所属分区
     * @return RecommendTabFragment
     */
    public static RecommendTabFragment newInstance(int channelId, String searchKey) {
        RecommendTabFragment fragment = new RecommendTabFragment();
        Bundle args = new Bundle();
        args.putInt("id", channelId);
        args.putString("key", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Overridden so channelId and searchKey are read as soon as newInstance sets the arguments,
     * before any view exists; missing keys give 0 and null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        channelId = args.getInt("id");
        searchKey = args.getString("key");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_tab;
    }

    @Override
    protected void initViews(View view) {
        // Binding must come before the adapter setup because rvRecommend and tvNoResult are null
        // until ButterKnife fills them.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        adapter = new CircleAdapter(context, true);
        adapter.setFollowListener(this);
        rvRecommend.setAdapter(adapter);
        rvRecommend.setLayoutManager(new LinearLayoutManager(context));
        rvRecommend.setPullRefreshEnabled(true);
        rvRecommend.setLoadingListener(this);

        // The first load runs here so the list is filled without a pull gesture.
        onRefresh();
    }

    /**
     * 获取分区列表
     *
     * @param scrollPosition 滚动位置
     */
    private void loadCircles(final int scrollPosition) {
        // A scrollPosition of -1 means the rows are replaced without scrolling.
        ApiClient.getInstance(context).getCircleRecommend(channelId, order, new BaseCallback<CircleMineBean>() {
            @Override
            public void onSuccess(int code, CircleMineBean response) {
                // The recommendation list arrives as a single page, so load-more is switched off
                // on every success.
                rvRecommend.setLoadingMoreEnabled(false);
                if (scrollPosition != -1) {
                    adapter.setItemsAndScroll(response.getList(), scrollPosition);
                } else {
                    adapter.setItems(response.getList());
                }
                rvRecommend.completeLoading();
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(context, message);
                rvRecommend.completeLoading();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    /**
     * @param status     请求类型
     * @param ids        上次刷新已显示的主帖ID，用半角逗号隔开
     * @param key        搜索关键词
     */
    private void searchCircles(final int scrollPosition, final int page, int status, String ids, String key) {

        ApiClient.getInstance(context).getSearchResult(5, status, ids, key, new BaseCallback<SearchResultBean>() {
            @Override
            public void onSuccess(int code, SearchResultBean response) {
                circleItems = response.getCircle();
                lastStatus = code;
                // Example: a response with code 0 turns load-more off, while code 3 turns it on
                // and is sent as status 3 by the next onLoadMore.
                if (lastStatus == 0) {
                    rvRecommend.setLoadingMoreEnabled(false);
                } else {
                    rvRecommend.setLoadingMoreEnabled(true);
                }
                // A scroll position other than -1 comes from toggleFollow, which keeps the tapped
                // row in view after the reload.
                if (scrollPosition != -1) {
                    adapter.setItemsAndScroll(response.getCircle(), scrollPosition);
                } else {
                    // Page 1 replaces the rows; any other page appends to them.
                    if (page == 1) {
                        adapter.setItems(response.getCircle());
                        rvRecommend.completeLoading();
                    } else {
                        adapter.addItems(response.getCircle());
                        rvRecommend.completeLoading();
                    }
                    // Visibility follows the whole list.
                    if (adapter.getItemCount() == 0) {
                        rvRecommend.setVisibility(View.GONE);
                        tvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        rvRecommend.setVisibility(View.VISIBLE);
                        tvNoResult.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(context, message);
                rvRecommend.completeLoading();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    private void toggleFollow(final int circleId, final int position) {
        // Guests are sent to the login screen with a tip and no request is made; the cast requires
        // the fragment's context to be an Activity.
        if (!App.isLoggedIn()) {
            new LoginHelper().redirectToLoginWithTip((Activity) context);
            return;
        }

        ApiClient.getInstance(context).setCircleFollow(
                circleId, new BaseCallback() {
                    @Override
                    public void onSuccess(int code, Object response) {
                        // After the server accepts the change, the list reloads in the current
                        // mode; search mode reloads page 1 and scrolls back to the tapped row.
                        if (channelId == -1) {
                            searchCircles(position, 1, 0, "", searchKey);
                        } else {
                            loadCircles(-1);
                        }
                    }

                    @Override
                    public void onError(int code, String message, Throwable e) {
                        ToastUtil.showToast(context, message);
                    }

                    @Override
                    public boolean isActive() {
                        return active;
                    }
                });
    }

    /**
     * Joins ids through the shared builder with a trailing comma, so ids 3 and 7 give "3,7," and
     * an empty list gives an empty string; the builder is reset first so each call starts clean.
     */
    private String joinIds(List<CircleItemBean> list) {
        idBuilder.setLength(0);
        for (CircleItemBean item : list) {
            idBuilder.append(item.getId()).append(",");
        }
        return idBuilder.toString();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initViews, so a fragment whose view is gone no longer
        // receives refresh events.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onFollowClick(int circleId, int position) {
        toggleFollow(circleId, position);
    }

    @Override
    public void onRefresh() {
        if (channelId == -1) {
            searchCircles(-1, 1, 0, "", searchKey);
        } else {
            loadCircles(-1);
        }
    }

    @Override
    public void onLoadMore() {
        // Always uses the search request, with page 2 so results are appended, passing the last
        // code and the ids of the last batch.
        searchCircles(-1, 2, lastStatus, joinIds(circleItems), searchKey);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenComplete(RecommendScreenEvent event) {
        // The order is stored before refreshing so loadCircles sends the new value.
        order = event.getOrder();
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollow(RefreshFollowEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedEvent event) {
        onRefresh();
    }
}
