/*
 * Shows a list of image strings as rounded thumbnails with a corner value of 4. setImages takes
 * the caller's list itself, along with a mode and a duration. In mode 1 each row shows the
 * duration and hides delete; in any other mode delete shows and the duration is hidden. Changes go
 * back through OnImageChangeListener: a delete click passes the row's position to onImageRemoved
 * and rebinds, while moveItem reorders the shared list and passes it to onImagesChanged.
 */
package com.tortenex.wanya.ui.publish;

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
import com.tortenex.wanya.util.DateUtil;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交图片列表
 */

public class SubmitImgAdapter extends RecyclerView.Adapter<SubmitImgAdapter.ItemHolder> {


    public List<String> images = new ArrayList<>();
    /**
     * time is a single duration shown on every row in mode 1, formatted by
     * DateUtil.formatMinuteSecond.
     */
    private int time, mode;
    private Context context;
    private OnImageChangeListener listener;

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public SubmitImgAdapter(Context context, OnImageChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 设置图片列表
     *
     * @param images 图片列表
     * @param mode   为1时显示时长并隐藏删除按钮
     * @param time   时长
     */
    public void setImages(List<String> images, int mode, int time) {
        this.time = time;
        this.mode = mode;
        // The reference is kept rather than copied, so moveItem's reordering is visible in the
        // caller's list.
        this.images = images;
        notifyDataSetChanged();
    }

    public ItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_submit_img, parent, false);
        return new ItemHolder(view);
    }

    public void bindHolder(final ItemHolder holder, final int position) {
        holder.ivImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.tvTime.setText(DateUtil.formatMinuteSecond(time));
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter does not remove the item itself; the listener must shrink images
                // before the rebind, or the same rows are drawn again.
                listener.onImageRemoved(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });

        ImageLoader.loadRoundedImage(context, holder.ivImg, images.get(position), 4);
        if (mode == 1) {
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(DateUtil.formatMinuteSecond(time));
        } else {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.GONE);
        }
    }


    public boolean moveItem(int fromPosition, int toPosition) {
        // Removing and then inserting shifts the items in between: moving 0 to 2 in [a, b, c]
        // gives [b, c, a].
        images.add(toPosition, images.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        listener.onImagesChanged(images);
        // Returns true on every call; an out-of-range index throws from the list before this
        // point.
        return true;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_delete)
        ImageView ivDelete;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnImageChangeListener {
        void onImageRemoved(int pos);

        void onImagesChanged(List<String> images);
    }

}
