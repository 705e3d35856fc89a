/*
 * Binds the seventeen view fields of ExchangeDetailActivity to the detail layout and clears them
 * again on unbind. bind finds each view by id with findRequiredView and casts it to the field's
 * type. The two divider lines are the exception: their fields are plain View and take the found
 * view directly. The submit button also gets a click listener that calls onViewClicked, where an
 * exchange attempt starts.
 */
package com.tortenex.wanya.ui.exchange;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;

public class ExchangeDetailActivity$$ViewBinder<T extends ExchangeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gift_img, "field 'giftImg'");
        target.giftImg = finder.castView(view, R.id.gift_img, "field 'giftImg'");
        view = finder.findRequiredView(source, R.id.gift_name, "field 'giftName'");
        target.giftName = finder.castView(view, R.id.gift_name, "field 'giftName'");
        view = finder.findRequiredView(source, R.id.gift_stock, "field 'giftStock'");
        target.giftStock = finder.castView(view, R.id.gift_stock, "field 'giftStock'");
        view = finder.findRequiredView(source, R.id.gift_value, "field 'giftValue'");
        target.giftValue = finder.castView(view, R.id.gift_value, "field 'giftValue'");
        view = finder.findRequiredView(source, R.id.head_layout, "field 'headLayout'");
        target.headLayout = finder.castView(view, R.id.head_layout, "field 'headLayout'");
        view = finder.findRequiredView(source, R.id.line_1, "field 'line1'");
        // No cast is needed because line1 is declared as View.
        target.line1 = view;
        view = finder.findRequiredView(source, R.id.tv_dead_time, "field 'tvDeadTime'");
        target.tvDeadTime = finder.castView(view, R.id.tv_dead_time, "field 'tvDeadTime'");
        view = finder.findRequiredView(source, R.id.line_2, "field 'line2'");
        target.line2 = view;
        view = finder.findRequiredView(source, R.id.gift_condition, "field 'giftCondition'");
        target.giftCondition = finder.castView(view, R.id.gift_condition, "field 'giftCondition'");
        view = finder.findRequiredView(source, R.id.gift_detail, "field 'giftDetail'");
        target.giftDetail = finder.castView(view, R.id.gift_detail, "field 'giftDetail'");
        view = finder.findRequiredView(source, R.id.detail_layout, "field 'detailLayout'");
        target.detailLayout = finder.castView(view, R.id.detail_layout, "field 'detailLayout'");
        view = finder.findRequiredView(source, R.id.gift_notice, "field 'giftNotice'");
        target.giftNotice = finder.castView(view, R.id.gift_notice, "field 'giftNotice'");
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.cast_value, "field 'castValue'");
        target.castValue = finder.castView(view, R.id.cast_value, "field 'castValue'");
        view = finder.findRequiredView(source, R.id.all_value, "field 'allValue'");
        target.allValue = finder.castView(view, R.id.all_value, "field 'allValue'");
        // The description names both the field and the method, so an error about a missing id
        // mentions both uses of the view.
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onViewClicked'");
        target.submitBtn = finder.castView(view, R.id.submit_btn, "field 'submitBtn'");
        // Debouncing keeps a fast double tap on submit from calling onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.submit_layout, "field 'submitLayout'");
        target.submitLayout = finder.castView(view, R.id.submit_layout, "field 'submitLayout'");
    }

    /**
     * Nulls every field set in bind; the listener stays attached to the submit button view.
     */
    @Override
    public void unbind(T target) {
        target.giftImg = null;
        target.giftName = null;
        target.giftStock = null;
        target.giftValue = null;
        target.headLayout = null;
        target.line1 = null;
        target.tvDeadTime = null;
        target.line2 = null;
        target.giftCondition = null;
        target.giftDetail = null;
        target.detailLayout = null;
        target.giftNotice = null;
        target.scrollView = null;
        target.castValue = null;
        target.allValue = null;
        target.submitBtn = null;
        target.submitLayout = null;
    }
}
