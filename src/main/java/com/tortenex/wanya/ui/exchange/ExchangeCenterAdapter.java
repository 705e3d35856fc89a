/*
 * Backs the item list on the exchange center screen with one row per ExchangeCenterBean.ListBean,
 * showing image, name, price, stock and time span. The activity feeds data through setItems, which
 * replaces the list, or addItems, which appends to it. Both redraw every row with
 * notifyDataSetChanged. Tapping a row opens ExchangeDetailActivity with that item's id.
 */
package com.tortenex.wanya.ui.exchange;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.ExchangeCenterBean;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExchangeCenterAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter owns this list: setItems clears it and then copies the caller's elements in, so
     * later changes to the caller's list do not show up here.
     */
    private List<ExchangeCenterBean.ListBean> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder builds only ItemHolder instances.
        bindHolder((ItemHolder) holder, position);
    }

    public ExchangeCenterAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ExchangeCenterBean.ListBean> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void addItems(List<ExchangeCenterBean.ListBean> list) {
        // New rows go after the existing ones, and notifyDataSetChanged redraws all rows, not only
        // the added ones.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_exchange_center, parent, false);
        return new ItemHolder(view);
    }


    public void bindHolder(ItemHolder holder, int position) {
        final ExchangeCenterBean.ListBean bean = items.get(position);
        // The value sits inside a font tag and is rendered with Html.fromHtml, so only the number
        // is colored and the unit text follows; a value of 50 shows a colored 50 and then the
        // unit.
        holder.tvPrice.setText(Html.fromHtml(String.format("<font color='#F562AB'>%1$s</font>药丸", bean.getValue())));
        ImageLoader.loadImage(context, holder.ivIcon, bean.getImg_url());
        holder.tvName.setText(bean.getProduct_name());
        holder.tvNum.setText(bean.getStock());
        // Start and end times are joined with a hyphen exactly as the bean returns them, with no
        // formatting.
        holder.tvTime.setText(bean.getCreate_time() + "-" + bean.getEnd_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because bean is final, the listener reads this row's item; the id is turned into
                // a string by concatenation because newIntent takes a String.
                context.startActivity(ExchangeDetailActivity.newIntent(context, bean.getId() + ""));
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
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_num)
        TextView tvNum;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_exchange)
        TextView tvExchange;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
