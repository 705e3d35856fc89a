package com.tortenex.wanya.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class MessageTabFragment$$ViewBinder<T extends MessageTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_message, "field 'rvMessage'");
        target.rvMessage = finder.castView(view, R.id.rv_message, "field 'rvMessage'");
    }

    @Override
    public void unbind(T target) {
        target.rvMessage = null;
    }
}
