package com.tortenex.wanya.ui.message;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.MsgListBean;
import com.tortenex.wanya.net.ApiClient;
import com.tortenex.wanya.net.BaseCallback;
import com.tortenex.wanya.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageNoticeAdapter extends RecyclerView.Adapter {

    private List<MsgListBean.NoticeBean> notices = new ArrayList<>();
    private Context context;

    public MessageNoticeAdapter(Context context) {
        this.context = context;
    }

    public void setNotices(List<MsgListBean.NoticeBean> noticeList) {
        this.notices.clear();
        this.notices.addAll(noticeList);
        notifyDataSetChanged();
    }

    public void addNotices(List<MsgListBean.NoticeBean> noticeList) {
        this.notices.addAll(noticeList);
        notifyDataSetChanged();
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msg_notice, parent, false);
        return new ItemHolder(view);
    }

    public void bindItemHolder(final ItemHolder holder, int pos) {
        final MsgListBean.NoticeBean notice = notices.get(pos);
        holder.tvTitle.setText(notice.getTitle());
        holder.tvContent.setVisibility(View.GONE);
        if (notice.isIs_read()) {
            holder.ivRedDot.setVisibility(View.GONE);
        } else {
            holder.ivRedDot.setVisibility(View.VISIBLE);
        }
        holder.tvTime.setText(notice.getTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ivRedDot.setVisibility(View.GONE);
                notice.setIs_read(true);
                markNoticeRead(notice.getId());
                WebActivity.start(context, notice.getUrl(), "");
            }
        });

    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_red_dot)
        ImageView ivRedDot;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_time)
        TextView tvTime;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void markNoticeRead(int id) {
        ApiClient.getInstance(context).cancelRedDot(id, new BaseCallback() {
            @Override
            public void onSuccess(int npi, Object data) {

            }

            @Override
            public void onError(int type, String msg, Throwable throwable) {

            }

            @Override
            public boolean isActive() {
                return true;
            }
        });
    }
}
