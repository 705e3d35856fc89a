/*
 * Shows the child replies of one top-level reply, each as the replier's name, an optional
 * replied-to name and the text. The list is capped at five rows until setExpanded(true) is called;
 * like setReplies, that call redraws through notifyDataSetChanged. Every content click reports the
 * parent id set through setParentId, together with the child's uid and nickname. Callers must
 * therefore set the parent id before the rows can be clicked.
 */
package com.tortenex.wanya.ui.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.ArticleDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class ReplyDetailAdapter extends RecyclerView.Adapter {
    private List<ArticleDetailsBean.ReplyBeanX.ReplyBean> replies = new ArrayList<>();
    private Context context;
    private OnReplyClickListener listener;
    /**
     * Read only by getItemCount; while false, at most five rows are shown.
     */
    private boolean expanded = false;
    /**
     * Id of the top-level reply these children belong to. It is passed on every click in place of
     * the child's own id.
     */
    private String parentId;

    public interface OnReplyClickListener {
        void onReplyClick(String reply_id, String uid, String uname);
    }

    /**
     * Copies the given items into the held list, replacing the previous ones.
     */
    public void setReplies(List<ArticleDetailsBean.ReplyBeanX.ReplyBean> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public ReplyDetailAdapter(Context context, OnReplyClickListener onReplyClickListener) {
        this.context = context;
        this.listener = onReplyClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // With fewer than five children all are shown; otherwise five are shown unless expanded.
        // For example, 3 children give 3, 5 give 5 either way, and 8 give 5 collapsed and 8
        // expanded.
        if (replies.size() < 5) {
            return replies.size();
        } else {
            if (expanded) {
                return replies.size();
            } else {
                return 5;
            }
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_reply_name)
        TextView tvReplyName;
        @Bind(R.id.tv_Reply)
        TextView tvReply;
        @Bind(R.id.tv_other_name)
        TextView tvOtherName;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_content)
        TextView tvContent;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ItemHolder createItemHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_reply_detail, parent, false);
        return new ItemHolder(view);
    }

    public void bindItemHolder(final ItemHolder holder, final int position) {
        final ArticleDetailsBean.ReplyBeanX.ReplyBean reply = replies.get(position);
        // TextUtils.isEmpty treats null as empty, so the tvReply view is hidden for null or empty
        // be_name and shown again otherwise, which resets recycled rows.
        if (TextUtils.isEmpty(reply.getBe_name())) {
            holder.tvReply.setVisibility(View.GONE);
        } else {
            holder.tvReply.setVisibility(View.VISIBLE);
        }

        holder.tvReplyName.setText(reply.getUsernick());
        holder.tvOtherName.setText(reply.getBe_name());
        holder.tvContent.setText(reply.getContent());
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid is converted to text by concatenation. If setParentId was never called,
                // parentId is still null here.
                listener.onReplyClick(parentId, reply.getUid() + "", reply.getUsernick());
            }
        });
    }

    /**
     * A full redraw makes the list ask getItemCount again, which applies the new cap.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }
}
