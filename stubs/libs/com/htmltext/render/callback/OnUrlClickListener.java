// Stand-in for the link-click callback of the HTML renderer behind com.htmltext.render, which no
// registry serves: returns true when it has handled the clicked link.
package com.htmltext.render.callback;

public interface OnUrlClickListener {
    boolean urlClicked(String url);
}
