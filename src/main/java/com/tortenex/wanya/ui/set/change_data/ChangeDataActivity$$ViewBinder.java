/*
 * Wires the profile-editing screen's views into ChangeDataActivity. bind looks up each view by id
 * in the source, casts it to the field's type and stores it on the target. For the six row layouts
 * it also attaches a debounced click listener that passes the clicked view to
 * target.onViewClicked(View). unbind clears the same fifteen fields that bind set, so bind must
 * run before those fields are used.
 */
package com.tortenex.wanya.ui.set.change_data;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class ChangeDataActivity$$ViewBinder<T extends ChangeDataActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error quoting the description string when the id is
        // missing from the layout, and castView does the same when the view has the wrong type. A
        // layout change therefore shows up here at bind time rather than as a later null field.
        target.ivIcon = finder.castView(finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        target.ivArrow = finder.castView(finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'"), R.id.iv_arrow, "field 'ivArrow'");
        // For clickable rows the found view is kept in the reused local, so one instance serves
        // both the field and the listener. The description names both the field and the handler,
        // so an error for a missing id points at both.
        View view = finder.findRequiredView(source, R.id.rl_icon, "field 'rlIcon' and method 'onViewClicked'");
        target.rlIcon = finder.castView(view, R.id.rl_icon, "field 'rlIcon'");
        // The debouncing listener drops a click that arrives while an earlier click from any
        // debouncing listener is still being handled. The handler gets the row view, and
        // onViewClicked switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAccount = finder.castView(finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'"), R.id.tv_account, "field 'tvAccount'");
        view = finder.findRequiredView(source, R.id.rl_account, "field 'rlAccount' and method 'onViewClicked'");
        target.rlAccount = finder.castView(view, R.id.rl_account, "field 'rlAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvNickname = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
        target.ivNickname = finder.castView(finder.findRequiredView(source, R.id.iv_nickname, "field 'ivNickname'"), R.id.iv_nickname, "field 'ivNickname'");
        view = finder.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
        target.rlNickname = finder.castView(view, R.id.rl_nickname, "field 'rlNickname'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAutograph = finder.castView(finder.findRequiredView(source, R.id.tv_autograph, "field 'tvAutograph'"), R.id.tv_autograph, "field 'tvAutograph'");
        target.ivAutograph = finder.castView(finder.findRequiredView(source, R.id.iv_autograph, "field 'ivAutograph'"), R.id.iv_autograph, "field 'ivAutograph'");
        view = finder.findRequiredView(source, R.id.rl_autograph, "field 'rlAutograph' and method 'onViewClicked'");
        target.rlAutograph = finder.castView(view, R.id.rl_autograph, "field 'rlAutograph'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSex = finder.castView(finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'"), R.id.tv_sex, "field 'tvSex'");
        target.ivSex = finder.castView(finder.findRequiredView(source, R.id.iv_sex, "field 'ivSex'"), R.id.iv_sex, "field 'ivSex'");
        view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onViewClicked'");
        target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The address row binds only its layout; no text or icon view is bound for it.
        view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
        target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared here; the listeners set in bind stay attached to
        // the views.
        target.ivIcon = null;
        target.ivArrow = null;
        target.rlIcon = null;
        target.tvAccount = null;
        target.rlAccount = null;
        target.tvNickname = null;
        target.ivNickname = null;
        target.rlNickname = null;
        target.tvAutograph = null;
        target.ivAutograph = null;
        target.rlAutograph = null;
        target.tvSex = null;
        target.ivSex = null;
        target.rlSex = null;
        target.rlAddress = null;
    }
}
