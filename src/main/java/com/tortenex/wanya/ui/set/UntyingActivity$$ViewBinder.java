/*
 * Binds UntyingActivity's four view fields through ButterKnife and routes clicks on tv_code and
 * tv_change, each through a debouncing listener, to the one onViewClicked. unbind clears the four
 * fields. A missing id or a wrong view type fails during bind.
 */
package com.tortenex.wanya.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class UntyingActivity$$ViewBinder<T extends UntyingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvPhone and etCode are only read or written, so they get no listener.
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange' and method 'onViewClicked'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.etCode = null;
    target.tvCode = null;
    target.tvChange = null;
  }
}
