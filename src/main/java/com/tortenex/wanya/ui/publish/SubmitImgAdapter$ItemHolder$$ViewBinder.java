/*
 * Binds the image row holder's thumbnail, duration text and delete icon by id and nulls all three
 * on unbind; any missing view fails the bind with that field named in the message.
 */
package com.tortenex.wanya.ui.publish;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class SubmitImgAdapter$ItemHolder$$ViewBinder<T extends SubmitImgAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.iv_img, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvTime = null;
    target.ivDelete = null;
  }
}
