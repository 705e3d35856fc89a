/*
 * Shows one row per Song with its name, a date and its size in whole megabytes, and hands a tapped
 * Song to the listener given at construction. The list comes from the caller and is not changed
 * here.
 */
package com.tortenex.wanya.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.bean.Song;
import com.tortenex.wanya.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.ViewHolder> {

    /**
     * The initial empty list is always replaced by the constructor argument.
     */
    private List<Song> songs = new ArrayList<>();
    private OnSongClickListener listener;

    public AudioListAdapter(List<Song> songs, OnSongClickListener listener) {
        this.songs = songs;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_audio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Song song = songs.get(position);
        holder.tvAudioName.setText(song.getSong());
        // getTime is multiplied by 1000L, so it is treated as seconds and turned into milliseconds
        // for DateUtil; the size is divided by 1024 twice with integer division, so 5,500,000
        // bytes shows as 5MB and anything under 1 MiB shows as 0MB.
        holder.tvTimeSize.setText(DateUtil.formatDate(song.getTime()*1000L) + " " + song.getSize()/1024L/1024L + "MB");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Song captured at bind time is passed directly, so the callback does not
                // depend on the adapter position.
                listener.onSongClick(song);
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_audio_icon)
        ImageView ivAudioIcon;
        @Bind(R.id.tv_audio_name)
        TextView tvAudioName;
        @Bind(R.id.tv_time_size)
        TextView tvTimeSize;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSongClickListener{
        void onSongClick(Song song);
    }
}
