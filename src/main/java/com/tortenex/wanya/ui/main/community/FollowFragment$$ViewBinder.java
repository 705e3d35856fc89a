/*
 * Binds FollowFragment's list, login prompt and empty-result text to views in its layout, and
 * routes taps on the login prompt to the fragment's onViewClicked. All three lookups are required,
 * so a missing id fails at bind time, and unbind nulls the three fields once the view is gone.
 */
package com.tortenex.wanya.ui.main.community;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

public class FollowFragment$$ViewBinder<T extends FollowFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_follow, "field 'rvFollow'");
    target.rvFollow = finder.castView(view, R.id.rv_follow, "field 'rvFollow'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, which keeps a quick double tap from opening the login screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_no_result, "field 'tvNoResult'");
    target.tvNoResult = finder.castView(view, R.id.tv_no_result, "field 'tvNoResult'");
  }

  @Override public void unbind(T target) {
    target.rvFollow = null;
    target.tvLogin = null;
    target.tvNoResult = null;
  }
}
