/*
 * Binds MainActivity's two view fields by resource id when bind is called and sets them back to
 * null in unbind. findRequiredView fails when a view is missing, and the description string names
 * the field in that error.
 */
package com.tortenex.wanya.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

@SuppressWarnings("ALL")
public class MainActivity$$ViewBinder<T extends com.tortenex.wanya.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_vp, "field 'mainVp'");
    target.mainVp = finder.castView(view, R.id.main_vp, "field 'mainVp'");
    view = finder.findRequiredView(source, R.id.main_bottom, "field 'mainBottom'");
    target.mainBottom = finder.castView(view, R.id.main_bottom, "field 'mainBottom'");
  }

  @Override
  public void unbind(T target) {
    target.mainVp = null;
    target.mainBottom = null;
  }
}
