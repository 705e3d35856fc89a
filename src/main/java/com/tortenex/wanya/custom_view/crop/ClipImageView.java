/*
 * Shows a bitmap that the user pans with one finger and pinch-zooms with two, keeps it covering a
 * centered crop frame, and cuts that frame out as a new bitmap. The touch listener feeds each
 * MotionEvent into TouchPointers, changes only offset and scale, then invalidates. onDraw
 * recomputes the frame size, clamps offset so the frame stays inside the image, and draws the
 * bitmap through a matrix. The touch math reads bitmap and frame sizes cached by the last onDraw.
 * The setImage overrides keep a Bitmap copy of whatever drawable ImageView holds.
 */
package com.tortenex.wanya.custom_view.crop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class ClipImageView extends ImageView {
    /**
     * Config used when a drawable that is not a BitmapDrawable is rendered into a new bitmap.
     */
    private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    private final Matrix matrix;
    private final Paint paint;
    private Bitmap bitmap;
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Set on the first draw that has a bitmap and never cleared, so a later image keeps the
     * current offset and scale.
     */
    private boolean initialized = false;
    /**
     * View-space position where the bitmap's center is drawn; pans add to it and onDraw clamps it.
     */
    private Vector2D offset = new Vector2D();
    private float scale = 1.0f;
    /**
     * Two slots, so only pointer indexes 0 and 1 of any event are tracked.
     */
    public TouchPointers touchPoints = new TouchPointers(2);
    /**
     * Crop frame size in pixels, recomputed on every draw; zero until the first draw with a
     * bitmap.
     */
    private int clipWidth;
    private int clipHeight;
    /**
     * Set on first draw when the fit scale had to be replaced by the cover scale; only the zoom-in
     * gate in the touch handler reads it.
     */
    private boolean scaleLimited = false;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        matrix = new Matrix();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        initView();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // onDraw positions the bitmap itself and never calls super.onDraw, so this scale type does
        // not place what is drawn.
        super.setScaleType(ScaleType.FIT_CENTER);

        setOnTouchListener(touchListener);
    }

    /**
     * Always returns true, so the view consumes every touch event. One filled slot pans; two
     * rescale by the ratio of finger spacings, e.g. fingers going from 200 px to 300 px apart
     * multiply scale by 1.5.
     */
    private final OnTouchListener touchListener = new OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            touchPoints.updatePointers(event);

            if (touchPoints.getActivePointerCount() == 1) {
                offset.add(touchPoints.getPointerDelta(0));
            } else if (touchPoints.getActivePointerCount() >= 2) {
                // currentVector is the finger-to-finger vector now and previousVector the one from
                // the previous event. So currentDistance holds the new distance and
                // previousDistance the old one.
                Vector2D currentVector = touchPoints.getCurrentDelta(0, 1);
                Vector2D previousVector = touchPoints.getPreviousDelta(0, 1);
                float currentDistance = currentVector.length();
                float previousDistance = previousVector.length();

                // At the 6x cap, an image flagged scaleLimited ignores spreading fingers outright,
                // skipping even the invalidate; pinching in still goes through.
                if (scale >= 6.0f && scaleLimited && Float.compare(currentDistance, previousDistance) > 0) {
                    return true;
                }

                // A zero previous distance (both fingers on one spot) leaves scale unchanged
                // rather than dividing by zero.
                if (previousDistance != 0) {
                    scale *= currentDistance / previousDistance;
                }
                if (scale >= 6.0f) {
                    scale = 6.0f;
                } else if (bitmapWidth * scale <= clipWidth || bitmapHeight * scale <= clipHeight) {
                    // The cover scale is the larger ratio: a 1000x500 bitmap and a 600x600 frame
                    // give 0.6 and 1.2, so scale becomes 1.2 and the image is 1200x600, filling
                    // the frame's height exactly. An exact fit also lands here because of the <=
                    // tests.
                    float scaleX = (float) clipWidth / (float) bitmapWidth;
                    float scaleY = (float) clipHeight / (float) bitmapHeight;
                    // scale up so the image covers the whole crop frame
                    if (scaleX > scaleY) {
                        scale = scaleX;
                    } else {
                        scale = scaleY;
                    }
                }
            }
            // The redraw lets onDraw clamp offset against the new scale.
            invalidate();

            return true;
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        // With no drawable or no bitmap the view draws nothing, since ImageView's own drawing is
        // never invoked.
        if (getDrawable() == null) {
            return;
        }

        if (bitmap == null) {
            return;
        }

        // A 240 px margin on each side, with the height taken from ClipView's static ratio, the
        // same formula ClipView draws with; width 1080 and ratio 1:1 give a 600x600 frame.
        clipWidth = getWidth() - 480;
        clipHeight = clipWidth * ClipView.lineHeight / ClipView.lineWidth;

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // The image top edge is offsetY minus half the scaled height; capping offsetY keeps that
        // edge at or above the frame top. With view height 1600, frame 600 and scaled height 1200,
        // offsetY stays between 500 and 1100.
        if (offset.getCoordY() > getHeight() / 2f + bitmapHeight * scale / 2f - clipHeight / 2f) {
            offset.setCoords(offset.getCoordX()
                    , getHeight() / 2f + bitmapHeight * scale / 2f - clipHeight / 2f);
        }
        // The lower bound keeps the image bottom edge at or below the frame bottom.
        if (offset.getCoordY() <= (getHeight() + clipHeight) / 2f - bitmapHeight * scale / 2f) {
            offset.setCoords(offset.getCoordX()
                    , (getHeight() + clipHeight) / 2f - bitmapHeight * scale / 2f);
        }

        // The same clamp horizontally against the 240 px margins: width 1080 and scaled width 1200
        // keep offsetX between 240 and 840. If the bounds cross, the upper one, checked second,
        // wins.
        if (offset.getCoordX() < getWidth() - bitmapWidth * scale / 2f - 240) {
            offset.setCoords(getWidth() - bitmapWidth * scale / 2f - 240, offset.getCoordY());
        }
        if (offset.getCoordX() > bitmapWidth * scale / 2f + 240) {
            offset.setCoords(bitmapWidth * scale / 2f + 240, offset.getCoordY());
        }

        if (!initialized) {
            initialized = true;

            // place image at the center of the view
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            offset.setCoords(viewWidth / 2f, viewHeight / 2f);
            // Start from the fit-inside scale; if that reaches 6 or leaves the image no bigger
            // than the frame in either axis, switch to the cover scale. E.g. 200x100 in a
            // 1080x1600 view with a 600x600 frame: fit is 5.4, height 540 is under 600, so scale
            // becomes max(3, 6) = 6.
            scale = Math.min(viewWidth / (float) bitmapWidth, viewHeight / (float) bitmapHeight);

            if (scale >= 6.0f || bitmapWidth * scale <= clipWidth || bitmapHeight * scale <= clipHeight) {
                scaleLimited = true;
                scale = Math.max((float) clipWidth / (float) bitmapWidth, (float) clipHeight / (float) bitmapHeight);
            }
        }

        // Center the bitmap on the origin, scale about it, then move it to offset; scaling before
        // centering would grow the image from its top-left corner instead.
        matrix.reset();
        matrix.postTranslate(-bitmapWidth / 2f, -bitmapHeight / 2f); // to zero coordinate
        matrix.postScale(scale, scale); // set scale
        matrix.postTranslate(offset.getCoordX(), offset.getCoordY());
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Bitmap copy for onDraw, which never draws the drawable itself.
        bitmap = drawableToBitmap(drawable);
    }

    @Override
    public void setImageResource(int resourceId) {
        super.setImageResource(resourceId);
        // Reads back the drawable ImageView just loaded, then converts it.
        bitmap = drawableToBitmap(getDrawable());
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        bitmap = drawableToBitmap(getDrawable());
    }

    /**
     * A BitmapDrawable yields its own bitmap; a ColorDrawable, which has no intrinsic size, is
     * rendered into 1x1 and then scaled like any bitmap; other drawables are rendered at intrinsic
     * size. An OutOfMemoryError gives null, which makes onDraw draw nothing.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            if (drawable instanceof ColorDrawable) {
                bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), bitmapConfig);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Renders this view alone into a view-sized bitmap, then crops the centered frame; draw() runs
     * onDraw first, which refreshes the frame size. With width 1080 the left edge is ceil(480 / 2)
     * = 240. Needs a laid-out view, as Bitmap.createBitmap rejects a zero width or height.
     */
    public Bitmap getClippedBitmap() {
        Bitmap view_bm = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(view_bm));
        //从整个View中截取源图
        view_bm = Bitmap.createBitmap(view_bm,
                (int) Math.ceil((getWidth() - clipWidth) / 2f),
                (int) Math.ceil((getHeight() - clipHeight) / 2f),
                clipWidth,
                clipHeight);

        return view_bm;
    }
}
