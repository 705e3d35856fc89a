/*
 * Binds the label row holder's single text view tvLabel by its id and clears it on unbind; a
 * missing view fails the bind with the field named in the message.
 */
package com.tortenex.wanya.ui.publish;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class PublishLabelAdapter$ItemHolder$$ViewBinder<T extends PublishLabelAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
    target.tvLabel = finder.castView(view, R.id.tv_label, "field 'tvLabel'");
  }

  @Override
  public void unbind(T target) {
    target.tvLabel = null;
  }
}
