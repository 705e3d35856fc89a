// Stand-in for TagFlowLayout of hongyang's flowlayout library (com.zhy.view.flowlayout), which no
// registry serves: shows an adapter's tags in rows; a click toggles the tag's selection.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private final Set<Integer> selected = new HashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        showTags();
    }

    /**
     * Makes every tag again; the adapter's selected positions start out selected.
     */
    void showTags() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.datas.size(); i++) {
            final int position = i;
            final View tag = adapter.getView(this, i, adapter.datas.get(i));
            addView(tag);
            if (adapter.checkedPositions.contains(i)) {
                selected.add(i);
                adapter.onSelected(i, tag);
            }
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection has no limit in this stub; the library's TagFlowLayout reads a
                    // max_select attribute that caps how many tags can be selected at once.
                    if (selected.remove(position)) {
                        adapter.unSelected(position, tag);
                    } else {
                        selected.add(position);
                        adapter.onSelected(position, tag);
                    }
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }
}
