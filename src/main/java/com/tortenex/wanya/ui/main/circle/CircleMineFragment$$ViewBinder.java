/*
 * Binds the views of a CircleMineFragment to its fields by resource id and sends clicks on the
 * login text to the fragment's onViewClicked. bind looks up each required view and casts it to the
 * field's type; the description string names the field in the error raised when a view is missing
 * or has the wrong type. unbind clears the same five fields, so the fragment keeps no views once
 * its view is torn down.
 */
package com.tortenex.wanya.ui.main.circle;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class CircleMineFragment$$ViewBinder<T extends CircleMineFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rvMine = finder.castView(finder.findRequiredView(source, R.id.rv_mine, "field 'rvMine'"), R.id.rv_mine, "field 'rvMine'");
        target.llParent = finder.castView(finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'"), R.id.ll_parent, "field 'llParent'");
        View view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        // The debouncing listener ignores clicks that come in quick succession, so one tap starts
        // one login redirect.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llTitle = finder.castView(finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'"), R.id.ll_title, "field 'llTitle'");
        target.tvNoFollow = finder.castView(finder.findRequiredView(source, R.id.tv_no_follow, "field 'tvNoFollow'"), R.id.tv_no_follow, "field 'tvNoFollow'");
    }

    @Override
    public void unbind(T target) {
        target.rvMine = null;
        target.llParent = null;
        target.tvLogin = null;
        target.llTitle = null;
        target.tvNoFollow = null;
    }
}
