package com.tortenex.wanya.custom_view.RichEditText;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichEditHelper {

    /**
     * The text as HTML, images as &lt;img src="local path"&gt;; option as in Html.toHtml.
     */
    public static String toHtml(Spanned text, int option) {
        String html = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.toHtml(text, option) : Html.toHtml(text);
        // Html.toHtml writes each non-ASCII character as "&#N;"; keep them as text, so that the
        // article's length check counts characters.
        Matcher m = Pattern.compile("&#(\\d+);").matcher(html);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            int c = Integer.parseInt(m.group(1));
            m.appendReplacement(out, c < 128 ? m.group() : Matcher.quoteReplacement(new String(Character.toChars(c))));
        }
        m.appendTail(out);
        return out.toString();
    }
}
