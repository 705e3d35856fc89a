/*
 * Binds SearchCircleActivity's back button, search field and result list by id, wires the back
 * button to onViewClicked, and nulls the three fields on unbind.
 */
package com.tortenex.wanya.ui.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class SearchCircleActivity$$ViewBinder<T extends SearchCircleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = finder.castView(view, R.id.back_image_view, "field 'backImageView'");
    // DebouncingOnClickListener ignores further clicks until the accepted one has been handled, so
    // a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.rv_circle, "field 'rvCircle'");
    target.rvCircle = finder.castView(view, R.id.rv_circle, "field 'rvCircle'");
  }

  @Override
  public void unbind(T target) {
    target.backImageView = null;
    target.etSearch = null;
    target.rvCircle = null;
  }
}
