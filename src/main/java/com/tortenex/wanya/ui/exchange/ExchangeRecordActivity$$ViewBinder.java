/*
 * Finds the record list view by id in the source and stores it in the activity's rvRecord field;
 * unbind clears that field again.
 */
package com.tortenex.wanya.ui.exchange;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

public class ExchangeRecordActivity$$ViewBinder<T extends ExchangeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.rv_record, "field 'rvRecord'");
    target.rvRecord = finder.castView(view, R.id.rv_record, "field 'rvRecord'");
  }

  @Override public void unbind(T target) {
    target.rvRecord = null;
  }
}
