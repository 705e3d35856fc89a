// Stand-in for the image-click callback of the HTML renderer behind com.htmltext.render, which no
// registry serves: gets the sources of all images of the text and the clicked one's position.
package com.htmltext.render.callback;

import java.util.List;

public interface OnImageClickListener {
    void imageClicked(List<String> imageUrls, int position);
}
