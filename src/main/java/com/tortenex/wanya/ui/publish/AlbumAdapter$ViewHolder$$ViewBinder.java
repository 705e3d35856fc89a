package com.tortenex.wanya.ui.publish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortenex.wanya.R;

/**
 * Fills the holder's three views. findRequiredView throws if an id is absent from item_album.
 */
public class AlbumAdapter$ViewHolder$$ViewBinder<T extends com.tortenex.wanya.ui.publish.AlbumAdapter.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.image_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_choice, "field 'ivChoice'");
    target.ivChoice = finder.castView(view, R.id.iv_choice, "field 'ivChoice'");
  }

  /**
   * Clears the holder's fields so the views can be released.
   */
  @Override public void unbind(T target) {
    target.mImageView = null;
    target.tvTime = null;
    target.ivChoice = null;
  }
}
