/*
 * Runs the search screen, which has two panels: a search panel with hot-search tags and the saved
 * history, and a results panel with six tabbed pages for the current query. A search starts from
 * the keyboard's search action, a tap on the edit field's right-hand icon, a hot tag or a history
 * row. Each path fills the edit field, switches panels and rebuilds the result tabs, and all but
 * the history row then save the query. searchHistory is the shared in-memory history: saveHistory
 * persists it through AppPrefs, refreshes the empty-state views and hands it to recordAdapter,
 * whose row clicks come back through onRecordDelete and onRecordSelect.
 */
package com.tortenex.wanya.ui.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.HotSearchBean;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.main.circle.RecommendTabFragment;
import com.tortenex.wanya.ui.main.community.FollowFragment;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.AppPrefs;
import com.tortenex.wanya.util.TabFragmentPagerAdapter;
import com.tortenex.wanya.util.TextFilter;
import com.tortenex.wanya.util.ToastUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements SearchRecordAdapter.OnRecordClickListener {
    @Bind(R.id.back_image_view)
    ImageView backImageView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.tfl_hot_search)
    TagFlowLayout tflHotSearch;
    @Bind(R.id.tv_empty_history)
    TextView tvEmptyHistory;
    @Bind(R.id.rv_history)
    RecyclerView rvHistory;
    @Bind(R.id.ll_search)
    LinearLayout llSearch;
    @Bind(R.id.stl_result)
    YWSlidingTabLayout stlResult;
    @Bind(R.id.vp_result)
    ViewPager vpResult;
    @Bind(R.id.tv_no_record)
    TextView tvNoRecord;
    @Bind(R.id.ll_result)
    LinearLayout llResult;
    /**
     * Kept oldest first, as read from AppPrefs; new queries are appended, and the adapter reverses
     * its own copy for display.
     */
    private List<String> searchHistory = new ArrayList<>();
    private SearchRecordAdapter recordAdapter;
    /**
     * Titles line up by index with the six pages built in setupResultTabs and with the tab
     * analytics in its listener.
     */
    private String[] tabTitles = {"综合", "图片", "视频", "文章", "关注","圈子"};
    private List<Fragment> tabFragments = new ArrayList<>();
    private TabFragmentPagerAdapter tabPagerAdapter;
    /**
     * False until the first setupResultTabs call; it guards against detaching fragments from an
     * adapter that does not exist yet.
     */
    private boolean tabsInitialized = false;

    public static Intent newIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    @Override
    protected void initViews() {
        // Views must be bound before showResultPanel and the listeners touch them; the screen
        // opens on the search panel.
        ButterKnife.bind(this);
        showResultPanel(false);

        initSearchListeners();
    }

    private void initSearchListeners() {

        loadHotSearch();

        // Replaces the initial empty list with the stored history; the branch below sets the same
        // visibility that saveHistory sets for an empty or non-empty list.
        searchHistory = AppPrefs.getInstance(this).getSearchRecords();
        recordAdapter = new SearchRecordAdapter(this);
        recordAdapter.setRecordListener(this);
        if (searchHistory.size() == 0) {
            tvNoRecord.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
            tvEmptyHistory.setVisibility(View.GONE);
        } else {
            tvNoRecord.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            tvEmptyHistory.setVisibility(View.VISIBLE);
        }
        recordAdapter.setRecords(searchHistory);
        rvHistory.setAdapter(recordAdapter);
        rvHistory.setLayoutManager(new LinearLayoutManager(this));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the query, or leaving only characters that stripSpecialChars removes,
                // falls back to the search panel; a non-empty edit does not reopen results by
                // itself.
                if (TextFilter.stripSpecialChars(s.toString()).length() < 1) {
                    showResultPanel(false);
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
                    // Resetting the text fires the watcher above, which may hide the results, so
                    // showResultPanel(true) has to come after it; the results panel is therefore
                    // shown even for an empty query, though saveCurrentQuery then stores nothing.
                    etSearch.setText(etSearch.getText().toString());
                    etSearch.setSelection(etSearch.getText().toString().length());
                    showResultPanel(true);
                    setupResultTabs();
                    saveCurrentQuery();
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables returns left, top, right, bottom, so index 2 is the
                // right-hand icon.
                final int DRAWABLE_RIGHT = 2;
                Drawable drawable = etSearch.getCompoundDrawables()[DRAWABLE_RIGHT];
                if (drawable != null) {
                    // The hit zone is one and a half icon widths wide, measured back from the
                    // field's right edge: with getRight() at 1000 and a 40px icon, any rawX from
                    // 940 on counts.
                    if (event.getRawX() >= (etSearch.getRight() - drawable.getIntrinsicWidth() * 1.5)) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            etSearch.setText(etSearch.getText().toString());
                            etSearch.setSelection(etSearch.getText().toString().length());
                            showResultPanel(true);
                            setupResultTabs();
                            saveCurrentQuery();
                        }
                        // Every event in the zone is consumed, including ACTION_DOWN, so the field
                        // does not handle that touch itself; the search runs only on ACTION_UP.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void setupResultTabs() {

        // On later searches the previous pages are detached from the pager before the list is
        // refilled, so the new adapter starts from fresh fragments.
        if (tabsInitialized) {
            tabPagerAdapter.detachAllFragments(vpResult);
        }
        tabFragments.clear();
        // Each page gets the current query; the five FollowFragment pages differ only in their
        // second argument, 0 to 4, and the sixth page is a RecommendTabFragment.
        tabFragments.add(FollowFragment.newInstance(3, 0, etSearch.getText().toString(), ""));
        tabFragments.add(FollowFragment.newInstance(3, 1, etSearch.getText().toString(), ""));
        tabFragments.add(FollowFragment.newInstance(3, 2, etSearch.getText().toString(), ""));
        tabFragments.add(FollowFragment.newInstance(3, 3, etSearch.getText().toString(), ""));
        tabFragments.add(FollowFragment.newInstance(3, 4, etSearch.getText().toString(), ""));
        tabFragments.add(RecommendTabFragment.newInstance(-1, etSearch.getText().toString()));

        tabPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), SearchActivity.this, tabFragments) {
            @Override
            public Fragment getItem(int position) {
                return tabFragments.get(position);
            }

            @Override
            public int getCount() {
                return tabFragments.size();
            }

        };
        vpResult.setAdapter(tabPagerAdapter);
        // A limit of size minus one, here 5, keeps all six pages alive while swiping between tabs.
        vpResult.setOffscreenPageLimit(tabFragments.size() - 1);

        // Tab titles come from tabTitles, so that array and tabFragments must have the same length
        // and order.
        stlResult.setViewPager(vpResult, tabTitles);
        stlResult.setCurrentTab(0);
        stlResult.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each case reports the same title that tabTitles holds at that position;
                // positions outside 0 to 5 are not tracked.
                switch (position) {
                    case 0:
                        AnalyticsTracker.trackSearchResultClick(SearchActivity.this, "综合");
                        break;
                    case 1:
                        AnalyticsTracker.trackSearchResultClick(SearchActivity.this, "图片");
                        break;
                    case 2:
                        AnalyticsTracker.trackSearchResultClick(SearchActivity.this, "视频");
                        break;
                    case 3:
                        AnalyticsTracker.trackSearchResultClick(SearchActivity.this, "文章");
                        break;
                    case 4:
                        AnalyticsTracker.trackSearchResultClick(SearchActivity.this, "关注");
                        break;
                    case 5:
                        AnalyticsTracker.trackSearchResultClick(SearchActivity.this, "圈子");
                        break;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        tabsInitialized = true;
    }

    private void loadHotSearch() {
        // The request completes asynchronously; isActive hands the callback the activity's active
        // flag from BaseActivity.
        ApiClient.getInstance(this).getHotSearch(new BaseCallback<HotSearchBean>() {
            @Override
            public void onSuccess(int code, final HotSearchBean result) {
                // Tags are rebuilt from the response list; each one inflates tab_hot_search and
                // shows its name.
                tflHotSearch.setAdapter(new TagAdapter<HotSearchBean.ListBean>(result.getList()) {

                    @Override
                    public View getView(FlowLayout parent, int position, HotSearchBean.ListBean tag) {
                        TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tab_hot_search,
                                tflHotSearch, false);
                        tv.setText(tag.getName());
                        return tv;
                    }
                });

                tflHotSearch.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // position indexes the same result list the adapter was built from, so the
                        // tapped tag's name is tracked, becomes the query, and is searched and
                        // saved.
                        AnalyticsTracker.trackHotSearchClick(SearchActivity.this, result.getList().get(position).getName());
                        etSearch.setText(result.getList().get(position).getName());
                        etSearch.setSelection(result.getList().get(position).getName().length());
                        showResultPanel(true);
                        setupResultTabs();
                        saveCurrentQuery();
                        return true;
                    }
                });
            }

            @Override
            public void onError(int code, String errorMsg, Throwable error) {
                // A failed load only shows the error message; the tag area keeps whatever adapter
                // it had.
                ToastUtil.showToast(SearchActivity.this, errorMsg);
            }

            @Override
            public boolean isActive() {
                return SearchActivity.this.active;
            }
        });
    }

    private void saveCurrentQuery() {
        // The query is stored in its stripped form, and a query that is empty after stripping is
        // never saved.
        String query = TextFilter.stripSpecialChars(etSearch.getText().toString());
        if (TextUtils.equals(query, "")) return;
        if (searchHistory.size() == 0) {
            searchHistory.add(query);
            saveHistory(searchHistory);
        } else {
            // The loop ends on its first pass unless the query is already in the list. It returns
            // when item 0 matches and appends and saves when the query is absent; otherwise it
            // walks on until it reaches the matching entry and returns. Example: with history [a,
            // b], query b adds nothing, while query c gives [a, b, c], so no query is stored
            // twice.
            for (int i = 0; i < searchHistory.size(); i++) {
                if (TextUtils.equals(query, searchHistory.get(i))) {
                    return;
                }
                if (!searchHistory.contains(query)) {
                    searchHistory.add(query);
                    saveHistory(searchHistory);
                    return;
                }
            }
        }
    }

    /**
     * Takes the full history list. It shows the no-record text or the list and clear button
     * depending on whether the list is empty, writes the list through AppPrefs and gives it to the
     * adapter, which copies it. Callers pass searchHistory after changing it.
     */
    private void saveHistory(List<String> records) {
        if (records.size() == 0) {
            tvNoRecord.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
            tvEmptyHistory.setVisibility(View.GONE);

        } else {
            tvNoRecord.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            tvEmptyHistory.setVisibility(View.VISIBLE);
        }
        AppPrefs.getInstance(this).setSearchRecords(records);

        recordAdapter.setRecords(records);
    }

    /**
     * Switches between the two panels; exactly one of llSearch and llResult is visible afterwards.
     */
    private void showResultPanel(boolean display) {
        if (display) {
            llSearch.setVisibility(View.GONE);
            llResult.setVisibility(View.VISIBLE);
        } else {
            llSearch.setVisibility(View.VISIBLE);
            llResult.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back_image_view, R.id.tv_empty_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_image_view:
                finish();
                break;
            case R.id.tv_empty_history:
                // Clearing empties the list in place, so the saved history and the adapter both
                // become empty and the no-record text shows.
                searchHistory.clear();
                saveHistory(searchHistory);
                break;
        }
    }

    @Override
    public void onRecordDelete(String record) {
        // Removes the first equal entry; saveCurrentQuery keeps entries unique, so that is the
        // only one.
        searchHistory.remove(record);
        saveHistory(searchHistory);
    }

    @Override
    public void onRecordSelect(String record) {
        // Selecting a history row searches like the other paths but skips saveCurrentQuery, so the
        // history order is left unchanged.
        etSearch.setText(record);
        etSearch.setSelection(record.length());
        showResultPanel(true);
        setupResultTabs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }
}
