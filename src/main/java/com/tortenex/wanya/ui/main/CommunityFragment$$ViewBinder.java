/*
 * Binds the eleven views of CommunityFragment by id into the fragment's fields. Seven of them get
 * a click listener, each forwarding to the single onViewClicked, which tells them apart by view
 * id. stlDynamic, vpCommunity, llRelease and rlParent are bound without listeners. unbind nulls
 * all eleven fields. Every id must be present in the source layout, or binding fails at the first
 * one missing.
 */
package com.tortenex.wanya.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Fields that get no click listener are looked up and cast in one expression; no local
        // view is kept for them.
        target.stlDynamic = (YWSlidingTabLayout) finder
                .castView(
                        finder.findRequiredView(source, R.id.stl_dynamic, "field 'stlDynamic'"),
                        R.id.stl_dynamic,
                        "field 'stlDynamic'");
        // The message names both the field and the method, so a missing id reports both uses that
        // depend on it.
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        // target is final so the listener can capture it. The clicked view is passed on, so
        // onViewClicked switches on the real view's id.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_msg, "field 'tvMsg' and method 'onViewClicked'");
        target.tvMsg = finder.castView(view, R.id.tv_msg, "field 'tvMsg'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vpCommunity = (ViewPager) finder
                .castView(
                        finder.findRequiredView(source, R.id.vp_community, "field 'vpCommunity'"),
                        R.id.vp_community,
                        "field 'vpCommunity'");
        // ivRelease opens the publish overlay, and flPost, flArticle, ivClose and bgClose all act
        // on that overlay through rlParent.
        view = finder.findRequiredView(source, R.id.iv_release, "field 'ivRelease' and method 'onViewClicked'");
        target.ivRelease = finder.castView(view, R.id.iv_release, "field 'ivRelease'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // flPost and flArticle start a publish screen and then hide the overlay in the fragment.
        view = finder.findRequiredView(source, R.id.fl_post, "field 'flPost' and method 'onViewClicked'");
        target.flPost = finder.castView(view, R.id.fl_post, "field 'flPost'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_Article, "field 'flArticle' and method 'onViewClicked'");
        target.flArticle = finder.castView(view, R.id.fl_Article, "field 'flArticle'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = finder.castView(view, R.id.iv_close, "field 'ivClose'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llRelease is bound but gets no listener and is not used by the fragment's click
        // handling.
        target.llRelease = (LinearLayout) finder
                .castView(
                        finder.findRequiredView(source, R.id.ll_Release, "field 'llRelease'"),
                        R.id.ll_Release,
                        "field 'llRelease'");
        // rlParent is the overlay whose visibility the fragment toggles between VISIBLE and GONE.
        target.rlParent = (RelativeLayout) finder
                .castView(
                        finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'"),
                        R.id.rl_parent,
                        "field 'rlParent'");
        // bgClose is a second way to dismiss the overlay besides ivClose; both lead to the same
        // branch behavior.
        view = finder.findRequiredView(source, R.id.bg_close, "field 'bgClose' and method 'onViewClicked'");
        target.bgClose = finder.castView(view, R.id.bg_close, "field 'bgClose'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, so the fragment drops all references to the destroyed
        // views.
        target.stlDynamic = null;
        target.tvSearch = null;
        target.tvMsg = null;
        target.vpCommunity = null;
        target.ivRelease = null;
        target.flPost = null;
        target.flArticle = null;
        target.ivClose = null;
        target.llRelease = null;
        target.rlParent = null;
        target.bgClose = null;
    }
}
