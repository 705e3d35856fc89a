package com.tortenex.wanya.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class MessageNoticeAdapter$ItemHolder$$ViewBinder<T extends MessageNoticeAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_red_dot, "field 'ivRedDot'");
        target.ivRedDot = finder.castView(view, R.id.iv_red_dot, "field 'ivRedDot'");
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivRedDot = null;
        target.tvContent = null;
        target.tvTime = null;
    }
}
