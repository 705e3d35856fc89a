/*
 * Shows a paged list of either replies or fabulous entries for a user, chosen by the type
 * argument, in a ReplyAdapter. loadReplies fetches a page through ApiClient.getUserList, replacing
 * the rows on refresh and appending them on load-more. The next page number comes from the
 * response code. The fragment registers with EventBus in initViews and unregisters in
 * onDestroyView. In between, it reloads the first page whenever user info changes or a reply or
 * fabulous action succeeds.
 */
package com.tortenex.wanya.ui.main.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.UserListBean;
import com.tortenex.wanya.bean.event.FabulousSuccessEvent;
import com.tortenex.wanya.bean.event.ReplySuccessEvent;
import com.tortenex.wanya.bean.event.UserInfoChangedEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 回复界面
 */
public class ReplyFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.rv_reply)
    XRecyclerView rvReply;

    private ReplyAdapter adapter;
    private int type;
    private String uid;
    private boolean isHomepage;
    private boolean isShowContent;

    public static ReplyFragment newInstance(int type, String uid, boolean isHomepage, boolean isShowContent) {
        ReplyFragment fragment = new ReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("uid", uid);
        bundle.putBoolean("isHomepage", isHomepage);
        bundle.putBoolean("isShowContent", isShowContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the fields as soon as newInstance sets the bundle, before initViews; args must not be
     * null.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        type = args.getInt("type");
        uid = args.getString("uid");
        isHomepage = args.getBoolean("isHomepage");
        isShowContent = args.getBoolean("isShowContent");
    }

    @Override
    protected void initViews(View view) {
        // Paired with the unregister in onDestroyView, so the subscribers run only while the view
        // is bound.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);

        adapter = new ReplyAdapter(context, isShowContent);
        rvReply.setAdapter(adapter);
        rvReply.setLayoutManager(new LinearLayoutManager(context));
        rvReply.setPullRefreshEnabled(true);
        // Load-more stays off until a response reports a next page other than 0.
        rvReply.setLoadingMoreEnabled(false);
        rvReply.setLoadingListener(this);

        loadReplies(1, 0);
    }

    /**
     * An action of 1 replaces the rows and any other value appends them; page is sent as given.
     */
    private void loadReplies(final int action, int page) {
        // Outside the homepage, uid is replaced by App.getUid() on every load, overriding
        // the argument. While App.isLoggedIn() is false, nothing is requested and the list keeps
        // its contents.
        if (!isHomepage) {
            uid = App.getUid();
            if (!App.isLoggedIn()){
                rvReply.refreshComplete();
                return;
            }
        }
        ApiClient.getInstance(context).getUserList(uid, type, page, new BaseCallback<UserListBean>() {
            @Override
            public void onSuccess(int code, UserListBean data) {
                // nextPage is inherited, as it is not declared here. The response code is the next
                // page: 0 turns load-more off, and any other value, say 3, is the page that the
                // next onLoadMore asks for.
                nextPage = code;
                if (nextPage == 0) {
                    rvReply.setLoadingMoreEnabled(false);
                } else {
                    rvReply.setLoadingMoreEnabled(true);
                }
                // A type of 1 shows data.getReply(), and any other type shows data.getFabulous(),
                // both through the same adapter.
                if (ReplyFragment.this.type == 1) {
                    if (action == 1) {
                        adapter.setData(data.getReply());
                        rvReply.refreshComplete();
                    } else {
                        adapter.appendData(data.getReply());
                        rvReply.refreshComplete();
                    }
                } else {
                    if (action == 1) {
                        adapter.setData(data.getFabulous());
                        rvReply.refreshComplete();
                    } else {
                        adapter.appendData(data.getFabulous());
                        rvReply.refreshComplete();
                    }
                }
            }

            @Override
            public void onError(int code, String error, Throwable e) {
                ToastUtil.showToast(context, error);
                // refreshComplete runs on error too, so the pull indicator stops.
                rvReply.refreshComplete();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reply_mine;
    }

    @Override
    public void onDestroyView() {
        // Without this, EventBus would keep calling onRefresh after ButterKnife.unbind has cleared
        // rvReply.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        loadReplies(1, 0);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page stored by the last successful response.
        loadReplies(2, nextPage);
    }

    /**
     * Each of the three subscribers reloads the first page on the main thread, since the reload
     * ends by updating the adapter and rvReply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChange(UserInfoChangedEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplySuccess(ReplySuccessEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFabulousSuccess(FabulousSuccessEvent event) {
        onRefresh();
    }
}
