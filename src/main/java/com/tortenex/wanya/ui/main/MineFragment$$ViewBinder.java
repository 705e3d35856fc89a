/*
 * Wires MineFragment's layout into its fields. bind looks up each of nineteen views by resource id
 * in source, casts it to the field's type and stores it on the target. For eleven of those views
 * it also attaches a click listener that forwards to target.onViewClicked. unbind nulls the same
 * nineteen fields, so bind must run before the fragment reads any view field, and after unbind
 * every one of them is null until the next bind. The ids and field types here must stay in step
 * with the @Bind and @OnClick annotations in MineFragment.
 */
package com.tortenex.wanya.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;

/**
 * Generic over subtypes of MineFragment, so one binder serves the fragment and any subclass;
 * ButterKnife.bind(this, view) in MineFragment reaches this class through its name.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Fields without a click handler use one nested call. findRequiredView fails with the
        // quoted description when the id is absent from the inflated layout, and castView fails
        // with it when the view is not of the field's type.
        target.ivCover = finder.castView(finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'"), R.id.iv_cover, "field 'ivCover'");
        // Reused for each clickable view, so each listener below is attached to the same View
        // object just stored in the field.
        View view;
        view = finder.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
        target.ivService = finder.castView(view, R.id.iv_service, "field 'ivService'");
        // ButterKnife's debouncing listener drops a second click that arrives before the first
        // one's re-enable step has run on the main thread, so a double tap opens a screen only
        // once. The handler passes on the clicked view, whose id onViewClicked switches on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_msg, "field 'rlMsg' and method 'onViewClicked'");
        target.rlMsg = finder.castView(view, R.id.rl_msg, "field 'rlMsg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon' and method 'onViewClicked'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These counter text views carry no listener; only their text changes, set in
        // MineFragment.updateUserInfo.
        target.tvFollowNumber = finder.castView(finder.findRequiredView(source, R.id.tv_follow_number, "field 'tvFollowNumber'"), R.id.tv_follow_number, "field 'tvFollowNumber'");
        target.tvFansNumber = finder.castView(finder.findRequiredView(source, R.id.tv_fans_number, "field 'tvFansNumber'"), R.id.tv_fans_number, "field 'tvFansNumber'");
        view = finder.findRequiredView(source, R.id.ll_fans_btn, "field 'llFansBtn' and method 'onViewClicked'");
        target.llFansBtn = finder.castView(view, R.id.ll_fans_btn, "field 'llFansBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPraiseNumber = finder.castView(finder.findRequiredView(source, R.id.tv_Praise_number, "field 'tvPraiseNumber'"), R.id.tv_Praise_number, "field 'tvPraiseNumber'");
        view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn' and method 'onViewClicked'");
        target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // dividingLine is declared as a plain View, so no cast is needed.
        target.dividingLine = finder.findRequiredView(source, R.id.dividing_line, "field 'dividingLine'");
        // stlMine and vpMine are bound here but linked to each other later, in
        // MineFragment.initViews, once the pager has its adapter.
        target.stlMine = finder.castView(finder.findRequiredView(source, R.id.stl_mine, "field 'stlMine'"), R.id.stl_mine, "field 'stlMine'");
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.vpMine = finder.castView(finder.findRequiredView(source, R.id.vp_mine, "field 'vpMine'"), R.id.vp_mine, "field 'vpMine'");
        view = finder.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onViewClicked'");
        target.tvModify = finder.castView(view, R.id.tv_modify, "field 'tvModify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onViewClicked'");
        target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_autograph, "field 'tvAutograph' and method 'onViewClicked'");
        target.tvAutograph = finder.castView(view, R.id.tv_autograph, "field 'tvAutograph'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivRedDot = finder.castView(finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'"), R.id.iv_red_dot, "field 'ivRedDot'");
        // Last of the eleven clickable views. Its description names both the field and the
        // handler, so a missing id reports both.
        view = finder.findRequiredView(source, R.id.tv_yaoWan, "field 'tvYaoWan' and method 'onViewClicked'");
        target.tvYaoWan = finder.castView(view, R.id.tv_yaoWan, "field 'tvYaoWan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Called from ButterKnife.unbind in MineFragment.onDestroyView. Clearing every field drops the
     * references to the destroyed view tree, so later code reading these fields sees null rather
     * than stale views.
     */
    @Override
    public void unbind(T target) {
        target.ivCover = null;
        target.ivService = null;
        target.rlMsg = null;
        target.ivSetting = null;
        target.ivIcon = null;
        target.tvFollowNumber = null;
        target.tvFansNumber = null;
        target.llFansBtn = null;
        target.tvPraiseNumber = null;
        target.llBtn = null;
        target.dividingLine = null;
        target.stlMine = null;
        target.tvLogin = null;
        target.vpMine = null;
        target.tvModify = null;
        target.tvNickname = null;
        target.tvAutograph = null;
        target.ivRedDot = null;
        target.tvYaoWan = null;
    }
}
