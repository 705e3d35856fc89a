/*
 * Connects the search screen's layout views to the matching fields of a SearchActivity and wires
 * two of them to its click handler. bind looks up each view by ID in the given source, casts it to
 * the field's type and stores it on the target. unbind later clears every one of those fields.
 */
package com.tortenex.wanya.ui.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the ID is absent from the source.
    // The found view is used both for the field and for the click listener.
    view = finder.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = finder.castView(view, R.id.back_image_view, "field 'backImageView'");
    // The debouncing listener drops a click that arrives while an earlier one is still pending,
    // then forwards to onViewClicked, which tells the back button from the clear-history text by
    // view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSearch = finder.castView(finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
    target.tflHotSearch = finder.castView(finder.findRequiredView(source, R.id.tfl_hot_search, "field 'tflHotSearch'"), R.id.tfl_hot_search, "field 'tflHotSearch'");
    view = finder.findRequiredView(source, R.id.tv_empty_history, "field 'tvEmptyHistory' and method 'onViewClicked'");
    target.tvEmptyHistory = finder.castView(view, R.id.tv_empty_history, "field 'tvEmptyHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvHistory = finder.castView(finder.findRequiredView(source, R.id.rv_history, "field 'rvHistory'"), R.id.rv_history, "field 'rvHistory'");
    target.llSearch = finder.castView(finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'"), R.id.ll_search, "field 'llSearch'");
    target.stlResult = finder.castView(finder.findRequiredView(source, R.id.stl_result, "field 'stlResult'"), R.id.stl_result, "field 'stlResult'");
    target.vpResult = finder.castView(finder.findRequiredView(source, R.id.vp_result, "field 'vpResult'"), R.id.vp_result, "field 'vpResult'");
    target.tvNoRecord = finder.castView(finder.findRequiredView(source, R.id.tv_no_record, "field 'tvNoRecord'"), R.id.tv_no_record, "field 'tvNoRecord'");
    target.llResult = finder.castView(finder.findRequiredView(source, R.id.ll_result, "field 'llResult'"), R.id.ll_result, "field 'llResult'");
  }

  /**
   * Nulling every bound field lets the activity stop holding its views once bindings are released.
   */
  @Override public void unbind(T target) {
    target.backImageView = null;
    target.etSearch = null;
    target.tflHotSearch = null;
    target.tvEmptyHistory = null;
    target.rvHistory = null;
    target.llSearch = null;
    target.stlResult = null;
    target.vpResult = null;
    target.tvNoRecord = null;
    target.llResult = null;
  }
}
