/*
 * Shows exchange records as a list of rows, each with a title, a time and a colored status. The
 * rows come from one ArrayList, which setItems replaces and addItems extends, and each change
 * triggers a full data-set refresh. createItemHolder inflates a row and wraps it in an ItemHolder,
 * whose text views ButterKnife binds, and bindItemHolder fills them from the record at that
 * position.
 */
package com.tortenex.wanya.ui.exchange;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.ExchangeRecordBean;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordAdapter extends RecyclerView.Adapter {

    /**
     * Backing list read by getItemCount and bindItemHolder; only setItems and addItems change it.
     */
    private List<ExchangeRecordBean.ListBean> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder builds only ItemHolder instances.
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * The list must be non-null, since addAll throws on null; an empty list clears every row.
     */
    public void setItems(List<ExchangeRecordBean.ListBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<ExchangeRecordBean.ListBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exchange_record, parent, false);
        return new ItemHolder(view);
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        ExchangeRecordBean.ListBean listBean = items.get(position);
        holder.tvTitle.setText("兑换" + listBean.getProduct_name());
        holder.tvState.setText(listBean.getStatus_text());
        holder.tvTime.setText(listBean.getCreate_time());

        // Statuses 1, 2 and 5 have their own color; any other status takes the title's color.
        switch (listBean.getStatus()) {
            case 1:
                holder.tvState.setTextColor(Color.parseColor("#F5626A"));
                break;

            case 2:
                holder.tvState.setTextColor(Color.parseColor("#2BB300"));
                break;

            case 5:
                holder.tvState.setTextColor(Color.parseColor("#A4A4A4"));
                break;

            default:
                // Resetting the color here matters because holders are reused: without it, a row
                // recycled from a status-1 record would keep that record's color.
                holder.tvState.setTextColor(holder.tvTitle.getCurrentTextColor());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_state)
        TextView tvState;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fills tvTitle, tvTime and tvState from itemView before the adapter ever binds this
            // holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
