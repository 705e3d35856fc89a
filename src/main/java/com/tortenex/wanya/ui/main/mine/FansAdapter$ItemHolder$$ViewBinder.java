/*
 * Binds the four views of one fans-list row into an ItemHolder by id and clears them again on
 * unbind. Every lookup is required, so the item_fans layout must provide all four ids.
 */
package com.tortenex.wanya.ui.main.mine;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class FansAdapter$ItemHolder$$ViewBinder<T extends FansAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
    target.tvNickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
    target.tvNumber = finder.castView(finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'"), R.id.tv_number, "field 'tvNumber'");
    target.tvFollow = finder.castView(finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'"), R.id.tv_follow, "field 'tvFollow'");
  }

  /**
   * After this runs the fields are null, so they must not be touched until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.ivIcon = null;
    target.tvNickname = null;
    target.tvNumber = null;
    target.tvFollow = null;
  }
}
