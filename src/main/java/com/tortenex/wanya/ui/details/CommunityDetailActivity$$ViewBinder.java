/*
 * Wires CommunityDetailActivity's layout views into its fields and routes taps on ten of them to
 * the activity's single onViewClicked handler. bind looks each view up by resource id in the
 * source, casts it to the field's declared type and assigns it. Where the field is also a click
 * target, it attaches a forwarder. unbind later sets all twenty-four fields back to null. bind has
 * to run before the activity touches any of these fields, which is why the activity calls
 * ButterKnife.bind early in initViews.
 */
package com.tortenex.wanya.ui.details;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

/**
 * The bound on T lets the same binder fill the fields of CommunityDetailActivity or of any
 * subclass of it.
 */
public class CommunityDetailActivity$$ViewBinder<T extends CommunityDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every view that needs both a field and a listener, so each
        // listener is attached to the same instance that was just assigned to the field.
        View view;
        // findRequiredView throws an exception quoting this description when the id is absent from
        // the layout, so a renamed or removed view fails here at bind time rather than later as a
        // null field.
        view = finder.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onViewClicked'");
        // castView converts to the field's declared type and reports the same kind of descriptive
        // error if the layout holds a different widget class under this id.
        target.backImageView = finder.castView(view, R.id.back_image_view, "field 'backImageView'");
        // DebouncingOnClickListener drops a click that arrives before its re-enable runnable,
        // posted on the clicked view, has run. The flag is shared by all such listeners, so a
        // double tap on back or delete reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All ten forwarders call the same method, and onViewClicked tells the source
                // apart by v.getId(); target is final so these anonymous classes can capture it.
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
        target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views that get no listener use the one-line form, since no local reference is needed
        // after the field is set.
        target.rlParent = finder.castView(finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'"), R.id.rl_parent, "field 'rlParent'");
        view = finder.findRequiredView(source, R.id.tv_keyboard, "field 'tvKeyboard' and method 'onViewClicked'");
        target.tvKeyboard = finder.castView(view, R.id.tv_keyboard, "field 'tvKeyboard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvReplyNumber = finder.castView(finder.findRequiredView(source, R.id.tv_reply_number, "field 'tvReplyNumber'"), R.id.tv_reply_number, "field 'tvReplyNumber'");
        view = finder.findRequiredView(source, R.id.ll_reply_btn, "field 'llReplyBtn' and method 'onViewClicked'");
        target.llReplyBtn = finder.castView(view, R.id.ll_reply_btn, "field 'llReplyBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPraiseNumber = finder.castView(finder.findRequiredView(source, R.id.tv_praise_number, "field 'tvPraiseNumber'"), R.id.tv_praise_number, "field 'tvPraiseNumber'");
        view = finder.findRequiredView(source, R.id.ll_praise_btn, "field 'llPraiseBtn' and method 'onViewClicked'");
        target.llPraiseBtn = finder.castView(view, R.id.ll_praise_btn, "field 'llPraiseBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvDetail = finder.castView(finder.findRequiredView(source, R.id.rv_detail, "field 'rvDetail'"), R.id.rv_detail, "field 'rvDetail'");
        target.tvReply = finder.castView(finder.findRequiredView(source, R.id.tv_reply, "field 'tvReply'"), R.id.tv_reply, "field 'tvReply'");
        target.tvBeReplyName = finder.castView(finder.findRequiredView(source, R.id.tv_be_reply_name, "field 'tvBeReplyName'"), R.id.tv_be_reply_name, "field 'tvBeReplyName'");
        target.rlBottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'rlBottom'"), R.id.rl_bottom, "field 'rlBottom'");
        target.rlReply = finder.castView(finder.findRequiredView(source, R.id.rl_reply, "field 'rlReply'"), R.id.rl_reply, "field 'rlReply'");
        target.etReply = finder.castView(finder.findRequiredView(source, R.id.et_reply, "field 'etReply'"), R.id.et_reply, "field 'etReply'");
        target.rlKeyboard = finder.castView(finder.findRequiredView(source, R.id.rl_keyboard, "field 'rlKeyboard'"), R.id.rl_keyboard, "field 'rlKeyboard'");
        view = finder.findRequiredView(source, R.id.tv_cancel_keyboard, "field 'tvCancelKeyboard' and method 'onViewClicked'");
        target.tvCancelKeyboard = finder.castView(view, R.id.tv_cancel_keyboard, "field 'tvCancelKeyboard'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlRootView is also fetched again by id in the activity for keyboard tracking, and it
        // serves as the parent when the header layouts are inflated.
        target.rlRootView = finder.castView(finder.findRequiredView(source, R.id.rl_rootView, "field 'rlRootView'"), R.id.rl_rootView, "field 'rlRootView'");
        target.ivPraiseNumber = finder.castView(finder.findRequiredView(source, R.id.iv_praise_number, "field 'ivPraiseNumber'"), R.id.iv_praise_number, "field 'ivPraiseNumber'");
        view = finder.findRequiredView(source, R.id.iv_operation, "field 'ivOperation' and method 'onViewClicked'");
        target.ivOperation = finder.castView(view, R.id.iv_operation, "field 'ivOperation'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llOperation = finder.castView(finder.findRequiredView(source, R.id.ll_operation, "field 'llOperation'"), R.id.ll_operation, "field 'llOperation'");
        view = finder.findRequiredView(source, R.id.rl_gray, "field 'rlGray' and method 'onViewClicked'");
        target.rlGray = finder.castView(view, R.id.rl_gray, "field 'rlGray'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_operation_report, "field 'tvOperationReport' and method 'onViewClicked'");
        target.tvOperationReport = finder.castView(view, R.id.tv_operation_report, "field 'tvOperationReport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No castView is needed because the field is declared as a plain View, which is what
        // findRequiredView already returns.
        target.dividingLine = finder.findRequiredView(source, R.id.dividing_line, "field 'dividingLine'");
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is cleared here, so any code that reads one of them after
        // unbind sees null.
        target.backImageView = null;
        target.ivShare = null;
        target.rlParent = null;
        target.tvKeyboard = null;
        target.tvReplyNumber = null;
        target.llReplyBtn = null;
        target.tvPraiseNumber = null;
        target.llPraiseBtn = null;
        target.rvDetail = null;
        target.tvReply = null;
        target.tvBeReplyName = null;
        target.rlBottom = null;
        target.rlReply = null;
        target.etReply = null;
        target.rlKeyboard = null;
        target.tvCancelKeyboard = null;
        target.rlRootView = null;
        target.ivPraiseNumber = null;
        target.ivOperation = null;
        target.tvDelete = null;
        target.llOperation = null;
        target.rlGray = null;
        target.tvOperationReport = null;
        target.dividingLine = null;
    }
}
