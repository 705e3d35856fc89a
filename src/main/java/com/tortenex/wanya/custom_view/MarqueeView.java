/*
 * Shows one notice line at a time and cycles through them. setNotices clears any old lines, builds
 * one TextView per user and item pair, and starts flipping only when there is more than one pair.
 * Each line slides in from below and leaves upward.
 */
package com.tortenex.wanya.custom_view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Notices scrolling up one line at a time: user text followed by the highlighted item.
 */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // There are 3000 ms between flips, of which the slide itself takes 500 ms.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // The Y values are fractions of the view's own height, so 1 to 0 enters from one height
        // below and 0 to -1 leaves one height upward.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setNotices(List<String> users, List<String> items) {
        // Stopping first means a later call with only one notice does not keep flipping from an
        // earlier, longer list.
        stopFlipping();
        removeAllViews();
        // items must be at least as long as users, or get(i) throws IndexOutOfBoundsException. Any
        // extra items are ignored.
        for (int i = 0; i < users.size(); i++) {
            SpannableString text = new SpannableString(users.get(i) + items.get(i));
            // Colours from the end of the user text to the end of the line. For example, "ab" +
            // "cup" colours indices 2 to 5.
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#F562AB")), users.get(i).length(), text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = new TextView(getContext());
            textView.setSingleLine();
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(text);
            addView(textView);
        }
        // With zero or one line there is nothing to flip to, so flipping stays off.
        if (users.size() > 1) {
            startFlipping();
        }
    }
}
