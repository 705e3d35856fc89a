/*
 * Binds the five views of an AlbumActivity to its fields and clears them again. bind looks up each
 * id in the source, casts the view to the field's type and stores it, and unbind sets the same
 * five fields back to null. Each lookup is required, so a layout missing any of these ids fails
 * the bind instead of leaving a field null.
 */
package com.tortenex.wanya.ui.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenex.wanya.R;

public class AlbumActivity$$ViewBinder<T extends com.tortenex.wanya.ui.publish.AlbumActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the error raised when the id is missing or
    // the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.back_image_view, "field 'backImageView'");
    target.backImageView = finder.castView(view, R.id.back_image_view, "field 'backImageView'");
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.title_text_view, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.camera_image_view, "field 'cameraImageView'");
    target.cameraImageView = finder.castView(view, R.id.camera_image_view, "field 'cameraImageView'");
    view = finder.findRequiredView(source, R.id.tv_determine, "field 'tvDetermine'");
    target.tvDetermine = finder.castView(view, R.id.tv_determine, "field 'tvDetermine'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views.
    target.backImageView = null;
    target.titleTextView = null;
    target.cameraImageView = null;
    target.tvDetermine = null;
    target.recyclerView = null;
  }
}
