/*
 * Fills a row holder's three text fields from the inflated row view by id, and unbind sets them
 * back to null.
 */
package com.tortenex.wanya.ui.exchange;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class ExchangeRecordAdapter$ItemHolder$$ViewBinder<T extends ExchangeRecordAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the row layout, or findRequiredView fails with an error naming the
    // quoted field; castView then converts the view to the field's TextView type.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvTime = null;
    target.tvState = null;
  }
}
