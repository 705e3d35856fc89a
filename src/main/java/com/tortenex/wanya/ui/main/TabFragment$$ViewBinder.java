/*
 * Fills TabFragment's rvHomepage field with the required rv_homepage view, failing when the layout
 * lacks it, and sets the field back to null on unbind.
 */
package com.tortenex.wanya.ui.main;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

public class TabFragment$$ViewBinder<T extends TabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.rvHomepage = finder.castView(finder.findRequiredView(source, R.id.rv_homepage, "field 'rvHomepage'"), R.id.rv_homepage, "field 'rvHomepage'");
  }

  @Override
  public void unbind(T target) {
    target.rvHomepage = null;
  }
}
