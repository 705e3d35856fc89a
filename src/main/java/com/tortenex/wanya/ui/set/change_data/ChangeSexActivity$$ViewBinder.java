/*
 * Binds ChangeSexActivity's two radio buttons, their group and the confirm button by id; each
 * lookup fails with its quoted description if the id is missing or the view has the wrong type.
 * Debounced confirm clicks go to target.onViewClicked(). unbind clears the same four fields, and
 * the click listener stays on the view.
 */
package com.tortenex.wanya.ui.set.change_data;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class ChangeSexActivity$$ViewBinder<T extends ChangeSexActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rbMale = finder.castView(finder.findRequiredView(source, R.id.rb_male, "field 'rbMale'"), R.id.rb_male, "field 'rbMale'");
        target.rbFemale = finder.castView(finder.findRequiredView(source, R.id.rb_female, "field 'rbFemale'"), R.id.rb_female, "field 'rbFemale'");
        target.rgSex = finder.castView(finder.findRequiredView(source, R.id.rg_sex, "field 'rgSex'"), R.id.rg_sex, "field 'rgSex'");
        View view = finder.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = finder.castView(view, R.id.tv_sure, "field 'tvSure'");
        // Taps that arrive before the previous tap has been handled are dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rbMale = null;
        target.rbFemale = null;
        target.rgSex = null;
        target.tvSure = null;
    }
}
