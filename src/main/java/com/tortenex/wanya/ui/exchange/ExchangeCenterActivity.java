/*
 * Shows the exchange center: the user's credit balance, a list of redeemable items and a scrolling
 * notice of recent exchanges, all filled from one getExchangeCenter response. initViews binds the
 * views, shows a loading state over llParent and loads page 0. Pull-to-refresh reloads page 0 and
 * replaces the list, while load-more requests the page stored in currentPage and appends. The page
 * number returned by the server decides whether load-more stays enabled, and each response
 * rebuilds the two notice lists that MarqueeView shows side by side.
 */
package com.tortenex.wanya.ui.exchange;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.ExchangeCenterBean;
import com.tortenex.wanya.custom_view.MarqueeView;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.LoadPageHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCenterActivity extends BaseActivity implements XRecyclerView.LoadingListener {
    @Bind(R.id.tv_yaoWan)
    TextView tvYaoWan;
    @Bind(R.id.tv_exchange_record)
    TextView tvExchangeRecord;
    @Bind(R.id.mv_notice)
    MarqueeView mvNotice;
    @Bind(R.id.notice_layout)
    LinearLayout noticeLayout;
    @Bind(R.id.rv_commodity)
    XRecyclerView rvCommodity;
    @Bind(R.id.ll_parent)
    LinearLayout llParent;

    private ExchangeCenterAdapter adapter;
    private LoadPageHelper loadingManager;
    /**
     * Parallel lists: entry i of noticeUsers is the prefix shown with entry i of noticeItems, and
     * both are cleared and refilled on each success.
     */
    private List<String> noticeUsers = new ArrayList<>();
    private List<String> noticeItems = new ArrayList<>();
    /**
     * Page number from the last successful response; 0 turns load-more off, and any other value is
     * sent unchanged as the page for the next onLoadMore.
     */
    private int currentPage;

    public static Intent newIntent(Context context) {
        return new Intent(context, ExchangeCenterActivity.class);
    }


    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        loadingManager = new LoadPageHelper(llParent);
        loadingManager.showLoading();

        adapter = new ExchangeCenterAdapter(this);

        rvCommodity.setLoadingListener(this);
        // Load-more stays off until a response reports a nonzero page.
        rvCommodity.setLoadingMoreEnabled(false);
        rvCommodity.setPullRefreshEnabled(true);
        rvCommodity.setAdapter(adapter);
        rvCommodity.setLayoutManager(new LinearLayoutManager(this));

        // The initial load uses type 1 with page 0, the same call that onRefresh makes.
        loadExchangeCenter(1, 0);
    }

    // loadType 1 replaces the list, any other value appends to it
    private void loadExchangeCenter(final int loadType, int page) {
        ApiClient.getInstance(this).getExchangeCenter(page, new BaseCallback<ExchangeCenterBean>() {
            @Override
            public void onSuccess(int currentPage, ExchangeCenterBean result) {
                loadingManager.showContent();
                tvYaoWan.setText("可用药丸：" + result.getCredits());
                // The server's page is stored as is and onLoadMore sends it back unchanged, so no
                // increment happens on this side.
                ExchangeCenterActivity.this.currentPage = currentPage;

                // Example: a response with page 0 disables load-more; a response with page 3
                // enables it, and the next pull-up requests page 3.
                if (ExchangeCenterActivity.this.currentPage == 0) {
                    rvCommodity.setLoadingMoreEnabled(false);
                } else {
                    rvCommodity.setLoadingMoreEnabled(true);
                }

                // Both branches call refreshComplete so the pull indicator stops whether the rows
                // replaced the list or were appended.
                if (loadType == 1) {
                    adapter.setItems(result.getList());
                    rvCommodity.refreshComplete();
                } else {
                    adapter.addItems(result.getList());
                    rvCommodity.refreshComplete();
                }

                // Notices are rebuilt from scratch on every load, appends included, so the marquee
                // shows only the latest response's histories.
                noticeUsers.clear();
                noticeItems.clear();
                for (ExchangeCenterBean.HistoriesBean item : result.getHistories()) {
                    noticeUsers.add(item.getUsernick() + "刚刚兑换： ");
                    noticeItems.add(item.getProduct_name());
                }
                mvNotice.setNotices(noticeUsers, noticeItems);
            }

            @Override
            public void onError(int code, String msg, Throwable e) {
                // On failure the list keeps its old rows; showContent and refreshComplete clear
                // the loading page and spinner so the user can pull to retry.
                ToastUtil.showToast(ExchangeCenterActivity.this, msg);
                loadingManager.showContent();
                rvCommodity.refreshComplete();
            }

            @Override
            public boolean isActive() {
                // Reports BaseActivity's active flag to the request callback.
                return active;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_center;
    }

    @OnClick(R.id.tv_exchange_record)
    public void onViewClicked() {
        startActivity(ExchangeRecordActivity.getStartIntent(this));
    }

    @Override
    public void onRefresh() {
        loadExchangeCenter(1, 0);
    }

    @Override
    public void onLoadMore() {
        // Type 2 appends; the page sent is the one the previous response returned.
        loadExchangeCenter(2, currentPage);
    }
}
