/*
 * Binds ImageCropActivity's confirm text, clip image view and crop frame view from the layout by
 * id, and clears those three fields again on unbind.
 */
package com.tortenex.wanya.ui.publish;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class ImageCropActivity$$ViewBinder<T extends ImageCropActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing id, and the field description names which binding
    // broke; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.confirm_text_view, "field 'mConfirmTextView'");
    target.mConfirmTextView = finder.castView(view, R.id.confirm_text_view, "field 'mConfirmTextView'");
    view = finder.findRequiredView(source, R.id.clip_image_view, "field 'mClipImageView'");
    target.mClipImageView = finder.castView(view, R.id.clip_image_view, "field 'mClipImageView'");
    view = finder.findRequiredView(source, R.id.cv_img, "field 'mCvImg'");
    target.mCvImg = finder.castView(view, R.id.cv_img, "field 'mCvImg'");
  }

  @Override
  public void unbind(T target) {
    target.mConfirmTextView = null;
    target.mClipImageView = null;
    target.mCvImg = null;
  }
}
