/*
 * Looks up CircleFragment's four views in the source by id and stores them in the fragment's
 * fields. It also sends clicks on the search and message views to onViewClicked. unbind clears the
 * same four fields, so bind must run before the fragment reads them, and they are null again after
 * unbind.
 */
package com.tortenex.wanya.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;

public class CircleFragment$$ViewBinder<T extends CircleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails rather than returning null when the id is absent, so every id
        // here must exist in the layout given as source.
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        // DebouncingOnClickListener suppresses repeated clicks in quick succession, so a double
        // tap reaches onViewClicked once.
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
        // The tab strip and pager get no listener here; the fragment wires their tab and page
        // handling in initViews.
        target.stlCircle = finder.castView(
                finder.findRequiredView(source, R.id.stl_circle, "field 'stlCircle'"),
                R.id.stl_circle,
                "field 'stlCircle'");
        target.vpCircle = finder.castView(
                finder.findRequiredView(source, R.id.vp_circle, "field 'vpCircle'"),
                R.id.vp_circle,
                "field 'vpCircle'");
    }

    @Override
    public void unbind(T target) {
        // The fragment reaches this through ButterKnife.unbind in onDestroyView, which drops its
        // references to the destroyed views.
        target.tvSearch = null;
        target.tvMsg = null;
        target.stlCircle = null;
        target.vpCircle = null;
    }
}
