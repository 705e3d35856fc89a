/*
 * Binds the nine views of a CircleRecommendFragment to its fields by resource id and wires click
 * handling on the sort and dismiss texts. Each required view is cast to the field's declared type;
 * the description string names the field in the error raised when a view is missing or has the
 * wrong type. unbind clears the same nine fields after the fragment's view is destroyed.
 */
package com.tortenex.wanya.ui.main.circle;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;

public class CircleRecommendFragment$$ViewBinder<T extends CircleRecommendFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.stlRecommend = finder.castView(finder.findRequiredView(source, R.id.stl_recommend, "field 'stlRecommend'"), R.id.stl_recommend, "field 'stlRecommend'");
        // The local view variable is reused for tv_sort and tv_dismiss. Both listeners pass the
        // clicked view, so onViewClicked can tell them apart by id.
        View view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
        target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vpRecommend = finder.castView(finder.findRequiredView(source, R.id.vp_recommend, "field 'vpRecommend'"), R.id.vp_recommend, "field 'vpRecommend'");
        target.rbAll = finder.castView(finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'"), R.id.rb_all, "field 'rbAll'");
        target.rbNoFollow = finder.castView(finder.findRequiredView(source, R.id.rb_no_follow, "field 'rbNoFollow'"), R.id.rb_no_follow, "field 'rbNoFollow'");
        target.rgSort = finder.castView(finder.findRequiredView(source, R.id.rg_sort, "field 'rgSort'"), R.id.rg_sort, "field 'rgSort'");
        target.llParent = finder.castView(finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'"), R.id.ll_parent, "field 'llParent'");
        view = finder.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onViewClicked'");
        target.tvDismiss = finder.castView(view, R.id.tv_dismiss, "field 'tvDismiss'");
        // Repeated taps in quick succession are ignored here, just as for the sort text.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlDialog = finder.castView(finder.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog'"), R.id.rl_dialog, "field 'rlDialog'");
    }

    @Override
    public void unbind(T target) {
        target.stlRecommend = null;
        target.tvSort = null;
        target.vpRecommend = null;
        target.rbAll = null;
        target.rbNoFollow = null;
        target.rgSort = null;
        target.llParent = null;
        target.tvDismiss = null;
        target.rlDialog = null;
    }
}
