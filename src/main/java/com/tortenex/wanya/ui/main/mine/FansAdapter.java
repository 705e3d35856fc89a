/*
 * Shows a list of users, each row with an avatar, a nickname, post and fan counts, and a follow
 * button whose text and style follow the row's follow state. The owning fragment replaces or
 * extends the rows with setData and appendData. It registers a FollowClickListener, which receives
 * the uid and position when a button is tapped. Tapping elsewhere on a row opens that user's
 * homepage unless the row is the current user. showFollow, fixed at construction, shows or hides
 * the button on every row.
 */
package com.tortenex.wanya.ui.main.mine;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.bean.FollowListBean;
import com.tortenex.wanya.ui.homepage.HomepageActivity;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * 粉丝界面
 */
public class FansAdapter extends RecyclerView.Adapter<FansAdapter.ItemHolder> {

    private Context context;
    private List<FollowListBean.ListBean> items;
    private FollowClickListener followListener;
    /**
     * A boxed Boolean that is unboxed in onBindViewHolder, so the constructor must not receive
     * null.
     */
    private Boolean showFollow;

    public FansAdapter(Context context,Boolean showFollow) {
        this.context = context;
        this.items = new ArrayList<>();
        this.showFollow = showFollow;
    }

    /**
     * Replaces all rows; an empty list leaves the adapter empty. The elements are copied into
     * items, so later changes to listBeans do not affect the adapter.
     */
    public void setData(List<FollowListBean.ListBean> listBeans) {
        items.clear();
        items.addAll(listBeans);
        notifyDataSetChanged();
    }

    /**
     * Adds the next page after the existing rows and redraws the whole list, not only the new
     * range.
     */
    public void appendData(List<FollowListBean.ListBean> listBeans) {
        items.addAll(listBeans);
        notifyDataSetChanged();
    }

    public void setFollowListener(FollowClickListener followListener) {
        this.followListener = followListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fans, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final FollowListBean.ListBean item = items.get(position);

        // Visibility is set in both branches because holders are recycled and may still carry the
        // state of a previous row.
        if (showFollow) {
            holder.tvFollow.setVisibility(View.VISIBLE);
        } else {
            holder.tvFollow.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The homepage is not opened when the row's uid, as a string, equals
                // App.getUid().
                if(!TextUtils.equals(item.getUid()+"", App.getUid()))
                    context.startActivity(HomepageActivity.newIntent(context, item.getUid() + ""));
            }
        });
        ImageLoader.loadRoundImage(context, holder.ivIcon, item.getAvatar());
        holder.tvNickname.setText(item.getUsernick());
        holder.tvNumber.setText("动态：" + item.getDynamic_sum() + "粉丝：" + item.getFans_sum());

        // Runs on every bind for the same recycling reason, so the label and style always match
        // item.isIs_follow().
        updateFollowButton(item.isIs_follow(), holder);

        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // followListener must be set before a row is tapped. The position passed is the
                // one captured at bind time.
                followListener.onFollowClick(item.getUid(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Chooses one of two sets of label, background drawable and text colour. The drawable names
     * and colour values pair up, so change them together.
     */
    private void updateFollowButton(boolean isFollowed, ItemHolder holder) {
        if (isFollowed) {
            holder.tvFollow.setText("取关");
            holder.tvFollow.setBackgroundResource(R.drawable.bg_bcbcbc_4_1_stroke);
            holder.tvFollow.setTextColor(Color.parseColor("#FFBCBCBC"));
        } else {
            holder.tvFollow.setText("关注");
            holder.tvFollow.setBackgroundResource(R.drawable.bg_f562ab_4_1_stroke);
            holder.tvFollow.setTextColor(Color.parseColor("#FFF562AB"));
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_nickname)
        TextView tvNickname;
        @Bind(R.id.tv_number)
        TextView tvNumber;
        @Bind(R.id.tv_follow)
        TextView tvFollow;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by FansFragment. The uid is the row's user id as an int.
     */
    public interface FollowClickListener {
        void onFollowClick(int uid, int position);
    }
}
