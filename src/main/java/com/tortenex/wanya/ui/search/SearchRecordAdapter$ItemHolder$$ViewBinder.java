/*
 * Binds a history row's text view and delete icon into an ItemHolder by ID, failing with the field
 * name when either view is missing; unbind clears both fields again.
 */
package com.tortenex.wanya.ui.search;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class SearchRecordAdapter$ItemHolder$$ViewBinder<T extends SearchRecordAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvRecord = finder.castView(finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'"), R.id.tv_record, "field 'tvRecord'");
    target.ivDelete = finder.castView(finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'"), R.id.iv_delete, "field 'ivDelete'");
  }

  @Override public void unbind(T target) {
    target.tvRecord = null;
    target.ivDelete = null;
  }
}
