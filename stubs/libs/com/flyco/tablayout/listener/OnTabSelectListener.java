// Stand-in for OnTabSelectListener of FlycoTabLayout (com.flyco.tablayout), which no registry serves
// for the support library: told when a tab of the strip is selected or selected again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
