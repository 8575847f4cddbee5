package com.app.pig.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Reacts to pay password errors.
 */
public class PassWordUtil {

    /**
     * An error about the password asks for it again.
     */
    public static void parserNetErr(Context context, String errorText) {
        if (errorText != null && errorText.contains("密码")) {
            Toast.makeText(context, "请重新输入支付密码", Toast.LENGTH_SHORT).show();
        }
    }
}
