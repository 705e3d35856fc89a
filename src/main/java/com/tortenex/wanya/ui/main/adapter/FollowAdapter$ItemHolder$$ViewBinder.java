/*
 * Connects each view field of the follow-list row holder to its view in the inflated row layout,
 * and clears those fields again. ButterKnife finds this class by name when the holder's
 * constructor calls ButterKnife.bind. It then calls bind with the row view as the source, and
 * unbind is the matching teardown. Every lookup is required, so the resource ids and field names
 * here must match the holder's @Bind annotations and the row layout one to one.
 */
package com.tortenex.wanya.ui.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

/**
 * The type bound T lets one binder serve ItemHolder or any subclass. Each assignment writes
 * straight into the holder's package-visible fields.
 */
public class FollowAdapter$ItemHolder$$ViewBinder<T extends FollowAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One scratch variable is reused throughout. Each pair of statements first looks up the
        // view by id, then casts it into the field's declared type.
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // the source. A layout that drops any of these ids therefore stops binding at the first
        // missing one rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        // castView takes its target type from the field it is assigned to. If the layout's view
        // has another class, the cast fails and the same quoted text appears in the error.
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
        target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_text, "field 'tvText'");
        target.tvText = finder.castView(view, R.id.tv_text, "field 'tvText'");
        // rvImg and rvLabel are nested RecyclerViews. Binding only fetches them; their adapters
        // and layout managers are set per row in the adapter's bind step.
        view = finder.findRequiredView(source, R.id.rv_img, "field 'rvImg'");
        target.rvImg = finder.castView(view, R.id.rv_img, "field 'rvImg'");
        view = finder.findRequiredView(source, R.id.rv_label, "field 'rvLabel'");
        target.rvLabel = finder.castView(view, R.id.rv_label, "field 'rvLabel'");
        view = finder.findRequiredView(source, R.id.tv_circle, "field 'tvCircle'");
        target.tvCircle = finder.castView(view, R.id.tv_circle, "field 'tvCircle'");
        view = finder.findRequiredView(source, R.id.tv_comment_number, "field 'tvCommentNumber'");
        target.tvCommentNumber = finder.castView(view, R.id.tv_comment_number, "field 'tvCommentNumber'");
        view = finder.findRequiredView(source, R.id.tv_praise_number, "field 'tvPraiseNumber'");
        target.tvPraiseNumber = finder.castView(view, R.id.tv_praise_number, "field 'tvPraiseNumber'");
        view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
        target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
        view = finder.findRequiredView(source, R.id.tv_video_duration, "field 'tvVideoDuration'");
        target.tvVideoDuration = finder.castView(view, R.id.tv_video_duration, "field 'tvVideoDuration'");
        view = finder.findRequiredView(source, R.id.rl_play, "field 'rlPlay'");
        target.rlPlay = finder.castView(view, R.id.rl_play, "field 'rlPlay'");
        view = finder.findRequiredView(source, R.id.ll_post, "field 'llPost'");
        target.llPost = finder.castView(view, R.id.ll_post, "field 'llPost'");
        view = finder.findRequiredView(source, R.id.iv_article_cover, "field 'ivArticleCover'");
        target.ivArticleCover = finder.castView(view, R.id.iv_article_cover, "field 'ivArticleCover'");
        view = finder.findRequiredView(source, R.id.tv_article_title, "field 'tvArticleTitle'");
        target.tvArticleTitle = finder.castView(view, R.id.tv_article_title, "field 'tvArticleTitle'");
        view = finder.findRequiredView(source, R.id.ll_article, "field 'llArticle'");
        target.llArticle = finder.castView(view, R.id.ll_article, "field 'llArticle'");
        // The audio views are bound for every row, even rows without audio. The adapter hides the
        // group through rlAudioProgress instead of leaving these views unbound.
        view = finder.findRequiredView(source, R.id.iv_audio_progress_bg, "field 'ivAudioProgressBg'");
        target.ivAudioProgressBg = finder.castView(view, R.id.iv_audio_progress_bg, "field 'ivAudioProgressBg'");
        view = finder.findRequiredView(source, R.id.iv_audio_state, "field 'ivAudioState'");
        target.ivAudioState = finder.castView(view, R.id.iv_audio_state, "field 'ivAudioState'");
        view = finder.findRequiredView(source, R.id.tv_audio_name, "field 'tvAudioName'");
        target.tvAudioName = finder.castView(view, R.id.tv_audio_name, "field 'tvAudioName'");
        view = finder.findRequiredView(source, R.id.tv_audio_time, "field 'tvAudioTime'");
        target.tvAudioTime = finder.castView(view, R.id.tv_audio_time, "field 'tvAudioTime'");
        view = finder.findRequiredView(source, R.id.rl_audio_progress, "field 'rlAudioProgress'");
        target.rlAudioProgress = finder.castView(view, R.id.rl_audio_progress, "field 'rlAudioProgress'");
    }

    /**
     * Sets every field that bind assigned back to null, so the holder drops its references to the
     * row's views. After this, the adapter must not read any of these fields, or it gets a
     * NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvNickname = null;
        target.tvIntroduce = null;
        target.tvTime = null;
        target.tvText = null;
        target.rvImg = null;
        target.rvLabel = null;
        target.tvCircle = null;
        target.tvCommentNumber = null;
        target.tvPraiseNumber = null;
        target.llParent = null;
        target.tvTitle = null;
        target.tvType = null;
        target.ivCover = null;
        target.tvVideoDuration = null;
        target.rlPlay = null;
        target.llPost = null;
        target.ivArticleCover = null;
        target.tvArticleTitle = null;
        target.llArticle = null;
        target.ivAudioProgressBg = null;
        target.ivAudioState = null;
        target.tvAudioName = null;
        target.tvAudioTime = null;
        target.rlAudioProgress = null;
    }
}
