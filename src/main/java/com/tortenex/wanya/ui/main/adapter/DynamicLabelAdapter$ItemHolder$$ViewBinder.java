/*
 * Fills DynamicLabelAdapter.ItemHolder's tvLabel from the required tv_label view, failing when the
 * item layout lacks it, and sets the field back to null on unbind.
 */
package com.tortenex.wanya.ui.main.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class DynamicLabelAdapter$ItemHolder$$ViewBinder<T extends DynamicLabelAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvLabel = finder.castView(finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'");
  }

  @Override
  public void unbind(T target) {
    target.tvLabel = null;
  }
}
