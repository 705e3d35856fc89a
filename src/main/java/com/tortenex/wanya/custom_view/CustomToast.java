/*
 * Wraps a Toast made from the application context, so no Activity passed in is held. The private
 * constructor leaves makeText followed by show as the only way to use it.
 */
package com.tortenex.wanya.custom_view;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, String text, int duration) {
        return new CustomToast(Toast.makeText(context.getApplicationContext(), text, duration));
    }

    public void show() {
        toast.show();
    }
}
