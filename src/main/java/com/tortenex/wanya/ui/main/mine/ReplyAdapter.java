/*
 * Lists reply entries, each row showing an avatar, name, signature, time, a title in the button
 * view and, optionally, the reply text. Rows are replaced with setData or extended with
 * appendData. Tapping a row opens CommunityDetailActivity for that entry's id. Whether the text
 * line appears is fixed by showContent at construction.
 */
package com.tortenex.wanya.ui.main.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.UserListBean;
import com.tortenex.wanya.ui.details.CommunityDetailActivity;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * 回复界面
 */
public class ReplyAdapter extends RecyclerView.Adapter<ReplyAdapter.ItemHolder> {

    /**
     * When false, tv_text is GONE on every row, although its text is still set.
     */
    private boolean showContent;
    private Context context;
    private List<UserListBean.ReplyBean> items;

    public ReplyAdapter(Context context, boolean showContent) {
        this.context = context;
        this.items = new ArrayList<>();
        this.showContent = showContent;
    }

    /**
     * Replaces the current rows with a copy of the given list and redraws; an empty list clears
     * the screen.
     */
    public void setData(List<UserListBean.ReplyBean> listBeans) {
        items.clear();
        items.addAll(listBeans);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page after the existing rows and redraws everything.
     */
    public void appendData(List<UserListBean.ReplyBean> listBeans) {
        items.addAll(listBeans);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reply_mine, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final UserListBean.ReplyBean reply = items.get(position);
        ImageLoader.loadRoundImage(context, holder.ivIcon, reply.getAvatar());

        // Both branches are needed because recycled holders keep the visibility of their previous
        // row.
        if (showContent) {
            holder.tvText.setVisibility(View.VISIBLE);
        } else {
            holder.tvText.setVisibility(View.GONE);
        }
        holder.tvNickname.setText(reply.getName());
        holder.tvIntroduce.setText(reply.getAutograph());
        holder.tvTime.setText(reply.getTime());
        holder.tvBtn.setText(reply.getTitle());
        holder.tvText.setText(reply.getContent());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The arguments 1, false and 0 are the same on every tap; only reply.getId()
                // varies by row.
                context.startActivity(CommunityDetailActivity.newIntent(context, 1, reply.getId(), false, 0));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_nickname)
        TextView tvNickname;
        @Bind(R.id.tv_introduce)
        TextView tvIntroduce;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.tv_btn)
        TextView tvBtn;
        @Bind(R.id.ll_parent)
        LinearLayout llParent;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
