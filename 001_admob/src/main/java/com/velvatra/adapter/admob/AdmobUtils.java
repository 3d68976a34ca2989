/*
 * Decodes Base64 text into a String using the platform's default charset.
 */
package com.velvatra.adapter.admob;

import android.util.Base64;

public class AdmobUtils {

    public static String base64Decode(String text) {
        byte[] decoded = Base64.decode(text, Base64.DEFAULT);
        return new String(decoded);
    }
}
