/*
 * Wires the circle details screen's views into its activity and routes its taps back to it. bind
 * looks up every view the activity needs by resource id in the given source, casts it to the
 * field's type and stores it in the matching field. For nine of those views it also installs a
 * debouncing click listener that calls the activity's single onViewClicked handler, which switches
 * on the view id. unbind later clears the same 29 fields, so bind must run before the activity
 * touches any bound view.
 */
package com.tortenex.wanya.ui.main.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

/**
 * The type parameter lets the binder fill fields of any CircleDetailsActivity subclass; it can
 * assign them directly only because the fields are package-private and this class sits in the same
 * package.
 */
public class CircleDetailsActivity$$ViewBinder<T extends CircleDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Works through the layout one id at a time, reusing the local view for each lookup. A missing
   * id or a view of the wrong type makes findRequiredView or castView throw, so the activity's
   * layout must contain every id listed here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error that ButterKnife raises when the view is
    // absent; it has no effect on a successful lookup.
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    // For views that also get a click handler, the description names both the field and the
    // method, so a failure message points at both uses of the id.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // This listener must be attached before view is reassigned by the next lookup, because it is
    // set on whatever view the local holds at this moment. target is final so the anonymous
    // listener can capture it, and the clicked view is passed on so onViewClicked can tell the
    // sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stl_details, "field 'stlDetails'");
    target.stlDetails = finder.castView(view, R.id.stl_details, "field 'stlDetails'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.vp_details, "field 'vpDetails'");
    target.vpDetails = finder.castView(view, R.id.vp_details, "field 'vpDetails'");
    // The sort and content radio buttons and their groups are only stored here; their change
    // listener is attached by the activity itself in initViews.
    view = finder.findRequiredView(source, R.id.rb_new_most, "field 'rbNewMost'");
    target.rbNewMost = finder.castView(view, R.id.rb_new_most, "field 'rbNewMost'");
    view = finder.findRequiredView(source, R.id.rb_reply_most, "field 'rbReplyMost'");
    target.rbReplyMost = finder.castView(view, R.id.rb_reply_most, "field 'rbReplyMost'");
    view = finder.findRequiredView(source, R.id.rb_praise_most, "field 'rbPraiseMost'");
    target.rbPraiseMost = finder.castView(view, R.id.rb_praise_most, "field 'rbPraiseMost'");
    view = finder.findRequiredView(source, R.id.rg_sort, "field 'rgSort'");
    target.rgSort = finder.castView(view, R.id.rg_sort, "field 'rgSort'");
    view = finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'");
    target.rbAll = finder.castView(view, R.id.rb_all, "field 'rbAll'");
    view = finder.findRequiredView(source, R.id.rb_text, "field 'rbText'");
    target.rbText = finder.castView(view, R.id.rb_text, "field 'rbText'");
    view = finder.findRequiredView(source, R.id.rb_img, "field 'rbImg'");
    target.rbImg = finder.castView(view, R.id.rb_img, "field 'rbImg'");
    view = finder.findRequiredView(source, R.id.rb_video, "field 'rbVideo'");
    target.rbVideo = finder.castView(view, R.id.rb_video, "field 'rbVideo'");
    view = finder.findRequiredView(source, R.id.rg_content, "field 'rgContent'");
    target.rgContent = finder.castView(view, R.id.rg_content, "field 'rgContent'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    view = finder.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onViewClicked'");
    target.tvDismiss = finder.castView(view, R.id.tv_dismiss, "field 'tvDismiss'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog'");
    target.rlDialog = finder.castView(view, R.id.rl_dialog, "field 'rlDialog'");
    view = finder.findRequiredView(source, R.id.iv_release, "field 'ivRelease' and method 'onViewClicked'");
    target.ivRelease = finder.castView(view, R.id.iv_release, "field 'ivRelease'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
    target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
    view = finder.findRequiredView(source, R.id.fl_post, "field 'flPost' and method 'onViewClicked'");
    target.flPost = finder.castView(view, R.id.fl_post, "field 'flPost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id has a mixed-case name, so it must match the layout's id spelling exactly, as must
    // ll_Release further down.
    view = finder.findRequiredView(source, R.id.fl_Article, "field 'flArticle' and method 'onViewClicked'");
    target.flArticle = finder.castView(view, R.id.fl_Article, "field 'flArticle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_Release, "field 'llRelease'");
    target.llRelease = finder.castView(view, R.id.ll_Release, "field 'llRelease'");
    view = finder.findRequiredView(source, R.id.rl_parent_release, "field 'rlParentRelease'");
    target.rlParentRelease = finder.castView(view, R.id.rl_parent_release, "field 'rlParentRelease'");
    // This is the last of the nine click-wired views; the nine ids match the id list in the
    // activity's @OnClick annotation one for one.
    view = finder.findRequiredView(source, R.id.bg_close, "field 'bgClose' and method 'onViewClicked'");
    target.bgClose = finder.castView(view, R.id.bg_close, "field 'bgClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null, so the activity stops holding references to
   * its views. Any later use of these fields before a fresh bind gets null.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.ivBack = null;
    target.ivIcon = null;
    target.tvTitle = null;
    target.tvNumber = null;
    target.tvFollow = null;
    target.stlDetails = null;
    target.tvSort = null;
    target.vpDetails = null;
    target.rbNewMost = null;
    target.rbReplyMost = null;
    target.rbPraiseMost = null;
    target.rgSort = null;
    target.rbAll = null;
    target.rbText = null;
    target.rbImg = null;
    target.rbVideo = null;
    target.rgContent = null;
    target.llParent = null;
    target.tvDismiss = null;
    target.rlDialog = null;
    target.ivRelease = null;
    target.rlParent = null;
    target.flPost = null;
    target.flArticle = null;
    target.ivClose = null;
    target.llRelease = null;
    target.rlParentRelease = null;
    target.bgClose = null;
  }
}
