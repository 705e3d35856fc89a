/*
 * Connects LoginActivity's layout views to its fields and sends clicks to its single click
 * handler. bind looks up each view by id in source through the finder, casts it to the field's
 * declared type and stores it on the target. Nine of the views also get a debouncing click
 * listener that forwards to target.onViewClicked. unbind sets the same seventeen fields back to
 * null. Every lookup is required, so bind must run only after the layout holding all seventeen ids
 * has been inflated.
 */
package com.tortenex.wanya.ui.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

/**
 * The type bound T lets one binder serve LoginActivity or any subclass, writing straight into its
 * package-visible fields.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so the listener is attached to the same instance that
        // was just stored in the field.
        View view;
        // findRequiredView throws when source has no view with this id, and the description string
        // names the field and method in that error.
        view = finder.findRequiredView(source, R.id.tv_not_login, "field 'tvNotLogin' and method 'onViewClicked'");
        target.tvNotLogin = finder.castView(view, R.id.tv_not_login, "field 'tvNotLogin'");
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive in quick
        // succession, so a double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine clickable views share this handler, and onViewClicked tells them apart
                // by view id.
                target.onViewClicked(v);
            }
        });
        // Views that are only read or shown are found and cast in one expression and get no
        // listener.
        target.etPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R
                .id.et_phone, "field 'etPhone'");
        target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_code, "field 'etCode'"), R.id
                .et_code, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onViewClicked'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_code_login, "field 'tvCodeLogin' and method 'onViewClicked'");
        target.tvCodeLogin = finder.castView(view, R.id.tv_code_login, "field 'tvCodeLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_forget, "field 'tvForget' and method 'onViewClicked'");
        target.tvForget = finder.castView(view, R.id.tv_forget, "field 'tvForget'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
        target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_wx, "field 'tvLoginWx' and method 'onViewClicked'");
        target.tvLoginWx = finder.castView(view, R.id.tv_login_wx, "field 'tvLoginWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_login_qq, "field 'tvLoginQq' and method 'onViewClicked'");
        target.tvLoginQq = finder.castView(view, R.id.tv_login_qq, "field 'tvLoginQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvLoginWb also forwards to onViewClicked, but that switch has no case for its id, so its
        // clicks have no effect.
        view = finder.findRequiredView(source, R.id.tv_login_wb, "field 'tvLoginWb' and method 'onViewClicked'");
        target.tvLoginWb = finder.castView(view, R.id.tv_login_wb, "field 'tvLoginWb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etAccount = finder.castView(finder.findRequiredView(source, R.id.et_account,
                "field 'etAccount'"), R.id.et_account, "field 'etAccount'");
        target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password,
                "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
        target.llPhone = finder.castView(finder.findRequiredView(source, R.id.ll_phone, "field 'llPhone'"), R
                .id.ll_phone, "field 'llPhone'");
        target.llAccount = finder.castView(finder.findRequiredView(source, R.id.ll_account,
                "field 'llAccount'"), R.id.ll_account, "field 'llAccount'");
        // castView checks that the found view fits the field's type, here CheckBox, and fails with
        // the description if it does not.
        target.cbRegister = finder.castView(finder.findRequiredView(source, R.id.cb_register,
                "field 'cbRegister'"), R.id.cb_register, "field 'cbRegister'");
        target.tvAgreement = finder.castView(finder.findRequiredView(source, R.id.tv_agreement,
                "field 'tvAgreement'"), R.id.tv_agreement, "field 'tvAgreement'");
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared, and the click listeners stay attached to the
        // views themselves.
        target.tvNotLogin = null;
        target.etPhone = null;
        target.etCode = null;
        target.tvCode = null;
        target.tvLogin = null;
        target.tvCodeLogin = null;
        target.tvForget = null;
        target.tvRegister = null;
        target.tvLoginWx = null;
        target.tvLoginQq = null;
        target.tvLoginWb = null;
        target.etAccount = null;
        target.etPassword = null;
        target.llPhone = null;
        target.llAccount = null;
        target.cbRegister = null;
        target.tvAgreement = null;
    }
}
