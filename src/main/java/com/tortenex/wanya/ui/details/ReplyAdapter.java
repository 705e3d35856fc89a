/*
 * Lists the top-level replies of an article. Each row shows an avatar, name, praise count and
 * button, text, time, a reply action and a nested list of child replies. Each holder owns a
 * ReplyDetailAdapter that shows at most five children until the row's remaining-replies label is
 * tapped. The recorded expanded ids keep that choice across rebinds. User actions leave through
 * the two listener interfaces: praise clicks go to OnPraiseListener, and reply clicks from a row
 * or from one of its children go to OnReplyListener.
 */
package com.tortenex.wanya.ui.details;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.ArticleDetailsBean;
import com.tortenex.wanya.ui.homepage.HomepageActivity;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ReplyAdapter extends RecyclerView.Adapter {
    private OnPraiseListener praiseListener;
    private List<ArticleDetailsBean.ReplyBeanX> replies = new ArrayList<>();
    private Context context;
    private OnReplyListener replyListener;
    /**
     * Ids of the replies whose child replies were expanded; a row bound later keeps its own state.
     */
    private List<Integer> expandedReplyIds = new ArrayList<>();
    /**
     * This field is shared by all rows and overwritten on every bind with the child count minus
     * five; for example, 8 children give 3. It is read only within the same bind and only when the
     * count is over five, so a negative value is never shown.
     */
    private int hiddenReplyCount = 0;

    /**
     * Appends the given replies to those already held and redraws the whole list.
     */
    public void addReplies(List<ArticleDetailsBean.ReplyBeanX> replies) {
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list but tells the view that only the row at index changed.
     */
    public void setRepliesAt(List<ArticleDetailsBean.ReplyBeanX> replies, int index) {
        this.replies.clear();
        this.replies.addAll(replies);
        notifyItemChanged(index);
    }

    /**
     * Replaces the held replies with the given list's items, then redraws everything.
     */
    public void setReplies(List<ArticleDetailsBean.ReplyBeanX> replies) {
        this.replies.clear();
        this.replies.addAll(replies);
        notifyDataSetChanged();
    }

    public interface OnPraiseListener {
        void onPraise(String reply_id, int position);
    }

    public interface OnReplyListener {
        void onReply(String reply_id, String uid, String rootCommentId, String uname, boolean isChild, boolean isReply);
    }

    public ReplyAdapter(Context context, OnPraiseListener praiseListener, OnReplyListener replyListener) {
        this.context = context;
        this.praiseListener = praiseListener;
        this.replyListener = replyListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row is created as an ItemHolder by createItemHolder, so this cast holds.
        bindItemHolder(((ItemHolder) holder), position);
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    public ItemHolder createItemHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_reply, parent, false);
        return new ItemHolder(view);
    }

    public void bindItemHolder(final ItemHolder holder, final int position) {
        // position indexes the replies list directly, one row per top-level reply.
        final ArticleDetailsBean.ReplyBeanX reply = replies.get(position);
        if (reply.isIs_fabulous()) {
            holder.llPraiseBtn.setEnabled(false);
        }
        // The nested block is hidden for replies that have no children and shown again for
        // recycled rows that do.
        if (reply.getReply().size() == 0) {
            holder.rlParent.setVisibility(View.GONE);
        } else {
            holder.rlParent.setVisibility(View.VISIBLE);
        }

        hiddenReplyCount = reply.getReply().size() - 5;
        ImageLoader.loadAvatar(context, holder.ivIcon, reply.getAvatar());
        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The uid is converted to text by concatenation before opening that user's
                // homepage.
                context.startActivity(HomepageActivity.newIntent(context, reply.getUid() + ""));
            }
        });
        holder.tvName.setText(reply.getUsernick());
        holder.tvPraiseNumber.setText(reply.getFabulous_sum() + "");
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Bold.otf");
        holder.tvPraiseNumber.setTypeface(typeFace);

        // Praised replies get a disabled button, the selected icon and a pink count. Others are
        // re-enabled with the plain icon and a grey count, so a recycled row never keeps the
        // previous reply's state.
        if (reply.isIs_fabulous()) {
            holder.llPraiseBtn.setEnabled(false);
            holder.ivFabulous.setBackgroundResource(R.drawable.pub_btn_favour_s);
            holder.tvPraiseNumber.setTextColor(Color.parseColor("#FFF562AB"));
        } else {
            holder.llPraiseBtn.setEnabled(true);
            holder.ivFabulous.setBackgroundResource(R.drawable.pub_btn_favour_n);
            holder.tvPraiseNumber.setTextColor(Color.parseColor("#FFBCBCBC"));
        }

        holder.llPraiseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the reply id as text and the adapter position plus two; for example, the
                // first row is reported as 2.
                praiseListener.onPraise(reply.getId() + "", position + 2);
            }
        });

        holder.tvContent.setText(reply.getContent());
        holder.tvTime.setText(reply.getTime());
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A top-level reply is passed as both the target and the root comment, with
                // isChild false and isReply true.
                replyListener.onReply(reply.getId() + "", reply.getUid() + "", reply.getId() + "", reply.getUsernick(), false, true);
            }
        });

        // Expansion is restored from the recorded ids before the label is decided; setExpanded
        // also redraws the nested list.
        holder.detailAdapter.setExpanded(expandedReplyIds.contains(reply.getId()));
        // The label appears only when there are more than five children that are not yet expanded.
        // With 8 children it shows the remaining count 3.
        if (reply.getReply().size() > 5) {
            if (expandedReplyIds.contains(reply.getId())) {
                holder.tvOpenReply.setVisibility(View.GONE);
            } else {
                holder.tvOpenReply.setVisibility(View.VISIBLE);
                holder.tvOpenReply.setText("剩余" + hiddenReplyCount + "条回复内容");
            }
        } else {
            holder.tvOpenReply.setVisibility(View.GONE);
        }

        holder.tvOpenReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expands this holder's nested list in place and records the id. A later bind of
                // the same reply, even into another holder, then stays expanded.
                holder.detailAdapter.setExpanded(true);
                holder.tvOpenReply.setVisibility(View.GONE);
                expandedReplyIds.add(reply.getId());
            }
        });

        // On every bind the nested list gets this holder's adapter and a fresh vertical layout
        // manager.
        holder.rvReplyContent.setAdapter(holder.detailAdapter);
        holder.rvReplyContent.setLayoutManager(new LinearLayoutManager(context));

        // The parent id is set before the children are loaded because child clicks report it, and
        // setParentId triggers no redraw of its own.
        holder.detailAdapter.setParentId(reply.getId() + "");
        holder.detailAdapter.setReplies(reply.getReply());
    }

    /**
     * Each holder owns one child adapter and acts as its click listener, routing child clicks to
     * the outer replyListener.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements ReplyDetailAdapter.OnReplyClickListener {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_praise_number)
        TextView tvPraiseNumber;
        @Bind(R.id.ll_praise_btn)
        LinearLayout llPraiseBtn;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_reply)
        TextView tvReply;
        @Bind(R.id.rv_reply_content)
        RecyclerView rvReplyContent;
        @Bind(R.id.tv_open_reply)
        TextView tvOpenReply;
        @Bind(R.id.rl_parent)
        RelativeLayout rlParent;
        @Bind(R.id.iv_fabulous)
        ImageView ivFabulous;

        private ReplyDetailAdapter detailAdapter;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            detailAdapter = new ReplyDetailAdapter(context, this);
        }

        /**
         * Forwards the call with isChild true and isReply false; the child's uid and nickname pass
         * through unchanged.
         */
        @Override
        public void onReplyClick(String parentId, String uid, String uname) {
            // the root comment is the reply this holder shows
            replyListener.onReply(parentId, uid, parentId, uname, true, false);
        }
    }
}
