/*
 * Adapts the activity's media list to grid cells and turns taps into callbacks. Each bind sets the
 * check mark from the item's selection flag, shows the duration label for videos, and loads the
 * image for images or the video file for videos. It also installs a click listener that depends on
 * the selectable flag. In selectable mode, image taps toggle selection of up to 9 paths kept in
 * selectedPaths and report that list to the selection listener, while video taps go straight to
 * the video listener; otherwise each tap goes to the image listener with its position.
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
import com.tortenex.wanya.base.BaseActivity;
import com.tortenex.wanya.bean.EntityVideo;
import com.tortenex.wanya.util.DateUtil;
import com.tortenex.wanya.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.ViewHolder> {

    private final LayoutInflater inflater;

    /**
     * 所有媒体资源
     */
    private final List<EntityVideo> videos;
    /**
     * The listener used by a tap must be set before that tap, because the click handlers call the
     * listeners without a null check.
     */
    private OnSelectionChangedListener selectionListener;
    private OnVideoClickListener videoClickListener;
    private OnImageClickListener imageClickListener;

    /**
     * 已选的媒体资源
     */
    private List<String> selectedPaths = new ArrayList<>();

    /**
     * 是否可以选择
     */
    private boolean selectable;

    public AlbumAdapter(Context context, List<EntityVideo> videos, boolean selectable) {
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.selectable = selectable;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_album, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final EntityVideo video = videos.get(position);

        // Selection is stored on the item itself, so the state survives view recycling and the
        // full refresh after each toggle.
        if (video.isSelection()) {
            holder.ivChoice.setBackgroundResource(R.drawable.upload_checked);
        } else {
            holder.ivChoice.setBackgroundResource(R.drawable.upload_unchecked);
        }

        // Every item gets a duration text, images included; the visibility step at the end hides
        // it for images.
        holder.tvTime.setText(DateUtil.formatMinuteSecond(videos.get(position).getDuration()));

        // Loads only while the hosting BaseActivity reports active, otherwise the cell keeps its
        // previous image; the cast requires the view's context to be a BaseActivity.
        if (((BaseActivity) holder.mImageView.getContext()).active) {
            if (video.getType() == 0) {//图片
                ImageLoader.loadImageWithSize(holder.mImageView.getContext(), holder.mImageView, videos.get(position).getThumbPath(), R.drawable.default_icon);
            } else {//视频
                // Videos are loaded from the video file path, not from the thumbnail path found by
                // the query.
                ImageLoader.loadImageWithSize(holder.mImageView.getContext(), holder.mImageView, videos.get(position).getPath(), R.drawable.default_icon);
            }
        }

        if (selectable) {// 点击监听（单张和多张 监听不同）
            holder.ivChoice.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time and stays valid because each toggle calls
                    // notifyDataSetChanged, which rebinds every cell.
                    if(videos.get(position).getType() == 0){//判断是否为图片
                        // With 9 paths held, tapping an unselected image does nothing and fires no
                        // callback, while tapping a selected one deselects it and the count drops
                        // to 8.
                        if (selectedPaths.size() == 9) {// 若当前已达到9张图，则判断点击的那张是否已经被选择
                            if (!video.isSelection()) {
                                return;// 未被选择则直接return
                            }
                            // 已经被选择了的允许点击以便取消选择
                            video.setSelection(!video.isSelection());
                            // 取消选择后记录中删除该项
                            selectedPaths.remove(video.getThumbPath());
                        } else {
                            // 未满9张，则可以选择/取消
                            video.setSelection(!video.isSelection());
                            // 加入已选集合/已选集合中删除
                            if (video.isSelection()) {
                                selectedPaths.add(video.getThumbPath());
                            } else {
                                // Paths are matched by string equality, so this removes the first
                                // equal entry.
                                selectedPaths.remove(video.getThumbPath());
                            }
                        }
                        // 回调接口：更新显示已选数量
                        selectionListener.onSelectionChanged(selectedPaths.size(),selectedPaths);
                        // 刷新列表
                        notifyDataSetChanged();
                    }else {//视频
                        // Video taps never toggle selection; they pass thumb path, duration and
                        // file path to the listener, and AlbumActivity finishes with that video.
                        videoClickListener.onVideoClick(videos.get(position).getThumbPath(),videos.get(position).getDuration(),videos.get(position).getPath());
                    }

                }
            });
        } else {
            // 单张的话，只监听点击
            holder.ivChoice.setVisibility(View.GONE);
            // Single-pick mode passes only the position, and the listener looks the item up in its
            // own list, which is the same list this adapter shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 接口回调单选点击
                    imageClickListener.onImageClick(position);
                }
            });
        }

        // Runs after the selectable branch: images show the check mark only in selectable mode,
        // and videos never do.
        if (videos.get(position).getType() == 0) {//图片
            holder.ivChoice.setVisibility(selectable ? View.VISIBLE : View.GONE);
            holder.tvTime.setVisibility(View.GONE);
        } else {
            holder.ivChoice.setVisibility(View.GONE);
            holder.tvTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Binds its three views in the constructor, so each holder is fully wired as soon as it is
     * created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image_view)
        ImageView mImageView;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.iv_choice)
        ImageView ivChoice;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the adapter's own live selection list rather than a copy, along with its size.
     */
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int count, List<String> pathList);
    }
    public interface OnVideoClickListener {
        void onVideoClick(String thumbPath, int time, String path);
    }
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    //- 对外访问接口 ----------------------------------------------------------------------------------

    public void setSelectionListener(OnSelectionChangedListener listener) {
        this.selectionListener = listener;
    }

    public void setVideoClickListener(OnVideoClickListener listener) {
        this.videoClickListener = listener;
    }

    public void setImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

}
