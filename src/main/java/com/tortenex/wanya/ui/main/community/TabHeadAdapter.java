/*
 * Lists the top entries shown above a feed page, one title per row, and each row opens the detail
 * screen when tapped. setItems swaps in a new list and redraws. Rows are inflated from
 * item_square_head and bound by position.
 */
package com.tortenex.wanya.ui.main.community;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.CommunityArticleBean;
import com.tortenex.wanya.ui.details.CommunityDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TabHeadAdapter extends RecyclerView.Adapter<TabHeadAdapter.ItemHolder> {
    private List<CommunityArticleBean.TopBean> topItems = new ArrayList<>();
    private Context context;

    public TabHeadAdapter(Context context) {
        this.context = context;
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not seen. An empty list clears the header.
     */
    public void setItems(List<CommunityArticleBean.TopBean> items) {
        topItems.clear();
        topItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_square_head, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final CommunityArticleBean.TopBean item = topItems.get(position);
        holder.tvTitle.setText(item.getTitle());
        // item is final, so the listener opens the entry captured at bind time; a rebind of the
        // holder sets a new listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 and false are passed as given, with the entry's id in both id arguments.
                Intent intent = CommunityDetailActivity.newIntent(context, 1, item.getId(), false, item.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return topItems.size();
    }

    /**
     * A non-static inner class whose fields are bound from the row view in the constructor.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
