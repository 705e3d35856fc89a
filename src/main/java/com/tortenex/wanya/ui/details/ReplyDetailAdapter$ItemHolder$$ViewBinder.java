/*
 * Connects the five view fields of a child-reply row to the views of its layout. bind finds each
 * id in the source, failing if it is missing, and casts the view to the field's type. unbind
 * resets all five fields to null so the holder drops its views.
 */
package com.tortenex.wanya.ui.details;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class ReplyDetailAdapter$ItemHolder$$ViewBinder<T extends ReplyDetailAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field depends only on its own id, so the order of lookups does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_reply_name, "field 'tvReplyName'");
    target.tvReplyName = finder.castView(view, R.id.tv_reply_name, "field 'tvReplyName'");
    view = finder.findRequiredView(source, R.id.tv_Reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_Reply, "field 'tvReply'");
    view = finder.findRequiredView(source, R.id.tv_other_name, "field 'tvOtherName'");
    target.tvOtherName = finder.castView(view, R.id.tv_other_name, "field 'tvOtherName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.tvReplyName = null;
    target.tvReply = null;
    target.tvOtherName = null;
    target.tvTime = null;
    target.tvContent = null;
  }
}
