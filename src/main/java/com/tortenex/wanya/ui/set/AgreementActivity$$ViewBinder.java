/*
 * Connects AgreementActivity's tvAgreement field to the view with id tv_agreement and nulls it on
 * unbind; findRequiredView throws if the layout lacks that id, and the message names the field.
 */
package com.tortenex.wanya.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
  }

  @Override public void unbind(T target) {
    target.tvAgreement = null;
  }
}
