package com.tortenex.wanya.ui.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.base.BaseFragment;
import com.tortenex.wanya.bean.MsgListBean;
import com.tortenex.wanya.bean.event.MarkReadEvent;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.util.ToastUtil;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息页面Fragment
 * 根据type展示回复，点赞或者通知
 */

public class MessageTabFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.rv_message)
    XRecyclerView rvMessage;

    private int type;

    private MsgReplyAdapter replyAdapter;
    private MsgReplyAdapter praiseAdapter;
    private MessageNoticeAdapter noticeAdapter;


    public static MessageTabFragment newInstance(int type) {
        MessageTabFragment fragment = new MessageTabFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        type = args.getInt("type");
    }

    @Override
    protected void initViews(View root) {
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, root);
        rvMessage.setPullRefreshEnabled(true);
        rvMessage.setLoadingMoreEnabled(false);
        rvMessage.setLoadingListener(this);
        switch (type) {
            case 0:
                replyAdapter = new MsgReplyAdapter(context);
                rvMessage.setLayoutManager(new LinearLayoutManager(context));
                rvMessage.setAdapter(replyAdapter);
                break;
            case 1:
                praiseAdapter = new MsgReplyAdapter(context);
                rvMessage.setLayoutManager(new LinearLayoutManager(context));
                rvMessage.setAdapter(praiseAdapter);
                break;
            case 2:
                noticeAdapter = new MessageNoticeAdapter(context);
                rvMessage.setLayoutManager(new LinearLayoutManager(context));
                rvMessage.setAdapter(noticeAdapter);
                break;
            default:
                break;
        }
        loadMessages(1, 0);
    }

    private void loadMessages(final int page, int offset) {
        ApiClient.getInstance(context).getMsgList(type, offset, new BaseCallback<MsgListBean>() {
            @Override
            public void onSuccess(int npi, MsgListBean data) {
                switch (type) {
                    case 0:
                        MessageTabFragment.this.nextPage = npi;
                        if (MessageTabFragment.this.nextPage == 0) {
                            rvMessage.setLoadingMoreEnabled(false);
                        } else {
                            rvMessage.setLoadingMoreEnabled(true);
                        }
                        if (page == 1) {
                            replyAdapter.setArticles(data.getArticle());
                            rvMessage.reset();
                        } else {
                            replyAdapter.addArticles(data.getArticle());
                            rvMessage.reset();
                        }
                        break;
                    case 1:
                        MessageTabFragment.this.nextPage = npi;
                        if (MessageTabFragment.this.nextPage == 0) {
                            rvMessage.setLoadingMoreEnabled(false);
                        } else {
                            rvMessage.setLoadingMoreEnabled(true);
                        }
                        if (page == 1) {
                            praiseAdapter.setArticles(data.getArticle());
                            rvMessage.reset();
                        } else {
                            praiseAdapter.addArticles(data.getArticle());
                            rvMessage.reset();
                        }
                        break;
                    case 2:
                        MessageTabFragment.this.nextPage = npi;
                        if (MessageTabFragment.this.nextPage == 0) {
                            rvMessage.setLoadingMoreEnabled(false);
                        } else {
                            rvMessage.setLoadingMoreEnabled(true);
                        }
                        if (page == 1) {
                            noticeAdapter.setNotices(data.getNotice());
                            rvMessage.reset();
                        } else {
                            noticeAdapter.addNotices(data.getNotice());
                            rvMessage.reset();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(int type, String msg, Throwable throwable) {
                ToastUtil.showToast(context, msg);
                rvMessage.reset();
            }

            @Override
            public boolean isActive() {
                return active;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message;
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onRefresh() {
        loadMessages(1, 0);
    }

    @Override
    public void onLoadMore() {
        loadMessages(2, nextPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarkRead(MarkReadEvent event) {
        loadMessages(1, 0);
    }
}
