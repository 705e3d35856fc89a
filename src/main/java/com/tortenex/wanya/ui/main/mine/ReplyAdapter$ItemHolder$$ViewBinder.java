/*
 * Binds the seven views of one reply row into a ReplyAdapter.ItemHolder by id and clears them on
 * unbind. Every lookup is required, so item_reply_mine must contain each id, and the view classes
 * must match the field types or the cast fails.
 */
package com.tortenex.wanya.ui.main.mine;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class ReplyAdapter$ItemHolder$$ViewBinder<T extends ReplyAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
    target.tvNickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
    target.tvIntroduce = finder.castView(finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'"), R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvText = finder.castView(finder.findRequiredView(source, R.id.tv_text, "field 'tvText'"), R.id.tv_text, "field 'tvText'");
    target.tvBtn = finder.castView(finder.findRequiredView(source, R.id.tv_btn, "field 'tvBtn'"), R.id.tv_btn, "field 'tvBtn'");
    target.llParent = finder.castView(finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'"), R.id.ll_parent, "field 'llParent'");
  }

  /**
   * Nulls each field so the holder drops its view references; bind must run again before the
   * fields are used.
   */
  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvNickname = null;
    target.tvIntroduce = null;
    target.tvTime = null;
    target.tvText = null;
    target.tvBtn = null;
    target.llParent = null;
  }
}
