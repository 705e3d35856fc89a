/*
 * Fills DynamicImgAdapter.ItemHolder's ivImg, tvTime and ivVideoPlay from the required views
 * iv_img, tv_time and iv_video_play of an item layout, failing when any of them is missing, and
 * sets all three back to null on unbind.
 */
package com.tortenex.wanya.ui.main.adapter;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class DynamicImgAdapter$ItemHolder$$ViewBinder<T extends DynamicImgAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivImg = finder.castView(finder.findRequiredView(source, R.id.iv_img, "field 'ivImg'"), R.id.iv_img, "field 'ivImg'");
    target.tvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.ivVideoPlay = finder.castView(finder.findRequiredView(source, R.id.iv_video_play, "field 'ivVideoPlay'"), R.id.iv_video_play, "field 'ivVideoPlay'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvTime = null;
    target.ivVideoPlay = null;
  }
}
