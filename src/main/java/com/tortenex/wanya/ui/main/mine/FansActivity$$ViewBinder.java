/*
 * Looks up the four views FansActivity needs by resource id and casts each into its field, then
 * routes the back button's clicks to onViewClicked through a debouncing listener. unbind clears
 * the same fields, so the activity holds no view references afterwards.
 */
package com.tortenex.wanya.ui.main.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class FansActivity$$ViewBinder<T extends FansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onViewClicked'");
    target.backImageView = finder.castView(view, R.id.back_image_view, "field 'backImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.stlFans = finder.castView(finder.findRequiredView(source, R.id.stl_fans, "field 'stlFans'"), R.id.stl_fans, "field 'stlFans'");
    target.rlParent = finder.castView(finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'"), R.id.rl_parent, "field 'rlParent'");
    target.vpFans = finder.castView(finder.findRequiredView(source, R.id.vp_fans, "field 'vpFans'"), R.id.vp_fans, "field 'vpFans'");
  }

  @Override
  public void unbind(T target) {
    target.backImageView = null;
    target.stlFans = null;
    target.rlParent = null;
    target.vpFans = null;
  }
}
