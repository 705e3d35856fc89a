/*
 * Adapter for a RecyclerView list of subscribed articles. A caller loads data with setItems or
 * appends a page with addItems, and both copy the elements into the adapter's own list and redraw
 * the whole list. Each row is inflated from item_homepage and filled from one article bean, and
 * tapping a row opens CommunityDetailActivity for that article's id.
 */
package com.tortenex.wanya.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.SubscribeArticleBean;
import com.tortenex.wanya.ui.details.CommunityDetailActivity;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页适配器  : 订阅
 */
public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ItemHolder> {
    private Context context;
    /**
     * The adapter owns this list and copies callers' elements into it instead of keeping their
     * lists, so later changes to a caller's list show only after another set or add call.
     */
    private List<SubscribeArticleBean.ListBean> items = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<SubscribeArticleBean.ListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so 10 rows plus a page of 10 gives 20, and then refreshes every
     * row rather than only the new range.
     */
    public void addItems(List<SubscribeArticleBean.ListBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homepage, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final SubscribeArticleBean.ListBean item = items.get(position);
        // Only the first image URL is used, so every item must carry at least one or get(0)
        // throws.
        ImageLoader.loadRoundedImage(context, holder.ivImg, item.getImg_url().get(0), 6);
        holder.tvTitle.setText(item.getTitle());
        holder.tvTime.setText(item.getTime());
        // Counts are shown with a suffix appended, so a sum of 12 becomes 12赞.
        holder.tvPraise.setText(item.getFabulous_sum() + "赞");
        holder.tvComment.setText(item.getReply_sum() + "评论");
        holder.tvLabel.setText(item.getPublish());
        // The listener is set again on each bind so that a recycled row opens the article it now
        // shows; item is final so the click handler can capture it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(CommunityDetailActivity.newIntent(context, 0, item.getId(), false, 0));
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_label)
        TextView tvLabel;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.tv_praise)
        TextView tvPraise;
        @Bind(R.id.rl_btn)
        RelativeLayout rlBtn;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
