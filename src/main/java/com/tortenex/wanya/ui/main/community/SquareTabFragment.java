/*
 * Shows one feed page for a label: a header list of top entries above a pull-to-refresh list of
 * articles. feedType 1 selects the square feed, and any other value selects the circle feed, which
 * also sends categoryId; each branch keeps its own pair of filter orders. Loads in mode 1 replace
 * the list from page 0. Loads in mode 2 append the next page, using the page number the server
 * returned as the callback code and the ids of the last page received. Filter events from the
 * EventBus reload page 0 with new orders.
 */
package com.tortenex.wanya.ui.main.community;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.CommunityArticleBean;
import com.tortenex.wanya.bean.DynamicItemBean;
import com.tortenex.wanya.bean.event.CircleScreenEvent;
import com.tortenex.wanya.bean.event.SquareScreenEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.main.adapter.FollowAdapter;
import com.tortenex.wanya.util.LoadPageHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareTabFragment extends BaseFragment implements XRecyclerView.LoadingListener{
    @Bind(R.id.rv_square) XRecyclerView rvSquare;
    @Bind(R.id.rv_head) RecyclerView rvHead;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;

    /**
     * parentStatus switches the whole page between loading, content and error views; listStatus
     * covers only the article list.
     */
    private LoadPageHelper parentStatus;
    private LoadPageHelper listStatus;
    private FollowAdapter listAdapter;
    private TabHeadAdapter headAdapter;
    private int labelId;
    private int feedType;
    private int categoryId;
    /**
     * Next page to request, taken from the code of the last successful response. A value of 0
     * means there are no further pages and turns load-more off.
     */
    private int pageIndex = 0;
    /**
     * Reused by joinIds, which empties it first.
     */
    private StringBuilder idsBuilder = new StringBuilder();
    /**
     * Each response replaces this list rather than extending it, so it holds only the most
     * recently received page.
     */
    private List<DynamicItemBean> dynamicItems = new ArrayList<>();
    private int typeOrder = 0;
    private int contentOrder = 0;
    private int circleTypeOrder = 0;
    private int circleContentOrder = 0;

    /**
     * Packs the three values into arguments under the keys that setArguments reads back.
     */
    public static SquareTabFragment newInstance(int labelId, int feedType, int categoryId) {
        SquareTabFragment fragment = new SquareTabFragment();
        Bundle args = new Bundle();
        args.putInt("labelId", labelId);
        args.putInt("type", feedType);
        args.putInt("id", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        labelId = args.getInt("labelId");
        feedType = args.getInt("type");
        categoryId = args.getInt("id");
    }

    @Override
    protected void initViews(View view) {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        parentStatus = new LoadPageHelper(llParent);
        // The page shows its loading view until the first response or error arrives.
        parentStatus.showLoading();
        listStatus = new LoadPageHelper(rvSquare);
        if (feedType == 1) {
            // Mode 1, page 0 and an empty lastId ask for the first page with the current orders.
            loadSquareArticles(1, 0, "", typeOrder, contentOrder);
        }else {
            loadCircleArticles(1, 0, "", circleTypeOrder, circleContentOrder);
        }
        headAdapter = new TabHeadAdapter(context);
        rvHead.setAdapter(headAdapter);
        rvHead.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new FollowAdapter(context);
        rvSquare.setAdapter(listAdapter);
        rvSquare.setLayoutManager(new LinearLayoutManager(context));
        rvSquare.setPullRefreshEnabled(true);
        // Load-more stays off until a response returns a nonzero page.
        rvSquare.setLoadingMoreEnabled(false);
        rvSquare.setLoadingListener(this);
    }

    /**
     * Mode 1 replaces the list and any other value appends; page and lastId tell the server where
     * to continue.
     */
    private void loadSquareArticles(final int mode, int page, String lastId, int typeOrder, int contentOrder) {
        ApiClient.getInstance(context).getCommunityArticle(typeOrder, contentOrder, labelId, page, lastId, new BaseCallback<CommunityArticleBean>() {
            @Override
            public boolean isActive() {
                return active;
            }

            @Override
            public void onSuccess(int code, CommunityArticleBean response) {
                parentStatus.showContent();
                listStatus.showContent();
                // The header is reset from every response, load-more responses included.
                headAdapter.setItems(response.getTop());
                dynamicItems = response.getList();
                    // For example, a response with code 2 enables load-more, and the next
                    // onLoadMore asks for page 2. A response with code 0 disables load-more.
                    pageIndex = code;
                    if (pageIndex==0){
                        rvSquare.setLoadingMoreEnabled(false);
                    }else {
                        rvSquare.setLoadingMoreEnabled(true);
                    }
                if (mode == 1) {
                    listAdapter.replaceData(response.getList());
                    // refreshComplete is called in both modes, so the pull or load indicator stops
                    // either way.
                    rvSquare.refreshComplete();
                } else {
                    listAdapter.appendData(response.getList());
                    rvSquare.refreshComplete();
                }
            }

            @Override
            public void onError(int code, String message, Throwable error) {
                ToastUtil.showToast(context, message);
                // Any failure, even during load-more, replaces the page with the error view, whose
                // click reloads from page 0 through onRefresh.
                parentStatus.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefresh();
                    }
                });
            }
        });
    }

    private void loadCircleArticles(final int mode, int page, String lastId, int typeOrder, int contentOrder) {
        // The argument order differs from the square request: labelId comes first, then both
        // orders, then categoryId.
        ApiClient.getInstance(context).getCircleArticle(labelId, typeOrder, contentOrder, categoryId, page, lastId, new BaseCallback<CommunityArticleBean>() {
            @Override
            public boolean isActive() {
                return active;
            }

            @Override
            public void onSuccess(int code, CommunityArticleBean response) {
                parentStatus.showContent();
                listStatus.showContent();
                headAdapter.setItems(response.getTop());
                // Only circle pages call hideTimeInfo on the list adapter.
                listAdapter.hideTimeInfo();
                dynamicItems = response.getList();
                    pageIndex = code;
                    if (pageIndex == 0) {
                        rvSquare.setLoadingMoreEnabled(false);
                    } else {
                        rvSquare.setLoadingMoreEnabled(true);
                    }
                if (mode == 1) {
                    listAdapter.replaceData(response.getList());
                    rvSquare.refreshComplete();
                } else {
                    listAdapter.appendData(response.getList());
                    rvSquare.refreshComplete();
                }
            }

            @Override
            public void onError(int code, String message, Throwable error) {
                ToastUtil.showToast(context, message);
                parentStatus.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefresh();
                    }
                });
            }
        });
    }

    /**
     * Builds a comma-terminated id list from items. For example, ids 5 and 9 give "5,9," and an
     * empty list gives an empty string.
     */
    private String joinIds(List<DynamicItemBean> items) {
        idsBuilder.setLength(0);
        for (DynamicItemBean item : items) {
            idsBuilder.append(item.getId()).append(",");
        }
        return idsBuilder.toString();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first keeps events from reaching handlers that use parentStatus or the
        // adapters after the views are unbound.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_square_tab;
    }

    @Override
    public void onRefresh() {
        if (feedType == 1){
            loadSquareArticles(1, 0, "", typeOrder, contentOrder);
        }else {
            loadCircleArticles(1, 0, "", circleTypeOrder, circleContentOrder);
        }
    }

    @Override
    public void onLoadMore() {
        if (feedType == 1){
            loadSquareArticles(2, pageIndex, joinIds(dynamicItems), typeOrder, contentOrder);
        }else {
            loadCircleArticles(2, pageIndex, joinIds(dynamicItems), circleTypeOrder, circleContentOrder);
        }

    }

    /**
     * Only square pages take it. A new square filter discards paging and reloads page 0 with the
     * new orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreenComplete(SquareScreenEvent event){
        if (feedType != 1) {
            return;
        }
        typeOrder = event.getTypr_order();
        contentOrder = event.getContent_order();
        parentStatus.showLoading();
        loadSquareArticles(1, 0, "", typeOrder, contentOrder);
    }
    /**
     * Only the pages of the circle the event names take it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleScreenComplete(CircleScreenEvent event){
        // Matches on categoryId only. The new orders go into the circle fields, so the square
        // filters stay as they were.
        if (event.getId() != categoryId) {
            return;
        }
        parentStatus.showLoading();
        circleTypeOrder = event.getTypr_order();
        circleContentOrder = event.getContent_order();
        loadCircleArticles(1, 0, "", circleTypeOrder, circleContentOrder);
    }
}
