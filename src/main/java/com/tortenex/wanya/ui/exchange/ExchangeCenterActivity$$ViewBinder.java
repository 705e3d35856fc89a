/*
 * Connects ExchangeCenterActivity's view fields to the views in its layout when bind runs, and
 * clears them again in unbind. Each field is found by its resource id through the Finder and cast
 * to the field's type. The record text view also gets a click listener that forwards to
 * onViewClicked.
 */
package com.tortenex.wanya.ui.exchange;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class ExchangeCenterActivity$$ViewBinder<T extends ExchangeCenterActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_yaoWan, "field 'tvYaoWan'");
        target.tvYaoWan = finder.castView(view, R.id.tv_yaoWan, "field 'tvYaoWan'");
        view = finder.findRequiredView(source, R.id.tv_exchange_record, "field 'tvExchangeRecord' and method 'onViewClicked'");
        target.tvExchangeRecord = finder.castView(view, R.id.tv_exchange_record, "field 'tvExchangeRecord'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on the
        // record link calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.mv_notice, "field 'mvNotice'");
        target.mvNotice = finder.castView(view, R.id.mv_notice, "field 'mvNotice'");
        view = finder.findRequiredView(source, R.id.notice_layout, "field 'noticeLayout'");
        target.noticeLayout = finder.castView(view, R.id.notice_layout, "field 'noticeLayout'");
        view = finder.findRequiredView(source, R.id.rv_commodity, "field 'rvCommodity'");
        target.rvCommodity = finder.castView(view, R.id.rv_commodity, "field 'rvCommodity'");
        view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
        target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
    }

    /**
     * Nulls every field set in bind so the target no longer holds its views; the click listener
     * added in bind stays on the view itself.
     */
    @Override
    public void unbind(T target) {
        target.tvYaoWan = null;
        target.tvExchangeRecord = null;
        target.mvNotice = null;
        target.noticeLayout = null;
        target.rvCommodity = null;
        target.llParent = null;
    }
}
