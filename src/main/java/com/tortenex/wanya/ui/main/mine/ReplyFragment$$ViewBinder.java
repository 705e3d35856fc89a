/*
 * Binds the reply fragment's XRecyclerView by id and sets it back to null on unbind. rv_reply must
 * exist in the layout, because the lookup is required.
 */
package com.tortenex.wanya.ui.main.mine;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class ReplyFragment$$ViewBinder<T extends ReplyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvReply = finder.castView(finder.findRequiredView(source, R.id.rv_reply, "field 'rvReply'"), R.id.rv_reply, "field 'rvReply'");
  }

  @Override
  public void unbind(T target) {
    target.rvReply = null;
  }
}
