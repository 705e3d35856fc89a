// Stand-in for the HTML renderer behind com.htmltext.render, which no registry serves: shows the
// HTML in a TextView through android.text.Html and reports image and link clicks.
package com.htmltext.render;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.htmltext.render.callback.OnImageClickListener;
import com.htmltext.render.callback.OnUrlClickListener;

import java.util.ArrayList;

public class HtmlText {
    private final String html;
    private boolean clickable;
    private OnUrlClickListener urlClickListener;
    private OnImageClickListener imageClickListener;

    private HtmlText(String html) {
        this.html = html;
    }

    /**
     * Images are not fetched here, so there is no cache to set up.
     */
    public static void init(Context context) {
    }

    public static HtmlText from(String html) {
        return new HtmlText(html);
    }

    /**
     * Images keep Html's placeholder size, so there is nothing to fix.
     */
    public HtmlText autoFix(boolean autoFix) {
        return this;
    }

    public HtmlText clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public HtmlText urlClick(OnUrlClickListener urlClickListener) {
        this.urlClickListener = urlClickListener;
        return this;
    }

    public HtmlText imageClick(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
        return this;
    }

    /**
     * When clickable, each image reports its position among all images, and each link is given to
     * the link listener first; a link it does not handle opens as a plain URLSpan would.
     */
    public void into(TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder(Html.fromHtml(html));
        if (clickable) {
            final ArrayList<String> images = new ArrayList<>();
            ImageSpan[] imageSpans = text.getSpans(0, text.length(), ImageSpan.class);
            for (int i = 0; i < imageSpans.length; i++) {
                final int position = i;
                images.add(imageSpans[i].getSource());
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (imageClickListener != null) {
                            imageClickListener.imageClicked(images, position);
                        }
                    }
                }, text.getSpanStart(imageSpans[i]), text.getSpanEnd(imageSpans[i]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (URLSpan link : text.getSpans(0, text.length(), URLSpan.class)) {
                int start = text.getSpanStart(link);
                int end = text.getSpanEnd(link);
                text.removeSpan(link);
                text.setSpan(new URLSpan(link.getURL()) {
                    @Override
                    public void onClick(View widget) {
                        if (urlClickListener == null || !urlClickListener.urlClicked(getURL())) {
                            super.onClick(widget);
                        }
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(text);
    }

    /**
     * Nothing is held per tag, so there is nothing to release.
     */
    public static void clear(Object tag) {
    }
}
