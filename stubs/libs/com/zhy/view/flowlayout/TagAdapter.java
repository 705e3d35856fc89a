// Stand-in for TagAdapter of hongyang's flowlayout library (com.zhy.view.flowlayout), which no
// registry serves: makes the tag views of a TagFlowLayout and is told when a tag is (un)selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    final List<T> datas;
    final Set<Integer> checkedPositions = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /**
     * The positions to show selected from now on; the tags are made again.
     */
    public void setSelectedList(Set<Integer> set) {
        checkedPositions.clear();
        checkedPositions.addAll(set);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }
}
