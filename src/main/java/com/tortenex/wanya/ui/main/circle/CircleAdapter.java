/*
 * Adapter for a RecyclerView list of circles, with each row inflated from item_circle and filled
 * from one CircleItemBean. A row tap either reports the circle to a select listener or opens
 * CircleDetailsActivity, depending on the selectable flag. The follow button appears only when
 * showFollow was passed to the constructor; tapping it logs an analytics event and hands the
 * circle id and row position to a follow listener. setItems, addItems and setItemsAndScroll copy
 * data into the adapter's own list and refresh every row.
 */
package com.tortenex.wanya.ui.main.circle;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.CircleItemBean;
import com.tortenex.wanya.util.AnalyticsTracker;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子适配器
 */
public class CircleAdapter extends RecyclerView.Adapter<CircleAdapter.ItemHolder> {
    private Context context;
    private List<CircleItemBean> items = new ArrayList<>();
    /**
     * Read at click time, not at bind time, so setSelectable changes what the next tap does
     * without any refresh.
     */
    private boolean selectable = false;
    /**
     * Fixed at construction, and checked on each bind to decide whether the follow button is
     * shown.
     */
    private boolean showFollow;
    /**
     * Called without a null check, so it must be set before any follow button can be tapped.
     */
    private OnFollowClickListener followListener;
    private OnCircleSelectListener selectListener;

    public CircleAdapter(Context context, boolean showFollow) {
        this.context = context;
        this.showFollow = showFollow;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setItems(List<CircleItemBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<CircleItemBean> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemsAndScroll(List<CircleItemBean> items, int position) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setFollowListener(OnFollowClickListener followListener) {
        this.followListener = followListener;
    }

    public void setSelectListener(OnCircleSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final CircleItemBean item = items.get(position);
        // Visibility is set in both branches because a recycled holder keeps whatever state it was
        // last given.
        if (showFollow) {
            holder.tvFollow.setVisibility(View.VISIBLE);
        } else {
            holder.tvFollow.setVisibility(View.GONE);
        }
        ImageLoader.loadRoundedImage(context, holder.ivIcon, item.getIcon(), 2);
        holder.tvTitle.setText(item.getName());
        holder.tvIntroduce.setText(item.getBrief());
        // For example, a follow_sum of 35 shows as 35关注.
        holder.tvFollowNumber.setText(item.getFollow_sum() + "关注");
        // The button's look is set again from the bean on every bind, so a recycled row never
        // keeps another circle's follow state.
        updateFollowButton(item.isIs_follow(), holder);
        holder.tvFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.trackFollowClick(context, item.getName());
                // position is the value captured when this row was bound; it is not looked up at
                // click time.
                followListener.onFollowClick(item.getId(), position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectable) {
                    // The int id is turned into a String by concatenation, so 42 becomes "42";
                    // selectListener must already be set whenever selectable is true.
                    selectListener.onCircleSelected(item.getId() + "", item.getName());
                } else {
                    context.startActivity(CircleDetailsActivity.newIntent(context, item.getId(), item.getName()));
                }
            }
        });
    }

    /**
     * Switches the button between its followed state, labelled 取关, and its unfollowed state,
     * labelled 关注, each with its own stroke background and text color.
     */
    private void updateFollowButton(boolean isFollow, ItemHolder holder) {
        if (isFollow) {
            holder.tvFollow.setText("取关");
            holder.tvFollow.setBackgroundResource(R.drawable.bg_bcbcbc_4_1_stroke);
            holder.tvFollow.setTextColor(Color.parseColor("#FFBCBCBC"));
        } else {
            holder.tvFollow.setText("关注");
            holder.tvFollow.setBackgroundResource(R.drawable.bg_f562ab_4_1_stroke);
            holder.tvFollow.setTextColor(Color.parseColor("#FFF562AB"));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnFollowClickListener {
        void onFollowClick(int circleId, int position);
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; ButterKnife.bind
     * fills the five fields below from the row view.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_introduce)
        TextView tvIntroduce;
        @Bind(R.id.tv_follow_number)
        TextView tvFollowNumber;
        @Bind(R.id.tv_follow)
        TextView tvFollow;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    public interface OnCircleSelectListener {
        void onCircleSelected(String circleId, String circleName);
    }
}
