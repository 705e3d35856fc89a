/*
 * Connects AboutActivity's tvVersion and tvQq fields to the views with ids tv_version and tv_qq,
 * and clears both again on unbind. ButterKnife.bind in the activity finds this class by the
 * activity's name plus the $$ViewBinder suffix.
 */
package com.tortenex.wanya.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
  }

  /**
   * Nulling the fields lets the activity drop its view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvVersion = null;
    target.tvQq = null;
  }
}
