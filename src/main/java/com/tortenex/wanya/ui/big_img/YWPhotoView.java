package com.tortenex.wanya.ui.big_img;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoView;

/**
 * Adds nothing over PhotoView; the three constructors allow creation from code and XML layouts.
 */
public class YWPhotoView extends PhotoView {

    public YWPhotoView(Context context) {
        super(context);
    }

    public YWPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YWPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
