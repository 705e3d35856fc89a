/*
 * Shows a short CustomToast and skips null or empty messages, so callers may pass error text
 * unchecked.
 */
package com.tortenex.wanya.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tortenex.wanya.custom_view.CustomToast;

public class ToastUtil {

    public static void showToast(Context context, String message) {
        if(!TextUtils.isEmpty(message)){
            CustomToast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
