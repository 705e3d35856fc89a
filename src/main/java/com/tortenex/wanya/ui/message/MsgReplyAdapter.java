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
import com.tortenex.wanya.ui.details.CommunityDetailActivity;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MsgReplyAdapter extends RecyclerView.Adapter {
    private List<MsgListBean.ArticleBean> articles = new ArrayList<>();
    private Context context;

    public MsgReplyAdapter(Context context) {
        this.context = context;
    }

    public void setArticles(List<MsgListBean.ArticleBean> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public void addArticles(List<MsgListBean.ArticleBean> articles) {
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_msg_reply, parent, false);
        return new ItemHolder(view);
    }

    public void bindItemHolder(final ItemHolder holder, int pos) {
        final MsgListBean.ArticleBean article = articles.get(pos);
        holder.tvTitle.setText(article.getTitle());
        holder.tvContent.setText(article.getContent());
        ImageLoader.loadRoundImage(context, holder.ivIcon, article.getIcon());
        if (article.isIs_read()) {
            holder.ivRedDot.setVisibility(View.GONE);
        } else {
            holder.ivRedDot.setVisibility(View.VISIBLE);
        }
        holder.tvTime.setText(article.getTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.ivRedDot.setVisibility(View.GONE);
                context.startActivity(CommunityDetailActivity.newIntent(context, 1, article.getId(), true, article.getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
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
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.iv_red_dot)
        ImageView ivRedDot;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id._tv_time)
        TextView tvTime;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
