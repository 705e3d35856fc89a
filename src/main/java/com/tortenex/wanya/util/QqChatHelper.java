/*
 * Opens a QQ chat with the given number through the mqqwpa URL scheme, and shows a toast if
 * starting the activity throws.
 */
package com.tortenex.wanya.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public enum QqChatHelper {

    INSTANCE;

    public void openQqChat(Context context, String qqNumber) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastUtil.showToast(context, "未安装手机QQ" + "或安装的版本不支持");
        }
    }
}
