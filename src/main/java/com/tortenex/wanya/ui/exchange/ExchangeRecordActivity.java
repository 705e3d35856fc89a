package com.tortenex.wanya.ui.exchange;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.ExchangeRecordBean;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.LoadPageHelper;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

/**
 * Lists exchange records with pull-to-refresh. Load-more stays off until a response returns a
 * non-zero code.
 */
public class ExchangeRecordActivity extends BaseActivity implements XRecyclerView.LoadingListener {

    @Bind(R.id.rv_record)
    XRecyclerView rvRecord;

    private LoadPageHelper loadingHelper;
    private ExchangeRecordAdapter adapter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ExchangeRecordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_record;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        loadingHelper = new LoadPageHelper(rvRecord);
        loadingHelper.showLoading();
        adapter = new ExchangeRecordAdapter();
        rvRecord.setLoadingListener(this);
        rvRecord.setPullRefreshEnabled(true);
        // Load-more starts disabled. onSuccess turns it on only when the returned code is
        // non-zero.
        rvRecord.setLoadingMoreEnabled(false);
        rvRecord.setAdapter(adapter);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        // The first load behaves like a pull refresh: loadType 1 replaces the list and page is 0.
        loadRecords(1, 0);
    }

    // loadType 1 replaces the list, any other value appends to it
    private void loadRecords(final int loadType, int page) {
        ApiClient.getInstance(this).getExchangeRecord(page, new BaseCallback<ExchangeRecordBean>() {
            @Override
            public void onSuccess(int code, ExchangeRecordBean data) {
                loadingHelper.showContent();
                // The response code is kept in nextPage and sent back as page on the next load-more.
                // A code of 0 stops further load-more requests.
                nextPage = code;
                if (nextPage == 0) {
                    rvRecord.setLoadingMoreEnabled(false);
                } else {
                    rvRecord.setLoadingMoreEnabled(true);
                }

                if (loadType == 1) {
                    adapter.setItems(data.getList());
                    rvRecord.finishLoading();
                } else {
                    adapter.addItems(data.getList());
                    rvRecord.finishLoading();
                }
            }

            @Override
            public void onError(int code, String message, Throwable error) {
                ToastUtil.showToast(ExchangeRecordActivity.this, message);
                loadingHelper.showContent();
                rvRecord.finishLoading();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    public void onRefresh() {
        loadRecords(1, 0);
    }

    @Override
    public void onLoadMore() {
        // Type 2 appends the page. The page sent is the code from the previous successful
        // response.
        loadRecords(2, nextPage);
    }
}
