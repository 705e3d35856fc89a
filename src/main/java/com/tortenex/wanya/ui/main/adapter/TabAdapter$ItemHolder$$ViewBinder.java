/*
 * Connects a TabAdapter item row to its holder: bind finds seven views in the given source by
 * resource id and stores each one in the matching holder field, and unbind sets those same fields
 * back to null.
 */
package com.tortenex.wanya.ui.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class TabAdapter$ItemHolder$$ViewBinder<T extends TabAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is looked up with findRequiredView, which throws with the quoted field name in its
     * message if the row lacks that view; castView then converts the view to the field's declared
     * type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
        target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
        target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
        target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
        view = finder.findRequiredView(source, R.id.tv_praise, "field 'tvPraise'");
        target.tvPraise = finder.castView(view, R.id.tv_praise, "field 'tvPraise'");
        view = finder.findRequiredView(source, R.id.rl_btn, "field 'rlBtn'");
        target.rlBtn = finder.castView(view, R.id.rl_btn, "field 'rlBtn'");
    }

    /**
     * Clears every field that bind filled, so the holder keeps no reference to the old row's
     * views.
     */
    @Override public void unbind(T target) {
        target.ivImg = null;
        target.tvTitle = null;
        target.tvLabel = null;
        target.tvTime = null;
        target.tvComment = null;
        target.tvPraise = null;
        target.rlBtn = null;
    }
}
