/*
 * Sets the holder's title TextView from the item view by id, casting it to TextView, and clears it
 * again in unbind.
 */
package com.tortenex.wanya.ui.main.community;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortenex.wanya.R;

public class TabHeadAdapter$ItemHolder$$ViewBinder<T extends TabHeadAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
    }
}
