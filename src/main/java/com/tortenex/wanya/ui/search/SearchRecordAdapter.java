/*
 * Shows the search history in a RecyclerView, newest first and capped at ten rows, and reports
 * each row's text or delete tap to an OnRecordClickListener. The adapter keeps its own reversed
 * copy of the list it is given, so the listener's owner changes its own list and calls setRecords
 * again to refresh.
 */
package com.tortenex.wanya.ui.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRecordAdapter extends RecyclerView.Adapter<SearchRecordAdapter.ItemHolder> {
    private OnRecordClickListener recordListener;
    private List<String> records = new ArrayList<>();
    private Context context;

    public SearchRecordAdapter(Context context) {
        this.context = context;
    }

    public void setRecordListener(OnRecordClickListener listener) {
        this.recordListener = listener;
    }

    /**
     * Copies rather than keeps the caller's list, so reversing it here leaves the caller's order
     * intact: given [a, b, c], the rows read c, b, a.
     */
    public void setRecords(List<String> records) {
        this.records.clear();
        this.records.addAll(records);
        // newest records first
        Collections.reverse(this.records);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_record, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // Both listeners read the record at this position when clicked, and recordListener must be
        // set before any row is tapped.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordListener.onRecordDelete(records.get(position));
            }
        });
        holder.tvRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordListener.onRecordSelect(records.get(position));
            }
        });
        holder.tvRecord.setText(records.get(position));
    }

    @Override
    public int getItemCount() {
        // Only the first ten entries of the reversed copy, which are the ten newest records, are
        // shown; older ones stay stored but hidden.
        if (records.size() > 10) return 10;
        return records.size();
    }

    public interface OnRecordClickListener {
        void onRecordDelete(String record);

        void onRecordSelect(String record);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_record)
        TextView tvRecord;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
