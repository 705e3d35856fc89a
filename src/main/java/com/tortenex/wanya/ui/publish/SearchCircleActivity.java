/*
 * Searches circles by the text in etSearch and returns the one the user picks. Every new search
 * goes through onRefresh, which loads from cursor 0 and replaces the list: on start, on the search
 * key, on a tap of the field's right-hand icon, and when the filtered text becomes empty. Pulling
 * up loads the stored next page and appends it. Each response stores its circles and the next-page
 * cursor, which switches load-more on or off. Picking a circle finishes with RESULT_OK, with its
 * id and label under "id" and "label".
 */
package com.tortenex.wanya.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.CircleItemBean;
import com.tortenex.wanya.bean.SearchResultBean;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.main.circle.CircleAdapter;
import com.tortenex.wanya.util.TextFilter;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子搜索结果页
 */

public class SearchCircleActivity extends BaseActivity implements CircleAdapter.OnCircleSelectListener, XRecyclerView.LoadingListener {


    private CircleAdapter adapter;
    @Bind(R.id.back_image_view)
    ImageView backImageView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.rv_circle)
    XRecyclerView rvCircle;

    /**
     * Paging cursor taken from the server's next-page value. 0 means no further pages and disables
     * load-more.
     */
    private int currentPage = 0;
    /**
     * joinCircleIds reuses this builder and resets it at the start of each join.
     */
    private StringBuilder idsBuilder = new StringBuilder();
    /**
     * Holds only the most recent response's circles, not the whole list, because onSuccess
     * replaces it; load-more sends their ids.
     */
    private List<CircleItemBean> circles = new ArrayList<>();

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchCircleActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_circle;
    }


    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        adapter = new CircleAdapter(this, false);
        adapter.setSelectListener(this);
        adapter.setSelectable(true);
        rvCircle.setPullRefreshEnabled(true);
        // Load-more stays off until a response returns a non-zero next page.
        rvCircle.setLoadingMoreEnabled(false);
        rvCircle.setLoadingListener(this);
        rvCircle.setAdapter(adapter);
        rvCircle.setLayoutManager(new LinearLayoutManager(this));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires only when nothing is left after TextFilter strips special characters,
                // for example after the field is cleared, so the list is reloaded for the emptied
                // query.
                if (TextFilter.stripSpecialChars(s.toString()).length() < 1) {
                    onRefresh();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onRefresh();
                }
                // Only the search action is consumed; other actions fall through to default
                // handling.
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });

        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable.
                Drawable drawable = etSearch.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果没有点在右边图片上，不再处理
                if (event.getRawX() < etSearch.getRight() - drawable.getIntrinsicWidth() * 1.5) {
                    return false;
                }
                // Touches within 1.5 icon widths of the field's right edge count: with right 1000
                // and icon width 40, the zone starts at 940. The search fires on ACTION_UP, and
                // returning true also consumes the down and move events, so they never reach the
                // EditText.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onRefresh();
                }
                return true;
            }
        });
        // Runs the first search with whatever text the field holds at start.
        onRefresh();
    }

    /**
     * mode 1 replaces the list and any other mode appends. page is the page cursor, and lastIds
     * is the comma-joined ids of the last page.
     */
    private void loadCircles(final int mode, final int page, String lastIds) {
        // The query is read from etSearch when the request is made, so load-more uses the current
        // text rather than the text of the first search.
        ApiClient.getInstance(this).getSearchResult(5, page, lastIds, etSearch.getText().toString(), new BaseCallback<SearchResultBean>() {
            @Override
            public void onSuccess(int nextPage, SearchResultBean bean) {
                circles = bean.getCircle();
                currentPage = nextPage;
                if (currentPage == 0) {
                    rvCircle.setLoadingMoreEnabled(false);
                } else {
                    rvCircle.setLoadingMoreEnabled(true);
                }

                // Both branches end the refresh indicator, and onError does too, so a failed
                // request does not leave it spinning.
                if (mode == 1) {
                    adapter.setItems(bean.getCircle());
                    rvCircle.refreshComplete();
                } else {
                    adapter.addItems(bean.getCircle());
                    rvCircle.refreshComplete();
                }
            }

            @Override
            public boolean isActive() {
                return active;
            }

            @Override
            public void onError(int code, String msg, Throwable t) {
                ToastUtil.showToast(SearchCircleActivity.this, msg);
                rvCircle.refreshComplete();
            }
        });
    }

    private String joinCircleIds(List<CircleItemBean> circles) {
        // A comma follows each id, including the last: ids 3 and 7 give "3,7,".
        idsBuilder.setLength(0);
        for (CircleItemBean circle : circles) {
            idsBuilder.append(circle.getId()).append(",");
        }
        return idsBuilder.toString();
    }


    @OnClick(R.id.back_image_view)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Mode 1 replaces the list, starting from cursor 0 with no previous ids.
        loadCircles(1, 0, "");
    }

    @Override
    public void onLoadMore() {
        // Mode 2 appends, sending the stored cursor and the ids of the last page received.
        loadCircles(2,currentPage, joinCircleIds(circles));
    }

    @Override
    public void onCircleSelected(String circleId, String circleLabel) {
        Intent intent = new Intent();
        intent.putExtra("label", circleLabel);
        intent.putExtra("id", circleId);
        setResult(RESULT_OK, intent);
        finish();
    }
}
