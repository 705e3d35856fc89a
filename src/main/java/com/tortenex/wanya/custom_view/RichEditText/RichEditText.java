package com.tortenex.wanya.custom_view.RichEditText;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

/**
 * Text with inline images. Each image is an ImageSpan whose source is the local path, on a line
 * of its own, so RichEditHelper.toHtml writes it as &lt;img src="path"&gt;.
 */
public class RichEditText extends AppCompatEditText {

    public interface RichEditListener {
        void onSpanClicked(RichEditSpanItem item);

        void onSelectionChanged(int selStart, int selEnd);
    }

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inserts the image file at the cursor, scaled to the text width.
     */
    public void setImg(String path) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, options.outWidth / width);
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setBounds(0, 0, width, width * bitmap.getHeight() / bitmap.getWidth());
        SpannableStringBuilder image = new SpannableStringBuilder("\n\uFFFC\n");
        image.setSpan(new ImageSpan(drawable, path), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = Math.max(getSelectionStart(), 0);
        getEditableText().insert(start, image);
        setSelection(start + image.length());
    }
}
