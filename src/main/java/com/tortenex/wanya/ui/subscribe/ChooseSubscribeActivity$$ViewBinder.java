/*
 * Binds ChooseSubscribeActivity's two tag flow layouts, its content container and its confirm
 * button by view id, casting each view it finds to the field's type. findRequiredView fails with
 * the given description when a view is missing, so a layout without one of these ids stops binding
 * there. The confirm button also gets a debouncing click listener that calls the activity's
 * onViewClicked, so taps that arrive in quick succession trigger it once. Unbind nulls the four
 * fields.
 */
package com.tortenex.wanya.ui.subscribe;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class ChooseSubscribeActivity$$ViewBinder<T extends ChooseSubscribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tfl_checked, "field 'tflChecked'");
    target.tflChecked = finder.castView(view, R.id.tfl_checked, "field 'tflChecked'");
    view = finder.findRequiredView(source, R.id.tfl_unchecked, "field 'tflUnchecked'");
    target.tflUnchecked = finder.castView(view, R.id.tfl_unchecked, "field 'tflUnchecked'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tflChecked = null;
    target.tflUnchecked = null;
    target.llParent = null;
    target.tvSelect = null;
  }
}
