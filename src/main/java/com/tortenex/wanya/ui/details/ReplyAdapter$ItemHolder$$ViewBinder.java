/*
 * Connects the eleven view fields of a reply-row holder to the views in the row layout. bind
 * resolves each id against the source with findRequiredView, which fails with an error naming the
 * field if the id is absent. castView then converts the view to the field's declared type. unbind
 * sets every field back to null.
 */
package com.tortenex.wanya.ui.details;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class ReplyAdapter$ItemHolder$$ViewBinder<T extends ReplyAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The shared local holds each looked-up view only until the next line casts and stores it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_praise_number, "field 'tvPraiseNumber'");
    target.tvPraiseNumber = finder.castView(view, R.id.tv_praise_number, "field 'tvPraiseNumber'");
    view = finder.findRequiredView(source, R.id.ll_praise_btn, "field 'llPraiseBtn'");
    target.llPraiseBtn = finder.castView(view, R.id.ll_praise_btn, "field 'llPraiseBtn'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'");
    target.tvReply = finder.castView(view, R.id.tv_reply, "field 'tvReply'");
    // This is the nested list that shows the reply's child replies through the holder's own
    // adapter.
    view = finder.findRequiredView(source, R.id.rv_reply_content, "field 'rvReplyContent'");
    target.rvReplyContent = finder.castView(view, R.id.rv_reply_content, "field 'rvReplyContent'");
    view = finder.findRequiredView(source, R.id.tv_open_reply, "field 'tvOpenReply'");
    target.tvOpenReply = finder.castView(view, R.id.tv_open_reply, "field 'tvOpenReply'");
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
    target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.iv_fabulous, "field 'ivFabulous'");
    target.ivFabulous = finder.castView(view, R.id.iv_fabulous, "field 'ivFabulous'");
  }

  /**
   * After this the holder must be bound again before any of its views are used.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvName = null;
    target.tvPraiseNumber = null;
    target.llPraiseBtn = null;
    target.tvContent = null;
    target.tvTime = null;
    target.tvReply = null;
    target.rvReplyContent = null;
    target.tvOpenReply = null;
    target.rlParent = null;
    target.ivFabulous = null;
  }
}
