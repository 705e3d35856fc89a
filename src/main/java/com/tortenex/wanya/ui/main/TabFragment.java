/*
 * Shows one tab's subscribed-article feed in a pull-to-refresh list with a banner header. Every
 * request goes through requestArticles: mode 1 (first load and pull-to-refresh) replaces the list,
 * and mode 2 (load-more) appends to it. The code returned on success becomes the next offset and
 * decides whether load-more stays on. Errors show a toast and a retry view that repeats the same
 * request.
 */
package com.tortenex.wanya.ui.main;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.SubscribeArticleBean;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.main.adapter.TabAdapter;
import com.tortenex.wanya.util.LoadPageHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.banner.Banner;
import com.tortenex.wanya.view.banner.listener.BannerClickListener;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.rv_homepage)
    XRecyclerView rvHomepage;

    // 要显示内容的tab id
    private int tabId;
    private TabAdapter adapter;
    private LoadPageHelper loadingHelper;

    // 头部的banner
    private View headView;
    private Banner banner;

    // 用来拼接article id
    private StringBuilder idBuilder = new StringBuilder();
    private List<SubscribeArticleBean.BanberBean> banners = new ArrayList<>();
    /**
     * Holds only the page from the latest successful response, not the whole feed, because
     * onSuccess replaces it; joinIds reads it for load-more.
     */
    private List<SubscribeArticleBean.ListBean> articles = new ArrayList<>();
    private int offset = 0;

    /**
     * Puts the tab id in the arguments bundle under key "id", which the overridden setArguments
     * reads back into tabId.
     */
    public static TabFragment newInstance(int tabId) {
        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("id", tabId);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // getInt returns 0 when the key is absent, so a bundle without "id" asks for tab 0; a null
        // bundle throws here.
        tabId = bundle.getInt("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    protected void initViews(View v) {
        ButterKnife.bind(this, v);
        loadingHelper = new LoadPageHelper(rvHomepage);
        loadingHelper.showLoading();
        adapter = new TabAdapter(context);

        rvHomepage.setPullRefreshEnabled(true);
        // Load-more starts off and is switched on only once a response returns a non-zero offset.
        rvHomepage.setLoadingMoreEnabled(false);
        rvHomepage.setLoadingListener(this);
        rvHomepage.setAdapter(adapter);
        rvHomepage.setLayoutManager(new LinearLayoutManager(context));

        headView = LayoutInflater.from(context).inflate(R.layout.head_homepage, rvHomepage, false);
        banner = (Banner) headView.findViewById(R.id.banner);
        banner.setImages(banners).start();
        rvHomepage.addHeaderView(headView);
        requestArticles(1, 0, "");
    }

    /**
     * mode 1 replaces the adapter's items and any other mode appends them; offset and ids are sent
     * as given and reused by the retry after an error.
     */
    private void requestArticles(final int mode, final int offset, final String ids) {
        ApiClient.getInstance(context).getSubscribeArticle(tabId, offset, ids, new BaseCallback<SubscribeArticleBean>() {
            @Override
            public void onSuccess(int code, SubscribeArticleBean data) {
                loadingHelper.showContent();
                articles = data.getList();
                // code is the next offset. 0 means there are no more pages, so load-more is switched
                // off.
                TabFragment.this.offset = code;
                // TabFragment.this is needed because the offset parameter shadows the field, and
                // an unqualified offset would test the request's offset instead of the new one.
                if (TabFragment.this.offset == 0)
                    rvHomepage.setLoadingMoreEnabled(false);
                else
                    rvHomepage.setLoadingMoreEnabled(true);
                if (mode == 1) {
                    adapter.setItems(data.getList());
                    rvHomepage.refreshComplete();
                } else {
                    adapter.addItems(data.getList());
                    rvHomepage.refreshComplete();
                }

                // The click listener is set again on every success; a banner with a null or empty
                // jump_url does nothing, and any other is parsed as a URI and routed with ARouter.
                banner.setOnBannerClickListener(new BannerClickListener() {
                    @Override
                    public void onBannerClick(SubscribeArticleBean.BanberBean banner) {
                        if (banner.getJump_url() == null || TextUtils.equals(banner.getJump_url(), ""))
                            return;
                        ARouter.getInstance().build(Uri.parse(banner.getJump_url())).navigation();
                    }
                });

                banner.update(data.getBanber());
                // The banner is hidden when the response has no banner list or an empty one, and
                // shown otherwise.
                if (data.getBanber() == null || data.getBanber().size() == 0)
                    banner.setVisibility(View.GONE);
                else
                    banner.setVisibility(View.VISIBLE);

            }

            @Override
            public void onError(int code, String message, Throwable e) {
                ToastUtil.showToast(context, message);
                // Retry repeats the failed request with the same mode, offset and ids captured by
                // this callback.
                loadingHelper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestArticles(mode, offset, ids);
                    }
                });
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });

    }

    /**
     * Reuses one builder, cleared first, and writes each id followed by a comma, so ids 5 and 7
     * give "5,7," and an empty list gives "".
     */
    private String joinIds(List<SubscribeArticleBean.ListBean> articles) {
        idBuilder.setLength(0);
        for (SubscribeArticleBean.ListBean article : articles) {
            idBuilder
                    .append(article.getId())
                    .append(",");
        }
        return idBuilder.toString();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        requestArticles(1, 0, "");
    }

    @Override
    public void onLoadMore() {
        // Sends the stored next offset together with the ids of the most recently loaded page.
        requestArticles(2, offset, joinIds(articles));
    }
}
