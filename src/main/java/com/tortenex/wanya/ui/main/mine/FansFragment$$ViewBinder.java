/*
 * Binds the fans fragment's XRecyclerView by id and clears it on unbind. The layout must contain
 * rv_fans, because the lookup is required.
 */
package com.tortenex.wanya.ui.main.mine;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class FansFragment$$ViewBinder<T extends FansFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvFans = finder.castView(finder.findRequiredView(source, R.id.rv_fans, "field 'rvFans'"), R.id.rv_fans, "field 'rvFans'");
  }

  @Override
  public void unbind(T target) {
    target.rvFans = null;
  }
}
