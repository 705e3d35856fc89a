package com.tortenex.wanya.ui.message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back_image_view, "field 'backImageView' and method 'onViewClicked'");
        target.backImageView = finder.castView(view, R.id.back_image_view, "field 'backImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.stl_message, "field 'stlMessage'");
        target.stlMessage = finder.castView(view, R.id.stl_message, "field 'stlMessage'");
        view = finder.findRequiredView(source, R.id.tv_already_read, "field 'tvAlreadyRead' and method 'onViewClicked'");
        target.tvAlreadyRead = finder.castView(view, R.id.tv_already_read, "field 'tvAlreadyRead'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_parent, "field 'rlParent'");
        target.rlParent = finder.castView(view, R.id.rl_parent, "field 'rlParent'");
        view = finder.findRequiredView(source, R.id.vp_message, "field 'vpMessage'");
        target.vpMessage = finder.castView(view, R.id.vp_message, "field 'vpMessage'");
    }

    @Override
    public void unbind(T target) {
        target.backImageView = null;
        target.stlMessage = null;
        target.tvAlreadyRead = null;
        target.rlParent = null;
        target.vpMessage = null;
    }
}
