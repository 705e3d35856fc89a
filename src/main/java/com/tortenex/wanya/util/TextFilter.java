/*
 * Strips everything except CJK ideographs, ASCII letters, digits and hyphens.
 */
package com.tortenex.wanya.util;

public class TextFilter {

    /**
     *  只能输入：汉字，字母，数字，中划线
     */
    public static String stripSpecialChars(String text) {
        return text.replaceAll("[^\\u4e00-\\u9fa5a-zA-Z0-9-]+", "");
    }
}
