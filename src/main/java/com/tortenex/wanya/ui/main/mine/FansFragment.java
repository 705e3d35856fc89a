/*
 * Shows one page of a user's follow relations: type, uid and the follow-button flag arrive as
 * arguments, and loadFans fetches a page through ApiClient.getFollowList into a FansAdapter.
 * Pull-to-refresh reloads page 0 and replaces the rows, while load-more requests nextPage and
 * appends. Each success reads the next page number from the response code and turns load-more off
 * when it is 0. Tapping a row's follow button calls setUserFollow and then reloads the first page,
 * so the button states come from the server again.
 */
package com.tortenex.wanya.ui.main.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.FollowListBean;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

/*
 * 粉丝界面
 */
public class FansFragment extends BaseFragment implements FansAdapter.FollowClickListener, XRecyclerView.LoadingListener {

    @Bind(R.id.rv_fans)
    XRecyclerView rvFans;

    private FansAdapter adapter;
    private int type;
    private String uid;
    private boolean showFollow;

    public static FansFragment newInstance(int type, String uid, boolean showFollow) {
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("uid", uid);
        bundle.putBoolean("isShowFollow", showFollow);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overridden so the fields are filled as soon as newInstance sets the bundle, before initViews
     * runs; args must not be null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        type = args.getInt("type");
        uid = args.getString("uid");
        showFollow = args.getBoolean("isShowFollow");
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.bind(this, view);

        adapter = new FansAdapter(context,showFollow);
        adapter.setFollowListener(this);
        rvFans.setAdapter(adapter);
        rvFans.setLayoutManager(new LinearLayoutManager(context));
        rvFans.setPullRefreshEnabled(true);
        // Load-more stays off until a response reports a non-zero next page.
        rvFans.setLoadingMoreEnabled(false);
        rvFans.setLoadingListener(this);

        // The first page is requested as soon as the views exist.
        onRefresh();
    }

    /**
     * An action of 1 replaces the rows and any other value appends them. The uid names whose list
     * is fetched, and type picks which list.
     */
    private void loadFans(final int action, int page, final int position, String uid) {
        ApiClient.getInstance(context).getFollowList(uid, type, page, new BaseCallback<FollowListBean>() {
            @Override
            public void onSuccess(int code, FollowListBean data) {
                // nextPage is inherited, as it is not declared here. The response code serves as
                // the next page number: code 2 makes the next onLoadMore request page 2, and code
                // 0 disables load-more.
                nextPage = code;
                if (nextPage == 0) {
                    rvFans.setLoadingMoreEnabled(false);
                } else {
                    rvFans.setLoadingMoreEnabled(true);
                }
                if (action == 1) {
                    adapter.setData(data.getList());
                    rvFans.refreshComplete();
                } else {
                    adapter.appendData(data.getList());
                    rvFans.refreshComplete();
                }
            }

            @Override
            public void onError(int code, String error, Throwable e) {
                // refreshComplete also runs on failure, so the pull indicator stops either way.
                ToastUtil.showToast(context, error);
                rvFans.refreshComplete();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    private void followUser(String uid, final int position) {
        ApiClient.getInstance(context).setUserFollow(uid, new BaseCallback() {
            @Override
            public void onSuccess(int code, Object data) {
                // Reloads page 0 for this fragment's own uid, which the uid parameter shadows, so
                // the list owner stays the same after a follow change.
                loadFans(1, 0, position, FansFragment.this.uid);
            }

            @Override
            public void onError(int code, String error, Throwable e) {
                ToastUtil.showToast(context, error);
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fans;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound view so the fragment keeps no reference to the destroyed view.
        ButterKnife.unbind(this);
    }

    @Override
    public void onFollowClick(int uid, int position) {
        // The int uid is turned into a string, the form setUserFollow takes.
        followUser(uid + "", position);
    }

    @Override
    public void onRefresh() {
        loadFans(1, 0, -1, uid);
    }

    @Override
    public void onLoadMore() {
        // Requests the page number stored by the last successful response.
        loadFans(2, nextPage, -1, uid);
    }
}
