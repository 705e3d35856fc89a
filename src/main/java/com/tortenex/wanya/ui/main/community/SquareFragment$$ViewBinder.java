/*
 * Connects SquareFragment's view fields to the views in its inflated layout and releases them
 * again. bind looks up each id under source, casts the view to the field's type and stores it on
 * target. The quoted description names the field in the error Butter Knife raises when a view is
 * absent or has the wrong type. The tv_sort and tv_dismiss views also get click listeners that
 * forward to target.onViewClicked. unbind clears every field set here, so the fragment stops
 * holding views once its view is destroyed.
 */
package com.tortenex.wanya.ui.main.community;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tortenex.wanya.R;
import com.tortenex.wanya.custom_view.YWSlidingTabLayout;

public class SquareFragment$$ViewBinder<T extends SquareFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The local view variable is kept only where a listener has to be attached after the cast;
        // the other lookups are chained.
        View view = (View)finder.findRequiredView(source, R.id.stl_square, "field 'stlSquare'");
        target.stlSquare = (YWSlidingTabLayout)finder.castView(view, R.id.stl_square, "field 'stlSquare'");
        view = (View)finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onViewClicked'");
        target.tvSort = (TextView)finder.castView(view, R.id.tv_sort, "field 'tvSort'");
        // DebouncingOnClickListener drops a click that arrives before the main thread has
        // re-enabled clicks after the previous one, so a very fast repeat tap does not toggle the
        // dialog twice. target is final so the listener can reach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These views need no listener, so lookup and cast are chained into one statement.
        target.vpSquare = (ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.vp_square, "field 'vpSquare'"), R.id.vp_square, "field 'vpSquare'");
        target.rbNewMost = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_new_most, "field 'rbNewMost'"), R.id.rb_new_most, "field 'rbNewMost'");
        target.rbReplyMost = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_reply_most, "field 'rbReplyMost'"), R.id.rb_reply_most, "field 'rbReplyMost'");
        target.rbPraiseMost = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_praise_most, "field 'rbPraiseMost'"), R.id.rb_praise_most, "field 'rbPraiseMost'");
        target.rgSort = (RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.rg_sort, "field 'rgSort'"), R.id.rg_sort, "field 'rgSort'");
        target.rbAll = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_all, "field 'rbAll'"), R.id.rb_all, "field 'rbAll'");
        target.rbText = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_text, "field 'rbText'"), R.id.rb_text, "field 'rbText'");
        target.rbImg = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_img, "field 'rbImg'"), R.id.rb_img, "field 'rbImg'");
        target.rbVideo = (RadioButton)finder.castView((View)finder.findRequiredView(source, R.id.rb_video, "field 'rbVideo'"), R.id.rb_video, "field 'rbVideo'");
        target.rgContent = (RadioGroup)finder.castView((View)finder.findRequiredView(source, R.id.rg_content, "field 'rgContent'"), R.id.rg_content, "field 'rgContent'");
        target.rlDialog = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.rl_dialog, "field 'rlDialog'"), R.id.rl_dialog, "field 'rlDialog'");
        // tvDismiss shares onViewClicked with tvSort, and the handler tells the two apart by view
        // id.
        view = (View)finder.findRequiredView(source, R.id.tv_dismiss, "field 'tvDismiss' and method 'onViewClicked'");
        target.tvDismiss = (TextView)finder.castView(view, R.id.tv_dismiss, "field 'tvDismiss'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay on the views themselves.
        target.stlSquare = null;
        target.tvSort = null;
        target.vpSquare = null;
        target.rbNewMost = null;
        target.rbReplyMost = null;
        target.rbPraiseMost = null;
        target.rgSort = null;
        target.rbAll = null;
        target.rbText = null;
        target.rbImg = null;
        target.rbVideo = null;
        target.rgContent = null;
        target.rlDialog = null;
        target.tvDismiss = null;
    }
}
