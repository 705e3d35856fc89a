/*
 * Binds six views of DynamicFragment by id into its fields. The search, message and subscribe
 * views get click listeners that forward to onViewClicked. llParent, stlDynamic and vpDynamic are
 * bound without listeners, and unbind nulls all six. The fragment's initViews relies on llParent
 * being bound before it builds its loading-state helper on it.
 */
package com.tortenex.wanya.ui.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;

public class DynamicFragment$$ViewBinder<T extends DynamicFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null for a missing id, so the layout must
        // contain each one.
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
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
        // tvSubscribe is the third clickable view; for this id onViewClicked opens subscription
        // choice.
        view = finder.findRequiredView(source, R.id.tv_subscribe, "field 'tvSubscribe' and method 'onViewClicked'");
        target.tvSubscribe = finder.castView(view, R.id.tv_subscribe, "field 'tvSubscribe'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // llParent must be bound here, because the fragment wraps it in LoadPageHelper right after
        // bind returns.
        target.llParent = (LinearLayout) finder
                .castView(
                        finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'"),
                        R.id.ll_parent,
                        "field 'llParent'");
        target.stlDynamic = (YWSlidingTabLayout) finder
                .castView(
                        finder.findRequiredView(source, R.id.stl_dynamic, "field 'stlDynamic'"),
                        R.id.stl_dynamic,
                        "field 'stlDynamic'");
        // The pager is only given an adapter later, once the fragment's subscription request
        // succeeds.
        target.vpDynamic = (ViewPager) finder
                .castView(
                        finder.findRequiredView(source, R.id.vp_dynamic, "field 'vpDynamic'"),
                        R.id.vp_dynamic,
                        "field 'vpDynamic'");
    }

    @Override
    public void unbind(T target) {
        // Clears all six fields; the fragment reaches this through ButterKnife.unbind in
        // onDestroyView.
        target.tvSearch = null;
        target.tvMsg = null;
        target.tvSubscribe = null;
        target.llParent = null;
        target.stlDynamic = null;
        target.vpDynamic = null;
    }
}
