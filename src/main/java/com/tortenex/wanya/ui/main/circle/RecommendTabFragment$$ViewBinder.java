/*
 * Wires RecommendTabFragment's list and empty-result text to views found by id in the inflated
 * layout, and clears both references on unbind. Each lookup is required, so a layout missing
 * either id fails at bind time rather than leaving a null field.
 */
package com.tortenex.wanya.ui.main.circle;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

public class RecommendTabFragment$$ViewBinder<T extends RecommendTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_recommend, "field 'rvRecommend'");
    target.rvRecommend = finder.castView(view, R.id.rv_recommend, "field 'rvRecommend'");
    view = finder.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.tv_no_result, "field 'tvNoResult'");
  }

  @Override public void unbind(T target) {
    target.rvRecommend = null;
    target.tvNoResult = null;
  }
}
