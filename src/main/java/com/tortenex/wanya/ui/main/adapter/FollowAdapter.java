/*
 * Feeds a RecyclerView of feed entries, each row inflated from one layout and shown as an article
 * card, a text post, a video post or an image post depending on the entry's type. The entries live
 * in items, filled by replaceData or appendData. onBindViewHolder reads the entry at a position,
 * switches which view groups are visible, loads images, builds nested label and image adapters,
 * and wires taps that open detail, circle, homepage and player screens. Audio taps go through
 * playAudio, which drives the shared AudioPlayer singleton and marks the playing row through the
 * entry's currentPlaying flag.
 */
package com.tortenex.wanya.ui.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.app.App;
import com.tortenex.wanya.bean.DynamicItemBean;
import com.tortenex.wanya.ui.details.CommunityDetailActivity;
import com.tortenex.wanya.ui.details.PlayActivity;
import com.tortenex.wanya.ui.homepage.HomepageActivity;
import com.tortenex.wanya.ui.main.circle.CircleDetailsActivity;
import com.tortenex.wanya.ui.publish.AudioPlayer;
import com.tortenex.wanya.util.DensityUtils;
import com.tortenex.wanya.util.DateUtil;
import com.tortenex.wanya.util.ImageLoader;
import com.tortenex.wanya.util.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.ItemHolder> {
    private Context context;
    /**
     * The adapter's own list of entries. replaceData and appendData copy elements into it, so
     * later changes to the caller's list do not change what is shown.
     */
    private List<DynamicItemBean> items = new ArrayList<>();
    /**
     * True until hideTimeInfo is called. It decides whether tvCircle shows the publish name and
     * can be tapped, or shows the time while tvTime is hidden.
     */
    private boolean showPublish = true;

    public FollowAdapter(Context context) {
        this.context = context;
    }

    public void replaceData(List<DynamicItemBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds the new entries after the existing ones, then redraws every row, not just the new
     * range.
     */
    public void appendData(List<DynamicItemBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Only flips the flag and notifies nothing. Rows already on screen keep their look until they
     * are bound again.
     */
    public void hideTimeInfo() {
        showPublish = false;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_follow_fragment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolder holder, final int position) {
        // position indexes items directly, so it must be below getItemCount.
        final DynamicItemBean item = items.get(position);
        // One 20dp square icon, fetched and sized on each bind, is shared by whichever text view
        // gets the audio marker below. setCompoundDrawables uses the bounds already set on a
        // drawable, so without this line the icon would have no size.
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_music);
        drawable.setBounds(0, 0, DensityUtils.dpToPx(context, 20f), DensityUtils.dpToPx(context, 20f));
        // The audio marker goes at the end of the line that heads the row: the article title for
        // type 0, the post title when there is one, otherwise the post text. For example, a type 3
        // entry with an empty title and a non-empty audio_title gets the icon after tvText. A null
        // audio_title is not equal to "", so it counts as present.
        if (item.getType() == 0) {
            holder.tvType.setText("文章");
            if (TextUtils.equals(item.getAudio_title(), "")) {
                holder.tvArticleTitle.setCompoundDrawables(null, null, null, null);
                holder.tvArticleTitle.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5f));

            } else {
                holder.tvArticleTitle.setCompoundDrawables(null, null, drawable, null);
                holder.tvArticleTitle.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5f));
            }
        } else {
            holder.tvType.setText("帖子");
            if (TextUtils.equals(item.getTitle(), "")) {
                if (TextUtils.equals(item.getAudio_title(), "")) {
                    holder.tvText.setCompoundDrawables(null, null, null, null);
                    holder.tvText.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5f));

                } else {
                    holder.tvText.setCompoundDrawables(null, null, drawable, null);
                    holder.tvText.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5f));
                }
            } else {
                // When a title is present, any icon is stripped from the text line, so the marker
                // appears only once, on tvTitle.
                holder.tvText.setCompoundDrawables(null, null, null, null);
                if (TextUtils.equals(item.getAudio_title(), "")) {
                    holder.tvTitle.setCompoundDrawables(null, null, null, null);
                    holder.tvTitle.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5f));

                } else {
                    holder.tvTitle.setCompoundDrawables(null, null, drawable, null);
                    holder.tvTitle.setCompoundDrawablePadding(DensityUtils.dpToPx(context, 5f));
                }
            }

        }
        // A null content is not equal to "", so it leaves tvText visible.
        if (TextUtils.equals(item.getContent(), "")) {
            holder.tvText.setVisibility(View.GONE);
        } else {
            holder.tvText.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail screen with this entry's type and id. The final item captured
                // here is the entry that was bound, not whatever that position holds later.
                context.startActivity(CommunityDetailActivity.newIntent(context, item.getType(), item.getId(), false, 0));
            }
        });

        // With showPublish on, tvCircle names the publish target and opens its circle screen.
        // Integer.parseInt needs square_id to be the text of a decimal int.
        if (showPublish) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvCircle.setText(item.getPublish());
            holder.tvCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(CircleDetailsActivity.newIntent(context, Integer.parseInt(item.getSquare_id()), item.getPublish()));
                    AnalyticsTracker.trackItemCircleClick(context, item.getPublish());
                }
            });
        } else {
            // With showPublish off, tvCircle shows the time text and is disabled. The separate
            // tvTime is hidden so the time does not appear twice.
            holder.tvCircle.setText(item.getTime());
            holder.tvCircle.setEnabled(false);
            holder.tvTime.setVisibility(View.GONE);
        }

        // The type picks which block is visible: 0 shows the article block, 1 a plain post, 2 a
        // post with the video player, 3 a post with the image grid. Any other type matches no case
        // and leaves these views as they were.
        switch (item.getType()) {
            case 0:
                holder.rlPlay.setVisibility(View.GONE);
                holder.llArticle.setVisibility(View.VISIBLE);
                holder.llPost.setVisibility(View.GONE);
                // Needs at least one image URL; the first one becomes the cover, loaded with
                // corner argument 3.
                ImageLoader.loadRoundedImage(context, holder.ivArticleCover, item.getImg_url().get(0), 3);
                holder.tvArticleTitle.setText(item.getTitle());
                break;
            case 1:
                holder.llArticle.setVisibility(View.GONE);
                holder.llPost.setVisibility(View.VISIBLE);
                holder.rvImg.setVisibility(View.GONE);
                holder.rlPlay.setVisibility(View.GONE);
                break;
            case 2:
                holder.llArticle.setVisibility(View.GONE);
                holder.llPost.setVisibility(View.VISIBLE);
                holder.rvImg.setVisibility(View.GONE);
                holder.rlPlay.setVisibility(View.VISIBLE);
                holder.tvVideoDuration.setText(DateUtil.formatMinuteSecond(item.getVideo_time()));
                // cover is a frame of the video taken by the OSS snapshot processor
                ImageLoader.loadRoundedImage(context, holder.ivCover, item.getVideo_url().get(0) + "?x-oss-process=video/snapshot,t_3000,w_0,h_0,ar_auto", 4);
                holder.rlPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Plays the first video URL, the same one the cover frame was taken from.
                        context.startActivity(PlayActivity.newIntent(context, item.getVideo_url().get(0)));
                    }
                });
                break;
            case 3:
                holder.llArticle.setVisibility(View.GONE);
                holder.llPost.setVisibility(View.VISIBLE);
                holder.rvImg.setVisibility(View.VISIBLE);
                holder.rlPlay.setVisibility(View.GONE);
                // A new image adapter is built on every bind. One image gets a single-column grid
                // so it spans the row, and two or more get three columns; for example, 5 images
                // fill one row of 3 and one row of 2.
                holder.imgAdapter = new DynamicImgAdapter(context, item.getImg_url(), false);
                if (item.getImg_url().size() == 1) {
                    holder.rvImg.setLayoutManager(new GridLayoutManager(context, 1));
                } else {
                    holder.rvImg.setLayoutManager(new GridLayoutManager(context, 3));
                }
                holder.rvImg.setAdapter(holder.imgAdapter);
                break;
        }

        // The text color depends on whether a title sits above the text: the first color when
        // there is none, the second when there is.
        if (TextUtils.equals(item.getTitle(), "")) {
            holder.tvTitle.setVisibility(View.GONE);
            holder.tvText.setTextColor(Color.parseColor("#FF3B3B3B"));
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvText.setTextColor(Color.parseColor("#FF9B9B9B"));

        }
        holder.tvTitle.setText(item.getTitle());

        // Labels also get a new adapter and a new horizontal layout manager on each bind, so
        // nothing from a recycled row's labels carries over.
        holder.labelAdapter = new DynamicLabelAdapter(context);
        holder.labelAdapter.setLabels(item.getLabel());
        holder.rvLabel.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.rvLabel.setAdapter(holder.labelAdapter);

        ImageLoader.loadRoundImage(context, holder.ivIcon, item.getAvatar());
        holder.tvNickname.setText(item.getUsernick());
        holder.tvIntroduce.setText(item.getAutograph());
        holder.tvTime.setText(item.getTime());
        holder.tvText.setText(item.getContent());
        // The font file is loaded from assets on each bind and set on both counters. The + ""
        // turns each sum into a string before it is passed to setText.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DINCond-Bold.otf");
        holder.tvCommentNumber.setTypeface(typeface);
        holder.tvCommentNumber.setText(item.getReply_sum() + "");
        holder.tvPraiseNumber.setTypeface(typeface);
        holder.tvPraiseNumber.setText(item.getFabulous_sum() + "");

        holder.ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Avatar, nickname and introduction share one rule. Nothing opens for uid 0 or
                // when the uid's text equals App.getUid().
                if (TextUtils.equals("" + item.getUid(), "0") || TextUtils.equals(App.getUid(), "" + item.getUid()))
                    return;
                context.startActivity(HomepageActivity.newIntent(context, "" + item.getUid()));
            }
        });
        holder.tvNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals("" + item.getUid(), "0") || TextUtils.equals(App.getUid(), "" + item.getUid()))
                    return;
                context.startActivity(HomepageActivity.newIntent(context, "" + item.getUid()));
            }
        });
        holder.tvIntroduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.equals("" + item.getUid(), "0") || TextUtils.equals(App.getUid(), "" + item.getUid()))
                    return;
                context.startActivity(HomepageActivity.newIntent(context, "" + item.getUid()));
            }
        });

        // Audio controls are wired only when audio_url is not "", and a null audio_url also counts
        // as present. The progress row is visible only when audio_title is empty, and hidden in
        // every other case.
        if (!TextUtils.equals(item.getAudio_url(), "")) {
            holder.ivAudioState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the position captured at bind time on to playAudio as pos.
                    playAudio(item.getAudio_url(),holder,position);
                }
            });
            if (!TextUtils.equals(item.getAudio_title(), "")) {
                holder.rlAudioProgress.setVisibility(View.GONE);
            } else {
                holder.rlAudioProgress.setVisibility(View.VISIBLE);
            }
            holder.tvAudioTime.setText(item.getAudio_time());
        } else {
            holder.rlAudioProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Toggles playback: stops the item that is playing, or stops any other audio and plays this one.
    private void playAudio(String url, final ItemHolder holder, final int pos) {
        // Taken now, so a callback after the list has changed clears this item's flag.
        final DynamicItemBean item = items.get(pos);
        // The player's own state is checked first. Only while it is playing does the entry's flag
        // decide between stopping this row and switching playback to it.
        if (AudioPlayer.getInstance().isPlaying()) {
            if (items.get(pos).isCurrentPlaying()) {
                // Tapping the row that is playing stops playback and shows the play icon.
                AudioPlayer.getInstance().stop();
                holder.ivAudioState.setBackgroundResource(R.drawable.icon_play);
            } else {
                // Another row is playing, so it is stopped first and the singleton plays one clip
                // at a time. This row then shows the suspend icon and starts playing.
                AudioPlayer.getInstance().stop();
                holder.ivAudioState.setBackgroundResource(R.drawable.icon_suspend);

                AudioPlayer.getInstance().play(url, new AudioPlayer.AudioCompleteListener() {
                    @Override
                    public void onComplete(Boolean isPlaySuccess) {
                        // Runs when playback ends, whether it succeeded or not. It resets this
                        // row's icon and clears the flag on the entry captured at the tap.
                        holder.ivAudioState.setBackgroundResource(R.drawable.icon_play);
                        item.setCurrentPlaying(false);
                    }
                });
                // Marks this entry as the playing one; the next tap on this row reads the flag
                // back.
                items.get(pos).setCurrentPlaying(true);
            }
        } else {
            // Nothing is playing, so no entry's flag is checked and this row simply starts.
            holder.ivAudioState.setBackgroundResource(R.drawable.icon_suspend);
            AudioPlayer.getInstance().play(url, new AudioPlayer.AudioCompleteListener() {
                @Override
                public void onComplete(Boolean isPlaySuccess) {
                    holder.ivAudioState.setBackgroundResource(R.drawable.icon_play);
                    item.setCurrentPlaying(false);
                }
            });
            items.get(pos).setCurrentPlaying(true);
        }
    }

    /**
     * Holds one row's views, filled by the generated binder when the constructor calls
     * ButterKnife.bind. It also holds the nested adapters that the outer adapter replaces on each
     * bind.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_parent)
        LinearLayout llParent;
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_nickname)
        TextView tvNickname;
        @Bind(R.id.tv_introduce)
        TextView tvIntroduce;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_text)
        TextView tvText;
        @Bind(R.id.rv_img)
        RecyclerView rvImg;
        @Bind(R.id.rv_label)
        RecyclerView rvLabel;
        @Bind(R.id.tv_circle)
        TextView tvCircle;
        @Bind(R.id.tv_comment_number)
        TextView tvCommentNumber;
        @Bind(R.id.tv_praise_number)
        TextView tvPraiseNumber;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.iv_cover)
        ImageView ivCover;
        @Bind(R.id.tv_video_duration)
        TextView tvVideoDuration;
        @Bind(R.id.rl_play)
        RelativeLayout rlPlay;
        @Bind(R.id.ll_post)
        LinearLayout llPost;
        @Bind(R.id.iv_article_cover)
        ImageView ivArticleCover;
        @Bind(R.id.tv_article_title)
        TextView tvArticleTitle;
        @Bind(R.id.ll_article)
        LinearLayout llArticle;
        @Bind(R.id.iv_audio_progress_bg)
        ImageView ivAudioProgressBg;
        @Bind(R.id.iv_audio_state)
        ImageView ivAudioState;
        @Bind(R.id.tv_audio_name)
        TextView tvAudioName;
        @Bind(R.id.tv_audio_time)
        TextView tvAudioTime;
        @Bind(R.id.rl_audio_progress)
        RelativeLayout rlAudioProgress;

        /**
         * The image adapter most recently set on rvImg; it is reassigned only for image posts.
         */
        private DynamicImgAdapter imgAdapter;
        private DynamicLabelAdapter labelAdapter;

        public ItemHolder(View itemView) {
            super(itemView);
            // Must run before any field is read. Binding fails if the row layout lacks any of the
            // bound ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
