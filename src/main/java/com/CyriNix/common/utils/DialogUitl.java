/*
 * Shows plain AlertDialogs with one confirm button that only closes them: a fixed prompt to bind a
 * phone number, and a tip with caller-given title and text.
 */
package com.CyriNix.common.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogUitl {

    /** Asks a user without a bound mobile number to bind one first. */
    public static void showBindingDialog(Context context) {
        new AlertDialog.Builder(context)
                .setMessage("请先绑定手机号")
                .setPositiveButton("确定", null)
                .show();
    }

    public static void showSimpleTipDialogDark(Context context, String title, String content) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton("确定", null)
                .show();
    }
}
