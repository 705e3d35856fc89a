/*
 * Binds SubscribeActivity's label flow layout and confirm button by view id, casting each view it
 * finds to the field's type; unbind nulls both fields. No click listener is attached here, because
 * the activity registers itself.
 */
package com.tortenex.wanya.ui.subscribe;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tfl_label, "field 'tflLabel'");
    target.tflLabel = finder.castView(view, R.id.tfl_label, "field 'tflLabel'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'tvSelect'");
    target.tvSelect = finder.castView(view, R.id.tv_select, "field 'tvSelect'");
  }

  @Override public void unbind(T target) {
    target.tflLabel = null;
    target.tvSelect = null;
  }
}
