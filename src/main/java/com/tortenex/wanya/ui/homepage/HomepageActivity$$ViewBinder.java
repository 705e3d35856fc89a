/*
 * Wires the profile screen's views into the activity's fields by id and routes clicks on four of
 * them to onViewClicked. Each lookup runs in turn with findRequiredView, which fails with the
 * quoted description if the id is missing, and castView then converts the view to the field's
 * type. The back button, avatar, fans area and follow button each get a DebouncingOnClickListener,
 * so rapid repeat clicks are dropped, and one handler tells them apart by view id. unbind only
 * nulls the fields.
 */
package com.tortenex.wanya.ui.homepage;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;

public class HomepageActivity$$ViewBinder<T extends HomepageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The listener calls the same onViewClicked as the other three; the activity switches on the
    // clicked view's id to pick the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_autograph, "field 'tvAutograph'");
    target.tvAutograph = finder.castView(view, R.id.tv_autograph, "field 'tvAutograph'");
    view = finder.findRequiredView(source, R.id.tv_follow_number, "field 'tvFollowNumber'");
    target.tvFollowNumber = finder.castView(view, R.id.tv_follow_number, "field 'tvFollowNumber'");
    view = finder.findRequiredView(source, R.id.tv_fans_number, "field 'tvFansNumber'");
    target.tvFansNumber = finder.castView(view, R.id.tv_fans_number, "field 'tvFansNumber'");
    // The whole fans area, not just the count, is clickable; its listener opens the fans list
    // through onViewClicked.
    view = finder.findRequiredView(source, R.id.ll_fans_btn, "field 'llFansBtn' and method 'onViewClicked'");
    target.llFansBtn = finder.castView(view, R.id.ll_fans_btn, "field 'llFansBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Praise_number, "field 'tvPraiseNumber'");
    target.tvPraiseNumber = finder.castView(view, R.id.tv_Praise_number, "field 'tvPraiseNumber'");
    view = finder.findRequiredView(source, R.id.dividing_line, "field 'dividingLine'");
    // No cast here, because dividingLine is declared as a plain View.
    target.dividingLine = view;
    view = finder.findRequiredView(source, R.id.stl_mine, "field 'stlMine'");
    target.stlMine = finder.castView(view, R.id.stl_mine, "field 'stlMine'");
    view = finder.findRequiredView(source, R.id.vp_mine, "field 'vpMine'");
    target.vpMine = finder.castView(view, R.id.vp_mine, "field 'vpMine'");
    // The description names both the field and the click method, so a missing follow button
    // reports both in its error.
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow' and method 'onViewClicked'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every bound field so the activity no longer refers to the views; the click listeners
   * set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.ivBack = null;
    target.ivIcon = null;
    target.tvNickname = null;
    target.tvAutograph = null;
    target.tvFollowNumber = null;
    target.tvFansNumber = null;
    target.llFansBtn = null;
    target.tvPraiseNumber = null;
    target.dividingLine = null;
    target.stlMine = null;
    target.vpMine = null;
    target.tvFollow = null;
  }
}
