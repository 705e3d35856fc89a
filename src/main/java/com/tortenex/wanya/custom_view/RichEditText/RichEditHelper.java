package com.tortenex.wanya.custom_view.RichEditText;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class RichEditHelper {

    /**
     * The text as HTML, images as &lt;img src="local path"&gt;; option as in Html.toHtml.
     */
    public static String toHtml(Spanned text, int option) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.toHtml(text, option);
        }
        return Html.toHtml(text);
    }
}
