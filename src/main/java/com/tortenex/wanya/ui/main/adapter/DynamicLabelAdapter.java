/*
 * Shows a list of text labels, one TextView per row, with the whole set replaced through
 * setLabels.
 */
package com.tortenex.wanya.ui.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicLabelAdapter extends RecyclerView.Adapter<DynamicLabelAdapter.ItemHolder> {

    private Context context;
    private List<String> labels = new ArrayList<>();

    public DynamicLabelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given labels into the adapter's own list, so later changes to the caller's list
     * have no effect until the next call, and then redraws every row; a null list throws from
     * addAll after the old labels are already cleared.
     */
    public void setLabels(List<String> labels) {
        this.labels.clear();
        this.labels.addAll(labels);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dynamic_label, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.tvLabel.setText(labels.get(position));
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_label)
        TextView tvLabel;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
