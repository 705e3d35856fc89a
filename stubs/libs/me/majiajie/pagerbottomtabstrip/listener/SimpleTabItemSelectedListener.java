// Stand-in for SimpleTabItemSelectedListener of the pager-bottom-tab-strip library (me.majiajie),
// which no registry serves: told when another tab becomes the selected one.
package me.majiajie.pagerbottomtabstrip.listener;

public interface SimpleTabItemSelectedListener {
    void onSelected(int index, int old);
}
