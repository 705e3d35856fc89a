/*
 * Connects a CircleAdapter row to its holder by storing five views, found by resource id, in the
 * holder's fields, and clears those fields again on unbind.
 */
package com.tortenex.wanya.ui.main.circle;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class CircleAdapter$ItemHolder$$ViewBinder<T extends CircleAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws and names the quoted field if an id is absent from source, and
   * castView converts each view to its field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_follow_number, "field 'tvFollowNumber'");
    target.tvFollowNumber = finder.castView(view, R.id.tv_follow_number, "field 'tvFollowNumber'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
  }

  /**
   * Nulling the same five fields drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvIntroduce = null;
    target.tvFollowNumber = null;
    target.tvFollow = null;
  }
}
