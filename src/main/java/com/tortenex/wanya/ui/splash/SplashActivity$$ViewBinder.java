/*
 * Wires SplashActivity's splash image and skip button to the views with ids splash_img and
 * cancel_btn, looking each one up in the source and casting it to the field's type; unbind clears
 * both fields so the activity no longer holds those views.
 */
package com.tortenex.wanya.ui.splash;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_img, "field 'splashImg'");
    target.splashImg = finder.castView(view, R.id.splash_img, "field 'splashImg'");
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'cancelBtn'");
    target.cancelBtn = finder.castView(view, R.id.cancel_btn, "field 'cancelBtn'");
  }

  @Override public void unbind(T target) {
    target.splashImg = null;
    target.cancelBtn = null;
  }
}
