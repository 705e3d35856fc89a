/*
 * Shows circle labels as a list in which one can be chosen. setLabels copies the given labels and
 * clears any choice. A tap in bindHolder stores the label's id and adapter position and rebinds
 * every row, so the colour branch paints only the chosen row pink and the rest grey.
 * getSelectedLabelId returns "" until a tap.
 */
package com.tortenex.wanya.ui.publish;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.CircleLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择标签的Adapter
 */

public class PublishLabelAdapter extends RecyclerView.Adapter<PublishLabelAdapter.ItemHolder> {
    private List<CircleLabelBean.ListBean> labels = new ArrayList<>();
    /**
     * The id and position describe one choice: callers read the id, and highlighting uses the
     * position. setLabels resets both.
     */
    private String selectedLabelId = "";
    private int selectedPosition = -1;

    public void setLabels(List<CircleLabelBean.ListBean> labels) {
        this.labels.clear();
        // The elements are copied rather than the caller's list kept, so later edits to that list
        // do not reach the adapter.
        this.labels.addAll(labels);
        selectedLabelId = "";
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public String getSelectedLabelId() {
        return selectedLabelId;
    }

    @Override
    public PublishLabelAdapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(PublishLabelAdapter.ItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_label, parent, false);
        return new ItemHolder(view);
    }

    public void bindHolder(final ItemHolder holder, final int position) {
        final CircleLabelBean.ListBean label = labels.get(position);
        holder.tvLabel.setText(label.getName());
        holder.tvLabel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Concatenation turns the id into a String, so id 12 becomes "12".
                selectedLabelId = "" + label.getId();
                // getAdapterPosition is read at click time because the bound position may be stale
                // after changes.
                selectedPosition = holder.getAdapterPosition();
                holder.tvLabel.setTextColor(Color.parseColor("#FFF562AB"));
                holder.tvLabel.setBackgroundResource(R.drawable.bg_f562ab_4_1_stroke);
                // A full rebind is needed so the previously chosen row goes back to grey.
                notifyDataSetChanged();
            }
        });
        // A recycled holder may carry either style, so the selected row is highlighted too.
        if (position != selectedPosition) {
            holder.tvLabel.setTextColor(Color.parseColor("#FF9B9B9B"));
            holder.tvLabel.setBackgroundResource(R.drawable.bg_d8d8d8_4_1_stroke);
        } else {
            holder.tvLabel.setTextColor(Color.parseColor("#FFF562AB"));
            holder.tvLabel.setBackgroundResource(R.drawable.bg_f562ab_4_1_stroke);
        }

    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_label)
        TextView tvLabel;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
