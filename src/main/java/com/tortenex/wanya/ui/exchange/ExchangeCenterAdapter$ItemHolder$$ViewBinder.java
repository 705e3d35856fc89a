/*
 * Fills the six view fields of an ExchangeCenterAdapter.ItemHolder from a row view in bind and
 * nulls them in unbind. Each view is found by resource id through the Finder, which fails when the
 * id is absent from the row layout, and is cast to the field's type.
 */
package com.tortenex.wanya.ui.exchange;

import android.view.View;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class ExchangeCenterAdapter$ItemHolder$$ViewBinder<T extends ExchangeCenterAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
        target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
        view = finder.findRequiredView(source, R.id.tv_num, "field 'tvNum'");
        target.tvNum = finder.castView(view, R.id.tv_num, "field 'tvNum'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_exchange, "field 'tvExchange'");
        target.tvExchange = finder.castView(view, R.id.tv_exchange, "field 'tvExchange'");
    }

    /**
     * Releases the row's view references; ItemHolder runs bind from its constructor, and no
     * listeners are added here.
     */
    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvName = null;
        target.tvPrice = null;
        target.tvNum = null;
        target.tvTime = null;
        target.tvExchange = null;
    }
}
