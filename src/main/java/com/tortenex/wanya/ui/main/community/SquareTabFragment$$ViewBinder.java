/*
 * Assigns SquareTabFragment's feed list, header list and parent layout from its view by id,
 * casting each to the field's type. unbind clears the same three fields, so the fragment no longer
 * holds those views after its view is destroyed.
 */
package com.tortenex.wanya.ui.main.community;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;
import com.tortenex.wanya.view.xrecyclerview.XRecyclerView;

public class SquareTabFragment$$ViewBinder<T extends SquareTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.rvSquare = (XRecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_square, "field 'rvSquare'"), R.id.rv_square, "field 'rvSquare'");
        target.rvHead = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.rv_head, "field 'rvHead'"), R.id.rv_head, "field 'rvHead'");
        target.llParent = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'"), R.id.ll_parent, "field 'llParent'");
    }

    @Override
    public void unbind(T target) {
        target.rvSquare = null;
        target.rvHead = null;
        target.llParent = null;
    }
}
