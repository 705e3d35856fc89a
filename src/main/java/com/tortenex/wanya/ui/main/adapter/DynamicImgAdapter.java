/*
 * Shows a list of image URLs as thumbnails in a RecyclerView: a list with a single entry gets one
 * wide image, and a longer list gets fixed-height rounded tiles. When the adapter is built for
 * video, every tile shows a play icon and opens the player with the first URL. Otherwise a tap
 * opens the enlarged-image screen at the tapped position.
 */
package com.tortenex.wanya.ui.main.adapter;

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
import com.tortenex.wanya.ui.big_img.ImgEnlargeActivity;
import com.tortenex.wanya.ui.details.PlayActivity;
import com.tortenex.wanya.util.DensityUtils;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DynamicImgAdapter extends RecyclerView.Adapter<DynamicImgAdapter.ItemHolder> {
    private Context context;
    /**
     * The constructor replaces this with the caller's own list, kept by reference and not copied,
     * so item count and contents follow that list.
     */
    private List<String> images = new ArrayList<>();
    private boolean isVideo;

    public DynamicImgAdapter(Context context, List<String> images, boolean isVideo) {
        this.context = context;
        this.images = images;
        this.isVideo = isVideo;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dynamic_img, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        // Layout depends on the size of the whole list, not on the position: a single image is
        // 330dp wide, with its height following the image and aligned to the start, while several
        // images fill the width at 78dp high with rounded corners.
        if (images.size() == 1) {
            ViewGroup.LayoutParams params = holder.ivImg.getLayoutParams();
            params.width = DensityUtils.dpToPx(context, 330.0F);
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.ivImg.setScaleType(ImageView.ScaleType.FIT_START);
            holder.ivImg.setLayoutParams(params);
            ImageLoader.loadImage(context, holder.ivImg, images.get(position));
        } else {
            ViewGroup.LayoutParams params = holder.ivImg.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dpToPx(context, 78.0F);
            holder.ivImg.setLayoutParams(params);
            ImageLoader.loadRoundedImage(context, holder.ivImg, images.get(position), 4);
        }

        if (isVideo) {
            holder.ivVideoPlay.setVisibility(View.VISIBLE);
            // Each tile plays images.get(0), whichever position was tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击后跳转视频详情页面
                    context.startActivity(PlayActivity.newIntent(context, images.get(0)));
                }
            });
        } else {
            holder.ivVideoPlay.setVisibility(View.GONE);
            // position is captured when the row is bound, and the list is cast to ArrayList, so a
            // caller passing another List type makes the tap throw ClassCastException.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击后跳转图片详情页面
                    context.startActivity(ImgEnlargeActivity.newIntent(context, position, (ArrayList<String>) images));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_img)
        ImageView ivImg;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_video_play)
        ImageView ivVideoPlay;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
