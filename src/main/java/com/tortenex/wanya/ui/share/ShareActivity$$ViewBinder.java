/*
 * Wires ShareActivity's close button and four share views. bind finds each required id in the
 * source, casts it and stores it on the target. Each view gets a debouncing click listener that
 * forwards the clicked view to onViewClicked, which tells the views apart by id. unbind nulls the
 * five fields.
 */
package com.tortenex.wanya.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class ShareActivity$$ViewBinder<T extends ShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description text when the id is missing, so all five ids
    // must be present in the layout.
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing clickedView rather than a fixed id lets one handler serve all five views.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_share, "field 'wechatShare' and method 'onViewClicked'");
    target.wechatShare = finder.castView(view, R.id.wechat_share, "field 'wechatShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.circle_share, "field 'circleShare' and method 'onViewClicked'");
    target.circleShare = finder.castView(view, R.id.circle_share, "field 'circleShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_share, "field 'qqShare' and method 'onViewClicked'");
    target.qqShare = finder.castView(view, R.id.qq_share, "field 'qqShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.qzone_share, "field 'qzoneShare' and method 'onViewClicked'");
    target.qzoneShare = finder.castView(view, R.id.qzone_share, "field 'qzoneShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to the views.
    target.ivClose = null;
    target.wechatShare = null;
    target.circleShare = null;
    target.qqShare = null;
    target.qzoneShare = null;
  }
}
