/*
 * Binds CancellationAccountActivity's account label, its phone and code inputs, and its two
 * buttons to their views, and sends clicks on tv_code and tv_change to onViewClicked. Each lookup
 * uses findRequiredView, so the layout must contain all five ids or binding throws with the
 * missing field named.
 */
package com.tortenex.wanya.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class CancellationAccountActivity$$ViewBinder<T extends CancellationAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // The same onViewClicked receives taps from both buttons and tells them apart by view id; the
    // debouncing wrapper drops taps that arrive before the previous one has run.
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * All five fields are nulled, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvAccount = null;
    target.etPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvChange = null;
  }
}
