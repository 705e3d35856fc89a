/*
 * Draws the crop overlay: a translucent black mask around a centered frame with a 240 px margin
 * left and right, plus a 2 px outline on the frame. The frame's aspect comes from lineWidth and
 * lineHeight, read from XML attributes into static fields. The last ClipView constructed or set
 * therefore decides the ratio for every instance, and for ClipImageView, which sizes its frame
 * with the same formula.
 */
package com.tortenex.wanya.custom_view.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tortenex.wanya.R;

public class ClipView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int lineColor;
    /**
     * Public and static: ClipImageView reads them directly to size its own frame.
     */
    public static int lineWidth;
    public static int lineHeight;

    private int clipWidth;
    private int clipHeight;

    public ClipView(Context context) {
        this(context, null);
    }

    public ClipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClipView, defStyle, 0);
        lineWidth = a.getInteger(R.styleable.ClipView_lineWidth, 1);  // default if not set in the xml
        lineHeight = a.getInteger(R.styleable.ClipView_lineHeight, 1); // default if not set in the xml
        lineColor = a.getColor(R.styleable.ClipView_lineColor, Color.WHITE);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        paint.reset();
        paint.setAntiAlias(true);

        clipWidth = w - 480;
        // Integer math: width 1080 with lineWidth 4 and lineHeight 3 gives 600 * 3 / 4 = 450.
        clipHeight = clipWidth * lineHeight / lineWidth;

        // Four strips (top, bottom, left, right) cover everything but the frame with
        // half-transparent black.
        paint.setColor(0x80000000);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0, 0, w, (h - clipHeight) / 2, paint);

        canvas.drawRect(0, (clipHeight + h) / 2, w, h, paint);

        canvas.drawRect(0, (h - clipHeight) / 2, 240, (clipHeight + h) / 2, paint);

        canvas.drawRect(clipWidth + 240, (h - clipHeight) / 2, w, (clipHeight + h) / 2, paint);

        paint.setColor(lineColor);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.STROKE);
        // Same bounds as the mask's hole; half of the 2 px stroke falls inside the frame.
        canvas.drawRect(240, (h - clipHeight) / 2, w - 240, (h + clipHeight) / 2, paint);
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    /**
     * Changes the shared static ratio for every instance; neither setter invalidates, so the
     * change shows on the next draw.
     */
    public void setLineWidth(int lineWidth) {
        ClipView.lineWidth = lineWidth;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        ClipView.lineHeight = lineHeight;
    }
}
